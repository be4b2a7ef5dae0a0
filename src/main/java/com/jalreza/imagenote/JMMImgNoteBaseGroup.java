/*
 * Base for note overlays that are view groups, keeping a note's start and end points in pixels
 * relative to an image area given by an offset and a size. SetScaleInfo turns the bean's
 * fractional su, sv, eu, ev into sttPos and endPos. movedByParent shifts the area and the points
 * together. getResult maps the points back into fractions and copies the edited text into the
 * bean. sttPos and endPos are never created here, so a subclass must create them before
 * SetScaleInfo, which updates them in place.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * 坐标都是相对自己尺寸坐标
 */

public class JMMImgNoteBaseGroup extends ViewGroup {


    //可以移动的编辑点对
    public Point sttPos;
    public Point endPos;

    public JMMNoteBean note;
	/**
	 * Size and top-left of the image area in pixels. All start at 0, so getResult gives infinite
	 * or NaN fractions until they are set.
	 */
	protected int realW,realH,offY,offX;

    public static final String NOTE_TYPE_DISTANCE ="distance" ;
	public static final String NOTE_TYPE_TEXT ="text" ;

	static String HIT_START="hit-START";
    static String HIT_CENTER="hit-CENTER";
    static String HIT_END="hit-END";
    static String HIT_NONE="hit-NONE";

	/**
	 * Touch tolerance: 20 density-independent pixels scaled to real pixels.
	 */
	protected double GAP;
    

    public String hitValue =HIT_START;// start end Center none

    public String value;

	protected float scaleX = 1.f,scaleY = 1.f;
	protected float density;

    public JMMImgNoteBaseGroup(Context context,JMMNoteBean voo) {
        super(context );
		density = getResources().getDisplayMetrics().density;

		GAP = 20*density;

        note=voo;
		// Edits go through setNoteValue and reach the bean only in getResult.
		value = voo.value;
		realH = 0;
		realW = 0;
		offX = 0;
		offY = 0;
    }

    protected int getNoteColorValue(){
        String color = note.color;
        // Drops the first character and parses the rest as hex, so "#ff0000" gives 0xFF0000. Null,
        // empty or short values, and any text that is not valid hex, end in the catch; 15854648
        // there equals 0xF1EC38.
        if(color==null||color.isEmpty()||color.length()<7){
            color = "#f1ec38";
        }else {
            color = color.substring(1);
        }
        try {
            return Integer.valueOf(color, 16) ;
        }catch (NumberFormatException e){
            return 15854648;
        }
    }

	/**
	 * Empty hook that subclasses override to reposition their views after the points change.
	 */
	protected void refresh(boolean relayout){}

    /**
     * 设置标注大图相对标注局部图的区域
     */
    public void SetScaleInfo(int offx,int offy,int realwidth,int realheight){
		offX = offx;
		offY = offy;
		realW = realwidth;
		realH = realheight;
		// Example: su 0.5, realW 800 and offX 40 give sttPos.x 440.
		sttPos.set((int)(note.su* realW+offX),(int)(note.sv* realH+offY));
		endPos.set((int)(note.eu* realW+offX),(int)(note.ev* realH+offY));
		refresh(false);
    }

	public void setViewFrame(Rect f){

	}

    /**
     * 根据测量类型创建对应的标注视图
     * @param context
     * @param vo
     * @return
     */
    public static JMMImgNoteBaseGroup create(Context context, JMMNoteBean vo){
        JMMImgNoteBaseGroup instance=null;
        if(vo.type.equals(NOTE_TYPE_DISTANCE)){
            instance=new JMMImgArrowNoteGroup(context,vo);	//距离标注
        }else if(vo.type.equals(NOTE_TYPE_TEXT)){
            instance=new JMMImgTextNoteGroup(context,vo);   //文字标注
        }
        return instance;
    }

	public void setNoteValue(String value){
    	this.value = value;
	}

	public void setNoteColor(int color){
		// Drops the alpha byte and prints six upper-case hex digits, so 0xFFF1EC38 is stored as
		// "#F1EC38".
		String hex = String.format("%06X", color & 0xFFFFFF);
		if(hex.length()>6) hex = hex.substring(hex.length()-6);
		note.color = "#"+hex;
	}

    public String getNoteValue(){
        return value;
    }

    /**
     * 判断选中了标注线的哪一端
     * @param point
     * @return
     */
    public String hitTest(Point point){
        // Returns the stored result without testing the point; subclasses override it.
        return hitValue;
    }

    /**
     * 标注位置变换
     * @param xt
     * @param yt
     */
    public void move(int xt,int yt){

    }

	public void movedByParent(int xt,int yt){
    	// The offset moves by the same amount as the points, so the fractions getResult computes
    	// stay the same.
    	offX+=xt;
    	offY+=yt;
		sttPos.offset(xt ,yt );
		endPos.offset(xt ,yt );
		refresh(false);
	}



    public void unSelect(){
    }

	/**
	 * 取图片相对尺寸的标注信息
	 * @return
	 */
	public JMMNoteBean getResult(){
		// Reverses SetScaleInfo: sttPos.x 440 with offX 40 and realW 800 gives su 0.5.
		note.su = (float) (sttPos.x-offX) /realW;
		note.sv = (float) (sttPos.y-offY) /realH;
		note.eu = (float) (endPos.x-offX) /realW;
		note.ev = (float) (endPos.y-offY) /realH;

		// A null value leaves the bean's old text in place.
		if(value!=null) note.value = value;
		return note;
	}

    /**
     * 得到distance两点间距离
     * @param point1
     * @param point2
     * @return
     */
    protected double getDistance(Point point1, Point point2) {
        double x = point2.x - point1.x;
        double y = point2.y - point1.y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     *得到两点间角度
     * @param point1
     * @param point2
     * @return
     */
    protected double angleBetweenPoints(Point point1, Point point2) {
        double xx = point2.x - point1.x;
        double yy = point2.y - point1.y;
        double angle = Math.atan2(yy, xx);
        return angle * (180 / Math.PI);
    }

    //得到两个坐标的点积值
    private double dotProduct(Point point1, Point point2) {
        return point1.x * point2.x + point1.y * point2.y;
    }

    //获取点P在直线AB上的投影点
    public Point getProjectedPointOnLine(Point aPoint, Point bPoint, Point pPoint) {
        if (aPoint.x == bPoint.x && aPoint.y == bPoint.y) {
            // Returns A itself, not a copy, so changing this result would move A.
            return aPoint;
        }
        Point aPoint2P = new Point(pPoint.x - aPoint.x, pPoint.y - aPoint.y), aPoint2B = new Point(
                bPoint.x - aPoint.x, bPoint.y - aPoint.y);

        double d = dotProduct(aPoint2P, aPoint2B);
        double m = Math.sqrt(aPoint2B.x * aPoint2B.x + aPoint2B.y * aPoint2B.y);
        double n = Math.sqrt(aPoint2P.x * aPoint2P.x + aPoint2P.y * aPoint2P.y);
        // P equal to A projects onto A.
        if (n == 0) {
            return new Point(aPoint.x, aPoint.y);
        }
        double l = d / (m * n);

        double h = n * l;
        // Moves from A along the unit vector of AB by h, the signed length of AP along AB, so the
        // point can lie beyond either end.
        return new Point((int) (aPoint.x + aPoint2B.x * h / m), (int) (aPoint.y + aPoint2B.y * h / m));
    }

    /**
     * Lays out nothing; subclasses that add children override it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
