/*
 * Shows a shopping list in a ListView backed by MJShoppingListAdapter, set up once the host
 * activity exists.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.widget.ListView;

import cn.valririo.adapter.MJShoppingListAdapter;

public class MJShoppingListFragment extends MJBaseListFragment{

    private ListView shopping_list;
    private MJShoppingListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.shopping_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks the list up in the host activity's view hierarchy rather than in the fragment's
        // own view.
        shopping_list = (ListView) activity.findViewById(R.id.shopping_list);
        mAdapter = new MJShoppingListAdapter(activity);
        shopping_list.setAdapter(mAdapter);
    }
}
