package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.bean.KeyValueBean;
import cn.valririo.common.CallBack;
import cn.valririo.widget.QuickAction;

import java.util.List;

/**
 * Builds a QuickAction popup anchored to a view, with one row per KeyValueBean: the key is the row
 * label and the CallBack value runs when the row is tapped. A non-negative currLevel selects rows
 * with icons taken from drawbleList starting at that index and a check mark on row number
 * discount; a negative currLevel selects a plain row layout. The position field is reset on each
 * call.
 */
public class SpinnerDialogManager {
    /**
     * The default icons, replaceable through the setter. Icon rows need at least currLevel plus
     * data.size() entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private int[] drawbleList = {
            R.drawable.jia_pop_1, R.drawable.jia_pop_2,
            R.drawable.jia_pop_3, R.drawable.jia_pop_4, R.drawable.jia_pop_5,
            R.drawable.jia_pop_6, R.drawable.jia_pop_7};
    int position = 0;

    public void setDrawbleList(int[] drawbleList) {
        this.drawbleList = drawbleList;
    }

    public void show(final Context context, final View anchor, final List<KeyValueBean<String, CallBack>> data, int discount, int currLevel, int style) {
        final QuickAction quickAction = new QuickAction(anchor, style);
        LayoutInflater inflater = LayoutInflater.from(context);
        // icons and the checked mark are indexed starting from the current level
        position = currLevel;
        for (final KeyValueBean item : data) {
            View v;
            if (currLevel >= 0) {
                v = inflater.inflate(R.layout.popup_item, null);
                ((ImageView) v.findViewById(R.id.iv_img)).setImageResource(drawbleList[position]);
                ImageView choiced = (ImageView) v.findViewById(R.id.choiced);
                // The check shows where the row's offset from currLevel equals discount; with
                // currLevel 2 and discount 1, the rows use icons 2, 3, 4 and the check is on the
                // second row (3 - 2 = 1).
                choiced.setVisibility(position - currLevel == discount ? View.VISIBLE : View.INVISIBLE);
            } else {
                v = inflater.inflate(R.layout.popup_item2, null);
            }
            TextView item_tv = (TextView) v.findViewById(R.id.item);
            item_tv.setText((CharSequence) item.getKey());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the row's callback runs.
                    quickAction.dismiss();
                    ((CallBack) item.getValue()).execute();
                }
            });
            // Advances in both branches, though only icon rows read it.
            position++;
            quickAction.addItem(v);
        }
        quickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                quickAction.dismiss();
            }
        });
        // The offset passed to show depends on the row style: 0 for icon rows and 20 for plain
        // rows.
        quickAction.show(currLevel >= 0 ? 0 : 20);
    }
}
