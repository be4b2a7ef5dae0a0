/*
 * Offers a three-step province, city and county picker built from a JSON document stored in SPUtil
 * under "CityList". The province list is built up front; each tap builds the next level from the
 * matching sub-object and swaps in a new adapter. The third tap returns all three picks as extras
 * with RESULT_OK. Whether cityList and countyList are null marks the current level, and finish is
 * overridden so back steps up one level, with isExit deciding when the activity really closes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.bean.JiaCityBean;
import cn.valririo.common.SPUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaSelectCityActivity extends BaseTitleActivity {
    MyActivityViewHolder         viewHolder = new MyActivityViewHolder();
    /**
     * Whole parsed document; its "province", "city" and "county" objects map ids to names.
     */
    JSONObject                   jsonObject;
    JSONObject                   provincesJson, cityJson, countyJson;
    List<JiaCityBean>            provincesList, cityList, countyList;
    /**
     * Picks kept between taps so the county lookup and the result intent can use earlier levels.
     */
    JiaCityBean                  province,city,county;
    /**
     * True when finish should close the activity instead of stepping back a level.
     */
    boolean                      isExit;
    
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    
    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("选择城市");
        isExit = true;
        provincesList = new ArrayList<JiaCityBean>();
        try {
            // On JSONException the catch only logs, and the province list is shown with whatever
            // was added before the error.
            jsonObject = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
            provincesJson = jsonObject.optJSONObject("province");
            Iterator<String> provincesKeys = provincesJson.keys();
            while (provincesKeys.hasNext()) {
                JiaCityBean bean = new JiaCityBean();
                // Each key is an id and its string value is the display name.
                bean.id = provincesKeys.next();
                bean.name = provincesJson.optString(bean.id);
                provincesList.add(bean);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewHolder.list_view.setAdapter(new MyBaseAdapter(provincesList));
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                JiaCityBean bean = (JiaCityBean) adapter.getItem(position);
                // A null cityList means the province level is showing, so this tap picks a
                // province.
                if (cityList == null) {
                    isExit = false;
                    province = bean;
                    cityList = new ArrayList<JiaCityBean>();
                    JSONObject cityObject = jsonObject.optJSONObject("city");
                    cityJson = cityObject.optJSONObject(bean.id);
                    // A province with no city entry gives an empty iterator, so an empty list is
                    // shown.
                    Iterator<String> keys = cityJson != null ? cityJson.keys() : new JSONObject().keys();
                    while (keys.hasNext()) {
                        JiaCityBean cityBean = new JiaCityBean();
                        cityBean.id = keys.next();
                        cityBean.name = cityJson.optString(cityBean.id);
                        cityList.add(cityBean);
                    }
                    viewHolder.list_view.setAdapter(new MyBaseAdapter(cityList));
                } else if (countyList == null) {
                    isExit = false;
                    city = bean;
                    countyList = new ArrayList<JiaCityBean>();
                    JSONObject countyObject = jsonObject.optJSONObject("county");
                    // County entries are keyed by province id and city id joined with a dash, e.g.
                    // province "11" and city "01" give "11-01".
                    countyJson = countyObject.optJSONObject(province.id + "-" + city.id);
                    Iterator<String> keys = countyJson != null ? countyJson.keys() : new JSONObject().keys();
                    while (keys.hasNext()) {
                        JiaCityBean cityBean = new JiaCityBean();
                        cityBean.id = keys.next();
                        cityBean.name = countyJson.optString(cityBean.id);
                        countyList.add(cityBean);
                    }
                    viewHolder.list_view.setAdapter(new MyBaseAdapter(countyList));
                } else {
                    // Setting isExit makes the finish call below skip both step-back branches and
                    // close the activity.
                    isExit = true;
                    county=bean;
                    Intent intent = new Intent();
                    intent.putExtra("bean_extra", province);
                    intent.putExtra("bean_extra2", city);
                    intent.putExtra("bean_extra3", county);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    
    @Override
    public void finish() {
        if (countyList != null && !isExit) {
            // Staying false means the next back press still steps from cities to provinces.
            isExit=false;
            countyList = null;
            viewHolder.list_view.setAdapter(new MyBaseAdapter(cityList));
        }else if ( cityList != null && !isExit) {
            // Provinces are the top level, so the next finish call really closes the activity.
            isExit=true;
            cityList = null;
            viewHolder.list_view.setAdapter(new MyBaseAdapter(provincesList));
        } else {
            super.finish();
        }
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_select_city;
    }
    
    class MyActivityViewHolder extends TitleViewHolder {
        ListView list_view;
        
        
    }
    
    /**
     * Plain adapter over one level's list; a new instance is set each time the level changes.
     */
    class MyBaseAdapter extends BaseAdapter {
        
        List<JiaCityBean> list;
        
        public MyBaseAdapter(List<JiaCityBean> list) {
            this.list = list;
        }
        
        @Override
        public int getCount() {
            return list.size();
        }
        
        @Override
        public JiaCityBean getItem(int position) {
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }
        
        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            // A new simple_list_item_1 row is inflated on every call, and its text1 view shows the
            // bean's name.
            contentView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
            TextView name = (TextView) contentView.findViewById(android.R.id.text1);
            JiaCityBean localStatBean = list.get(position);
            name.setText(localStatBean.name);
            return contentView;
        }
    }
}
