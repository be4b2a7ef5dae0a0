/*
 * Lays out every item from a ListAdapter in one row and scrolls it horizontally by shifting all
 * children by mOffsetX. A data change sets mDataChanged and requests layout; onMeasure then
 * rebuilds the children from the adapter and sums their widths into mContentWidth, and onLayout
 * places them left to right minus the offset. All touches are intercepted and fed to a
 * GestureDetector, which turns drags into offset changes and taps into item clicks. Every item
 * view is created again on each rebuild, with no view recycling.
 */
package cn.valririo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的各项从左到右排开，可左右拖动，点击项回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Starts true so the first measure builds the children.
     */
    private boolean mDataChanged = true;
    /**
     * Pixels the row is scrolled left, kept between 0 and maxOffset.
     */
    private int mOffsetX;
    /**
     * Sum of the children's measured widths without padding; set in onMeasure and read by
     * maxOffset.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter is treated like a change: children rebuild on the next
            // measure.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and reveals items further right.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Event and child bounds share this view's coordinates, so a direct bounds
                    // test finds the tapped child.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // Child index equals adapter position because fillChildren adds the
                        // children in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Stops the old adapter from triggering layouts of this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled back to the left edge.
        mOffsetX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convert view is passed, so each item view is created anew on each rebuild.
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // Adds without requesting layout, since this runs inside onMeasure.
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int maxHeight = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed width is enforced; MATCH_PARENT and WRAP_CONTENT both measure
            // at the child's natural width.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            mContentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        // E.g. children 300, 400 and 200 wide with no padding give content width 900; resolveSize
        // then caps it to what the parent allows.
        setMeasuredDimension(resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-clamped because the content or view width may have changed since the last scroll.
        mOffsetX = Math.max(0, Math.min(mOffsetX, maxOffset()));
        int x = getPaddingLeft() - mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
    }

    private int maxOffset() {
        // E.g. content 900 in a 400 wide view gives 500; content narrower than the view gives 0,
        // so it doesn't scroll.
        return Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private void scrollByX(int dx) {
        int newOffset = Math.max(0, Math.min(mOffsetX + dx, maxOffset()));
        if (newOffset != mOffsetX) {
            mOffsetX = newOffset;
            // Scrolling works by relayout, not scrollTo, so onLayout reapplies the offset to every
            // child.
            requestLayout();
        }
    }

    /**
     * Children never receive touch events, so their own click listeners don't run.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 交给手势识别器，子项自身的点击仍由 onSingleTapUp 统一处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
