/*
 * Builds explicit Intents for the app's screens and starts them from the caller, with either
 * startActivity or startActivityForResult and a literal, constant or caller-supplied request code.
 * Launchers that need no input go through the generic helpers at the top, and the rest attach
 * extras under string keys before starting. Some launches also update shared state: they record
 * the caller as the current activity in MyApplication, flag an update in progress, or store a URL
 * in AccountManager. Generic keys such as string_extra, int_extra, id_extra and bean_extra carry
 * different values and types per target, so each receiver must read them with the type its
 * launcher wrote.
 */
package cn.valririo.toolkit;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.activity.CustomTextPickerDialogActivity;
import air.com.csj.homedraw.activity.EditNeedActivity;
import air.com.csj.homedraw.activity.EditNeedInfoActivity;
import air.com.csj.homedraw.activity.JMMViewActivity;
import air.com.csj.homedraw.activity.JiaAboutActivity;
import air.com.csj.homedraw.activity.JiaAddBaoJiaTemplateActivity;
import air.com.csj.homedraw.activity.JiaAdvertClickActivity;
import air.com.csj.homedraw.activity.JiaAreaListActivity;
import air.com.csj.homedraw.activity.JiaAuxListActivity;
import air.com.csj.homedraw.activity.JiaAuxPriceActivity;
import air.com.csj.homedraw.activity.JiaAuxTimeActivity;
import air.com.csj.homedraw.activity.JiaBaoJiaActivity;
import air.com.csj.homedraw.activity.JiaBaoJiaInfoActivity;
import air.com.csj.homedraw.activity.JiaBenefitPopularizeActivity;
import air.com.csj.homedraw.activity.JiaBuyVIPActivity;
import air.com.csj.homedraw.activity.JiaCADTemplateActivity;
import air.com.csj.homedraw.activity.JiaCostPriceActivity;
import air.com.csj.homedraw.activity.JiaCustomProcedureView;
import air.com.csj.homedraw.activity.JiaDistributionBoxSettingActivity;
import air.com.csj.homedraw.activity.JiaDrawingActivity;
import air.com.csj.homedraw.activity.JiaForgetPasswordActivity;
import air.com.csj.homedraw.activity.JiaHouseBackupListActivity;
import air.com.csj.homedraw.activity.JiaHouseListActivity;
import air.com.csj.homedraw.activity.JiaHouseOtherInfoActivity;
import air.com.csj.homedraw.activity.JiaHydroelectricDetailedListActivity;
import air.com.csj.homedraw.activity.JiaIntelligentLayoutActivity;
import air.com.csj.homedraw.activity.JiaJMMAgreementTxtActivity;
import air.com.csj.homedraw.activity.JiaJMMUserAgreementTxtActivity;
import air.com.csj.homedraw.activity.JiaLauWindowActivity;
import air.com.csj.homedraw.activity.JiaLaunchWindowActivity;
import air.com.csj.homedraw.activity.JiaLookatHouseActivity;
import air.com.csj.homedraw.activity.JiaMarketingGuestActivity;
import air.com.csj.homedraw.activity.JiaMaterialCalculateActivity;
import air.com.csj.homedraw.activity.JiaMeasureActivity;
import air.com.csj.homedraw.activity.JiaMemberCenterActivity;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.JiaNeedReportByRoomActivity;
import air.com.csj.homedraw.activity.JiaNewFeaturesActivity;
import air.com.csj.homedraw.activity.JiaNormalWebActivity;
import air.com.csj.homedraw.activity.JiaPlayVideoActivity;
import air.com.csj.homedraw.activity.JiaPromotionActivity;
import air.com.csj.homedraw.activity.JiaQZLZCloudServerActivity;
import air.com.csj.homedraw.activity.JiaSelectCityActivity;
import air.com.csj.homedraw.activity.JiaSelectNeedItemActivity;
import air.com.csj.homedraw.activity.JiaSetBaoJiaTemplateActivity;
import air.com.csj.homedraw.activity.JiaSettingActivity;
import air.com.csj.homedraw.activity.JiaSfcOrderActivity;
import air.com.csj.homedraw.activity.JiaSfcShoppingActivity;
import air.com.csj.homedraw.activity.JiaShareActivity;
import air.com.csj.homedraw.activity.JiaSosHelpActivity;
import air.com.csj.homedraw.activity.JiaSugestionActivity;
import air.com.csj.homedraw.activity.JiaUpdateVersionActivity;
import air.com.csj.homedraw.activity.JiaVideoPlayHelpActivity;
import air.com.csj.homedraw.activity.JiaWxBindActivity;
import air.com.csj.homedraw.activity.SanduBindActivity;
import air.com.csj.homedraw.activity.SharedCADToShejijia;
import air.com.csj.homedraw.activity.SwitchActivity;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerActivity;
import air.com.csj.homedraw.activity.ailf.JiaHomeActivity6dot2;
import air.com.csj.homedraw.activity.ailf.JiaHousePhotoActivity;
import air.com.csj.homedraw.activity.ailf.JiaModelBookActivity;
import air.com.csj.homedraw.activity.ailf.JiaModelExplainActivity;
import air.com.csj.homedraw.activity.csj.CsjDownloadCADActivity;
import air.com.csj.homedraw.activity.csj.CsjLoginActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.JiaNeedItemBean;
import cn.valririo.bean.JiaPhotoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportNeedModel;
import cn.valririo.bean.SanDuBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.response.JiaVersionUpdateResponse;

import cn.valririo.util.GPValues;
import com.jalreza.imagenote.JMMImgNoteActivity;

import java.util.ArrayList;

/**
 * Holds no state but one flag. Methods can be called on the shared object from getInstance or on
 * any object made with the public constructor, and each object keeps its own bUpdateNoticed.
 */
public class IntentUtil {
    /**
     * Only toJiaUpdateVersionActivity sets this to true, and no method here clears it. It starts
     * false on each new object.
     */
    private boolean bUpdateNoticed = false;
    /**
     * Stays null until the first call to getInstance.
     */
    private static IntentUtil instance = null;

    public IntentUtil() {
    }

    /**
     * Creates the object on the first call and returns that same object on every later call, so
     * callers that go through here share one bUpdateNoticed.
     */
    public static IntentUtil getInstance() {
        if (instance == null) {
            instance = new IntentUtil();
        }

        return instance;
    }

    /**
     * The explicit Intent carries no extras, so this only suits screens that need no input.
     */
    public void startActivity(Activity activity, Class<? extends Activity> targetClass) {
        activity.startActivity(new Intent(activity, targetClass));
    }

    /**
     * The result comes back to actFrom's onActivityResult tagged with iRequestCode, which is how
     * the caller tells its launches apart.
     */
    public void startActivityForResult(Activity actFrom, Class<? extends Activity> activityTo, int iRequestCode) {
       actFrom.startActivityForResult(new Intent(actFrom, activityTo), iRequestCode);
    }

    public void startService(Activity actFrom, Class<? extends Service> serviceTo) {
        actFrom.startService(new Intent(actFrom, serviceTo));
    }

    public void toJiaForgetPasswordActivity(Activity activity) {
        this.startActivity(activity, JiaForgetPasswordActivity.class);
    }

    public void toJiaJMMAgreementTxtActivity(Activity activity) {
        this.startActivity(activity, JiaJMMAgreementTxtActivity.class);
    }

    public void toJiaJMMUserAgreementTxtActivity(Activity activity) {
        this.startActivity(activity, JiaJMMUserAgreementTxtActivity.class);
    }

    public void toJiaCADTemplateActivity(Activity activity) {
        this.startActivity(activity, JiaCADTemplateActivity.class);
    }

    /**
     * Opens the same screen as toJiaCADTemplateActivity but adds the URL under cad_url, so the
     * receiver can tell the two entry points apart by whether that key exists.
     */
    public void toJiaCADTemplateActivity2(Activity activity, String url) {
        Intent intent = new Intent(activity, JiaCADTemplateActivity.class);
        intent.putExtra("cad_url", url);

        activity.startActivity(intent);
    }

    public void toJiaSfcOrderActivity(Activity activity) {
        this.startActivity(activity, JiaSfcOrderActivity.class);
    }

    /**
     * houseId travels under the key houseId, the same key that the price, time and cost launchers
     * below use.
     */
    public void toJiaAuxListActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaAuxListActivity.class);

        intent.putExtra("houseId", houseId);

        activity.startActivity(intent);
    }

    public void toJiaSfcShoppingActivity(Activity activity) {
        this.startActivity(activity, JiaSfcShoppingActivity.class);
    }

    public void toJiaAuxPriceActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaAuxPriceActivity.class);
        intent.putExtra("houseId", houseId);

        activity.startActivity(intent);
    }

    public void toJiaAuxTimeActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaAuxTimeActivity.class);
        intent.putExtra("houseId", houseId);

        activity.startActivity(intent);
    }

    public void toJiaCostPriceActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaCostPriceActivity.class);
        intent.putExtra("houseId", houseId);

        activity.startActivity(intent);
    }

    /**
     * int_extra carries type here, but other launchers reuse int_extra for unrelated values, so
     * its meaning depends on the target.
     */
    public void toJiaAreaListActivity(Activity activity, String areaListJson, int type) {
        Intent intent = new Intent(activity, JiaAreaListActivity.class);

        intent.putExtra("string_extra", areaListJson);
        intent.putExtra("int_extra", type);

        activity.startActivity(intent);
    }

    /**
     * houseFile is attached only when it is non-null, so the receiver sees no houseFile key at all
     * instead of a null value. bean is always attached, under house.
     */
    public void toJiaShareActivity(Activity activity, MJHouseBean bean, JiaHouseModuleBean houseFile) {
        Intent intent = new Intent(activity, JiaShareActivity.class);

        intent.putExtra("house", bean);

        if (houseFile != null) {
            intent.putExtra("houseFile", houseFile);
        }

       // toJiaOtherInfoActivity also uses request code 18, so a caller's onActivityResult cannot
       // tell these two screens apart by code alone.
       activity.startActivityForResult(intent, 18);
    }

    public void toJiaOtherInfoActivity(Activity activity, MJHouseBean bean, String houseBaseInfo) {
        Intent intent = new Intent(activity, JiaHouseOtherInfoActivity.class);

        intent.putExtra("house", bean);
        intent.putExtra("string_extra", houseBaseInfo);

       activity.startActivityForResult(intent, 18);
    }

    /**
     * Sets both the local flag and the application-wide updating state to true before launching.
     * The result returns with request code 14.
     */
    public void toJiaUpdateVersionActivity(Activity activity, JiaVersionUpdateResponse bean, boolean hasUpdateService) {
        bUpdateNoticed = true;
        MyApplication.getInstance().SetUpdateing(true);
        Intent intent = new Intent(activity, JiaUpdateVersionActivity.class);
        intent.putExtra("bean_extra", bean);
       activity.startActivityForResult(intent, 14);
    }

    public void toJiaLoginActivity(Activity activity) {
        this.startActivity(activity, CsjLoginActivity.class);
    }

    /**
     * Delegates to toJiaMainActivity, so this opens JmmMainActivity, not the screen that
     * toJiaHomeActivity6 opens.
     */
    public void toJiaHomeActivity(Activity activity) {
        toJiaMainActivity(activity);
    }

    public void toJiaHomeActivity6(Activity activity) {
        Intent intent = new Intent(activity, JiaHomeActivity6dot2.class);
        activity.startActivity(intent);
    }

    public void toJiaMainActivity(Activity activity) {
        Intent intent = new Intent(activity, JmmMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Serves callers that hold only a Context. Java picks the Activity overload above whenever the
     * argument's static type is Activity.
     */
    public void toJiaLoginActivity(Context context) {
        Intent intent = new Intent(context, CsjLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Despite the key's name isBack is a boolean, stored under "string_extra"; the receiver must
     * read it with getBooleanExtra.
     */
    public void toJiaMyMsgActivity(Activity activity, boolean back2exit,boolean isBack) {
        Intent intent = new Intent(activity, JiaMineMsgActivity.class);

        intent.putExtra("boolean_extra", back2exit);
        intent.putExtra("string_extra", isBack);
        activity.startActivity(intent);
    }

    public void toJiaSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens JiaLauWindowActivity, a different class from the one toJiaLaunchWindowActivitys opens.
     * Here id_extra holds the int activeTime, while the drawing and CAD launchers put a String
     * under id_extra.
     */
    public void toJiaLaunchWindowActivity(Activity activity, String url,boolean canClose, int activeTime) {
        Intent intent = new Intent(activity, JiaLauWindowActivity.class);

        intent.putExtra("boolean_extra", canClose);
        intent.putExtra("string_extra", url);
        intent.putExtra("id_extra", activeTime);

        activity.startActivity(intent);
    }

    public void toJiaWxBindActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaWxBindActivity.class);

        activity.startActivity(intent);
    }

    /**
     * token and bean are always attached, but mobile only when it is non-null, so the receiver
     * must treat a missing string_extra2 as no mobile. The result returns with request code 17.
     */
    public void toSanduBindActivity(Activity activity, String mobile, String token, SanDuBean bean) {
        Intent intent = new Intent(activity, SanduBindActivity.class);

        intent.putExtra("string_extra", token);
        intent.putExtra("bean_extra", bean);

        if(mobile != null) {
            intent.putExtra("string_extra2", mobile);
        }

        activity.startActivityForResult(intent, 17);
    }

    public void toJiaSwitchActivity(Activity activity) {
        this.startActivity(activity, SwitchActivity.class);
    }

    public void toJiaMaketingGusetActivity(Activity activity) {
        this.startActivity(activity, JiaMarketingGuestActivity.class);
    }

    /**
     * The result returns with code 13, which the toJiaMyHouseActivity overloads also use in their
     * default branch.
     */
    public void toJiaImageNoteActivity(Activity activity, JiaPhotoBean bean) {
        Intent intent = new Intent(activity, JMMImgNoteActivity.class);

        intent.putExtra("bean_extra", bean);
        activity.startActivityForResult(intent, 13);
        // Runs after the launch is requested. The cast throws ClassCastException if activity is
        // not a BaseActivity, and the exception reaches the caller after the new screen has
        // already been started.
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    public void toJiaSugestionActivity(Activity activity) {
        this.startActivity(activity, JiaSugestionActivity.class);
    }

    public void toJiaAboutActivitys(Activity activity) {
        this.startActivity(activity, JiaAboutActivity.class);
    }

    /**
     * The URL is saved in AccountManager before launching and is also sent as sos_url, so it can
     * be read both from the intent and from the account state.
     */
    public void toJiaSosHelpActivitys(Activity activity, String sosURL) {
        AccountManager.getInstance().setSosHelpUrl(sosURL);
        Intent intent = new Intent(activity, JiaSosHelpActivity.class);

        intent.putExtra("sos_url", sosURL);
        activity.startActivity(intent);
    }

    public void toJiaVideoPlayHelpActivitys(Activity activity, String videoExample) {
        Intent intent = new Intent(activity, JiaVideoPlayHelpActivity.class);

        intent.putExtra("video_url", videoExample);
        activity.startActivity(intent);
    }

    /**
     * Sends lau_url to JiaLaunchWindowActivity. The similarly named toJiaLaunchWindowActivity
     * targets JiaLauWindowActivity with different keys.
     */
    public void toJiaLaunchWindowActivitys(Activity activity, String quickStartUrl) {
        Intent intent = new Intent(activity, JiaLaunchWindowActivity.class);

        intent.putExtra("lau_url", quickStartUrl);
        activity.startActivity(intent);
    }

    public void toJiaBenefitPopularizeActivity(Activity activity, boolean isvip) {
        Intent intent = new Intent(activity, JiaBenefitPopularizeActivity.class);

        intent.putExtra("isvip", isvip);
        activity.startActivity(intent);
    }

    /**
     * Sends only isvip. toJiaMemberCenterActivity2 opens the same screen with only url, so the
     * receiver sees one key or the other.
     */
    public void toJiaMemberCenterActivity(Activity activity, boolean isvip) {
        Intent intent = new Intent(activity, JiaMemberCenterActivity.class);

        intent.putExtra("isvip", isvip);
        activity.startActivity(intent);
    }

    public void toJiaMemberCenterActivity2(Activity activity, String url) {
        Intent intent = new Intent(activity, JiaMemberCenterActivity.class);

        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * id is stored under model, not id_extra. toJiaQZLZCloudServerActivity uses the same two keys
     * for its own screen.
     */
    public void toJiaCloudServerActivity(Activity activity, String url, String id) {
        Intent intent = new Intent(activity, JiaCloudServerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("model", id);
        activity.startActivity(intent);
    }

    public void toJiaQZLZCloudServerActivity(Activity activity, String url, String id) {
        Intent intent = new Intent(activity, JiaQZLZCloudServerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("model", id);
        activity.startActivity(intent);
    }

    public void toJiaModelExplainActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaModelExplainActivity.class);
        activity.startActivity(intent);
    }

    public void toJiaModelBookActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaModelBookActivity.class);
        activity.startActivity(intent);
    }

    public void toJiaAdvertHelpActivitys(Activity activity, String advertURL) {
        Intent intent = new Intent(activity, JiaAdvertClickActivity.class);

       intent.putExtra("advert_url", advertURL);
        activity.startActivity(intent);
    }

    public void toJiaCustomProcedureActivitys(Activity activity) {
        this.startActivity(activity, JiaCustomProcedureView.class);
    }

    /**
     * localUrl goes in string_extra and remoteUrl in string_extra2, so swapping the arguments
     * swaps what the receiver reads.
     */
    public void toSharedCADToShejijiaActivitys(Activity activity, String localUrl, String remoteUrl) {
        Intent intent = new Intent(activity, SharedCADToShejijia.class);

        intent.putExtra("string_extra", localUrl);
        intent.putExtra("string_extra2", remoteUrl);
        activity.startActivity(intent);
    }

    public void toJiaMeasureActivity(Activity activity) {
        this.startActivity(activity, JiaMeasureActivity.class);
    }

    public void toJiaBackupListActivity(Activity activity) {
        this.startActivity(activity, JiaHouseBackupListActivity.class);
    }

    /**
     * Request code 15 is shared with toJiaLookMyHouseActivity and with the low iType values of
     * toJiaMyHouseActivity. Afterwards the caller is recorded as current, and the cast throws
     * ClassCastException if activity is not a BaseActivity.
     */
    public void toJiaMyHouseListActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaHouseListActivity.class);

        intent.putExtra("bean_extra", bean);
        activity.startActivityForResult(intent, 15);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /***
     * 查看某房子
     */
    public void toJiaLookMyHouseActivity(Activity activity, MJHouseBean bean, boolean isShared,
             boolean sandu, boolean sanduSee, SanDuBean sanDuBean, boolean isDemo) {
        // The four booleans fill boolean_extra to boolean_extra4 in the order isShared, sandu,
        // sanduSee, isDemo, and the SanDuBean goes under bean_extra2.
        Intent intent = new Intent(activity, JiaLookatHouseActivity.class);

        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", isShared);
        intent.putExtra("boolean_extra2", sandu);
        intent.putExtra("boolean_extra3", sanduSee);
        intent.putExtra("boolean_extra4", isDemo);
        intent.putExtra("bean_extra2", sanDuBean);

        activity.startActivityForResult(intent, 15);

        // Unlike the other launchers, this one tolerates a caller that is not a BaseActivity. The
        // ClassCastException is swallowed and the current activity is left as it was, while the
        // launch above has already happened.
        try {
            MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
        }
        catch(ClassCastException e) {
        }
    }

    /**
     * 类型1到4以请求码15启动，其余以13启动
     * @param iType         操作步骤
     * @param viewType      远程还原备份类型
     */
    public void toJiaMyHouseActivity(Activity activity, MJHouseBean bean,
                                     int iType, int viewType, String fileId, boolean editable, String fileName) {
        // This overload puts fileName under string_extra2 and editable under boolean_extra3, and
        // it sends no boolean_extra2 or boolean_extra4.
        Intent intent = new Intent(activity, JMMViewActivity.class);

        intent.putExtra("bean_extra", bean);
        intent.putExtra("int_extra", iType);
        intent.putExtra("id_extra", viewType);
        intent.putExtra("string_extra", fileId);
        intent.putExtra("string_extra2", fileName);
        intent.putExtra("boolean_extra3", editable);

        // Worked case: iType 4 yields code 15 here but 13 in the six-argument overload, so the
        // same iType can reach the caller with different codes depending on which overload
        // launched it.
        switch(iType) {
            case 1:
            case 2:
            case 3:
            case 4: {
                activity.startActivityForResult(intent, 15);
                break;
            }

            default: {
                activity.startActivityForResult(intent, 13);
                break;
            }
        }

        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * 类型1到3以请求码15启动，其余以13启动
     * @param iType         操作步骤
     * @param viewType      远程还原备份类型
     */
    public void toJiaMyHouseActivity(Activity activity, MJHouseBean bean,
                                     int iType, int viewType, boolean frompic,boolean toMyHouse) {
        // This overload puts toMyHouse under boolean_extra2 and frompic under boolean_extra4, but
        // sends no fileId, fileName or editable, so the receiver finds those keys absent.
        Intent intent = new Intent(activity, JMMViewActivity.class);

        intent.putExtra("bean_extra", bean);
        intent.putExtra("int_extra", iType);
        intent.putExtra("boolean_extra2", toMyHouse);
        intent.putExtra("boolean_extra4", frompic);
        intent.putExtra("id_extra", viewType);

        // Only 1, 2 and 3 map to 15. Every other value, including 0, negatives and 4, maps to 13.
        switch(iType) {
            case 1:
            case 2:
            case 3: {
                activity.startActivityForResult(intent, 15);
                break;
            }

            default: {
                activity.startActivityForResult(intent, 13);
                break;
            }
        }
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * After the launch the caller is recorded as current in MyApplication, so the activity passed
     * in must be a BaseActivity or the cast throws.
     */
    public void toJiaPlayVideoActivity(Activity activity, String filePath) {
        Intent intent = new Intent(activity, JiaPlayVideoActivity.class);

        intent.putExtra("string_extra", filePath);
        activity.startActivity(intent);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Sends no string_extra. The three-argument overload adds urlExtra there, so the receiver can
     * check whether the key exists.
     */
    public void toJiaNormalWebActivity(Activity activity, int iOperate) {
        Intent intent = new Intent(activity, JiaNormalWebActivity.class);
        intent.putExtra("int_extra", iOperate);
        activity.startActivity(intent);
    }

    public void toJiaNormalWebActivity(Activity activity, int iOperate, String urlExtra) {
        Intent intent = new Intent(activity, JiaNormalWebActivity.class);

        intent.putExtra("int_extra", iOperate);
        intent.putExtra("string_extra", urlExtra);
        activity.startActivity(intent);
    }

    public void toJiaMaterialCalculateActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaMaterialCalculateActivity.class);

        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);
    }

    public void toJiaNeedReportByRoomActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaNeedReportByRoomActivity.class);

        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);
    }

    /**
     * existBaoJiaData goes under boolean_extra next to the house bean, the same bean_extra key
     * that the info, report and calculation screens receive.
     */
    public void toJiaBaoJiaActivity(Activity activity, MJHouseBean bean, boolean existBaoJiaData) {
        Intent intent = new Intent(activity, JiaBaoJiaActivity.class);

        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", existBaoJiaData);
        activity.startActivity(intent);
    }

    public void toJiaBaoJiaInfoActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaBaoJiaInfoActivity.class);

        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);
    }

    public void toJiaSetBaoJiaTemplateActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaSetBaoJiaTemplateActivity.class);
        activity.startActivity(intent);
    }

    public void toJiaBuyVIPActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaBuyVIPActivity.class);
        activity.startActivityForResult(intent, 19);
    }

    /**
     * from goes in int_extra. The result shares code 19 with toJiaBuyVIPActivity, so the caller
     * cannot tell the two apart by code.
     */
    public void toJiaNewFeaturesActivity(Activity activity, int from) {
        Intent intent = new Intent(activity, JiaNewFeaturesActivity.class);
        intent.putExtra("int_extra", from);
        activity.startActivityForResult(intent, 19);
    }

    public void toJiaIntelligentLayoutActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaIntelligentLayoutActivity.class);
        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);
    }

    public void toJiaDistributionBoxSettingActivity(Activity activity, MJHouseBean bean, String settingJson) {
        Intent intent = new Intent(activity, JiaDistributionBoxSettingActivity.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("string_extra", settingJson);
        activity.startActivity(intent);
    }

    /**
     * id_extra holds a String here, while JiaLauWindowActivity and JMMViewActivity receive an int
     * under id_extra, so each receiver must read it with the matching getter.
     */
    public void toJiaDrawingActivity(Activity activity, MJHouseBean bean, String id, int from) {
        Intent intent = new Intent(activity, JiaDrawingActivity.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("id_extra", id);
        intent.putExtra("int_extra", from);
        activity.startActivity(intent);
    }

    /**
     * Opens CsjDownloadCADActivity with the same bean_extra and String id_extra pair as
     * toJiaDrawingActivity, but without int_extra.
     */
    public void toJiaCADActivity(Activity activity, MJHouseBean bean, String id) {
        Intent intent = new Intent(activity, CsjDownloadCADActivity.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("id_extra", id);
        activity.startActivity(intent);
    }

    public void toJiaHydroelectricDetailedListActivity(Activity activity, MJHouseBean bean) {
        Intent intent = new Intent(activity, JiaHydroelectricDetailedListActivity.class);
        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);

    }

    /**
     * activity serves only as the Intent's Context. The launch goes through fragment, so the
     * result is delivered to the fragment's onActivityResult with requestCode.
     */
    public void toJiaCustomTextPickerDialogActivity(Activity activity, Fragment fragment, String title,
                                                    ArrayList<String> results, int requestCode) {
        Intent intent = new Intent(activity, CustomTextPickerDialogActivity.class);
        intent.putExtra("string_extra", title);
        // ArrayList matches Intent's Serializable overload of putExtra, so results is stored as a
        // Serializable value.
        intent.putExtra("bean_extra", results);
        fragment.startActivityForResult(intent, requestCode);
    }

    /***
     * 进入选择城市列表
     * @param activity
     */
    public void toJiaSelectCityActivity(Activity activity) {
        Intent intent = new Intent(activity, JiaSelectCityActivity.class);
        // The request code comes from GPValues.JIA_SELECT_CITY rather than a literal, so the
        // caller should compare against that constant.
        activity.startActivityForResult(intent, GPValues.JIA_SELECT_CITY);
    }

    /***
     * 添加报价
     */
    public void toJiaAddBaoJiaTemplateActivity(Activity activity, int type, int position, String materialId
            ,boolean isOther, int requestCode) {
        Intent intent = new Intent(activity, JiaAddBaoJiaTemplateActivity.class);
        intent.putExtra("int_extra", type);
        // Extras are added only when meaningful: position when above 0, the flag only when true,
        // and materialId only when non-null and non-empty. The receiver sees a missing key in each
        // case, e.g. position 0 leaves int_extra2 unset.
        if (position > 0) intent.putExtra("int_extra2", position);

        if (isOther) {
            intent.putExtra("boolean_extra", isOther);
        }

        if (!TextUtils.isEmpty(materialId)){
            intent.putExtra("string_extra",materialId);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * position is the index the result applies to and singleSelect is passed through as boolean_extra;
     * the list is passed as a serializable ArrayList.
     */
    public void toJiaSelectNeedItemActivity(Activity activity, int position, boolean singleSelect,
                                            ArrayList<ReportNeedModel> reportNeedModels, int requestCode) {
        Intent intent = new Intent(activity, JiaSelectNeedItemActivity.class);
        intent.putExtra("int_extra", position);
        intent.putExtra("boolean_extra", singleSelect);
        intent.putExtra("bean_extra", reportNeedModels);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 编辑需求
     */
    public void toEditNeedActivity(Activity activity, String materialId, String roomName, int positionType, int type, int requestCode) {
        // All four values are sent unconditionally. Here int_extra holds positionType and
        // int_extra2 holds type, whereas toJiaAddBaoJiaTemplateActivity puts type under int_extra.
        Intent intent = new Intent(activity, EditNeedActivity.class);
        intent.putExtra("string_extra", materialId);
        intent.putExtra("string_extra2", roomName);
        intent.putExtra("int_extra", positionType);
        intent.putExtra("int_extra2", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 编辑需求详情
     */
    public void toEditNeedInfoActivity(Activity activity, JiaNeedItemBean params, int requestCode) {
        // The caller supplies requestCode and must match it in its own onActivityResult.
        Intent intent = new Intent(activity, EditNeedInfoActivity.class);
        intent.putExtra("bean_extra", params);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 打开小区照片页面
     */
    public void toOpenHousePhotoActivity(Activity activity, String houseId, String fileId) {
        // houseId goes in string_extra and fileId in string_extra2, and putExtra stores both keys
        // even when a value is null.
        Intent intent = new Intent(activity, JiaHousePhotoActivity.class);
        intent.putExtra("string_extra", houseId);
        intent.putExtra("string_extra2", fileId);
        activity.startActivity(intent);
    }

    /***
     * 推广
     * @param activity
     * @param bean
     */
    public void toJiaPromotionActivity(Activity activity, UserInfoBean bean) {
        // The UserInfoBean travels under bean_extra, the key that other launchers use for house,
        // photo and list values.
        Intent intent = new Intent(activity, JiaPromotionActivity.class);
        intent.putExtra("bean_extra", bean);
        activity.startActivity(intent);
    }
}
