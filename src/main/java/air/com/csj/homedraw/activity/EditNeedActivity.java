/*
 * Lists the construction items that the server returns for one material id and lets the user view,
 * edit, delete and add them, keeping the cache stored in SPUtil under "MaterialRoadWork" in step.
 * initViewDisplayHead reads the intent extras and the cache, then calls getData; its callback
 * stores materialName and itemList and calls showData, which rebuilds the rows. A delete goes
 * through a confirmation dialog and then a server call. Results with request code 1 carry an
 * edited bean, and results with request code 2 trigger a reload. Any successful change sets
 * isEdit, and finish then returns RESULT_OK.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaNeedItemBean;
import cn.valririo.bean.JiaRoomMaterialRoadWorkBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.SPUtil;
import cn.valririo.dialog.InfoDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaDelCustomItemRequest;
import cn.valririo.request.JiaGetNeedByMaterialIdRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.List;

public class EditNeedActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    List<JiaNeedItemBean> itemList;
    String materialId, roomName, materialName;
    /**
     * positionType 1, 2 or 3 picks the surface label added to the heading, but only when type is
     * 2; any other value adds no label.
     */
    int positionType, type;
    /**
     * Set after a delete, an edit result or an add result; finish turns it into RESULT_OK for the
     * caller.
     */
    boolean isEdit = false;
    InfoDialog infoDialog;
    /**
     * Cached materials parsed from shared preferences; editOrDel changes this list and writes the
     * whole list back.
     */
    List<JiaRoomMaterialRoadWorkBean> roomMaterialRoadWorkModels;

    class ActivityViewHolder extends TitleViewHolder {
        TextView txt_name;
        LinearLayout layout_item;
        Button btn_add;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("编辑施工项");
        positionType = getIntent().getIntExtra("int_extra", 0);
        type = getIntent().getIntExtra("int_extra2", 0);
        materialId = getIntent().getStringExtra("string_extra");
        roomName = getIntent().getStringExtra("string_extra2");
        // Read before getData so that the cache is loaded before any delete or edit result
        // arrives.
        roomMaterialRoadWorkModels = JSONObject.parseArray(SPUtil.getInstance(activity).getSP("MaterialRoadWork"), JiaRoomMaterialRoadWorkBean.class);
        getData(materialId);

    }

    /**
     * The response data is a JSON object: "name" becomes materialName and the "cItems" array
     * replaces itemList, then the rows are redrawn. This is called again when an add result comes
     * back.
     */
    private void getData(String id) {
        JiaGetNeedByMaterialIdRequest request = new JiaGetNeedByMaterialIdRequest();
        request.setMaterialId(id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String info, String data) {
                super.onNormal(jiaBaseResponse, info, data);
                JSONObject object = JSONObject.parseObject(data);
                materialName = object.getString("name");
                itemList = JSONObject.parseArray(object.getString("cItems"), JiaNeedItemBean.class);
                showData();
            }
        };
    }

    /**
     * Rebuilds the heading and every row from itemList. Example: type 2, positionType 2, room
     * "主卧", material "瓷砖" gives "* 主卧- 墙面 - 瓷砖 *"; other types give "* 主卧 *".
     */
    private void showData() {
        viewHolder.txt_name.setText("* " + roomName);
        if (type == 2) {
            switch (positionType) {
                case 1:
                    viewHolder.txt_name.append("- 地面");
                    break;
                case 2:
                    viewHolder.txt_name.append("- 墙面");
                    break;
                case 3:
                    viewHolder.txt_name.append("- 顶面");
                    break;
            }
            viewHolder.txt_name.append(" - " + materialName + " *");
        } else {
            viewHolder.txt_name.append(" *");
        }

        // Old rows are removed first; otherwise each reload would stack duplicate rows.
        viewHolder.layout_item.removeAllViews();
        if (itemList != null) {
            for (JiaNeedItemBean bean : itemList) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_edit_need_view, null);
                TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
                txt_name.setText(bean.name);
                TextView txt_price = (TextView) view.findViewById(R.id.txt_price);
                txt_price.setText(bean.price + "/" + bean.units);

                LinearLayout btn_show = (LinearLayout) view.findViewById(R.id.layout_show_info);
                // The name view carries both its bean and its whole row as tags, so the delete
                // path can remove exactly that row from the layout without searching.
                txt_name.setTag(R.id.tag_key_data, bean);
                txt_name.setTag(R.id.tag_view_layout, view);
                txt_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDataDialog((JiaNeedItemBean) v.getTag(R.id.tag_key_data), (View) v.getTag(R.id.tag_view_layout));
                    }
                });
                btn_show.setTag(bean);
                btn_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item's name and detailed description are joined on two lines
                        // for the info dialog.
                        String info = ((JiaNeedItemBean) v.getTag()).name + "：\n" +
                                ((JiaNeedItemBean) v.getTag()).detailedDescription;
                        showInfoDialog(info);
                    }
                });
                TextView btn_edit = (TextView) view.findViewById(R.id.txt_edit);
                btn_edit.setTag(bean);
                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen with request code 1; the edited copy comes back
                        // through onActivityResult.
                        IntentUtil.getInstance().toEditNeedInfoActivity(activity, (JiaNeedItemBean) v.getTag(), 1);
                    }
                });

                viewHolder.layout_item.addView(view);
            }
        }

    }

    private void deleteDataDialog(final JiaNeedItemBean itemBean, final View view) {
        // Only the dialog's confirm callback starts the deletion; the prompt shows the item's
        // name.
        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                deleteData(itemBean, view);

            }
        }, "您确定要删除 " + itemBean.name + " 施工项吗？", true);
        dialog.createAndShowDialog(activity);

    }

    private void deleteData(final JiaNeedItemBean itemBean, final View view) {
        JiaDelCustomItemRequest request = new JiaDelCustomItemRequest();
        request.setCustomItemId(itemBean.id);
        // When the server call succeeds, the bean and its row are removed directly instead of
        // reloading, and the removal is copied into the preference cache.
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String info, String data) {
                super.onNormal(jiaBaseResponse, info, data);
                ToastUtil.showMessage("删除成功。");
                itemList.remove(itemBean);
                viewHolder.layout_item.removeView(view);
                editOrDel(itemBean, true);
                isEdit = true;
            }
        };
    }

    private void showInfoDialog(String info) {
        // The dialog is created on first use and reused for each info tap, with the room name as
        // its heading.
        if (infoDialog == null) {
            infoDialog = new InfoDialog(activity);
        }
        infoDialog.show(roomName, info);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks the return from the add screen, and onActivityResult
                // answers it with a full reload.
                IntentUtil.getInstance().toJiaAddBaoJiaTemplateActivity(activity, type, positionType, materialId, false, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, the entry with the same id receives the returned name, price and
        // description, the cache is updated and the rows are redrawn; units are left as they were.
        // If no id matches, isEdit is still set but nothing else changes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                isEdit = true;
                JiaNeedItemBean itemBean = (JiaNeedItemBean) data.getSerializableExtra("bean_extra");
                for (int i = 0; i < itemList.size(); i++) {
                    if (TextUtils.equals(itemList.get(i).id, itemBean.id)) {
                        itemList.get(i).name = itemBean.name;
                        itemList.get(i).price = itemBean.price;
                        itemList.get(i).detailedDescription = itemBean.detailedDescription;
                        editOrDel(itemList.get(i), false);
                        showData();
                        return;
                    }
                }
            } else if (requestCode == 2) {
                isEdit = true;
                getData(materialId);
            }
        }
    }

    /**
     * Finds the first cached material whose id equals materialId, then the first basicDecoration
     * entry with the item's id, and either removes that entry or copies only its new name. The
     * outer break stops at the first matching material even if no entry matched. The whole list is
     * then serialized and written back in every case.
     */
    private void editOrDel(JiaNeedItemBean itemBean, boolean isDel) {
        for (int i = 0; i < roomMaterialRoadWorkModels.size(); i++) {
            JiaRoomMaterialRoadWorkBean bean = roomMaterialRoadWorkModels.get(i);
            if (TextUtils.equals(bean.id, materialId)) {
                if (bean.ext != null && bean.ext.basicDecoration != null) {
                    for (int j = 0; j < bean.ext.basicDecoration.size(); j++) {
                        JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration itemBean2 = bean.ext.basicDecoration.get(j);
                        if (TextUtils.equals(itemBean2.id, itemBean.id)) {
                            if (isDel) {
                                roomMaterialRoadWorkModels.get(i).ext.basicDecoration.remove(itemBean2);
                            } else {
                                roomMaterialRoadWorkModels.get(i).ext.basicDecoration.get(j).name = itemBean.name;
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
        String json = JSONObject.toJSONString(roomMaterialRoadWorkModels);
        SPUtil.getInstance(activity).setSP("MaterialRoadWork", json);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_need_activity;
    }

    @Override
    public void finish() {
        // RESULT_OK is set only when something changed; otherwise the caller gets the default
        // result.
        if (isEdit) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
