/*
 * Lets the user edit the circuit routes of a distribution box that arrives as JSON in the intent
 * extra "string_extra", then submits the edited list through the SDK. initViewDisplayHead parses
 * the bean, fills the option lists used by the add-loop dialog and the text picker, and creates
 * the adapter from the bean's current routes; initListener must run afterwards, because its row
 * listener is attached only when that adapter exists. Tapping a row field stores currentRouteIndex
 * and opens the picker, whose result handler writes the chosen text into that row. A long press
 * deletes a row through the pop dialog, and the add dialog appends a route only if its name is not
 * already used. The title's right button serializes the adapter data and submits it, and MyHandler
 * closes the screen on success or shows the error text.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.DistributionBoxSettingAdapter;
import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.common.Utils;
import cn.valririo.dialog.DeletePopDialog;
import cn.valririo.dialog.JiaAddLoopDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSON;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配电箱设置
 */
public class JiaDistributionBoxSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /** 当前选择的回路 index */
    private int currentRouteIndex = -1;
    /**
     * Created only when a box bean was parsed from the intent; the listeners do nothing without it.
     */
    private DistributionBoxSettingAdapter adapter;
    /** 添加回路 */
    private JiaAddLoopDialog   addLoopDialog;
    /**
     * Popup anchored under a long-pressed row; its click deletes the row at currentRouteIndex.
     */
    private DeletePopDialog    deletePopDialog;

    /**
     * One picker shared by all four editable row fields; the id of the TextView passed to show
     * decides which row field its result is written to.
     */
    private CustomTextPicker customTextPicker;

    /**
     * Names of the routes a user may choose, in the same order as eletric_avaliable_routes; stays
     * null when the bean or that list is missing.
     */
    private List<String> eletricAvaliableRoutesList;
    //电压规格
    private List<String> voltageSpecList ;
    //管线规格
    private List<String> pipeSpecList ;
    //线径规格
    private List<String> wireSpecList ;


    /**
     * Null when the intent extra is missing or empty, and in that case no adapter is created.
     */
    private JiaDistributionBoxBean distributionBoxBean;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
        /** 功率规格 */
        TextView       txt_power_specification;
        /** 配电箱规格 */
        TextView       txt_distribution_box_specification;
        ListView       lv_loop;
        /** 功率规格布局 */
        LinearLayout   layout_power;
        /** 配电箱规格布局 */
        LinearLayout   layout_distribution_box;
        /** 添加回路 */
        LinearLayout   layout_add_loop;

    }

    /**
     * Builds a new list holding only each available route's name; callers must check
     * eletric_avaliable_routes for null first, because the loop dereferences it directly.
     */
    private void updateCurrentRoutes() {
        eletricAvaliableRoutesList = new ArrayList<>();
        for (JiaDistributionBoxBean.EletricAvaliableRoutes routeBean :
                distributionBoxBean.eletric_avaliable_routes) {
            eletricAvaliableRoutesList.add(routeBean.name);
        }
    }


    /**
     * 查询是否已经存在配电线路
     */
    private boolean checkRouteExist(String routeName) {
        // Linear scan using case-sensitive equals on each stored name, so every stored route needs
        // a non-null name; returns at the first match.
        boolean exist = false;
        for (int i = 0; i < distributionBoxBean.eletric_current_routes.size(); i++) {
            if (distributionBoxBean.eletric_current_routes.get(i).name.equals(routeName)) {
                exist = true;
                break;
            }
        }
        return exist;
    }


    @Override
    protected void initViewDisplayHead() {

        deletePopDialog = new DeletePopDialog(activity);
        addLoopDialog = new JiaAddLoopDialog();

        // The whole box configuration comes from this one string extra; fastjson maps it onto
        // JiaDistributionBoxBean.
        String json = getIntent().getStringExtra("string_extra");
        if (!TextUtils.isEmpty(json)) {
            distributionBoxBean = JSON.parseObject(json, JiaDistributionBoxBean.class);
        }


        /** 初始化设置参数加载 */
        if (distributionBoxBean != null) {
            // Without this guard the name list stays null and is handed to the add dialog and the
            // picker as null.
            if (distributionBoxBean.eletric_avaliable_routes != null) {
                updateCurrentRoutes();
            }

            // eletric_config is dereferenced without a check, so any parsed bean must contain it.
            voltageSpecList  = distributionBoxBean.eletric_config.voltage_spec;
            pipeSpecList     = distributionBoxBean.eletric_config.pipe_spec;
            wireSpecList     = distributionBoxBean.eletric_config.wire_spec;
            addLoopDialog.setData(eletricAvaliableRoutesList,voltageSpecList,
                    pipeSpecList, wireSpecList);
        }

        viewHolder.mjsdk_head_title.setText("配电系统设置");
        // The casts below need the right title text to sit inside a RelativeLayout; any other
        // parent would throw ClassCastException.
        viewHolder.mjsdk_nav_right_txt.getLayoutParams().width = Utils.dip2px(activity, 80);
        viewHolder.mjsdk_nav_right_txt.getLayoutParams().height = Utils.dip2px(activity, 30);
        ((RelativeLayout.LayoutParams) viewHolder.mjsdk_nav_right_txt.getLayoutParams()).rightMargin = Utils.dip2px(activity, 10);
        ((RelativeLayout.LayoutParams) viewHolder.mjsdk_nav_right_txt.getLayoutParams()).topMargin = Utils.dip2px(activity, 10);
        viewHolder.mjsdk_nav_right_txt.setText("确定");
        viewHolder.mjsdk_nav_right_txt.setTextColor(getResources().getColor(R.color.jia_mainbackgroud_color));
        viewHolder.mjsdk_nav_right_txt.setBackgroundResource(R.drawable.custom_button_white);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);

        if (distributionBoxBean != null) {
            adapter = new DistributionBoxSettingAdapter(activity, distributionBoxBean.eletric_current_routes);
            viewHolder.lv_loop.setAdapter(adapter);
        }

        customTextPicker = new CustomTextPicker(activity,
                new CustomTextPicker.ResultHandler() {
                    @Override
                    public void handle(TextView textview, String text) {
                        // The switch uses the id of the view that the row click listener passed to
                        // show, so each picked value goes back to the field that was tapped.
                        switch (textview.getId()) {
                            case R.id.txt_item_1:
                                adapter.getData().get(currentRouteIndex).voltage_spec = text;
                                break;
                            case R.id.txt_item_2:
                                adapter.getData().get(currentRouteIndex).pipe_spec = text;
                                break;
                            case R.id.txt_item_3:
                                adapter.getData().get(currentRouteIndex).wire_spec = text;
                                break;
                            case R.id.txt_loop_position:
                                // Renaming is checked only when the name actually changes; on a
                                // duplicate the method returns before setText, so both the row
                                // data and the displayed text keep the old name.
                                if (!text.equals(adapter.getData().get(currentRouteIndex).name)) {
                                    if (checkRouteExist(text)) {
                                        ToastUtil.showMessage("已有相同配电线路！");
                                        return;
                                    }
                                    adapter.getData().get(currentRouteIndex).name = text;
                                }
                                break;
                        }
                        // The row bean was already changed directly above, so only the tapped view
                        // is refreshed here and the adapter is not told to redraw.
                        textview.setText(text);
                    }
                });
        customTextPicker.setIsLoop(false);
    }

    /**
     * What-codes that submit posts to mHandler; they only need to be different from each other.
     */
    private final int SAVE_COMPLETE = 1;
    private final int FAIL_WHAT = 31;

    /**
     * Created with no Looper argument when the activity is constructed, so it binds to the main
     * thread and handleMessage runs on the UI thread.
     */
    MyHandler mHandler = new MyHandler();

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        viewHolder.layout_power.setOnClickListener(this);
        viewHolder.layout_distribution_box.setOnClickListener(this);
        viewHolder.layout_add_loop.setOnClickListener(this);
        // Deletes the row chosen by the last long press, then resets the index to -1 so no row
        // stays selected.
        deletePopDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View v) {
                // 删除回路
                adapter.delectItem(currentRouteIndex);
                currentRouteIndex = -1;
            }
        });
        // 回路选择
        if (adapter != null)
        adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View v, Integer index) {
                currentRouteIndex = index;
                switch (v.getId()) {
                    case R.id.txt_item_1:
                        customTextPicker.setContent(voltageSpecList);
                        break;
                    case R.id.txt_item_2:
                        customTextPicker.setContent(pipeSpecList);
                        break;
                    case R.id.txt_item_3:
                        customTextPicker.setContent(wireSpecList);
                        break;
                    case R.id.txt_loop_position:
                        customTextPicker.setContent(eletricAvaliableRoutesList);
                        break;
                    default:
                        break;
                }
                customTextPicker.show((TextView) v);
            }
        });
        // The row view is cast to LinearLayout, and the popup is anchored to its route-name field;
        // returning false reports the long click as not consumed.
        viewHolder.lv_loop.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                currentRouteIndex = position;
                LinearLayout layout = (LinearLayout) view;
                view = layout.findViewById(R.id.txt_loop_position);
                deletePopDialog.showAtBottom(view);
                return false;
            }
        });
        addLoopDialog.setDialogListener(new OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes>() {
            @Override
            public void onCancelClick(Dialog dialog) {

            }

            @Override
            public void onConfirmClick(Dialog dialog, JiaDistributionBoxBean.EletricCurrentRoutes data) {
                if (adapter == null)
                    return;
                boolean exist = false;
                // 判断是否已经存在相同配电回路
                for (int i = 0; i < distributionBoxBean.eletric_current_routes.size(); i++) {
                    if (distributionBoxBean.eletric_current_routes.get(i).name.equals(data.name)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // The null check runs on every pass, so a missing available list skips the
                    // loop; a new route whose name has no match keeps the tags it came with.
                    for (int i = 0; distributionBoxBean.eletric_avaliable_routes != null && i < distributionBoxBean.eletric_avaliable_routes.size(); i++) {
                        JiaDistributionBoxBean.EletricAvaliableRoutes routes = distributionBoxBean.eletric_avaliable_routes.get(i);
                        if (routes.name.equals(data.name)) {
                            data.tags = routes.tags;
                            break;
                        }
                    }
                    adapter.addData(data);
                } else {
                    ToastUtil.showMessage("已有相同配电线路！");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjsdk_nav_right_txt:
                // 保存当前配电箱信息
                if (adapter != null)
                submit(JSON.toJSONString(adapter.getData()));
                break;
            case R.id.layout_add_loop:
                // 添加回路
                addLoopDialog.createAndShowDialog(activity);
                break;
        }
    }

    /**
     * Runs the SDK call synchronously on the calling thread, which here is the UI click. optInt
     * returns 0 when errorCode is absent, so a reply such as {"errorMessage":"x"} counts as
     * success and closes the screen. A reply that is not valid JSON only prints the stack trace
     * and posts nothing, so the screen stays open.
     */
    private void submit(String json) {
        MJReqBean.SdkCircuitRoutesConfigReq req = new MJReqBean.SdkCircuitRoutesConfigReq();
        req.config = json;
        try {
            JSONObject resp = new JSONObject(MJSdk.getInstance().Execute(req.getString()));
            Message msg = mHandler.obtainMessage(resp.optInt("errorCode") == 0 ? SAVE_COMPLETE : FAIL_WHAT);
            Bundle bundle = new Bundle();
            bundle.putString("message", resp.optString("errorMessage"));
            msg.setData(bundle);
            // The result is posted instead of handled inline, so finish or the toast runs after
            // onClick has returned.
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理保存完成与失败消息的 Handler
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_COMPLETE:
                    // 完成操作
                    finish();
                    break;
                case FAIL_WHAT:
                    // Shows the errorMessage from the reply, which is the empty string when the
                    // field was absent.
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_distribution_box_activity;
    }
}
