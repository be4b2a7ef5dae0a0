/*
 * Edits one construction item that arrives as a serialized bean under "bean_extra". The three
 * fields are filled from it, checked for emptiness on submit, and sent to the server. On success
 * the activity returns RESULT_OK with a new bean holding the edited name, price and description
 * plus the original id and units, so the caller can match it by id.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.bean.JiaNeedItemBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaEditUnitPriceRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;

import com.jalreza.utils.ToastUtil;

public class EditNeedInfoActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    JiaNeedItemBean itemBean;

    class ActivityViewHolder extends TitleViewHolder {
        EditText edit_name, edit_price, edit_info;
        Button btn_submit;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("修改施工项");
        // The bean extra is required here, because the fields are filled from it straight away.
        itemBean = (JiaNeedItemBean) getIntent().getSerializableExtra("bean_extra");

        viewHolder.edit_name.setText(itemBean.name);
        viewHolder.edit_price.setText(itemBean.price);
        viewHolder.edit_info.setText(itemBean.detailedDescription);

    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNeed();
            }
        });
    }

    private void editNeed() {
        // Checks run in the order name, price, description. The first empty field shows its own
        // hint as the message and stops the submit, so only that field is reported. A field
        // holding only spaces is not empty and passes.
        if (viewHolder.edit_name.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.edit_name.getHint().toString());
            return;
        }
        if (viewHolder.edit_price.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.edit_price.getHint().toString());
            return;
        }
        if (viewHolder.edit_info.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.edit_info.getHint().toString());
            return;
        }
        JiaEditUnitPriceRequest request = new JiaEditUnitPriceRequest();
        request.setId(itemBean.id);
        request.setPrice(viewHolder.edit_price.getText().toString());
        request.setName(viewHolder.edit_name.getText().toString());
        request.setInfo(viewHolder.edit_info.getText().toString());
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String info, String data) {
                super.onNormal(jiaBaseResponse, info, data);
                ToastUtil.showMessage("修改成功。");
                // A new bean is built instead of changing the incoming one: id and units come from
                // the original, and the other fields come from the inputs as they read when the
                // call succeeds.
                JiaNeedItemBean itemBean1 = new JiaNeedItemBean();
                itemBean1.name = viewHolder.edit_name.getText().toString();
                itemBean1.price = viewHolder.edit_price.getText().toString();
                itemBean1.detailedDescription = viewHolder.edit_info.getText().toString();
                itemBean1.units = itemBean.units;
                itemBean1.id = itemBean.id;
                Intent intent = new Intent();
                intent.putExtra("bean_extra", itemBean1);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_need_info_activity;
    }
}
