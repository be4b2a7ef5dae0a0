/*
 * Stand-in for com.donkingliang.labels.LabelsView (donkingliang's LabelsView, in the modified form
 * this app calls, with an "add" label), which no registry here serves: text labels laid out in
 * wrapping rows. Tapping a label toggles its selection (any number may be selected) and tells the
 * OnLabelClickListener; the add label, kept last, is reported with position -1 and no data.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#333333");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F2F2F2");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_ADD = Color.parseColor("#1E88E5");

    private final List<Object> mLabels = new ArrayList<>();
    private final List<Integer> mSelects = new ArrayList<>();
    private TextView mAddLabel;
    private OnLabelClickListener mListener;
    private final int mSpace;
    private final int mPadH;
    private final int mPadV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The library takes label text size, text colour, background, padding and the word and
        // line margins from XML attributes; this stub reads none of them from attrs and fixes the
        // spacing between labels and rows at 8dp and the label padding at 12dp by 5dp.
        mSpace = dp(8);
        mPadH = dp(12);
        mPadV = dp(5);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Replaces all labels (the add label too) with one per item; nothing stays selected. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mLabels.clear();
        mSelects.clear();
        mAddLabel = null;
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                final T data = labels.get(i);
                final TextView label = newLabel();
                label.setText(provider.getLabelText(label, i, data));
                final int position = i;
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(position);
                        if (mListener != null) mListener.onLabelClick(label, data, position);
                    }
                });
                mLabels.add(data);
                addView(label);
            }
        }
        refreshStates();
    }

    /**
     * Appends the add label. With replace, an add label already there is removed first;
     * without, none is added when one is there.
     */
    public void insertAddLabel(boolean replace) {
        if (mAddLabel != null) {
            if (!replace) {
                return;
            }
            removeView(mAddLabel);
        }
        final TextView label = newLabel();
        label.setText("+ 添加");
        label.setTextColor(COLOR_ADD);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setStroke(dp(1), COLOR_ADD);
        bg.setColor(Color.WHITE);
        label.setBackground(bg);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onLabelClick(label, null, -1);
            }
        });
        mAddLabel = label;
        addView(label);
    }

    /** Removes every label; keepAddLabel leaves the add label in place. */
    public void clearLabel(boolean keepAddLabel) {
        TextView add = mAddLabel;
        removeAllViews();
        mLabels.clear();
        mSelects.clear();
        mAddLabel = null;
        if (keepAddLabel && add != null) {
            mAddLabel = add;
            addView(add);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mLabels.clear();
        mSelects.clear();
        mAddLabel = null;
    }

    public void setSelects(List<Integer> positions) {
        mSelects.clear();
        if (positions != null) {
            for (Integer p : positions) {
                select(p);
            }
        }
        refreshStates();
    }

    public void setSelects(int... positions) {
        mSelects.clear();
        if (positions != null) {
            for (int p : positions) {
                select(p);
            }
        }
        refreshStates();
    }

    private void select(Integer p) {
        if (p != null && p >= 0 && p < mLabels.size() && !mSelects.contains(p)) {
            mSelects.add(p);
        }
    }

    /** The data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < mLabels.size(); i++) {
            if (mSelects.contains(i)) {
                list.add((T) mLabels.get(i));
            }
        }
        return list;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    private void toggle(int position) {
        if (mSelects.contains(position)) {
            mSelects.remove(Integer.valueOf(position));
        } else {
            mSelects.add(position);
        }
        refreshStates();
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);
        label.setPadding(mPadH, mPadV, mPadH, mPadV);
        label.setSingleLine(true);
        return label;
    }

    /**
     * Each label's look is fixed in code here (14sp single-line text, a rounded grey or blue
     * background), where the library applies the colours and drawables set on the view.
     */
    private void refreshStates() {
        for (int i = 0; i < mLabels.size() && i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean selected = mSelects.contains(i);
            label.setSelected(selected);
            label.setTextColor(selected ? Color.WHITE : COLOR_NORMAL_TEXT);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL_BG);
            label.setBackground(bg);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + mSpace;
                x = 0;
                lineHeight = 0;
            }
            x += w + mSpace;
            usedWidth = Math.max(usedWidth, x - mSpace);
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
