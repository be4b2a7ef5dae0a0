/*
 * Shows a distance-measuring screen. Tapping the device icon asks the application to start
 * measuring and animates a searching icon. Readings and connection status arrive through the
 * application's Bluetooth listener callbacks, which only post messages to mHandler. mHandler
 * parses the status JSON to switch the icon between searching and connected, and writes each
 * distance into the number field. Recording saves the shown distance and name to the database and
 * inserts it at the top of the list, while saved records are loaded in a background task after the
 * views exist and shown in reverse database order.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.adapter.MeasuereListAdapter;
import cn.valririo.bean.MeasureBean;
import cn.valririo.db.DBOperation;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.BaseSimpleTask;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.GSONUtil;

import com.google.gson.reflect.TypeToken;
import com.jalreza.bluetooth.MeasUtility;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaMeasureActivity extends BaseTitleActivity implements View.OnClickListener,MyApplication.BluetoothStateListener {
   /**
    * Gate for starting a measurement: wifiAnimation and wifiOn clear it, and only
    * wifiAnimationClose sets it again; while it is false, a tap only shows a retry prompt.
    */
   private boolean  isOnClick = true;

    /**
     * Message codes for mHandler; setStatus and setMeasureVal send these so that view updates run
     * on the handler's thread instead of in the callback.
     */
    private final int EVENT_BLUETOOTH_SET_STATUS = 10;
    private final int EVENT_BLUETOOTH_SET_MEASUREMENT = 11;

    private SharedPreferences preferences;

    private AnimationDrawable animationDrawable;

    private MeasuereListAdapter adapter;

    private MeasUtility measUtility;

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    private List<MeasureBean> list = new ArrayList<>();

    /**
     * Passed to every new adapter; only recordNumber sets it, to true, and nothing here resets it.
     */
    private boolean anim = false;
    private boolean open = false;

    /**
     * View references used throughout the activity; the single instance is handed to the base
     * class through initViewHolder.
     */
    class ActivityViewHolder extends TitleViewHolder {

        public TextView tv_number;
        public EditText tv_name;
        public TextView tv_record;

        public ImageView iv_animation;
        public ImageView   iv_anim_bg;
        public TextView   tv_state;
        public ListView listview;

        public RelativeLayout relativelayout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_measure_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {

        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("测距");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        adapter = new MeasuereListAdapter(this,list,anim);
        viewHolder.listview.setAdapter(adapter);
        // Takes the layout's starting background; wifiAnimation replaces it with a fresh animation
        // drawable each time it runs.
        animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_record.setOnClickListener(this);
        viewHolder.iv_animation.setOnClickListener(this);
        viewHolder.relativelayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                recordNumber();
                break;
            case R.id.iv_animation:
            // The icon and its surrounding layout both lead to the same start path.
            case R.id.relativelayout:
            case R.id.iv_anim_bg:
                if (! isOnClick){
                    ToastUtil.showMessage("请稍后重试");
                    return;
                }
                // Only API level 18 and above start a measurement; older systems get an upgrade
                // prompt instead.
                if (Build.VERSION.SDK_INT > 17) {
                    MyApplication.getInstance().startMeasUtility(0);
                    wifiAnimation();
                } else
                    ToastUtil.showMessage("请升级手机系统");
                break;

            default:
                break;
        }
    }



    /**
     * Sets a fresh animation-list background and starts it; the cast requires jia_wifi_animation
     * to be an animation drawable.
     */
    private void wifiAnimation() {

        isOnClick=false;
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_animation);
        animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();
        animationDrawable.start();
    }
    /**
     * Shows the static connected icon and keeps isOnClick false, so taps while connected only show
     * the retry prompt.
     */
    private void wifiOn(){

        isOnClick=false;
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_4);

    }

    /**
     * Resets the icon to idle and reopens the start gate; mHandler calls this first on every
     * status, so the next icon always starts from idle.
     */
    private void wifiAnimationClose(){
        isOnClick=true;
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_0);
    }

    /**
     * Flips in the background panel, slides the icon left, and schedules animationClose 5 seconds
     * after the flip starts; str is written only when the flip ends, so the label stays blank
     * while the flip plays.
     */
    public void animationOpen(String str) {
        open = true;
        viewHolder.tv_state.setVisibility(View.VISIBLE);
        viewHolder.tv_state.setText("");
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.flip_horizontal_in);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationClose();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                viewHolder.tv_state.setText(str);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.iv_anim_bg.startAnimation(ani);
        viewHolder.iv_anim_bg.setVisibility(View.VISIBLE);
        int width = getViewWidth(viewHolder.iv_animation);
        // The subtraction and division are done in integers: a 300-pixel panel and a 100-pixel
        // icon give -(200)/2 = -100, and an odd difference such as 201 truncates to -100 before
        // the result becomes a float.
        float to = -(getViewWidth(viewHolder.iv_anim_bg) - width) / 2;
        ValueAnimator animator = ValueAnimator.ofFloat(0, to);
        animator.setTarget(viewHolder.iv_animation);
        animator.setDuration(400).start();
        // Each frame sets the animated value as translationX, moving the icon from 0 to the offset
        // over 400 ms.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                viewHolder.iv_animation.setTranslationX(value);
            }
        });
    }

    /**
     * Mirrors animationOpen: it hides the label, plays the closing flip and slides the icon from
     * the same offset back to 0.
     */
    public void animationClose() {
        open = false;
        viewHolder.tv_state.setVisibility(View.INVISIBLE);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.flip_horizontal_close);
        viewHolder.iv_anim_bg.startAnimation(ani);
        viewHolder.iv_anim_bg.setVisibility(View.VISIBLE);


        int width = getViewWidth(viewHolder.iv_animation);
        float to = -(getViewWidth(viewHolder.iv_anim_bg) - width) / 2;
        ValueAnimator animator = ValueAnimator.ofFloat(to, 0);
        animator.setTarget(viewHolder.iv_animation);
        animator.setDuration(400).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                viewHolder.iv_animation.setTranslationX(value);
            }
        });
    }

    /**
     * Returns the width the view has at the moment of the call, which is 0 if it has not been laid
     * out yet; the registered listener only removes itself on the next layout pass.
     */
    private int getViewWidth(final View view) {
        ViewTreeObserver vto2 = view.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        int width = view.getWidth();
        return width;

    }

    /**
     * A blank number field only prompts the user to connect. Otherwise the distance is stored, and
     * an empty name only shows a prompt while the bean is still saved without a name set. The bean
     * is then inserted at index 0 and the list is shown through a rebuilt adapter.
     */
    private void recordNumber(){
        anim = true;
        MeasureBean bean = new MeasureBean();
        if (!EmptyUtils.isEmpty(StringUtils.getString(viewHolder.tv_number))) {
            bean.setDistance(StringUtils.getString(viewHolder.tv_number));
            if (!EmptyUtils.isEmpty(StringUtils.getString(viewHolder.tv_name))){
                bean.setName(StringUtils.getString(viewHolder.tv_name));
            } else {
                ToastUtil.showMessage("请填写测量名称");
            }
            DBOperation.saveMeasureBean(bean);
            list.add(0,bean);
            adapter = new MeasuereListAdapter(this,list,anim);
            viewHolder.listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ToastUtil.showMessage("记录成功");
        } else {
            ToastUtil.showMessage("请连接设备测量距离");
        }

    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        preferences = getSharedPreferences(GPValues.MEASURE_SETTING,
                Context.MODE_PRIVATE);
    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        // Registers this activity for Bluetooth callbacks; finish clears the registration again.
        MyApplication.getInstance().setBluetoothListener(this);
        new BaseSimpleTask<List<MeasureBean>>() {

            @Override
            protected List<MeasureBean> myDoInBackground(Object... arg0) {

                return DBOperation.getMeasureList();
            }

            @Override
            protected void myOnPostExecute(List<MeasureBean> result) {
                // Replaces the field with the reversed database list, then refreshList rebuilds
                // the adapter over that field.
                list = getOrderList(DBOperation.getMeasureList());
                refreshList(DBOperation.getMeasureList());
            }
        }.execute();
    }
    /**
     * Builds a new list in reverse order, so [a, b, c] becomes [c, b, a]; an empty input gives an
     * empty list.
     */
    private List<MeasureBean> getOrderList(List<MeasureBean> list){
        List<MeasureBean> arrList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            arrList.add(i,list.get(list.size()-i-1));
        }
        return arrList;
    }
    /**
     * Rebuilds the adapter over the list field.
     */
    private void refreshList(List<MeasureBean> arrList){
        adapter = new MeasuereListAdapter(this,list,anim);
        viewHolder.listview.setAdapter(adapter);
    }



    @Override
    public void finish() {
        super.finish();
        // Clears the listener so later Bluetooth callbacks no longer reach this finishing
        // activity.
        MyApplication.getInstance().setBluetoothListener(null);
    }

    @Override
    public void onDestroy() {
        // The device is closed only when a handle is held.
        if (measUtility != null) {
            measUtility.CloseMeasDevice();
        }
        super.onDestroy();
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);

    }

    /**
     * Puts the raw status string in a bundle for mHandler rather than touching views directly.
     */
    @Override
    public void setStatus(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_BLUETOOTH_SET_STATUS;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void setMeasureVal(int val) {
        Bundle bundle = new Bundle();
        bundle.putInt("val",val);
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_BLUETOOTH_SET_MEASUREMENT;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Created in a field initializer, so the handler binds to the Looper of the thread that
     * constructs the activity and runs handleMessage there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what){
                case EVENT_BLUETOOTH_SET_STATUS:
                    // The status arrives as JSON: errorCode 0 switches to the connected icon, and
                    // any other code resets the icon and restarts the searching animation.
                    JiaBaseResponse ba = GSONUtil.fromJson(bundle.getString("status"),new TypeToken<JiaBaseResponse>(){}.getType());
                    String status =  ba.getErrorMessage();
                    int durl = ba.getErrorCode();
                    Log.d("bluetooth","code:"+durl+", status:"+status);

                    if (durl==0){
                        wifiAnimationClose();
                        wifiOn();
                        ToastUtil.showMessage(status);

                    } else {
                        wifiAnimationClose();
                        wifiAnimation();
                        // wifiAnimation has just cleared isOnClick, so this prompt shows for every
                        // nonzero code.
                        if (!isOnClick){
                            ToastUtil.showMessage(status);
                        }

                    }

                    break;
                case EVENT_BLUETOOTH_SET_MEASUREMENT:
                    int distance = bundle.getInt("val");
                    String result = String.valueOf(distance);
                    // The integer is shown as it comes, so 1234 becomes "1234"; recordNumber later
                    // saves this text.
                    viewHolder.tv_number.setText(result);
                    break;
            }
        }
    };

}
