/*
 * Home screen card that inflates its layout and fills the title, description, icon, lock badge and
 * more button from XML attributes. It sizes the card to 100dp high and the screen width less 10dp,
 * with 5dp margins. Tapping the more button opens a HomeItemPopDialog below the card unless the
 * card is locked. Picking an entry closes the dialog and reports this card and the tapped view to
 * the OnHomeItemListener. setPopName labels the entries.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.common.Utils;
import cn.valririo.dialog.HomeItemPopDialog;
import cn.valririo.listener.OnHomeItemListener;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.toolkit.BaseActivity;

public class JiaHomeItemVIew extends LinearLayout {
    Context context;
    String title;
    String desc;
    boolean isMore;
    boolean isLock;
    int iconRes;

    TextView txtTitle, txtDesc;
    ImageView imgIcon;
    ImageView imgMore;
    ImageView imgNoVip;
    RelativeLayout layoutItem;
    HomeItemPopDialog mainItemPopDialog;
    OnHomeItemListener onHomeItemListener;

    /**
     * Fields keep Java defaults here: null texts, icon 0, and no badge or more button.
     */
    public JiaHomeItemVIew(Context context) {
        super(context);
        initView(context);
    }

    public JiaHomeItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into the HomeItemView styleable, so these indices must
        // follow that array's order. A missing icon falls back to ic_main_measure, and missing
        // flags fall back to false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeItemView);
        this.title = a.getString(4);
        this.desc = a.getString(2);
        this.iconRes = a.getResourceId(3, R.drawable.ic_main_measure);
        this.isMore = a.getBoolean(1, false);
        this.isLock = a.getBoolean(0, false);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_view, null);
        this.imgIcon = view.findViewById(R.id.img_icon);
        this.txtTitle = view.findViewById(R.id.txt_title);
        this.txtDesc = view.findViewById(R.id.txt_desc);
        this.imgMore = view.findViewById(R.id.img_more);
        this.imgNoVip = view.findViewById(R.id.img_no_vip);
        this.layoutItem = view.findViewById(R.id.layout_item);
        this.addView(view);

        // The cast assumes layoutItem sits inside a LinearLayout in the inflated layout; any other
        // parent's params would throw ClassCastException.
        LinearLayout.LayoutParams params = (LayoutParams) this.layoutItem.getLayoutParams();
        params.height = Utils.dip2px(context, 100);
        // Example: a 1080 px screen at 3x density gives 1080 - 30 = 1050 px, centred by the 5dp
        // margins on each side.
        params.width = Utils.initScreenSize((BaseActivity) context).widthPixels - Utils.dip2px(context, 10);
        params.leftMargin = Utils.dip2px(context, 5);
        params.rightMargin = Utils.dip2px(context, 5);
        this.layoutItem.setLayoutParams(params);

        this.txtTitle.setText(title);
        this.txtDesc.setText(desc);
        this.imgIcon.setImageResource(iconRes);
        this.imgNoVip.setVisibility(isLock ? VISIBLE : GONE);
        this.imgMore.setVisibility(isMore ? VISIBLE : GONE);
        // Each card owns its own dialog instance, so entry labels set on one card do not affect
        // others.
        this.mainItemPopDialog = new HomeItemPopDialog(context);

        initListener();
    }

    /**
     * Only the first four names are used; passing fewer leaves the remaining dialog entries as
     * they were.
     */
    public void setPopName(String... name) {
        for (int i = 0; i < name.length; i++) {
            if (i == 0) {
                this.mainItemPopDialog.setTxtItem1(name[0]);
            } else if (i == 1) {
                this.mainItemPopDialog.setTxtItem2(name[1]);
            } else if (i == 2) {
                this.mainItemPopDialog.setTxtItem3(name[2]);
            } else if (i == 3) {
                this.mainItemPopDialog.setTxtItem4(name[3]);
            }
        }
    }

    public void setImgIcon(int iconRes) {
        this.imgIcon.setImageResource(iconRes);
    }

    public void setIsNoVip(boolean isLock) {
        // Stored as well as shown because the more-button click checks this flag at tap time.
        this.isLock = isLock;
        this.imgNoVip.setVisibility(isLock ? VISIBLE : GONE);
    }

    public void setImgMore(boolean isMore) {
        this.imgMore.setVisibility(isMore ? VISIBLE : GONE);
    }

    public void setOnHomeItemListener(OnHomeItemListener onHomeItemListener) {
        this.onHomeItemListener = onHomeItemListener;
    }

    private void initListener() {
        this.imgMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked card ignores taps on the more button, so its dialog never opens.
                if (!JiaHomeItemVIew.this.isLock) {
                    mainItemPopDialog.showAtBottom(layoutItem);
                }
            }
        });
        this.mainItemPopDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View v) {
                mainItemPopDialog.dismiss();
                // setOnHomeItemListener must be called before an entry is tapped; a null listener
                // throws here.
                onHomeItemListener.onHomeItemClick(JiaHomeItemVIew.this, v);
            }
        });
    }
}
