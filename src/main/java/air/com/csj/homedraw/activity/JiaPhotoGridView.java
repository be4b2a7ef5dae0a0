/*
 * Reuses the library photo grid and makes its left header button visible with a personal-center
 * icon. Tapping that button opens the user's message screen through IntentUtil, passing false and
 * true.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.view.View;

import cn.valririo.toolkit.IntentUtil;

import com.jalreza.imagenote.JMMPhotoGridGroup;

public class JiaPhotoGridView extends JMMPhotoGridGroup {

    public JiaPhotoGridView(Activity activity) {
        super(activity);
        mjsdk_nav_left.setVisibility(View.VISIBLE);
        mjsdk_nav_left.setImageResource(R.drawable.ic_personal_center);
        mjsdk_nav_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance().toJiaMyMsgActivity(activity, false, true);
            }
        });
    }


}
