/*
 * Shows the user's houses from the MJSdk in a grid and deletes one after a long press and a
 * confirmation. initHouseList runs the house query synchronously and refills mHouseList while
 * holding the adapter's lock, then posts EVENT_UPDATE_ADAPTER_LIST so the adapter is updated from
 * mHandler. A listener registered in the constructor reloads the list on SDK sync and house-close
 * events, and onDestroy removes it. Reinit, reached through reloadList, either reloads at once or,
 * before the views exist, leaves bNeedInited set so onActivityCreated does the first load.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MJHouseGridAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.dialog.JiaBaseDialog;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.GSONUtil;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJHouseGridFragment extends MJBaseListFragment {
    private GridView house_list_handled;
    private ListView house_list_pending;
    private List<MJHouseBean> mHouseList;
    private MJHouseGridAdapter mHouseAdapter;
    private final int EVENT_UPDATE_ADAPTER_LIST = 0;
    private final int EVENT_RETRY_GET_HOUSE_LIST = 1;
    private Handler mHandler;
    /**
     * onActivityCreated loads the list only while this is true; Reinit clears it after it has
     * reloaded the list itself.
     */
    private boolean bNeedInited = true;
    private SyncResultListener mSyncListener;
    private boolean bSharedList = false;

    public MJHouseGridFragment() {
        this(false);
    }

    public MJHouseGridFragment(boolean bSharedList) {
        super();
        // Created in the constructor, so it is bound to the looper of the thread that builds the
        // fragment.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case EVENT_UPDATE_ADAPTER_LIST:
                        // The adapter receives the same list object that initHouseList filled.
                        mHouseAdapter.setList(mHouseList);
                        break;
                    case EVENT_RETRY_GET_HOUSE_LIST:
                        initHouseList(false);
                        break;
                        default:
                            break;
                }
            }
        };

        this.bSharedList = bSharedList;
        mSyncListener = new SyncResultListener();
        // Registered here and removed in onDestroy; events that arrive before the views exist are
        // ignored by the listener.
        MJSdk.getInstance().regMessageListener(mSyncListener);
    }

    @Override
    public void reloadList() {
        Reinit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        house_list_handled = (GridView) view
                .findViewById(R.id.house_list_handled);
        // The adapter shares this list instance, and a null list tells Reinit that the views are
        // not built yet.
        mHouseList = new ArrayList<MJHouseBean>();
        mHouseAdapter = new MJHouseGridAdapter(activity, mHouseList);
        house_list_handled.setAdapter(mHouseAdapter);
        if (bNeedInited)
            initHouseList(bSharedList);

        house_list_handled
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        MJHouseBean bean = mHouseList.get(position);
                    }

                });


        // On confirmation, delete_house is sent with the server id when it is non-empty and with
        // localId otherwise; for example, a bean whose _id is "" is deleted by its localId.
        house_list_handled.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MJHouseBean bean = mHouseList.get(position);
                new JiaBaseDialog(new CallBack(){
                    @Override
                    public void execute() {
                        super.execute();
                        //do Delete
                        JSONObject json = new JSONObject();
                        try {
                            json.put("ns", "house");
                            json.put("cmd", "delete_house");
                            if (bean._id != null && !bean._id.isEmpty()) {
                                json.put("id", bean._id);
                            } else {
                                json.put("localId", bean.localId);
                            }
                            String req = json.toString();
                            Log.d("demo", "req:" + req);
                            String ret = MJSdk.getInstance().Execute(req);
                            Log.d("demo", "ret:" + ret);
                            // optInt yields 0 when errorCode is absent, so a response without
                            // errorCode counts as success.
                            if (new JSONObject(ret).optInt("errorCode") != 0) {
                                ToastUtil.showMessage("删除失败");
                                return;
                            }
                            // The row is removed and success is shown once the SDK reports
                            // errorCode 0 in ret.
                            mHouseList.remove(bean);
                            mHouseAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage("删除成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },String.format("确定删除%s %s", mHouseList.get(position).village, mHouseList.get(position).buildingNo),true).createAndShowDialog(activity);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSyncListener != null) {
            MJSdk.getInstance().unregMessageListener(mSyncListener);
        }
    }

    /**
     * Before onActivityCreated it only marks the list for loading; afterwards it clears and
     * reloads under the adapter lock.
     */
    public void Reinit() {
        if (mHouseList == null) {
            bNeedInited = true;
            return;
        }

        mHouseAdapter.getLock().lock();
        mHouseList.clear();

        // 获得数据列表
        initHouseList(false);

        bNeedInited = false;
        mHouseAdapter.getLock().unlock();
    }

    /**
     * Every return path releases the adapter lock taken here. The result is true when the query
     * reports errorCode 0, even if the result is missing or does not parse, and false when the
     * error code is non-zero or the response is not JSON.
     */
    private boolean initHouseList(boolean bSharedList) {
        mHouseAdapter.getLock().lock();
        mHouseList.clear();

        if (!MJSdk.getInstance().IsInited()) {
            // Initialises the SDK environment first when needed, because the query below goes
            // through it.
            MyApplication.getInstance().initEnv(activity);
        }

        // 查询自己的房子列表
        String strReq = new MJSdkReqBean.SdkQueryMyHouse().getString();
        Log.d("lfjia", "qurey my house list...");
        String strRet = MJSdk.getInstance().Execute(strReq);
        try {
            JSONObject retJson = new JSONObject(strRet);
            if (retJson.optInt("errorCode") == 0) {
                JSONArray retArray = retJson.optJSONArray("result");
                // A missing result leaves the list cleared and posts no update.
                if (retArray == null) {
                    mHouseAdapter.getLock().unlock();
                    return true;
                }
                String jsonString = retArray.toString();
                try {
                    List<MJHouseBean> houseList = GSONUtil.gson.fromJson(
                            jsonString, new TypeToken<List<MJHouseBean>>() {
                            }.getType());
                    mHouseList.addAll(houseList);
                    // The adapter is updated from mHandler, not here, because this method also
                    // runs from the SDK listener.
                    mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                mHouseAdapter.getLock().unlock();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHouseAdapter.getLock().unlock();

        return false;
    }

    private class SyncResultListener implements MJSdk.MessageListener {
        @Override
        public void onSdkEvent(String event) {
            Log.d("mjdemo", "sdk event:" + event);
            // Until onActivityCreated creates the adapter, SDK events are ignored.
            if (mHouseAdapter == null) {
                return;
            }
            try {
                JSONObject eventJson = new JSONObject(event);
                String cmd = eventJson.optString("cmd");
                // The list is reloaded when a close_house event reports status "finished", or on
                // any async_cmd_house_sync event.
                if (cmd.equals("close_house")) {
                    String status = eventJson.optString("status");
                    if (status.equals("finished")) {
                        initHouseList(false);
                    }
                } else if (cmd.equals("async_cmd_house_sync")) {
                    initHouseList(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.myhouse_layout;
    }
}
