/*
 * Shows one large zoomable image under a title taken from the intent. A remote URL in
 * "string_extra2" takes priority. If it is empty, the local file path in "string_extra3" is
 * decoded into a bitmap instead. When both are empty, the view is left unset.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.valririo.common.ViewUtils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.MyZoomImageView;

/**
 * 项目名称：air.com.csj.homedraw.activity 大图显示
 */
public class JiaZoomImageViewActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        MyZoomImageView img_zoom;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    private String imgUrl;
    private String bitmapUrl;
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        String title = getIntent().getStringExtra("string_extra");
        imgUrl = getIntent().getStringExtra("string_extra2");
        bitmapUrl=getIntent().getStringExtra("string_extra3");
        viewHolder.mjsdk_head_title.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            // The URL is handed to ViewUtils, which fills the zoom view.
            ViewUtils.getInstance().setContent(viewHolder.img_zoom, imgUrl);
        }else{
            if (!TextUtils.isEmpty(bitmapUrl)){
                // Decodes the file at full size on the calling thread.
                Bitmap map = BitmapFactory.decodeFile(bitmapUrl);
                viewHolder.img_zoom.setImageBitmap(map);
            }
        }

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_zoomimageview_activity;
    }
}
