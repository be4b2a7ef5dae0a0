/*
 * Hosts a photo grid screen. It loads its layout and container by resource name and adds a
 * JMMPhotoGridGroup that fills the container. It then passes that group the house id, id type,
 * element identifier and photo type read from the launching Intent. Activity results, destruction
 * and sandbox restore requests are all forwarded to that group.
 */
package com.jalreza.imagenote;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.jalreza.lib.MJSdk;

import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.ToastUtil;

public class JMMPhotoGridActivity extends Activity implements JMMIRepairPhoto {

    private JMMPhotoGridActivity pThis;
    private int ID_PHOTO_GROUP_CONTAINER;
    private JMMPhotoGridGroup photoGrpup;
    private String sHouseId,sElementIdentifer,sIdType;
    private String pType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color call exists only from Lollipop on, so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(getResources().getColor(CommonUtil.getIdByName(getApplicationContext(),"color","jia_mainbackgroud_color")));
        }
        setContentView(CommonUtil.getIdByName(getApplicationContext(),"layout","mjsdk_photo_list_activity"));

        ID_PHOTO_GROUP_CONTAINER = CommonUtil.getIdByName(getApplicationContext(),"id","mjsdk_photo_view_container");
        LinearLayout photoContainer = (LinearLayout) findViewById(ID_PHOTO_GROUP_CONTAINER);//父容器
        photoGrpup = new JMMPhotoGridGroup(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        photoContainer.addView(photoGrpup,layoutParams);
        pThis = this;
        ToastUtil.init(this);
        sHouseId = getIntent().getStringExtra("house_id");
        sElementIdentifer = getIntent().getStringExtra("element_identifer");
        sIdType = getIntent().getStringExtra("idType");

        pType =getIntent().getStringExtra("photoType");
        // photoType falls back to "photo" when it is missing or empty.
        if(pType==null||pType.isEmpty()) pType = "photo";

        // Without an element identifier, a JSON error event goes to MJSdk's message listener and
        // the activity finishes. finish only schedules closing, so initData below still runs with
        // the null identifier.
        if(sElementIdentifer==null){
            String errorInfo= "{\"cmd\":\"event_activity_data_error\",\"activity\":\"JMMPhotoGridActivity\"}";
            MJSdk.getInstance().callMessageListener(errorInfo);
            finish();
        }
        photoGrpup.initData(sHouseId,sIdType, sElementIdentifer, pType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoGrpup.doDestroy();
    }


    @Override
    protected void onActivityResult(int resqCode, int resultCode, Intent data) {
        // Every result goes to the group without calling super.
        photoGrpup.onActivityResult(resqCode,resultCode,data);
    }

    @Override
    public void repairFromSandbox() {
        //从沙盒备份中恢复照片数据
        if(photoGrpup!=null) photoGrpup.recoveryBackupsDataFromSandbox();
    }
}
