/*
 * Shows an upsell screen for one of four features picked by the "int_extra" value (default 1). It
 * sets the title and hint image for that feature and sizes the image from the screen width. The
 * right header text opens the VIP purchase screen. A successful result for request code 19 is
 * passed back to the caller and this screen closes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

public class JiaNewFeaturesActivity extends BaseTitleActivity {
    /**
     * Title holder whose img_not_vip_hint field is bound to the layout together with the inherited
     * header views.
     */
    ActivityViewHolder viewHolder = new ActivityViewHolder();
    private int type;//类型

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        Intent intent = getIntent();
        type = intent.getIntExtra("int_extra", 1);
        // Only cases 1 to 4 assign a ratio, so any other type leaves it at 0.
        float heightAspectRatio = 0;
        switch (type) {
            case 1:
                viewHolder.mjsdk_head_title.setText("现场预算");
                viewHolder.img_not_vip_hint.setImageResource(R.drawable.img_not_vip_report);
                heightAspectRatio = 0.30612245f;
                break;
            case 2:
                viewHolder.mjsdk_head_title.setText("智能布局");
                viewHolder.img_not_vip_hint.setImageResource(R.drawable.img_not_vip_layout);
                heightAspectRatio = 0.2966772f;
                break;
            case 3:
                viewHolder.mjsdk_head_title.setText("水电布线");
                viewHolder.img_not_vip_hint.setImageResource(R.drawable.img_not_vip_hydroelectric);
                heightAspectRatio = 0.2965599f;
                break;
            case 4:
                viewHolder.mjsdk_head_title.setText("主材计算");
                viewHolder.img_not_vip_hint.setImageResource(R.drawable.img_not_vip_materials_calculate);
                heightAspectRatio = 0.30800822f;
                break;
        }
        // The height is the screen width divided by the ratio, so a smaller ratio gives a taller
        // image; for a 1080-pixel-wide screen and type 1, 1080 / 0.30612245 gives 3528.
        int imageHeight = (int) (Utils.initScreenSize(activity).widthPixels / heightAspectRatio);
        // The existing params object is changed in place, so the new height is used when the view
        // is next laid out.
        viewHolder.img_not_vip_hint.getLayoutParams().height = imageHeight;

        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance().toJiaBuyVIPActivity(activity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled result or any other request code leaves this screen
        // open.
        if ((resultCode == RESULT_OK) && (requestCode == 19)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_new_features_activity;
    }

    /**
     * Extends the base holder with the hint image that initViewDisplayHead fills and resizes.
     */
    class ActivityViewHolder extends TitleViewHolder {
        ImageView img_not_vip_hint;
    }
}
