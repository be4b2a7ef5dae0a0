/*
 * Holds one note's two editable points as pixel positions inside an image frame and lets touch
 * handling pick and drag them. setViewFrame must run before hitTest or move, because it builds
 * sttPos and endPos by scaling the note bean's su, sv, eu, ev by the frame size. hitTest projects
 * a touch onto the line through the two points and stores in hitValue whether the start, end,
 * middle or nothing was hit. move then offsets the points named by hitValue and repaints. The
 * create factory picks the view class from the bean's type.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 用于在基础视图上标注区域的基类
 */
public class JMMImgNoteBase  extends View {

    /**
     * The four results hitTest can give; they are compared with equals, so code reading hitValue
     * must use these same strings.
     */
    static String HIT_START="hit-START";
    static String HIT_CENTER="hit-CENTER";
    static String HIT_END="hit-END";
    static String HIT_NONE="hit-NONE";


    //外部调用hitTest获取选中了标注点的哪一直端点
    public String hitValue =HIT_START;// start end Center none

    //可以移动的编辑点对
    public Point sttPos;
    /**
     * Both points stay null until setViewFrame runs, and hitTest and move dereference them.
     */
    public Point endPos;

    protected Paint mPaint;
    protected boolean isValid=true;
    protected float angle;
    protected JMMNoteBean note;
    protected Rect imageFrame;

    /**
     * Leaves note and mPaint null, so SetNoteBean must be called before setViewFrame, and the
     * paint exists only after setPaintDefaultStyle.
     */
    public JMMImgNoteBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMMImgNoteBase(Context context,JMMNoteBean voo) {
        super(context );
        note=voo;
        setPaintDefaultStyle();
    }

    /**
     * Only swaps the bean; sttPos and endPos keep their old pixel values until setViewFrame runs
     * again.
     */
    public void SetNoteBean(JMMNoteBean vo){
        note =vo;

    }

    /**
     * 根据测试类型创建对应的标注视图
     * @param context
     * @param vo
     * @return
     */
    public static JMMImgNoteBase create(Context context,JMMNoteBean vo){
        JMMImgNoteBase instance=null;
        // Only the distance type has a view here; any other type gives null, and a null type
        // throws.
        if(vo.type.equals("distance")){
            instance=new JMMDoubleAL(context,vo);
        }
        return instance;
    }

    /**
     * 如果是箭头类型，返回角度
     */
    public float getAngle(){
        return angle;
    }

    public void setViewFrame(Rect f){
        imageFrame = f;
        // Example: su 0.25 on a 400-pixel-wide frame gives sttPos.x 100, and the int cast
        // truncates fractions. New Point objects are made on each call.
        sttPos = new Point((int)(note.su*imageFrame.width()),(int)(note.sv*imageFrame.height()));
        endPos = new Point((int)(note.eu*imageFrame.width()),(int)(note.ev*imageFrame.height()));
        isValid=true;
        refresh();
    }

    /**
     * 外部需要结果时调用
     * @return
     */
    public JMMNoteBean getResult(){
        // Returns the same bean object; move changes only the pixel points and does not write them
        // back into it.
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
        // Degrees from -180 to 180. Screen y grows downward, so (0,0) to (0,10) gives 90.
        return angle * (180 / Math.PI);
    }

    //得到两个坐标的点积值
    private double dotProduct(Point point1, Point point2) {
        return point1.x * point2.x + point1.y * point2.y;
    }

    //获取点P在直线AB上的投影点
    public Point getProjectedPointOnLine(Point aPoint, Point bPoint, Point pPoint) {
        // l is the cosine of the angle between AP and AB, so h = n*l is the signed length of AP
        // along AB. If A equals B (m is 0) or P equals A (n is 0), A itself is returned.
        Point aPoint2P = new Point(pPoint.x - aPoint.x, pPoint.y - aPoint.y), aPoint2B = new Point(
                bPoint.x - aPoint.x, bPoint.y - aPoint.y);

        double d = dotProduct(aPoint2P, aPoint2B);
        double m = Math.sqrt(aPoint2B.x * aPoint2B.x + aPoint2B.y * aPoint2B.y);
        double n = Math.sqrt(aPoint2P.x * aPoint2P.x + aPoint2P.y * aPoint2P.y);
        if (m == 0 || n == 0) {
            return new Point(aPoint.x, aPoint.y);
        }
        double l = d / (m * n);

        double h = n * l;
        // Example: A (0,0), B (10,0), P (3,4) gives d 30, m 10, n 5, l 0.6, h 3, result (3,0). The
        // result can fall beyond A or B, and coordinates are truncated toward zero.
        return new Point((int) (aPoint.x + aPoint2B.x * h / m), (int) (aPoint.y + aPoint2B.y * h / m));
    }

    /**
     * 判断选中了标注线的哪一端
     * @param point
     * @return
     */
    public String hitTest(Point point){
        Point proPoint=getProjectedPointOnLine(sttPos,endPos,point);
        double gap=40;

        double d,d1,d2,dst;
        d = getDistance(point, proPoint);
        d1= getDistance(sttPos, proPoint);
        d2= getDistance(endPos, proPoint);
        dst = getDistance(sttPos, endPos);

        String ret = HIT_NONE;
        // Rejects a touch more than gap pixels off the line, or one whose projection lies more
        // than gap past either end; then the larger of d1 and d2 exceeds dst by over gap. Example:
        // with dst 100 and a projection 50 past the end, d1 is 150, which is more than 140, so the
        // result is none.
        if((Math.max(dst, Math.max(d1,d2)) > ( dst + gap)) || d >gap ){
            ret = HIT_NONE;
        }else{
            // Start is checked first, so on a segment shorter than 40 pixels a touch near both
            // ends selects the start.
            if( d1 < gap ){
                ret=  HIT_START;
            }else if(d2 < gap ){
                ret=  HIT_END;
            }else{
                ret=  HIT_CENTER;
            }
        }

        // Repaints only when the selection changes; the result is also kept for move.
        if(!hitValue.equals(ret)){
            invalidate();
        }
        hitValue =  ret;
        return hitValue;
    }

    public void unSelect(){
        hitValue =HIT_NONE;

        invalidate();
    }


    public void move(int xt,int yt){
        // Moving one end changes the segment's length and angle, while center shifts both points
        // so the segment slides unchanged. With none, nothing moves but the view still repaints.
        if(hitValue.equals(HIT_START)){
            sttPos.offset(xt ,yt );
            isValid=true;
        }else if(hitValue.equals(HIT_END)){
            endPos.offset(xt ,yt );
            isValid=true;

        }else if(hitValue.equals(HIT_CENTER)){
            sttPos.offset(xt ,yt );
            endPos.offset(xt ,yt );
        }
        refresh();
    }

    protected void refresh(){

        invalidate();
    }

    //默认的画笔属性
    public void setPaintDefaultStyle(){
        // Builds a new Paint on each call, which drops any color or width set earlier; the stroke
        // style draws shapes as outlines.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);        //设置画笔的锯齿效果。 true是去除，大家一看效果就明白了
        mPaint.setColor(Color.RED);        //设置画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);    //设置画笔风格（空心或者实心）
        mPaint.setStrokeWidth(3);        //设置空心的边框宽度
        mPaint.setAntiAlias(true);        //去除锯齿
        mPaint.setTextSize(20);            //字体大小
        mPaint.setTypeface(Typeface.SANS_SERIF);    //无衬线字体
    }
	
}
