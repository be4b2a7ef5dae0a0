/*
 * Shows a text note as a fixed-size label plus a small index badge, placed as one group at the
 * note's start point and laid out to one side of it. setViewFrame or SetScaleInfo place sttPos
 * from the bean's fractions. endPos then sits a label's width away, plus the badge width once
 * updateEndPos runs, on the side bInLeftArea picks. layoutNoteViews positions the group and both
 * children from these points, and when called from onLayout while selected it writes them back
 * into the bean. Touches anywhere in the box count as center, so move always drags the note as a
 * whole.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *文字标注
 */

public class JMMImgTextNoteGroup extends JMMImgNoteBaseGroup{


    private TextView mTextView,mIndexView;

    private boolean bSelTxt,bSelArrow;

    /**
     * Label size of 120 by 20 density-independent pixels; the height is also the badge's square
     * side.
     */
    private int mTextViewWidth,mTextViewHeight;

    private String sNoteIndex;

    public JMMImgTextNoteGroup(Context context, JMMNoteBean voo) {
        super(context,voo);
        mTextView = new TextView(context);
        if(voo.value!=null)mTextView.setText(voo.value);
        mTextView.setTextSize(12);
        mTextView.setTextColor(0xfff1ec38);

        // Drawables are looked up by name in the app package at run time; a name that is not found
        // gives 0.
        int ox = getResources().getIdentifier("mjsdk_note_txt_l", "drawable", getContext().getPackageName());
        mTextView.setBackgroundResource(ox);
        // The 20 dp left padding keeps the text clear of the badge, which overlaps the label's
        // left end in the left-area layout.
        mTextView.setPadding((int) (20*density), 0, (int) (3*density),(int) (4*density));
        mTextView.setGravity(Gravity.CENTER);

        addView(mTextView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


        mIndexView = new TextView(context);
        mIndexView.setTextSize(12);
        mIndexView.setTextColor(0xfff1ec38);
        ox = getResources().getIdentifier("mjsdk_note_txt_index", "drawable", getContext().getPackageName());
        mIndexView.setBackgroundResource(ox);
        mIndexView.setGravity(Gravity.CENTER);

        addView(mIndexView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        bSelTxt =true;
        bSelArrow =false;

        // A text note moves only as a whole, so it starts with center selected.
        hitValue=HIT_CENTER;
        mTextViewWidth = (int) (120*density);
        mTextViewHeight = (int) (20*density);
        GAP = 20*density;
        // Applies the bean's color, or the fallback, to both children and stores it back in the
        // bean as "#RRGGBB".
        setNoteColor(getNoteColorValue());
    }

	public void SetNoteIndex(String index){
        sNoteIndex = index;
        mIndexView.setText(index);
        // Repositions without writing the points into the bean.
        refresh(false);
    }

    @Override
    public void SetScaleInfo(int offx, int offy, int realwidth, int realheight) {
        super.SetScaleInfo(offx, offy, realwidth, realheight);
        // super takes endPos from eu and ev; updateEndPos then replaces only its x, so the box
        // width rather than the stored end decides it.
        updateEndPos();

    }

    private boolean bInLeftArea = true;

	public void SetInLeftArea (boolean state){
		// Unchanged state returns early; otherwise only endPos and the backgrounds change, and the
		// group moves on the next refresh or layout.
		if(bInLeftArea == state) return;
        bInLeftArea = state;
        updateEndPos();
    }

    private void updateEndPos(){
        if(bInLeftArea){

            // Example at density 2: the label is 240 by 40 px, so with sttPos.x 100 the end lands
            // at 380. On the other side it would land at -180.
            endPos.x = sttPos.x+mTextViewWidth + mTextViewHeight;

            int ox = getResources().getIdentifier("mjsdk_note_txt_l", "drawable", getContext().getPackageName());
            mTextView.setBackgroundResource(ox);
            mTextView.setPadding((int) (20*density), 0, (int) (3*density),(int) (4*density));

        }else{
            endPos.x = sttPos.x - mTextViewWidth - mTextViewHeight;
            int ox = getResources().getIdentifier("mjsdk_note_txt_r", "drawable", getContext().getPackageName());
            mTextView.setBackgroundResource(ox);
            mTextView.setPadding((int) (3*density), 0, (int) (20*density),(int) (4*density));

        }
    }

	public boolean AtLeftArea (){
		return bInLeftArea;
	}

   public boolean IsInLeftArea(int midx){
        // Compares with half the argument, so callers pass the full width: midx 1000 puts notes
        // whose sttPos.x is below 500 in the left area.
        return sttPos.x<(midx/2);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            int ox = getResources().getIdentifier("mjsdk_note_txt_index_sel", "drawable", getContext().getPackageName());
            mIndexView.setBackgroundResource(ox);
        }else{
            int ox = getResources().getIdentifier("mjsdk_note_txt_index", "drawable", getContext().getPackageName());
            mIndexView.setBackgroundResource(ox);
        }
    }

    @Override
    public void setViewFrame(Rect rc) {
        realW =rc.width();
        realH =rc.height();
        offX =rc.left;
        offY =rc.top;

        // New points are made here; endPos is one label width to the right whatever bInLeftArea
        // is, and eu and ev are not used.
        sttPos = new Point((int)(note.su* rc.width()+rc.left),(int)(note.sv* rc.height())+rc.top);

        endPos = new Point(sttPos.x +mTextViewWidth,sttPos.y);
    }


    private void layoutNoteViews(boolean newEndPos){

        // Layout can run before setViewFrame has created the points; nothing is done then.
        if(sttPos ==null) return;

        Point minPos;
        // When the note is laid out to the left of its start, endPos is further left and becomes
        // the group's left edge, so the box grows leftward.
        if(sttPos.x <endPos.x) minPos = sttPos;
        else minPos = endPos;

        int hgt = (int) (30*density);
        int minX = minPos.x;
        int minY = sttPos.y;
        // setX and setY place the group in its parent; layout gives it the width of label plus
        // badge and a height of 30 dp.
        setX(minX);
        setY(minY);

        //设置当前容器的位置
        layout(minX,minY,minX + mTextViewWidth + mTextViewHeight, minY + hgt);

        if(bInLeftArea){

            //修改Index的位置
            mIndexView.setX(0);
            mIndexView.setY(0);
            mIndexView.layout(0,0,mTextViewHeight, mTextViewHeight);

            //修改文字框的位置
            mTextView.setX((int) (15*density));
            mTextView.setY(0);
            mTextView.layout(0,0,mTextViewWidth,mTextViewHeight);

        }else {

            //修改文字框的位置
            mTextView.setX(0);
            mTextView.setY(0);
            mTextView.layout(0, 0, mTextViewWidth,mTextViewHeight);

            //修改Index的位置
            mIndexView.setX(mTextViewWidth);
            mIndexView.setY(0);
            mIndexView.layout(0, 0, mTextViewHeight, mTextViewHeight);
        }

        // Only onLayout passes true; refresh(false) after move or SetNoteIndex leaves the bean as
        // it is, and getResult also writes the points.
        if(newEndPos&&isSelected()){
            note.su = (float) (sttPos.x-offX) /realW;
            note.sv = (float) (sttPos.y-offY) /realH;
            note.eu = (float) (endPos.x-offX) /realW;
            note.ev = (float) (endPos.y-offY) /realH;

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutNoteViews(true);
    }

    @Override
    protected void refresh(boolean relayout){
        layoutNoteViews(relayout);
    }

    @Override
    public String hitTest(Point point){
        String ret =  HIT_NONE;
        if(sttPos.x<endPos.x){
            // Accepts any point inside the box spanned by the two points widened by GAP, with 30
            // px more below for the label. Example: GAP 40 with points (100,200) and (380,200):
            // (90,250) hits, while (50,200) misses. The result is never start or end, and hitValue
            // is not updated.
            if(point.x < (sttPos.x-GAP) || point.x > (endPos.x+GAP) ||
                    point.y < (sttPos.y-GAP) || point.y > (endPos.y+30+GAP))
                ret =HIT_NONE;
            else
                ret = HIT_CENTER;
        }else{
            if(point.x < (endPos.x-GAP) || point.x > (sttPos.x+GAP) ||
                    point.y < (sttPos.y-GAP) || point.y > (endPos.y+30+GAP))
                ret =HIT_NONE;
            else
                ret =HIT_CENTER;
        }
        return ret;
    }


    /**
     * 标注位置变换
     * @param xt
     * @param yt
     */
    @Override
    public void move(int xt,int yt){
        // Both points move together, whatever hitValue holds.
        sttPos.offset(xt,yt );
        endPos.offset(xt,yt );
        refresh(false);
    }

    @Override
    public void setNoteValue(String value){
        super.setNoteValue(value);
        mTextView.setText(value);
    }

    @Override
    public void setNoteColor(int color){
        super.setNoteColor(color);
        //补全不透明的alpha通道
        int argb = color | 0xff000000;
        mTextView.setTextColor(argb);
        mTextView.setBackgroundTintList(ColorStateList.valueOf(argb));
        mIndexView.setTextColor(argb);
        mIndexView.setBackgroundTintList(ColorStateList.valueOf(argb));
    }
}
