/*
 * Draws an arrow note over a photo as head and tail arrow images joined by two line segments, with
 * a text label centered between them. The whole group is rotated to point from the start point to
 * the end point. setViewFrame turns the note's normalized coordinates into pixel points inside the
 * image frame, and each layout pass places the children along a horizontal strip before rotating
 * it. Touch input goes through hitTest, which finds which end or the middle is grabbed, and then
 * move, which shifts the points and lays the views out again.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreza.utils.StringUtils;

/**
 * 箭头标注
 */

public class JMMImgArrowNoteGroup extends JMMImgNoteBaseGroup {
    private boolean bBigFont = true;

    private TextView mTextView;
    private ImageView mArrowHeaderView;
    private ImageView mArrowTailView;
    private JMMDoubleAL mLineLView;
    private JMMDoubleAL mLineRView;
    private LinearLayout layout;

    /**
     * 20 dp is the arrow size when selected; 5 dp insets the 10 dp unselected arrows so their
     * centers stay where the 20 dp ones would be (5 + 5 = 0 + 10).
     */
    private int mBigArrowHeader;
    private int mSmallerArrowHeader;

    private int mTextHeight;
    /**
     * This is both the x at which the left line starts and the size of the unselected arrows, 10
     * dp.
     */
    private int mArrowLineStartOffset;

    public JMMImgArrowNoteGroup(Context context, JMMNoteBean note) {
        super(context, note);

        mLineLView = new JMMDoubleAL(context, note);
        mLineRView = new JMMDoubleAL(context, note);
        mArrowHeaderView = new ImageView(context);
        int id = getResources().getIdentifier("mjsdk_note_arrow_l", "drawable", context.getPackageName());
        mArrowHeaderView.setImageResource(id);
        mArrowTailView = new ImageView(context);
        id = getResources().getIdentifier("mjsdk_note_arrow_r", "drawable", context.getPackageName());
        mArrowTailView.setImageResource(id);
        // Child order sets drawing order: the lines first, then the arrows, and the label last so
        // it draws on top.
        addView(mLineLView, 0, 0);
        addView(mLineRView, 0, 0);
        addView(mArrowHeaderView);
        addView(mArrowTailView);

        mTextView = new TextView(context);
        if(note.value != null)
            mTextView.setText(note.value);
        mTextView.setTextSize(12);
        mTextView.setTextColor(0xfff1ec38);
        mTextView.setPadding((int)(4 * density),0, (int)(4 * density),0);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        }
        id = getResources().getIdentifier("mjsdk_note_txt_bord", "drawable", context.getPackageName());
        mTextView.setBackgroundResource(id);
        addView(mTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null or empty value hides the label until setNoteValue shows it.
        if(note.value != null && !note.value.isEmpty())
            mTextView.setVisibility(VISIBLE);
        else
            mTextView.setVisibility(GONE);

        mBigArrowHeader = (int)(20 * density);
        mSmallerArrowHeader = (int)(5 * density);
        mArrowLineStartOffset = (int)(10 * density);

        // Applying the color tints every child built above, so the children must all exist before
        // this call.
        int color = getNoteColorValue();
        setNoteColor(color);
    }

    @Override
    public void setViewFrame(Rect frame) {
        realW = frame.width();
        realH = frame.height();
        offX = frame.left;
        offY = frame.top;

        // Converts normalized coordinates to pixels: with frame left 100, width 400 and su 0.25,
        // the start x is 0.25 * 400 + 100 = 200.
        sttPos = new Point((int)(note.su * realW + frame.left), (int)(note.sv * realH + frame.top));
        endPos = new Point((int)(note.eu * realW + frame.left), (int)(note.ev * realH + frame.top));

        refresh(true);
    }

    private void layoutNoteViews(boolean bSepcPos) {
        setX(sttPos.x - mBigArrowHeader / 2);
        setY(sttPos.y - mBigArrowHeader / 2);

        float disance = (float)getDistance(sttPos, endPos);
        // The strip is 30 dp longer than the segment, which leaves room for the arrows at both
        // ends, and it is 26 dp tall.
        this.layout(sttPos.x, sttPos.y, sttPos.x + (int)(disance + 30 * density), sttPos.y + (int)(26 * density));

        if(!isSelected()) {
            mArrowHeaderView.setX(mSmallerArrowHeader);
            mArrowHeaderView.setY(mSmallerArrowHeader);
            mArrowTailView.setX(disance + mSmallerArrowHeader);
            mArrowTailView.setY(mSmallerArrowHeader);
            mArrowTailView.layout(0, 0, mArrowLineStartOffset, mArrowLineStartOffset);
            mArrowHeaderView.layout(0, 0, mArrowLineStartOffset, mArrowLineStartOffset);
        } else {
            mArrowHeaderView.setX(0);
            mArrowHeaderView.setY(0);
            mArrowTailView.setX(disance);
            mArrowTailView.setY(0);
            mArrowTailView.layout(0, 0, mBigArrowHeader, mBigArrowHeader);
            mArrowHeaderView.layout(0, 0, mBigArrowHeader, mBigArrowHeader);
        }

        // The width gains 8 dp to cover the 4 dp padding set on each side in the constructor;
        // empty text stays 0 wide.
        int textWidth = (int)mTextView.getPaint().measureText(mTextView.getText().toString());
        if(textWidth > 0)
            textWidth += (int)(8 * density);
        // Centers the label along the line: a distance of 200, a text width of 60 and an offset of
        // 10 at density 1 give x = (200 - 60) / 2 + 10 = 80.
        mTextView.setX((disance - textWidth) / 2 + mArrowLineStartOffset);
        mTextView.setY(0);
        mTextView.layout(0, 0, textWidth, (int)(18 * density));

        mLineLView.setX(mArrowLineStartOffset);
        mLineLView.setY((int)(9 * density));
        // The left segment runs from the offset up to the label; in the example above it is 80 -
        // 10 = 70 wide.
        mLineLView.layout(0, 0, (int)mTextView.getX() - mArrowLineStartOffset, (int)(2 * density));

        mLineRView.setX(mTextView.getX() + mTextView.getWidth());
        mLineRView.setY((int)(9 * density));
        // The right segment starts at the label's right edge and reuses the left segment's width,
        // so the two halves match.
        mLineRView.layout(0,0, (int)mTextView.getX() - mArrowLineStartOffset, (int)(2 * density));

        // The children are placed unrotated, and then the whole group turns about a pivot at (10
        // dp, 9 dp), the height of the lines.
        this.setRotation((float)angleBetweenPoints(sttPos, endPos));
        this.setPivotX((int)(10 * density));
        this.setPivotY((int)(9 * density));

        // When the end lies left of the start, the rotation turns the label upside down, so it is
        // turned another 180 degrees to read upright.
        if(sttPos.x > endPos.x)
            mTextView.setRotation(180);
        else
            mTextView.setRotation(0);

        // This is the inverse of setViewFrame: with offX 100 and realW 400, a start x of 200
        // stores su 0.25. It runs only when selected and when asked, so the refresh(false) in move
        // writes nothing back.
        if(bSepcPos && this.isSelected()) {
            note.su = (float)(sttPos.x - offX) / realW;
            note.sv = (float)(sttPos.y - offY) / realH;
            note.eu = (float)(endPos.x - offX) / realW;
            note.ev = (float)(endPos.y - offY) / realH;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutNoteViews(true);
    }

    @Override
    protected void refresh(boolean bSepcPos) {
        layoutNoteViews(bSepcPos);
    }

    @Override
    public String hitTest(Point pt) {
        Point p = getProjectedPointOnLine(this.sttPos, this.endPos, pt);

        double dis1 = getDistance(pt, p);
        double dis2 = getDistance(sttPos, p);
        double dis3 = getDistance(endPos, p);
        double lineLen = getDistance(sttPos, endPos);

        // max exceeds lineLen only when the projected point falls outside the segment, so a touch
        // more than GAP past either end misses.
        double max = Math.max(lineLen, Math.max(dis2, dis3));

        String val = HIT_NONE;
        do {
            // The tests run in order: past an end, too far from the line, near the start, near the
            // end, and otherwise the middle. Where both ends are within GAP, the start wins.
            if (max > lineLen + GAP)
                val = HIT_NONE;
            else if (dis1 > GAP) {
                val = HIT_NONE;
            }
            else if (dis2 < GAP)
                val = HIT_START;
            else if (dis3 < GAP)
                val = HIT_END;
            else
                val = HIT_CENTER;
        } while (false);

        if (!hitValue.equals(val))
            invalidate();

        hitValue = val;
        return hitValue;
    }

    @Override
    public void unSelect() {
        // Clears the hit region and restores the plain arrow images, but leaves the view's
        // selected state as it is.
        this.hitValue = HIT_NONE;
        int id = getResources().getIdentifier("mjsdk_note_arrow_l", "drawable", getContext().getPackageName());
        mArrowHeaderView.setImageResource(id);
        id = getResources().getIdentifier("mjsdk_note_arrow_r", "drawable", getContext().getPackageName());
        mArrowTailView.setImageResource(id);

        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if(selected) {
            // Selection swaps in the arrow images whose names end in s; layoutNoteViews reads
            // isSelected to size them at 20 dp.
            int idHead = getResources().getIdentifier("mjsdk_note_arrow_ls", "drawable", getContext().getPackageName());
            mArrowHeaderView.setImageResource(idHead);
            int idTail = getResources().getIdentifier("mjsdk_note_arrow_rs", "drawable", getContext().getPackageName());
            mArrowTailView.setImageResource(idTail);
        } else {
            int id = getResources().getIdentifier("mjsdk_note_arrow_l", "drawable", getContext().getPackageName());
            mArrowHeaderView.setImageResource(id);
            id = getResources().getIdentifier("mjsdk_note_arrow_r", "drawable", getContext().getPackageName());
            mArrowTailView.setImageResource(id);
        }
    }

    @Override
    public void move(int ox, int oy) {
        // Dragging the start or the end moves one point and changes the length and the angle;
        // dragging the center moves both, so the arrow keeps its shape.
        if (hitValue.equals(HIT_START)) {
            sttPos.offset(ox, oy);
        }
        else if (hitValue.equals(HIT_END)) {
            endPos.offset(ox, oy);
        }
        else if (hitValue.equals(HIT_CENTER)) {
            sttPos.offset(ox, oy);
            endPos.offset(ox, oy);
        }
        else {
            System.out.print("move no hit!\n");
        }
        refresh(false);
    }

    @Override
    public void setNoteValue(String noteValue) {
        super.setNoteValue(noteValue);
        // The label is shown even for an empty value, unlike in the constructor, which hides it
        // when the value is empty.
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(noteValue);
    }

    @Override
    public String getNoteValue() {
        return StringUtils.getString(mTextView);
    }

    @Override
    public void setNoteColor(int colorValue) {
        super.setNoteColor(colorValue);
        // Forces full alpha and drops any alpha bits in the stored color; for example, 0x00123456
        // becomes 0xff123456.
        colorValue |= 0xff000000;

        mArrowTailView.setImageTintList(ColorStateList.valueOf(colorValue));
        mArrowHeaderView.setImageTintList(ColorStateList.valueOf(colorValue));
        mTextView.setTextColor(colorValue);
        mTextView.setBackgroundTintList(ColorStateList.valueOf(colorValue));
        mLineLView.setBackgroundTintList(ColorStateList.valueOf(colorValue));
        mLineRView.setBackgroundTintList(ColorStateList.valueOf(colorValue));
    }
}
