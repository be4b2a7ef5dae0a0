/*
 * Holds the central account state: the logged-in user, the configuration URLs and a bean of extra
 * settings (token, advert, privacy and popup fields). All three live in static fields, each is
 * loaded lazily from serialized local storage through LocalizationUtil, and it is written back
 * when it changes. The bean getters load on first use and substitute a fresh bean when nothing is
 * stored, so they never return a null bean. Also provides input checks that show a toast and
 * return true on error, plus network and logout helpers.
 */
package cn.valririo.common.manager;

import air.com.csj.homedraw.R;

import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.bean.UserMoreInfoBean;
import cn.valririo.common.Utils;
import cn.valririo.http.LogoutTask;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.LocalizationUtil;
import cn.valririo.util.MD5Util;
import cn.valririo.util.ValidateUtils;

import com.jalreza.utils.EmptyUtils;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class AccountManager {
    /**
     * Kept in memory only and not persisted; it is false until setEditPersonalInfo(true) is
     * called.
     */
    private boolean bEditedPersonalInfo;
    private static AccountManager instance;
    /**
     * These cached beans are static and shared through the single instance. Null means not loaded
     * yet, and the bean is filled from storage on its next access.
     */
    private static UserInfoBean user;
    private static ConfigParamsUrlBean configUrl;
    private static UserMoreInfoBean moreInfo;
    public void setEditPersonalInfo(boolean edited) {
        bEditedPersonalInfo = edited;
    }

    public boolean getEditedPersonalInfo() {
        return bEditedPersonalInfo;
    }

    /**
     * Creates the instance on the first call and starts the edited flag as false.
     */
    public static AccountManager getInstance() {
        if(instance == null) {
            instance = new AccountManager();
            instance.bEditedPersonalInfo = false;
        }
        return instance;
    }

    /**
     * Reads from storage only when the cache is empty; getFromSerializableLocal also assigns the
     * static field.
     */
    public UserInfoBean getUser() {
        if (user == null) {
            user = getFromSerializableLocal();
        }
        return user;
    }

    /**
     * Changes only the in-memory cache; use save to persist the user as well.
     */
    public void setUser(UserInfoBean user) {
        AccountManager.user = user;
    }

    /**
     * Updates the cache and serializes the user under "serializable_user_bean", the key that
     * getFromSerializableLocal reads back.
     */
    public void save(UserInfoBean user) {
        setUser(user);
        LocalizationUtil.save(user, "serializable_user_bean");
    }

    public ConfigParamsUrlBean getConfigUrl() {
        if (configUrl == null) {
            configUrl = getCPUFromSerializableLocal();
        }
        return configUrl;
    }

    public void setConfigUrl(ConfigParamsUrlBean config) {
        AccountManager.configUrl = config;
    }

    /**
     * Persists the static field just assigned by setConfigUrl, under the key that
     * getCPUFromSerializableLocal reads.
     */
    public void saveConfigUrl(ConfigParamsUrlBean config) {
        setConfigUrl(config);
        LocalizationUtil.save(configUrl, "serializable_config_url_bean");
    }

    /**
     * Every moreInfo accessor from here on loads the bean on first use. Each setter changes one
     * field and then rewrites the whole bean under "serializable_more_bean".
     */
    public String getToken() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.token;
    }

    public void setToken(String token) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.token = token;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public boolean getVideoPopFlag() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.mjVideoPopFlag;
    }

    public void setVideoPopFlag(boolean videoPopFlag) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.mjVideoPopFlag = videoPopFlag;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertID() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertId;
    }

    public void setAdvertID(String advertId) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertId = advertId;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getAdvertClickUrl() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.advertClickUrl;
    }

    public void setAdvertClickUrl(String adUrl) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertClickUrl = adUrl;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public int getAdvertExistTime() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        // Clamps the stored value to the range 1..60 without changing it: 0 or a negative gives 1,
        // 90 gives 60, and 15 stays 15.
        return moreInfo.advertExistTime < 1 ? 1 : moreInfo.advertExistTime > 60 ? 60 : moreInfo.advertExistTime;
    }

    public void setAdvertExistTime(int time) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.advertExistTime = time;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getSosHelpUrl() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.sosHelpUr;
    }

    public void setSosHelpUrl(String sosHelpUr) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.sosHelpUr = sosHelpUr;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getPrivacyState() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.privacyState;
    }

    public void setPrivacyState(String privacyState) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.privacyState = privacyState;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getExternalStoragePrivacyState() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.externalStoragePrivacyState;
    }

    public void setExternalStoragePrivacyState(String externalStoragePrivacyState) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.externalStoragePrivacyState = externalStoragePrivacyState;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    public String getLaunchWindowId() {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        return moreInfo.launchWindowId;
    }

    public void setLaunchWindowId(String launchWindowId) {
        if (moreInfo == null) {
            moreInfo = getMoreInfoFromSerializable();
        }
        moreInfo.launchWindowId = launchWindowId;
        LocalizationUtil.save(moreInfo, "serializable_more_bean");
    }

    /**
     * Decides from the user id, not the token, so its answer can differ from hasLoggedIn.
     */
    public boolean userEmpty() {
        if (EmptyUtils.isEmpty(getUserId())) {
            return true;
        }

        return false;
    }

    /**
     * Checks the required profile fields in a fixed order and toasts only the first missing one:
     * name, industry, career, corporation, then the three service-area fields together.
     */
    public boolean userHaveEmptyMsg() {
        UserInfoBean user = getUser();
        if (EmptyUtils.isEmpty(user.getName())) {
            ToastUtil.showMessage("请填写用户姓名");
            return true;
        }
        else if (EmptyUtils.isEmpty(user.getIndustry())) {
            ToastUtil.showMessage("请填写行业");
            return true;
        } else if (EmptyUtils.isEmpty(user.getCareer())) {
            ToastUtil.showMessage("请填写职业");
            return true;
        } else if (EmptyUtils.isEmpty(user.getCorporation())) {
            ToastUtil.showMessage("请填写公司");
            return true;
        } else if (EmptyUtils.isEmpty(user.getServer_province()) || EmptyUtils.isEmpty(user.getServer_city()) || EmptyUtils.isEmpty(user.getServer_county())) {
            ToastUtil.showMessage("请选择所服务的城市");
            return true;
        }

        return false;
    }

    /**
     * Forces a reload from storage, replacing whatever user is cached.
     */
    public void initUserBean2App() {
        setUser(getFromSerializableLocal());
    }

    /**
     * Always overwrites the static cache with the stored bean, or with a new bean when none is
     * stored, so the result is non-null.
     */
    public UserInfoBean getFromSerializableLocal() {
        user = (UserInfoBean) LocalizationUtil.get("serializable_user_bean");
        if (user == null) {
            user = new UserInfoBean();
        }
        return user;
    }

    public ConfigParamsUrlBean getCPUFromSerializableLocal() {
        configUrl = (ConfigParamsUrlBean) LocalizationUtil.get("serializable_config_url_bean");
        if (configUrl == null) {
            configUrl = new ConfigParamsUrlBean();
        }
        return configUrl;
    }

    public UserMoreInfoBean getMoreInfoFromSerializable() {
        moreInfo = (UserMoreInfoBean) LocalizationUtil.get("serializable_more_bean");
        if (moreInfo == null) {
            moreInfo = new UserMoreInfoBean();
            // A fresh bean starts with the video popup flag on, so getVideoPopFlag returns true
            // until it is set otherwise.
            moreInfo.mjVideoPopFlag = true;
        }
        return moreInfo;
    }

    public int getOrgId() {
        return 0;
    }

    /**
     * getUser fills the static user as a side effect, so the field read next is the same object it
     * returned.
     */
    public String getUserId() {
        if (getUser() != null) {
            return user.getUserid();
        }
        return "";
    }

    public String getSessionCode() {
        return "";
    }

    /**
     * Login state depends only on whether the stored token is non-empty.
     */
    public boolean hasLoggedIn() {
        return !EmptyUtils.isEmpty(getToken());
    }

    public String getMD5Password(String password) {
        return MD5Util.getMD5Str(password);
    }

    /**
     * Hashes the view's text, as StringUtils.getString yields it, with MD5.
     */
    public String getMD5Password(TextView v) {
        return getMD5Password(StringUtils.getString(v));
    }

    public boolean hasUsernameError(EditText edit) {
        if (EmptyUtils.isEmpty(edit)) {
            ToastUtil.showMessage("请输入用户名");
            return true;
        }

        return false;
    }

    public boolean hasPhoneError(EditText edit) {
        if (!ValidateUtils.validatePhone(StringUtils.getString(edit))) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return true;
        }

        return false;
    }

    /**
     * Rejects passwords shorter than 6 characters: "12345" fails and "123456" passes.
     */
    public boolean hasPasswordError(EditText edit) {
        if (StringUtils.getString(edit).length() < 6) {
            ToastUtil.showMessage(String.format("密码至少%d位", 6));
            return true;
        }

        return false;
    }

    /**
     * Requires exactly 4 characters: "123" and "12345" both fail.
     */
    public boolean hasAuthError(EditText edit) {
        if (StringUtils.getString(edit).length() != 4) {
            ToastUtil.showMessage(String.format("请输入%d位验证码", 4));
            return true;
        }

        return false;
    }

    /**
     * Runs a LogoutTask that shows a progress message; what gets cleared is decided by LogoutTask.
     */
    public void logout(BaseActivity activity) {
        LogoutTask task = new LogoutTask(activity, "正在退出登录，请稍候...");
        task.execute();
    }

    /**
     * Shows the no-network toast itself when the check fails, so callers need not show their own.
     */
    public boolean hasNet() {
        if(!Utils.isNetWorkAvailable(AppManager.getApplication())) {
            ToastUtil.showMessage(R.string.no_net);
            return false;
        }
        return true;
    }

}
