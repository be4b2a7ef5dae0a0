/*
 * A reusable dialog that shows a title and some text. The constructor inflates the layout and
 * wires the close button to dismiss, and show(title, text) fills both views before showing, so
 * each call replaces the previous text.
 */
package cn.valririo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import air.com.csj.homedraw.R;

/**
 * 说明文字对话框：标题 + 可滚动的正文 + 关闭按钮
 */
public class InfoDialog extends Dialog {
    private TextView txtTitle;
    private TextView txtContent;

    public InfoDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.info_dialog);
        // A touch outside the dialog cancels it, in addition to the close button.
        setCanceledOnTouchOutside(true);
        txtTitle = (TextView) findViewById(R.id.txt_info_title);
        txtContent = (TextView) findViewById(R.id.txt_info_content);
        findViewById(R.id.btn_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String title, String text) {
        txtTitle.setText(title);
        txtContent.setText(text);
        show();
    }
}
