/*
 * Shows a list of houses fetched from an SDK, filters it by typed text, and lets the user pick,
 * delete or copy a house. initHouseList asks the SDK for either the user's own or the shared
 * houses, fills list and searchList, and posts messages to mHandler to refresh the adapter and
 * toggle the empty-list image. Clicks, long presses and deletions all index searchList, with the
 * long-pressed index kept in mPosition. When an SDK call answers with a wait event, sWaitEvent and
 * mAsyncTask record it, and SyncResultListener resumes the reload or deletion once a matching
 * event arrives. Copying goes through a dialog and createSurveyFromTemplateId, whose result comes
 * back through mHandler.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MJHouseListAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.dialog.EditHouseListPopDialog;
import cn.valririo.dialog.JiaAddHouseDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;

import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJHouseListFragment extends MJBaseListFragment {

    private ListView listview;
    private ImageView list_null;
    private MJHouseListAdapter adapter;
    private EditText editContent;
    /**
     * Message codes handled by mHandler; COPY_HOUSE_WHAT and FAIL_WHAT are sent only from the copy
     * callback.
     */
    private final int EVENT_UPDATE_ADAPTER_LIST = 10;
    private final int EVENT_RETRY_GET_HOUSE_LIST = 11;
    private final int EVENT_UPDATE_BG = 12;
    private final int EVENT_REFRESH_ADAPTER_LIST = 13;
    private final int EVENT_REMOVE_REFRESH_ADAPTER_LIST = 14;
    private final int COPY_HOUSE_WHAT = 20;
    private final int FAIL_WHAT = 21;

    /**
     * Values for mAsyncTask naming which pending SDK call a matching wait event resumes: the list
     * query or a deletion.
     */
    private static final int ASYNC_TASK_INIT = 0;
    private static final int ASYNC_TASK_DEL = 1;

    /**
     * Event name the SDK told us to wait for; while it is null or empty, every SDK event is
     * ignored.
     */
    private String sWaitEvent;
    private BaseActivity mActivity;
    private boolean bSharedList = false;
    /**
     * Set to -1 once a waited-for event has been handled, so a repeated matching event starts
     * nothing.
     */
    private int mAsyncTask = -1;
    private SyncResultListener mSyncListener;
    private EditHouseListPopDialog editHouseListPopDialog;
    /**
     * Index into searchList of the last long-pressed row, used by the popup actions and by the
     * delayed removal in mHandler.
     */
    private int mPosition;
    /**
     * Compared by _id with a deleted house so the rest of the app can be told that the current
     * house is gone.
     */
    private MJHouseBean currentHouse;

    public MJHouseListFragment() {
    }

    /**
     * Only this constructor registers the SDK listener; a fragment re-created through the no-arg
     * constructor registers it in onActivityCreated.
     */
    public MJHouseListFragment(BaseActivity activity, boolean bSharedList) {
        this.mActivity = activity;
        this.bSharedList = bSharedList;
        mSyncListener = new SyncResultListener();
        MJSdk.getInstance().regMessageListener(mSyncListener);
    }

    public void setCurrentHouse(MJHouseBean currentHouse) {
        this.currentHouse = currentHouse;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the screen and the SDK
        // listener are taken here (the list's only screen shows the user's own houses).
        if (mActivity == null) {
            // Uses the inherited activity in place of the one the two-argument constructor would
            // have passed.
            mActivity = activity;
            mSyncListener = new SyncResultListener();
            MJSdk.getInstance().regMessageListener(mSyncListener);
        }
        editContent = view.findViewById(R.id.edit_content);
        listview = view.findViewById(R.id.listview);
        list_null = view.findViewById(R.id.list_null);

        // The cast requires the hosting activity to be a BaseTitleActivity.
        adapter = new MJHouseListAdapter((BaseTitleActivity) activity);
        listview.setAdapter(adapter);

        editHouseListPopDialog = new EditHouseListPopDialog(activity);
        editHouseListPopDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_copy:
                        //复制量房信息
                        toCopyHouse(mPosition);
                        break;
                    case R.id.txt_delete:
                        toDeleteHouse(mPosition);
                        break;
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept before the popup opens because its copy and delete actions run later and
                // read this index.
                mPosition = position;
                // Shared houses offer only deletion, so a long press asks for it at once; own
                // houses get the copy/delete popup anchored at the row's name view.
                if (bSharedList) {
                    toDeleteHouse(position);
                } else {
                    LinearLayout layout = (LinearLayout) view;
                    View onView = layout.findViewById(R.id.tv_name);
                    editHouseListPopDialog.showAtBottom(onView);
                }

                return true;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Returns the chosen house to the caller as the "house" extra with RESULT_OK and
                // closes the screen.
                intent.putExtra("house", searchList.get(position));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchData(s.toString());
            }
        });

        initHouseList(bSharedList);
    }

    /**
     * Rows on screen; positions from the ListView index this list, not list.
     */
    List<MJHouseBean> searchList = new ArrayList<>();

    private void searchData(String content) {

        // An empty query also matches every house in the loop below, since contains("") is true,
        // so searchList ends up holding all of list.
        if (TextUtils.isEmpty(content)) {
            adapter.setList(list);
            listview.setAdapter(adapter);
        }

        List<MJHouseBean> items = new ArrayList<>();
        for (MJHouseBean i : list) {

            // A plain case-sensitive substring match on village or building number: "12" matches
            // building "312" but not village "A".
            if (i.getVillage().contains(content) || i.getBuildingNo().contains(content)) {
                items.add(i);
            }
        }

        // searchList now points to a new list, separate from list, so a removal takes the house
        // out of both.
        searchList = items;
        adapter.setList(searchList);
        listview.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSyncListener != null) {
            MJSdk.getInstance().unregMessageListener(mSyncListener);
        }
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();
    }

    /**
     * Full result of the last query, kept so a search can be cleared or changed without asking the
     * SDK again.
     */
    List<MJHouseBean> list = new ArrayList<>();

    private class SyncResultListener implements MJSdk.MessageListener {
        @Override
        public void onSdkEvent(String eventjson) {
            Log.i("jmm", "sdk event:" + eventjson);

            // No call is waiting, so events are only logged.
            if (sWaitEvent == null || sWaitEvent.isEmpty()) {
                return;
            }

            try {
                JSONObject evt = new JSONObject(eventjson);
                if (evt.optString("event").equals(sWaitEvent)) {
                    if (mAsyncTask == ASYNC_TASK_INIT) {

                        // The list query is run again through the handler instead of from inside
                        // this callback.
                        mHandler.sendEmptyMessage(EVENT_RETRY_GET_HOUSE_LIST);

                        mAsyncTask = -1;
                    } else if (mAsyncTask == ASYNC_TASK_DEL) {
                        // The event's identifer object carries the _id of the house whose deletion
                        // was waiting; the delete request is sent again for it.
                        JSONObject id = evt.optJSONObject("identifer");
                        String huseid = id.optString("_id");
                        String szret = removeHouse(huseid);
                        mAsyncTask = -1;

                        try {
                            JSONObject resp = new JSONObject(szret);
                            int nret = resp.optInt("errorCode");
                            if (nret == 0) {
                                // The row removed is the one at mPosition, the index saved by the
                                // long press that started the deletion.
                                mHandler.sendEmptyMessage(EVENT_REMOVE_REFRESH_ADAPTER_LIST);
                                ToastUtil.showMessage("删除成功");
                            } else {
                                ToastUtil.showMessage(resp.optString("errorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hands list itself to the adapter, so any filter that was active is not shown
                // after a reload.
                case EVENT_UPDATE_ADAPTER_LIST:
                    adapter.setList(list);
                    break;
                case EVENT_RETRY_GET_HOUSE_LIST:
                    initHouseList(bSharedList);
                    break;
                case EVENT_UPDATE_BG:
                    // Shows the empty-list image in place of the ListView when the full list holds
                    // no house.
                    if (list.isEmpty()) {
                        listview.setVisibility(View.GONE);
                        list_null.setVisibility(View.VISIBLE);
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        list_null.setVisibility(View.GONE);
                    }
                    break;
                case EVENT_REFRESH_ADAPTER_LIST:
                    adapter.notifyDataSetChanged();
                    break;
                case EVENT_REMOVE_REFRESH_ADAPTER_LIST:
                    // Removes from searchList and from the full list, which a search has copied it
                    // from.
                    list.remove(searchList.remove(mPosition));
                    adapter.notifyDataSetChanged();
                    break;
                case COPY_HOUSE_WHAT:
                    // Closes the screen once a copy reports code -1000.
                    activity.finish();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    };

    /**
     * Returns false before onActivityCreated has built the adapter, and when the SDK reply is not
     * JSON or has a non-zero errorCode.
     */
    public boolean initHouseList(boolean bSharedList) {
        if (adapter == null) {
            return false;
        }

        // The SDK environment is set up on demand, so a query can run even if the SDK was not yet
        // initialised.
        if (!MJSdk.getInstance().IsInited()) {
            MyApplication.getInstance().initEnv(activity);
        }
        String szJson;
        if (!bSharedList) {
            szJson = new MJSdkReqBean.SdkQueryMyHouse().getString();
        } else {
            szJson = new MJSdkReqBean.SdkQuerySharedHouse().getString();
        }

        String szret = null;
        Log.d("lfjia", "qurey my house list...");
        szret = MJSdk.getInstance().Execute(szJson);
        {
            try {
                JSONObject resp = new JSONObject(szret);
                int nret = resp.optInt("errorCode");
                if (nret == 0) {
                    // The adapter's lock is held while both lists are cleared and refilled; every
                    // path out of this branch unlocks it.
                    adapter.getLock().lock();
                    list.clear();
                    searchList.clear();
                    // The wait event and ASYNC_TASK_INIT are set on every successful reply, so a
                    // later matching event triggers another reload.
                    sWaitEvent = resp.optString("waitEvent");

                    JSONObject result = resp.optJSONObject("result");
                    JSONArray jArrHouse = result.optJSONArray("houses");
                    mAsyncTask = ASYNC_TASK_INIT;
                    // A reply with no houses array leaves both lists empty, shows the empty-list
                    // image and still counts as success.
                    if (jArrHouse == null) {
                        adapter.getLock().unlock();
                        mHandler.sendEmptyMessage(EVENT_UPDATE_BG);
                        return true;
                    }
                    String sHouseList = jArrHouse.toString();

                    try {
                        // Parsed with fastjson into beans; if parsing fails, both lists stay empty
                        // but the method still returns true.
                        List<MJHouseBean> datas = com.alibaba.fastjson.JSONObject.parseArray(sHouseList, MJHouseBean.class);

                        list.addAll(datas);
                        // Until a search runs, searchList and list are the same object.
                        searchList = list;
                        mHandler.sendEmptyMessage(EVENT_UPDATE_ADAPTER_LIST);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                    }

                    adapter.getLock().unlock();

                    mHandler.sendEmptyMessage(EVENT_UPDATE_BG);

                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Releases the adapter lock only when tryLock succeeds, so unlock is never called on a
            // lock that could not be taken.
            if (adapter.getLock().tryLock()) {
                adapter.getLock().unlock();
            }

            mHandler.sendEmptyMessage(EVENT_UPDATE_BG);
            return false;
        }
    }

    /**
     * Sends a delete request for one house id and returns the SDK's raw JSON reply for the caller
     * to read errorCode from.
     */
    private String removeHouse(String szHouseId) {
        MJSdkReqBean.SdkDeleteHouse deleteHouse = new MJSdkReqBean.SdkDeleteHouse();
        deleteHouse.identifer._id = szHouseId;
        String szJson = deleteHouse.getString();
        String szret = MJSdk.getInstance().Execute(szJson);
        return szret;
    }

    private void toDeleteHouse(final int position) {
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                // Prefers the house id and falls back to getId() when it is null or empty.
                String szHouseUid = searchList.get(position).getHouseId();
                if (szHouseUid == null || szHouseUid.isEmpty()) {
                    szHouseUid = searchList.get(position).getId();
                }

                MJSdkReqBean.SdkDeleteHouse deleteHouse = new MJSdkReqBean.SdkDeleteHouse();
                deleteHouse.identifer._id = szHouseUid;

                String szJson = deleteHouse.getString();
                String szret = MJSdk.getInstance().Execute(szJson);

                try {
                    JSONObject resp = new JSONObject(szret);
                    int nret = resp.optInt("errorCode");
                    if (nret == 0) {
                        // Removes the row from searchList, then the same bean from list.
                        list.remove(searchList.remove(position));
                        mHandler.sendEmptyMessage(EVENT_REFRESH_ADAPTER_LIST);

                        ToastUtil.showMessage("删除成功");

                        if (currentHouse != null && TextUtils.equals(szHouseUid, currentHouse._id)) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_del_current_house"));
                        }
                    } else if (nret == MJReqBean.CALLBACK_WAIT_CONTINUE) {
                        JSONObject jobj = resp.optJSONObject("result");
                        sWaitEvent = jobj.getString("waitEvent");
                        mAsyncTask = ASYNC_TASK_DEL;

                        Log.i("jmm", "remove house return -2");
                    } else {
                        ToastUtil.showMessage(resp.optString("errorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, String.format("确定删除%s %s", searchList.get(position).getVillage(), searchList.get(position).getBuildingNo()), true)
                .createAndShowDialog(mActivity);
    }

    //方式：复制选择的子房，然后进入编辑信息
    private void toCopyHouse(final int position) {
        // The bean is read when the dialog opens, so the copy is based on the row long-pressed at
        // that moment.
        final MJHouseBean bean = searchList.get(position);

        new JiaAddHouseDialog(new CallBack<String>() {
            @Override
            public void execute(String string) {
                super.execute();
                // Reads parts 0 to 4 of the dialog's comma-split string: for "A,3,2,1,1" the copy
                // gets village "A", building "3" and rooms 2, 1 and 1.
                String[] s = string.split(",");
                MJHouseBean copyBean = new MJHouseBean();
                copyBean.setVillage(s[0]);
                copyBean.setBuildingNo(s[1]);
                try {
                    copyBean.setBeddingRooms(Integer.parseInt(s[2]));
                    copyBean.setLivingRooms(Integer.parseInt(s[3]));
                    copyBean.setWashingRooms(Integer.parseInt(s[4]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                com.alibaba.fastjson.JSONObject jobj = new com.alibaba.fastjson.JSONObject();
                jobj.put("village", copyBean.getVillage());
                jobj.put("buildingNo", copyBean.getBuildingNo());
                jobj.put("beddingRooms", copyBean.getBeddingRooms());
                jobj.put("livingRooms", copyBean.getLivingRooms());
                jobj.put("washingRooms", copyBean.getWashingRooms());

                // Sends the edited fields as JSON with the _id of the house being copied.
                createCopyHouse(jobj.toJSONString(), bean._id);

            }
        }, bean).createAndShowDialog(mActivity);
    }

    private void createCopyHouse(String data, String houseId) {

        MJSdk.createSurveyFromTemplateId(
                this.activity, "", "_id", false, data,
                houseId, "_id", false,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String s) {
                        LogUtil.trace("createSurveyFromTemplateId onEvent= " + s);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("errorCode");
                            String message = jsonObject.optString("errorMessage");

                            // obtainMessage leaves what at 0, which no handler case uses, so codes
                            // 0 and -1001 post a message that does nothing.
                            Message msg = mHandler.obtainMessage();
                            if (code == 0) {

                            } else if (code == -1000) {
                                // Code -1000 broadcasts the current-house removal and then closes
                                // the screen through COPY_HOUSE_WHAT.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_del_current_house"));
                                msg.what = COPY_HOUSE_WHAT;
                            } else if (code == -1001) {

                            } else {
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                // Positive codes get a fixed retry message with the SDK's message
                                // appended after a comma when present; any other code shows the
                                // SDK's message as is.
                                if (code > 0) {
                                    String str = TextUtils.isEmpty(message) ? "" : "，" + message;
                                    bundle.putString("message", "复制量房失败，请重试：" + str);
                                } else {
                                    bundle.putString("message", message);
                                }
                                msg.setData(bundle);
                            }
                            mHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_listview_fragment;
    }
}
