/*
 * Lists the houses returned by the SDK's shared-house query in a grid, reloads them when SDK
 * events report a house sync or a finished close_house, and deletes a house after a long-press
 * confirmation. initHouseList runs the query synchronously, parses the result array with Gson into
 * mHouseList and posts EVENT_UPDATE_ADAPTER_LIST, so that mHandler hands the list to the adapter.
 * SyncResultListener turns SDK events into EVENT_RETRY_GET_HOUSE_LIST messages, so each
 * event-driven reload runs on mHandler's thread. A Reinit call made before onActivityCreated only
 * sets bNeedInited, and onActivityCreated then runs the deferred load.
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
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJShareHouseListFragment extends MJBaseListFragment{

    /**
     * Static, so every instance of this fragment shares it; initHouseList holds the write lock
     * from clearing mHouseList through parsing, so loads that go through it do not interleave
     * their clear and refill.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();
    /**
     * Message codes for mHandler: 0 refreshes the adapter, 1 reruns the load.
     */
    private final int EVENT_UPDATE_ADAPTER_LIST = 0;
    private final int EVENT_RETRY_GET_HOUSE_LIST = 1;
    private List<MJHouseBean> mHouseList;
    private MJHouseGridAdapter mHouseAdapter;
    private GridView house_list_handled;
    private ListView house_list_pending;
    /**
     * Set by Reinit when it runs before onActivityCreated has created mHouseList, so the load
     * happens there instead; cleared after a direct reload.
     */
    private boolean bNeedInited = false;
    private int retry = 20;

    private SyncResultListener mSyncListener;

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; finished loads and SDK events reach the adapter and the loader
     * through it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case EVENT_UPDATE_ADAPTER_LIST:
                    // Hands the adapter mHouseList itself, the same list object that the loader
                    // and the delete callback change.
                    mHouseAdapter.setList(mHouseList);
                    break;
                case EVENT_RETRY_GET_HOUSE_LIST:
                    initHouseList(true);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.myhouse_layout;
    }

    @Override
    public void reloadList() {
        Reinit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        house_list_handled = (GridView)view.findViewById(R.id.house_list_handled);
        mHouseList = new ArrayList<>();
        // The adapter starts on the empty list that initHouseList later fills.
        mHouseAdapter = new MJHouseGridAdapter(activity, mHouseList);
        house_list_handled.setAdapter(mHouseAdapter);

        // 注册数据同步完成监听器
        mSyncListener = new SyncResultListener();
        // Registered for the life of the fragment and removed in onDestroy.
        MJSdk.getInstance().regMessageListener(mSyncListener);

        // Runs the load that Reinit deferred because it was called before mHouseList existed.
        if(bNeedInited) {
            initHouseList(true);
        }
        house_list_handled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MJHouseBean cur = mHouseList.get(position);
            }
        });
        house_list_handled.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete runs only when the dialog calls back. The house is captured at
                // long-press time, so the delete acts on it even if the list is reloaded meanwhile.
                final MJHouseBean cur = mHouseList.get(position);
                JiaBaseDialog dialog = new JiaBaseDialog(new CallBack(){
                    @Override
                    public void execute() {
                        super.execute();

                        JSONObject req = new JSONObject();
                        try {
                            req.put("ns", "house");
                            req.put("cmd", "delete_house");
                            // A house with a non-empty server _id is deleted by id; otherwise, for
                            // example when _id is null or "", its localId is sent instead.
                            if ((cur._id != null) && (!cur._id.isEmpty())) {
                                req.put("id", cur._id);
                            } else {
                                req.put("localId", cur.localId);
                            }

                            String reqStr = req.toString();
                            Log.d("demo", "req:" + reqStr);
                            // The row is removed and success is shown only when the SDK reply
                            // reports no error.
                            String ret = MJSdk.getInstance().Execute(reqStr);
                            Log.d("demo", "ret:" + ret);
                            // optInt yields 0 when errorCode is absent, so a reply without that
                            // key counts as success; a reply that is not JSON throws and goes to
                            // the catch below, which shows no toast.
                            if (new JSONObject(ret).optInt("errorCode") != 0) {
                                ToastUtil.showMessage("删除失败");
                                return;
                            }
                            // Removes the captured house from the live list by equals, then tells
                            // the adapter, so the grid drops the row without a reload.
                            mHouseList.remove(cur);
                            mHouseAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage("删除成功");
                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                        String.format("确定删除%s %s", mHouseList.get(position).village,
                                mHouseList.get(position).buildingNo),
                        true);
                dialog.createAndShowDialog(activity);

                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is null if onActivityCreated never ran.
        if (mSyncListener != null){
            MJSdk.getInstance().unregMessageListener(mSyncListener);
        }
    }

    /**
     * 刷新Fragment
     */
    public void Reinit(){
        // mHouseList is null until onActivityCreated, so a reload requested earlier is only
        // recorded in bNeedInited.
        if (mHouseList == null){
            bNeedInited = true;
            return;
        } else {
            mHouseList.clear();
        }
        initHouseList(false);
        bNeedInited = false;
    }

    /**
     * 调用SDK初始化房子列表，并通知UI刷新
     */
    private boolean initHouseList(boolean flag){
        // Taken before the try and released in its finally, so each return inside the try unlocks
        // it.
        writeLock.lock();

        mHouseList.clear();
        // Sets up the SDK environment with the host activity when the SDK reports it is not
        // initialised, because the query below goes through that same SDK instance.
        if(!MJSdk.getInstance().IsInited()) {
            MyApplication.getInstance().initEnv(activity);
        }

        MJSdkReqBean.SdkQuerySharedHouse req = new MJSdkReqBean.SdkQuerySharedHouse();
        String retStr = MJSdk.getInstance().Execute(req.getString());
        try{
            JSONObject ret = new JSONObject(retStr);
            // A missing errorCode reads as 0 and is treated as success.
            int errCode = ret.optInt("errorCode");
            if (errCode == 0){
                JSONArray result = ret.optJSONArray("result");
                // With no result array the cleared list stays empty and no update message is
                // posted, yet the method still returns true.
                if (result == null){
                    return true;
                }
                String resultStr = result.toString();
                try{
                    // The TypeToken keeps the element type, so Gson builds MJHouseBean objects
                    // rather than generic maps.
                    List<MJHouseBean> houses = GSONUtil.gson.fromJson(resultStr,
                            new TypeToken<List<MJHouseBean>>(){}.getType());
                    mHouseList.addAll(houses);
                    // The adapter is refreshed on mHandler's thread rather than on the thread that
                    // ran the query.
                    mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
                } catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            } else {
                // A non-zero errorCode returns false with mHouseList left cleared and the adapter
                // not told.
                return false;
            }
        } catch (JSONException e){
            e.printStackTrace();
            return false;
        }
        finally {
            writeLock.unlock();
        }
        return true;
    }

    /**
     * 房子数据同步完成事件监听器
     */
    private class SyncResultListener implements MJSdk.MessageListener{

        @Override
        public void onSdkEvent(String event) {
            Log.d("mjdemo", "sdk event:" + event);
            try {
                JSONObject eventObj = new JSONObject(event);
                // optString returns "" for a missing cmd, so the comparisons below fail and
                // nothing is posted.
                String cmd = eventObj.optString("cmd");
                // close_house triggers a reload only once its status is finished;
                // async_cmd_house_sync triggers one on every event.
                if (cmd.equals("close_house")){
                    String status = eventObj.optString("status");
                    if (status.equals("finished")){
                        mHandler.sendEmptyMessage(EVENT_RETRY_GET_HOUSE_LIST);
                    }
                } else if (cmd.equals("async_cmd_house_sync")){
                    mHandler.sendEmptyMessage(EVENT_RETRY_GET_HOUSE_LIST);
                }
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
