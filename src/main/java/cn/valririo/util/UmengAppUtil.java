/*
 * Holds static hooks, one per screen or button action, each taking the Activity or Context that
 * fired it. EAuto is the constant true, so every method returns at its first statement and none of
 * them reads its argument. Callers can invoke any hook freely, with no order or shared state to
 * respect.
 */
package cn.valririo.util;

import android.app.Activity;
import android.content.Context;

import cn.valririo.toolkit.BaseActivity;

public class UmengAppUtil {
    /**
     * A compile-time constant, so each "if(EAuto) return;" always takes the return and nothing
     * placed after it in a method would run.
     */
    private static final boolean EAuto = true;
    /**
     * 我的右上角 智能算量
     */
    public static void mjlfSet(BaseActivity me){
        // Returns at once; the BaseActivity passed in is never touched.
        if(EAuto) return;
    }

//    我的里面的图片美化
    public static void photo(BaseActivity me){
        if(EAuto) return;
    }

//    图片美化里面的上传图片的点击事件
    public static void upPhoto(BaseActivity me){
        if(EAuto) return;
    }

//  图片美化里面的 全景创意 朋友圈分享事件
    public static void pyq(BaseActivity me){
        if(EAuto) return;
    }

    //图片美化里面的 全景创意 微信分享事件
    public static void wx(BaseActivity me){
        if(EAuto) return;
    }

    //图片美化里面的 全景创意 短信分享事件
    public static void sms(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 添加新户型
     */
    public static void AddNewHouse(Activity me){
        // Takes a plain Activity rather than a BaseActivity, so any screen can call it; it also
        // returns at once.
        if(EAuto) return;
    }

    /**
     * 获取图纸的布局
     */
    public static void downlodeDrawing(BaseActivity me){
        if(EAuto) return;
    }

    //获取2D的图纸
    public static void originalDrawings(BaseActivity me){
        if(EAuto) return;
    }


    //同步从户型库
    public static void syn(BaseActivity me){
        if(EAuto) return;
    }

    //画线布局的点击统计
    public static void draft(BaseActivity me){
        if(EAuto) return;
    }

    //线路图布局的点击事件
    public static void circuit(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * Has no comment of its own; like the rest it returns on its first check and does nothing
     * else.
     */
    public static void shared(BaseActivity me){ ;
        if(EAuto) return;
    }


    /**
     * Returns at once with no effect; its argument is unused.
     */
    public static void measure(BaseActivity me){
        if(EAuto) return;
    }

//    更新用户信息
    public static void home_upPhoto(BaseActivity me){
        if(EAuto) return;
    }

//  首页按钮的按钮
    public static void home_photo(Context me){
        // Accepts any Context, so it can be called from places that are not a BaseActivity; it
        // still returns at once.
        if(EAuto) return;
    }


    //3D 布局布局的按钮 全景创意
    public static void Show3D(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 首页界面中我的设计
     */
    public static void ShowDesign2D(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * Pairs with ShowDesign2D above and behaves the same way: it returns immediately.
     */
    public static void ShowDesign3D(BaseActivity me){
        if(EAuto) return;
    }


    /**
     * 导出CAD图纸的布局3D
     */
    public static void ShowCAD(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 导出CAD图纸的布局2D
     */
    public static void downlodeCAD(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 3D导出CAD图纸的分面积布局
     */
    public static void areaList(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 3D导出CAD图纸的回路布局
     */
    public static void circuitList(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 3D导出CAD图纸上面的智能布线的页面
     */
    public static void intelligenceLayout(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 3D导出CAD图纸上面的智能算量的页面
     */
    public static void intelligenceMeasure(BaseActivity me){
        if(EAuto) return;
    }


    /**
     * Returns at once; nothing reads the BaseActivity passed in.
     */
    public static void ShowVCAD(BaseActivity me) {
        if(EAuto) return;
    }



    /**
     * 激光尺
     */
    public static void measure_view(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 测距仪
     */
    public static void measure_bird(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 购买蓝牙模块
     */
    public static void buyBluetooth(Context me){
        // Accepts a Context rather than a BaseActivity; the early return means the Context is
        // never used.
        if(EAuto) return;
    }

    /**
     * 续费vip会员
     */
    public static void renewalVip(Context me){
        // Returns at once whatever Context is passed, including null, because the argument is
        // never read.
        if(EAuto) return;
    }


    /**
     * 开通vip会员
     */
    public static void openVip(Context me){
        if(EAuto) return;
    }

    /**
     * 推荐给大家
     */
    public static void recommendToAll(Context me){
        if(EAuto) return;
    }
    /**
     * 备忘录
     */
    public static void memo(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 计划进入了预算价格
     */
    public static void budget(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 材料计算的点击事件
     */
    public static void materialsalculate(BaseActivity me){
        if(EAuto) return;
    }

    /**
     * 设计根据模板
     */
    public static void setDrawingTemplate(Context me){
        // Takes a Context and returns at once, like the other template hooks below.
        if(EAuto) return;
    }

    /**
     * 设计价格根据模板
     */
    public static void setProjectPriceTemplate(Context me){
        if(EAuto) return;
    }

    /**
     * 意见反馈
     */
    public static void ideaFeedback(Context me){
        // The last hook in the class; it also returns on the constant check and does nothing more.
        if(EAuto) return;
    }

}
