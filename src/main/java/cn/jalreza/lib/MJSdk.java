/*
 * A Java facade over the native "jalreza" library, exposed as one lazily created singleton. Setup
 * and account calls turn a request bean into JSON, pass it synchronously to nativeExecute, hand
 * the raw reply to the caller's callback and read "errorCode" from it. Long-running house
 * operations keep one listener object per string key in a static map. Each such listener is
 * registered once in the instance's broadcast list and is reset and reused on later calls.
 * callMessageListener sends every incoming JSON event to all registered listeners. A configuration
 * entry point must run first, because it sets up the Cocos2dx helper and the JNI environment.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import cn.jalreza.listener.CADDrawingsDownloadListener;
import cn.jalreza.listener.CreateNormalFileListener;
import cn.jalreza.listener.DeleteHouseListener;
import cn.jalreza.listener.EditOverallViewListener;
import cn.jalreza.listener.EditPhotoListListener;
import cn.jalreza.listener.EditSurveyViewListener;
import cn.jalreza.listener.FreedomPhotoListener;
import cn.jalreza.listener.HouseFileNeedSyncTestListener;
import cn.jalreza.listener.ManualForceUploadHousefileListener;
import cn.jalreza.listener.ManualForceUploadPhotoListener;
import cn.jalreza.listener.ManualSyncHouseListListener;
import cn.jalreza.listener.ManualSyncHousefileListener;
import cn.jalreza.listener.ManualSyncPhotoListener;
import cn.jalreza.listener.ModifyHouseInfoListener;
import cn.jalreza.listener.NewHouseFromTemplateFileListener;
import cn.jalreza.listener.NewHouseFromTemplateIdListener;
import cn.jalreza.listener.NewHouseListener;
import cn.jalreza.listener.QueryHouseBaseInfoListener;
import cn.jalreza.listener.QueryHouseFilesListener;
import cn.jalreza.listener.QueryMyHouseListListener;
import cn.jalreza.listener.VRRoomIdsListener;

import com.jalreza.utils.SystemIntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Only the private constructor creates an instance, through getInstance. Both that instance and
 * the listener map are static, so every caller in the process shares the same state.
 */
public class MJSdk {
    private static final String TAG = "JNI_LOG";
    /**
     * Static flag that InitEnv sets as its last step, so it stays false if any earlier
     * initialisation step throws. IsInited reports it.
     */
    private static boolean bInited = false;
    static {
        // Runs when the class is first loaded, so the native library is in place before any native
        // method below can be called. If loading fails, the class cannot initialise.
        System.loadLibrary("jalreza");
    }

    /**
     * Gets every event string passed to callMessageListener, not only those meant for it. Each
     * implementation must pick out the events that concern it.
     */
    public interface MessageListener {
        void onSdkEvent(String jsonStr);
    }

    // 事件监听器处理
    private List<MessageListener> mRegListeners;
    /**
     * One static lock guards both creation of the singleton and changes to the listener list. Only
     * the write lock is ever taken, so it works as one exclusive, reentrant lock.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();


    /**
     * App-facing callback that receives raw JSON strings: direct native replies, the busy error
     * built in this class, or results forwarded by listeners.
     */
    public interface CallBackToAppListener {
        void onEvent(String jsonStr);
    }

    /**
     * Base state holder for the keyed operation listeners. The busy checks below read its syncing
     * flag, and setRuning marks it completed when another listener replaces it. Its event-name
     * fields store values that subclasses set and read.
     */
    public static class InterFaceForThreeListener implements MessageListener {
        /**
         * Set by completed, syncCallback and setRuning. clearn leaves it as it is, so a reused
         * listener keeps its last completion state until something changes it.
         */
        protected boolean _complete;
        protected String _waitEvent;
        protected  String _startEvent;
        protected CallBackToAppListener _callback;
        protected String _keepMonitorEvent;
        protected String _endEvent;
        /**
         * The busy flag. While it is true, the keyed entry points reject a new request with error
         * -200 instead of resetting this listener. syncCallback clears it.
         */
        protected boolean _isSyncing = false;
        /**
         * Fixed capacity of ten. setMonitorEvent writes at _monitorEventsLength without a bounds
         * check, so at most ten events can be added between calls to clearn.
         */
        protected String[] _keepMonitorEvents = new String[10];
        /**
         * Number of filled slots in _keepMonitorEvents. It is also the next write position.
         */
        private int _monitorEventsLength = 0;
        /**
         * Clears all event names and the monitor list so the listener can be reused. It leaves
         * _complete, _isSyncing and _callback alone, so init is expected to set up the callback
         * again afterwards.
         */
        public void clearn(){
            _waitEvent = "";
            _endEvent = "";
            _startEvent = "";
            _keepMonitorEvent = "";
            _keepMonitorEvents = new String[10];
            _monitorEventsLength = 0;
        }
        /**
         * Empty hook in the base class. Nothing in this class calls it.
         */
        protected void after_doitResult(String jsonStr){

        }
        /**
         * The base version accepts every result by returning true.
         */
        public boolean doitResult(String jsonStr){
            return true;
        }

        /**
         * Does nothing in the base class. A registered listener only reacts to broadcast events if
         * a subclass overrides this.
         */
        public void onSdkEvent(String jsonStr){

        }
        /**
         * Called by setRuning on the listener being replaced. It marks the old listener done
         * without touching its syncing flag.
         */
        public void completed(){
            _complete = true;
        }
        public void unCompleted(){
            _complete = false;
        }
        /**
         * Sets the flag the entry points test before reusing a listener. It stays true until
         * unSyncing, setSyncing(false) or syncCallback clears it.
         */
        public void onSyncing(){
            this._isSyncing = true;
        }
        public void unSyncing(){
            this._isSyncing = false;
        }
        public boolean isSyncing(){
            return this._isSyncing;
        }
        public void setSyncing(boolean flag){
            this._isSyncing = flag;
        }
        public boolean completeState(){
            return this._complete;
        }
        public void setWaitEvent(String eventName){
            this._waitEvent = eventName;
        }
        public String getWaitEvent(){
            return this._waitEvent;
        }
        /**
         * Adds the event to the monitor list and also keeps it as the single "current" monitor
         * event. After two calls, for example, getMonitorEvent returns the second name and
         * getMonitorEventsLength returns 2.
         */
        public void setMonitorEvent(String eventName,int flag){
            this._keepMonitorEvent = eventName;
            this._keepMonitorEvents[this._monitorEventsLength] = eventName;
            this._monitorEventsLength++;
        }
        public String getMonitorEvent(){
            return this._keepMonitorEvent;
        }
        /**
         * Valid positions run from 0 to getMonitorEventsLength() minus one. Higher slots up to
         * index 9 hold null, and positions of 10 or more are outside the array.
         */
        public String getMonitorEventItem(int pos){
            return this._keepMonitorEvents[pos];
        }
        public int getMonitorEventsLength(){
            return  this._monitorEventsLength;
        }
        public void setEndEvent(String eventName){
            this._endEvent = eventName;
        }
        public String getEndEvent(){
            return this._endEvent;
        }
        public void setStartEvent(String eventName){
            this._startEvent = eventName;
        }
        public String getStartEvent(){
            return this._startEvent;
        }

        /**
         * Final delivery of a result. It forwards the JSON to the app when a callback is set, then
         * marks the listener complete and no longer syncing, which lets the next call on the same
         * key reuse it.
         */
        public void syncCallback(String jsonResult){
            if(_callback!=null)
                _callback.onEvent(jsonResult);
            this._complete = true;
            this._isSyncing = false;

        }
        /**
         * Forwards a progress or intermediate result to the app without changing _complete or
         * _isSyncing, so the operation still counts as busy.
         */
        public void backMonitorInfo(String jsonResult){
            if(_callback!=null)
                _callback.onEvent(jsonResult);
        }
    }

    // 当前正在运行的监听器
    private InterFaceForThreeListener currentListener = null;
    /**
     * Sends one event to every registered listener in the order they were registered. The lock is
     * held for the whole loop, so registration and removal from other threads wait until all
     * listeners have run.
     */
    public void callMessageListener(String jsonStr){
        // Logs every event at debug level under the "jni" tag before dispatch.
        Log.d("jni","sdk messag:" + jsonStr);
        writeLock.lock();
        try {
            // Loops over a copy, so a listener that registers or removes a listener from inside
            // onSdkEvent does not break the loop with a ConcurrentModificationException. This
            // works on the same thread because the write lock is reentrant.
            for (MessageListener listener : new ArrayList<MessageListener>(mRegListeners)) {
                listener.onSdkEvent(jsonStr);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the listener most recently passed to setRuning, or null before the first call.
     */
    public InterFaceForThreeListener getRuning(){
        return this.currentListener;
    }

    /**
     * Tracks one "running" listener at a time. Switching to a different one first marks the old
     * one completed.
     */
    public void setRuning(InterFaceForThreeListener listener){
        // Passing the listener that is already running does nothing. This matters for keyed reuse:
        // a reused listener would otherwise be marked completed by its own restart.
        if(this.currentListener==listener)
            return;
        if(this.currentListener != null)
            this.currentListener.completed();
        this.currentListener = listener;
    }

    // JNI层模块反馈消息到JAVA端
    public void regMessageListener(MessageListener listener){
        // Adds without checking for duplicates, so registering the same object twice would deliver
        // each event to it twice. The keyed map below registers each listener only on its first
        // use.
        writeLock.lock();
        mRegListeners.add(listener);
        writeLock.unlock();
    }

    public void unregMessageListener(MessageListener listener){
        writeLock.lock();
        // ArrayList.remove(Object) removes only the first equal entry, and does nothing if the
        // listener was never registered.
        mRegListeners.remove(listener);
        writeLock.unlock();
    }


    /**
     * Fixed-shape payload for a "ble" namespace "status" message. The error fields are public for
     * the holder to fill in. As a non-static inner class, it needs an MJSdk instance to be
     * created.
     */
    public class BluetoothStatus{
        private String ns = "ble";
        private String cmd = "status";
        public int errorCode;
        public String errorMessage;
    }

    /**
     * Same namespace and shape as BluetoothStatus, with command "deviceName", and carries a device
     * name.
     */
    public class BluetoothDeviceName{
        private String ns = "ble";
        private String cmd = "deviceName";
        public String name;
    }

    /**
     * "ble" namespace payload with command "measval", carrying one float measurement value.
     */
    public class BluetoothMeasVal{
        private String ns = "ble";
        private String cmd = "measval";
        public float val;
    }

    /**
     * Private, so getInstance is the only way to get an instance. The list starts empty and only
     * regMessageListener and unregMessageListener change it.
     */
    private MJSdk(){
        mRegListeners = new ArrayList<MessageListener>();
    }

    /**
     * Creates the instance lazily under the write lock, so two threads calling this at the same
     * time still end up with one instance.
     */
    public static MJSdk getInstance(){
        writeLock.lock();
        if(pSdk == null){
            pSdk = new MJSdk();
        }
        writeLock.unlock();
        return pSdk;
    }
    private static MJSdk pSdk = null;
    /**
     * Replaced by every configuration entry point with the context it was given. The last
     * configuration call decides its value.
     */
    public static Context myApplication = null;
    /**
     * Hands the singleton to native code. InitEnv passes the static pSdk field, so that field must
     * already be set.
     */
    private native static void nativeInitJNIEnv(MJSdk sdk);
    // 初始化环境
    public static void InitEnv(Context pContext) {
        Log.e(TAG, "Init Env.");
        AssetManager am = pContext.getAssets();

        Cocos2dxHelper.init(pContext);

        Cocos2dxHelper.SetContext(pContext, am);

        // Passes pSdk, which is null if getInstance has never run. Every configuration entry point
        // in this class calls getInstance before calling InitEnv.
        nativeInitJNIEnv(pSdk);

        bInited = true;
    }
    public boolean IsInited() {
        return bInited;
    }
    private native  static String nativeExecute(String jsonStr);
    /**
     * A synchronous pass-through. The JSON request goes to native code and its JSON reply comes
     * straight back, with no parsing or locking here.
     */
    public String Execute(String jsonStr){
        return nativeExecute(jsonStr);
    }

    // 打开照片列表
    public void OpenPhotoEditor(Activity jmmViewBaseActivity, String houseId, String idType, String elementIdentifer){
        // Passes straight to SystemIntentUtils to open the photo list screen. It does not use the
        // keyed listener map.
        SystemIntentUtils.getInstance().toOpenPhotoList(jmmViewBaseActivity, houseId, idType, elementIdentifer);
    }
    /**
     * Same as OpenPhotoEditor, with an extra photo type passed through to toOpenPhotoList2.
     */
    public void OpenPhotoEditor2(Activity jmmViewBaseActivity, String houseId, String idField, String elementIdentifer, String photoType){
        SystemIntentUtils.getInstance().toOpenPhotoList2(jmmViewBaseActivity, houseId, idField, elementIdentifer, photoType);
    }

    public JMMViewBaseActivity pSdkBaseActivity = null;

    /**
     * Set to the storage path by every configuration entry point just before its native Execute.
     * It stays an empty string until one of them runs.
     */
    public static String rootPath = "";

    /**
     * Sends one analytics record synchronously through Execute and hands the raw reply to the
     * callback if one is given. Callers in this class pass null, so they ignore the reply.
     */
    public void userBehaviorStatistics(String houseId,String eventId,String eventName,CallBackToAppListener callback){
        MJReqBean.SdkUserBehaviorStatisticsReq userBehaviorStatisticsReq = new MJReqBean.SdkUserBehaviorStatisticsReq();
        userBehaviorStatisticsReq.houseId = houseId;
        userBehaviorStatisticsReq.eventId = eventId;
        userBehaviorStatisticsReq.eventName = eventName;
        String jsonStr = userBehaviorStatisticsReq.getString();
        String result = MJSdk.getInstance().Execute(jsonStr);
        if(callback!=null){
            callback.onEvent(result);
        }
    }

    /**
     * Full setup with app key and secret. It initialises the environment, sends a signed
     * configuration request, reports the raw reply, and on errorCode 0 copies the settings into
     * SurveyActivity's static fields before returning true.
     */
    public static boolean startWithAppKey(Context pContext, String apiUrl, String appKey, String appSecret, String storagePath,
                                          CallBackToAppListener callback) {

        myApplication = pContext;

        MJSdk myApi = MJSdk.getInstance();
        // InitEnv is static but called through the instance. The getInstance call just before it
        // makes sure pSdk is set when nativeInitJNIEnv receives it.
        myApi.InitEnv(pContext);

        MJReqBean.SdkAppConfig sdkAppConfigReq = new MJReqBean.SdkAppConfig();
        sdkAppConfigReq.apiUrl = apiUrl;
        sdkAppConfigReq.storagePath = storagePath;
        sdkAppConfigReq.appKey = appKey;
        sdkAppConfigReq.appSecret = appSecret;
        // The timestamp is set before generateSign, so the signature is computed after key, secret
        // and time are all in place. getString then serialises the request with all of them.
        sdkAppConfigReq.timeStamp = String.valueOf(System.currentTimeMillis());
        sdkAppConfigReq.generateSign();
        rootPath = storagePath;
        String result = MJSdk.getInstance().Execute(sdkAppConfigReq.getString());
        JSONObject object = null;

        // The callback gets the raw native reply before it is parsed, so the app sees failures and
        // unparsable output as well.
        if(callback!=null){
            callback.onEvent(result);
        }

        // Stays -1 if the reply is null or is not valid JSON, because the exception is swallowed.
        // The method then returns false.
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            // JSONObject.optInt returns 0 when the key is missing. A reply object that has no
            // errorCode is therefore counted as success.
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }

        // Only on success are the URL, key, secret and storage path copied into SurveyActivity. A
        // failed call leaves any earlier values there unchanged.
        if(resultCode == 0)
        {
            SurveyActivity.apiUrl = apiUrl;
            SurveyActivity.appKey = appKey;
            SurveyActivity.appSecret = appSecret;
            SurveyActivity.storagePath = storagePath;

            return true;
        }
        return false;
    }

    /**
     * Like startWithAppKey but without key, secret, timestamp or signature. On success it writes
     * nothing into SurveyActivity.
     */
    public static boolean configEnv(Context pContext, String apiUrl, String storagePath,
                                    CallBackToAppListener callback) {
        myApplication = pContext;
        MJSdk myApi = MJSdk.getInstance();
        myApi.InitEnv(pContext);

        MJReqBean.SdkAppConfig sdkAppConfigReq = new MJReqBean.SdkAppConfig();
        sdkAppConfigReq.apiUrl = apiUrl;
        sdkAppConfigReq.storagePath = storagePath;
        rootPath = storagePath;
        String result = MJSdk.getInstance().Execute(sdkAppConfigReq.getString());
        JSONObject object = null;

        if(callback!=null){
            callback.onEvent(result);
        }
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }

        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Fills in a fixed test outer API URL and delegates to the six-argument overload, which
     * configures first and then runs userAuth.
     */
    public static boolean configEnvAndAuthentication(Context pContext,String apiUrl,String account,
                                                     String storagePath,CallBackToAppListener callback){


        String outerApiUrl =  "https://dev.survey-api.example/test";

        return configEnvAndAuthentication(pContext,apiUrl,account,outerApiUrl,storagePath,callback);
    }

    /**
     * Same as the overload above, except that the fixed outer API URL is the formal one.
     */
    public static boolean configEnvAndFormalAuth(Context pContext,String apiUrl,String account,
                                                     String storagePath,CallBackToAppListener callback){


        String outerApiUrl = "https://api.survey-api.example/api";

        return configEnvAndAuthentication(pContext,apiUrl,account,outerApiUrl,storagePath,callback);
    }

    /**
     * Two steps: the configuration request, then userAuth with the account and outer URL, only if
     * configuration returned errorCode 0.
     */
    public static boolean configEnvAndAuthentication(Context pContext,String apiUrl,String account,String outerApiUrl,
                                                     String storagePath,CallBackToAppListener callback){
        myApplication = pContext;
        MJSdk myApi = MJSdk.getInstance();
        myApi.InitEnv(pContext);

        MJReqBean.SdkAppConfig sdkAppConfigReq = new MJReqBean.SdkAppConfig();
        sdkAppConfigReq.apiUrl = apiUrl;
        sdkAppConfigReq.storagePath = storagePath;
        rootPath = storagePath;
        String result = MJSdk.getInstance().Execute(sdkAppConfigReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }

        if(resultCode == 0)
        {
            // The same callback is passed on, so on success it fires twice: once with the
            // configuration reply and once with the authentication reply. The return value comes
            // from userAuth alone.
            return userAuth(account,outerApiUrl,callback);
        }
        return false;
    }


    /**
     * A single combined request: configuration and authentication fields, including password and
     * option, go in one SdkAppConfigAndAuth bean. The callback fires once and the result is
     * errorCode 0 from that one reply.
     */
    public static boolean configEnvAndAuthentication(Context pContext,String apiUrl,String account,String password,String option,String outerApiUrl,
                                                     String storagePath,CallBackToAppListener callback){
        myApplication = pContext;
        MJSdk myApi = MJSdk.getInstance();
        myApi.InitEnv(pContext);

        MJReqBean.SdkAppConfigAndAuth sdkAppConfigAndAuth = new MJReqBean.SdkAppConfigAndAuth();
        sdkAppConfigAndAuth.apiUrl = apiUrl;
        sdkAppConfigAndAuth.storagePath = storagePath;
        sdkAppConfigAndAuth.account = account;
        sdkAppConfigAndAuth.password = password;
        sdkAppConfigAndAuth.option = option;
        sdkAppConfigAndAuth.outerApiUrl = outerApiUrl;
        rootPath = storagePath;
        String result = MJSdk.getInstance().Execute(sdkAppConfigAndAuth.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * A configuration request that also carries phone and token in the same bean. Success is
     * decided by the one reply's errorCode.
     */
    public static boolean configEnvAndLogin(Context pContext,String apiUrl,String phone,String token,
                                            String storagePath,CallBackToAppListener callback){
        myApplication = pContext;
        MJSdk myApi = MJSdk.getInstance();
        myApi.InitEnv(pContext);

        MJReqBean.SdkAppConfig sdkAppConfigReq = new MJReqBean.SdkAppConfig();
        sdkAppConfigReq.apiUrl = apiUrl;
        sdkAppConfigReq.storagePath = storagePath;
        sdkAppConfigReq.phone = phone;
        sdkAppConfigReq.token = token;
        rootPath = storagePath;
        String result = MJSdk.getInstance().Execute(sdkAppConfigReq.getString());
        JSONObject object = null;

        if(callback!=null){
            callback.onEvent(result);
        }
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }



    /**
     * Sends an authentication request with the source field fixed to "qy". It follows the same
     * rule as the other synchronous calls: callback first, then true only for errorCode 0.
     */
    public static boolean userAuth(String account,String outerApiUrl,CallBackToAppListener callback){
        MJReqBean.SdkuserauthReq sdkuserauthReq = new MJReqBean.SdkuserauthReq();
        sdkuserauthReq.account = account;
        sdkuserauthReq.from = "qy";
        sdkuserauthReq.outerApiUrl = outerApiUrl;


        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Phone-and-token login through SdkwxLoginReq. The callback gets the raw reply and the return
     * value is errorCode equal to 0.
     */
    public static boolean wxLogin(String phone,String token,CallBackToAppListener callback){
        MJReqBean.SdkwxLoginReq sdkuserauthReq = new MJReqBean.SdkwxLoginReq();
        sdkuserauthReq.phone = phone;

        sdkuserauthReq.token = token;
        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Basic phone and password login. The bean's async and packageName fields are not set here, so
     * they keep their default values.
     */
    public static boolean login(String phone,String password,CallBackToAppListener callback){
        MJReqBean.SdkLoginReq sdkuserauthReq = new MJReqBean.SdkLoginReq();
        sdkuserauthReq.phone = phone;

        sdkuserauthReq.password = password;
        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;

    }

    /**
     * Also sets the bean's async flag from Async. The call itself is still synchronous, and the
     * return value is based on the immediate reply's errorCode.
     */
    public static boolean login(String phone,String password,boolean Async,CallBackToAppListener callback){
        MJReqBean.SdkLoginReq sdkuserauthReq = new MJReqBean.SdkLoginReq();
        sdkuserauthReq.phone = phone;

        sdkuserauthReq.password = password;
        sdkuserauthReq.async = Async;
        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Adds the package name to the login request and leaves async at its default.
     */
    public static boolean login(String phone,String password,String packageName,CallBackToAppListener callback){
        MJReqBean.SdkLoginReq sdkuserauthReq = new MJReqBean.SdkLoginReq();
        sdkuserauthReq.phone = phone;

        sdkuserauthReq.password = password;
        sdkuserauthReq.packageName = packageName;
        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sets both packageName and async. It parses and reports the reply the same way as the other
     * login overloads.
     */
    public static boolean login(String phone,String password,String packageName,boolean Async,CallBackToAppListener callback){
        MJReqBean.SdkLoginReq sdkuserauthReq = new MJReqBean.SdkLoginReq();
        sdkuserauthReq.phone = phone;

        sdkuserauthReq.password = password;
        sdkuserauthReq.packageName = packageName;
        sdkuserauthReq.async = Async;
        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty logout request bean. The return value is errorCode equal to 0.
     */
    public static boolean logout(CallBackToAppListener callback){
        MJReqBean.SdkLogoutReq sdkuserauthReq = new MJReqBean.SdkLogoutReq();

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty cancel-account request bean. The callback gets the raw reply and success
     * means errorCode 0.
     */
    public static boolean cancelAccount(CallBackToAppListener callback){
        MJReqBean.SdkCancelAccountReq sdkuserauthReq = new MJReqBean.SdkCancelAccountReq();

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends an empty exempt-login request bean and reports it the same way as logout.
     */
    public static boolean exemptLogin(CallBackToAppListener callback){
        MJReqBean.SdkExemptLoginReq sdkuserauthReq = new MJReqBean.SdkExemptLoginReq();

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }


    /**
     * Asks for the token and reports the whole raw reply to the callback. Only success or failure
     * is returned.
     */
    public static boolean getToken(CallBackToAppListener callback){
        MJReqBean.SdkGetTokenReq sdkuserauthReq = new MJReqBean.SdkGetTokenReq();

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Overload that returns the "result" object of the reply instead of a flag. It returns null
     * when the reply cannot be parsed or has no object under "result"; errorCode is not checked.
     */
    public static JSONObject getToken(){
        MJReqBean.SdkGetTokenReq sdkuserauthReq = new MJReqBean.SdkGetTokenReq();

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        try{
            object = new JSONObject(result);
            return object.optJSONObject("result");
        }
        catch (Exception e){

        }
        return null;
    }

    /**
     * Synchronous delete of a base-info record by house id. It follows the callback-then-errorCode
     * pattern of the calls above.
     */
    public static boolean delBaseInfoRecord(String houseId,CallBackToAppListener callback){
        MJReqBean.SdkDeleteBaseInfoRecordReq sdkuserauthReq = new MJReqBean.SdkDeleteBaseInfoRecordReq();
        sdkuserauthReq.houseId = houseId;

        String result = MJSdk.getInstance().Execute(sdkuserauthReq.getString());
        JSONObject object = null;
        if(callback!=null)callback.onEvent(result);
        int resultCode = -1;
        try{
            object = new JSONObject(result);
            resultCode = object.optInt("errorCode");
        }
        catch (Exception e){

        }
        if(resultCode == 0)
        {
            return true;
        }
        return false;
    }

    //=====================================================================================================================================
    //监听事件键值和监听类
    private static Map<String,MessageListener> map = new HashMap<String,MessageListener>(){{
        //new监听下的匿名类后面一对`{}`用于构造code block

    }};


    /**
     * Keyed pattern used by the operations below. The first call for a key builds a listener,
     * registers it for broadcasts, stores it under the key and sends the request. Later calls
     * reuse that object: if it is syncing, the caller gets error -200 at once; otherwise it is
     * cleared, reinitialised and sent again.
     */
    public static boolean createSurveyWithHouseId(Context pContext, String houseId,String idField,
                                             boolean toFind,String createData,
                                             CallBackToAppListener callback){

        // The three createSurvey variants share this key, and so one NewHouseListener and one busy
        // flag. A survey creation started through one variant blocks the other two until it
        // finishes.
        String key = "createSurvey";
        MessageListener messageListener = map.get(key);

        // Registering only on the first call keeps one listener per key in the broadcast list,
        // however many times the operation is started.
        if(messageListener==null){
            NewHouseListener listener = new NewHouseListener(pContext,houseId,idField,toFind,"planeView",createData,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            // The listener is marked running after its request is sent. Any previously running
            // listener is marked completed at that point.
            getInstance().setRuning(listener);
        }
        else{
            NewHouseListener listener = (NewHouseListener)messageListener;
            if(listener!=null){
                // While the earlier request is still syncing, its listener is left alone and only
                // the new caller gets the busy error. The earlier callback is not replaced.
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    // -200 is the busy code used by every keyed entry point. The message comes as
                    // JSON from DirecterCallBackConfig.getString.
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    // clearn runs before init so stale event names and monitor entries from the
                    // last run do not carry over. init then sets the new arguments and callback.
                    listener.clearn();
                    listener.init(pContext,houseId,idField,toFind,"planeView",createData,null,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        // Always returns true, whether the request started or the busy error was sent. Callers
        // must learn the outcome from the callback.
        return true;
    }


    /**
     * Shares the createSurvey key with the other create overloads. The createData argument is passed
     * through, with an empty house id and the "_id" id field.
     */
    public static boolean createSurveyWithHouseId(Context pContext, String createData,CallBackToAppListener callback){
        // Records an analytics event synchronously before the survey work starts. Its reply is
        // discarded.
        MJSdk.getInstance().userBehaviorStatistics("","AddNewHouse_Android","新建量房",null);

        String key = "createSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            NewHouseListener listener = new NewHouseListener(pContext,"","_id",false,"planeView",createData,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            NewHouseListener listener = (NewHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,"","_id",false,"planeView",createData,null,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;
    }

    /**
     * Same flow as the first overload, except that the caller's surveyType replaces the fixed
     * "planeView" argument.
     */
    public static boolean createSurveyWithHouseIdForNormal(Context pContext, String houseId,String idField,
                                                  boolean toFind,String surveyType,String createData,
                                                  CallBackToAppListener callback){

        String key = "createSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            NewHouseListener listener = new NewHouseListener(pContext,houseId,idField,toFind,surveyType,createData,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            NewHouseListener listener = (NewHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,toFind,surveyType,createData,null,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;
    }


    /**
     * Uses its own key, so it can run alongside createSurvey. surveyType is passed in the createData
     * position, and freedomId is passed through.
     */
    public static boolean createSurveyWithHouseIdOnFreedom(Context pContext, String houseId,String idField,
                                                  boolean toFind,String surveyType,String freedomId,
                                                  CallBackToAppListener callback){

        // Has its own key, so it is limited only by earlier calls to this method. As with the
        // other create variants, setRuning still marks any other running listener as completed.
        String key = "createSurveyOnFreedom";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            NewHouseListener listener = new NewHouseListener(pContext,houseId,idField,toFind,"planeView",surveyType,freedomId,callback);

            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            NewHouseListener listener = (NewHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,toFind,"planeView",surveyType,freedomId,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;
    }

    public static boolean createSurveyFromTemplateId(Context pContext, String houseId,String idField,
                                             boolean toFind,String createData,String templateId,String templateType,
                                             boolean cleanMeasurement,CallBackToAppListener callback){


        // A separate key from the file-based template variant, so the two template flows keep
        // their own busy state. The fourth constructor argument is always true here.
        String key = "createSurveyFromId";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            NewHouseFromTemplateIdListener listener = new NewHouseFromTemplateIdListener(pContext,houseId,idField,toFind,true,
                    createData,templateId,templateType,cleanMeasurement,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            NewHouseFromTemplateIdListener listener = (NewHouseFromTemplateIdListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,toFind,true,
                            createData,templateId,templateType,cleanMeasurement,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;
    }


    public static boolean createSurveyFromTemplateFile(Context pContext, String houseId,String idField,
                                                     boolean toFind,String createData,String templateFile,boolean cleanMeasurement,
                                                     CallBackToAppListener callback){

        // Template creation from a file. It uses its own key and does the reset then request then
        // setRuning sequence like the id-based variant.
        String key = "createSurveyFromFile";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            NewHouseFromTemplateFileListener listener = new NewHouseFromTemplateFileListener(pContext,houseId,idField,toFind,
                    createData,templateFile,cleanMeasurement,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            NewHouseFromTemplateFileListener listener = (NewHouseFromTemplateFileListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,toFind,
                            createData,templateFile,cleanMeasurement,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;
    }



    public static boolean createNormalFileWithHouseId(Context pContext, String houseId,String idField,
                                                  String view,String fileInfo,String option,
                                                  CallBackToAppListener callback){

        // Creates a normal file under its own key, with view, fileInfo and option passed through
        // to the listener.
        String key = "createNormalFile";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            CreateNormalFileListener listener = new CreateNormalFileListener(pContext,houseId,idField,view,fileInfo,option,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
            getInstance().setRuning(listener);
        }
        else{
            CreateNormalFileListener listener = (CreateNormalFileListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,view,fileInfo,option,callback);
                    listener.request();
                    getInstance().setRuning(listener);
                }
            }
        }
        return true;

    }







    /**
     * surveyType must not be null, because equals is called on it. The analytics record is sent
     * only for that one survey type and is sent even if the edit is then refused as busy.
     */
    public static boolean editSurveyViewWithHouseId(Context pContext, String houseId,String idField,
                                                  String surveyType,String fileId,String option,
                                                  CallBackToAppListener callback){
        if(surveyType.equals("survey_chai_gai_view")){
            MJSdk.getInstance().userBehaviorStatistics(houseId,"openChaiGai","拆改",null);
        }
        // All four editSurvey overloads share this key and one EditSurveyViewListener, so an edit
        // started through any of them blocks the others.
        String key = "editSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditSurveyViewListener listener = new EditSurveyViewListener(pContext,houseId,idField,surveyType,fileId,option,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            // Unlike the create methods, the listener is marked running before its request is
            // sent. Any listener it replaces is marked completed before the new request starts.
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditSurveyViewListener listener = (EditSurveyViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,surveyType,fileId,option,null,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }


    /**
     * Uses the six-argument listener constructor without fileId or option. Only surveyType and a
     * null for the next argument are passed.
     */
    public static boolean editSurveyViewWithHouseId(Context pContext, String houseId,String idField,
                                                    String surveyType,
                                                    CallBackToAppListener callback){
        String key = "editSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditSurveyViewListener listener = new EditSurveyViewListener(pContext,houseId,idField,surveyType,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditSurveyViewListener listener = (EditSurveyViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,surveyType,null,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Passes null for surveyType and the next argument, and leaves the id field to the caller.
     */
    public static boolean editSurveyViewWithHouseId(Context pContext, String houseId,String idField,
                                                    CallBackToAppListener callback){
        String key = "editSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditSurveyViewListener listener = new EditSurveyViewListener(pContext,houseId,idField,null,null,callback);
            getInstance().regMessageListener(listener);

            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditSurveyViewListener listener = (EditSurveyViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,null,null,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Always sends an analytics record and fixes the id field to "_id". The result is the same as
     * the three-argument overload called with "_id".
     */
    public static boolean editSurveyViewWithHouseId(Context pContext, String houseId,
                                                    CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"intelligence","智能量房",null);
        String key = "editSurvey";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditSurveyViewListener listener = new EditSurveyViewListener(pContext,houseId,"_id",null,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditSurveyViewListener listener = (EditSurveyViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,"_id",null,null,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }


    /**
     * Has its own key, so it is limited only by earlier calls to this method. It takes an Activity
     * and passes the freedom id where the other overloads pass null.
     */
    public static boolean editSurveyViewWithHouseIdOnFreedom(Activity pContext, String houseId,String idField,
                                                               String freedomId,
                                                               CallBackToAppListener callback){
        String key = "editSurveyOnFreedom";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditSurveyViewListener listener = new EditSurveyViewListener(pContext,houseId,idField,null,freedomId,callback);

            getInstance().regMessageListener(listener);

            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditSurveyViewListener listener = (EditSurveyViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,null,freedomId,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Overall-view editing under its own key. option and handler are passed through as strings.
     */
    public static boolean editOverallViewWithHouseIdOnFreedom(Activity pContext, String houseId,String idField,
                                              String overallViewType,String freedomId,String layoutType,
                                              String option,String handler,
                                             CallBackToAppListener callback){
        // Overall-view editing with its own key and busy state. It registers, marks running and
        // then requests, like the survey editors.
        String key = "editOverallOnFreedom";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditOverallViewListener listener = new EditOverallViewListener(pContext,houseId,idField,overallViewType,freedomId,layoutType,
                    option,handler,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditOverallViewListener listener = (EditOverallViewListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(pContext,houseId,idField,overallViewType,freedomId,layoutType,
                            option,handler,callback);
                    getInstance().setRuning(listener);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * The delete overloads never call setRuning, so deleting does not mark the currently running
     * listener completed. "deleteHouse" is shared by both plain overloads.
     */
    public static boolean deleteHouse(String houseId,String idCode,CallBackToAppListener callback){

        String key = "deleteHouse";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            DeleteHouseListener listener = new DeleteHouseListener(houseId,idCode,null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            DeleteHouseListener listener = (DeleteHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idCode,null,callback);
                    listener.request();
                }
            }
        }
        return true;
    }


    /**
     * Sends analytics first, then runs the same keyed delete with "_id" as the id code and no
     * freedom id.
     */
    public static boolean deleteHouse(String houseId,CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId, "deleteHouse", "删除量房", null);
        String key = "deleteHouse";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            DeleteHouseListener listener = new DeleteHouseListener(houseId,"_id",null,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            DeleteHouseListener listener = (DeleteHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,"_id",null,callback);
                    listener.request();
                }
            }
        }
        return true;
    }


    /**
     * Has its own key, so a freedom delete is limited only by earlier calls to this method. The
     * freedom id is passed on to the listener.
     */
    public static boolean deleteHouseOnFreedom(String houseId,String idCode,String freedomId,CallBackToAppListener callback){

        String key = "deleteHouseOnFreedom";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            DeleteHouseListener listener = new DeleteHouseListener(houseId,idCode,freedomId,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            DeleteHouseListener listener = (DeleteHouseListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idCode,freedomId,callback);
                    listener.request();
                }
            }
        }
        return true;
    }



    /**
     * Does not check isSyncing. A second call clears and reinitialises the shared "editPhoto"
     * listener, replacing its callback even if an earlier photo edit is still in progress.
     */
    public static boolean editPhotoList(Activity pContext, String houseId,String idType,
                                        CallBackToAppListener callback){

        String key = "editPhoto";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditPhotoListListener listener = new EditPhotoListListener(pContext,houseId,idType,"photo",callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditPhotoListListener listener = (EditPhotoListListener)messageListener;
            if(listener!=null){
                // Reset and reinit happen without the busy check used elsewhere, so this key's
                // listener always takes the newest arguments.
                listener.clearn();
                listener.init(pContext,houseId,idType,"photo",callback);
                getInstance().setRuning(listener);
                listener.request();
            }
        }
        return true;
    }

    /**
     * Shares the editPhoto key and passes the photo type and element identifier through.
     */
    public static boolean editPhotoList(Activity pContext, String houseId,String idType,String photoType,String elementIdentifer,
                                        CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"photo","现场照片",null);
        String key = "editPhoto";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditPhotoListListener listener = new EditPhotoListListener(pContext,houseId,idType,photoType,elementIdentifer,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditPhotoListListener listener = (EditPhotoListListener)messageListener;
            if(listener!=null){
                listener.clearn();
                listener.init(pContext,houseId,idType,photoType,elementIdentifer,callback);
                getInstance().setRuning(listener);
                listener.request();
            }
        }
        return true;
    }

    /**
     * Same as the three-argument form with "_id" as id type and "photo" as photo type, plus an
     * analytics record sent first.
     */
    public static boolean editPhotoList(Activity pContext, String houseId,
                                        CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"photo","现场照片",null);
        String key = "editPhoto";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            EditPhotoListListener listener = new EditPhotoListListener(pContext,houseId,"_id","photo",callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            getInstance().setRuning(listener);
            listener.request();
        }
        else{
            EditPhotoListListener listener = (EditPhotoListListener)messageListener;
            if(listener!=null){
                listener.clearn();
                listener.init(pContext,houseId,"_id","photo",callback);
                getInstance().setRuning(listener);
                listener.request();
            }
        }
        return true;
    }


    /**
     * Keyed by "freedomPhoto", with no busy check and no setRuning. Each later call resets the
     * listener and sends its request again.
     */
    public static boolean freedomPhotoList(Activity pContext, String phone,
                                        CallBackToAppListener callback){
        String key = "freedomPhoto";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            FreedomPhotoListener listener = new FreedomPhotoListener(pContext,phone,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            FreedomPhotoListener listener = (FreedomPhotoListener)messageListener;
            if(listener!=null){
                listener.clearn();
                listener.init(pContext,phone,callback);
                listener.request();
            }
        }
        return true;
    }

    /**
     * Modifies house info with a JSON payload. It follows the busy rule and does not take over the
     * running listener.
     */
    public static boolean modifyHouseInfoWithHouseId(String houseId,String idField,String dataJson,
                                                  CallBackToAppListener callback){

        String key = "modifyHouseInfo";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ModifyHouseInfoListener listener = new ModifyHouseInfoListener(houseId,idField,dataJson,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ModifyHouseInfoListener listener = (ModifyHouseInfoListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,dataJson,callback);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Sends analytics, then does the same as the three-argument form with "_id" as the id field.
     * It shares the same key.
     */
    public static boolean modifyHouseInfoWithHouseId(String houseId,String dataJson,
                                                     CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"modifyHouseInfo","修改量房基本信息",null);
        String key = "modifyHouseInfo";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ModifyHouseInfoListener listener = new ModifyHouseInfoListener(houseId,"_id",dataJson,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ModifyHouseInfoListener listener = (ModifyHouseInfoListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,"_id",dataJson,callback);
                    listener.request();
                }
            }
        }
        return true;
    }


    /**
     * Looks up VR room ids for one file under its own key. The ids come back through the listener
     * and callback, not through the return value.
     */
    public static boolean getVrRoomIds(String houseId,String idField,String fileId,
                                   CallBackToAppListener callback){

        String key = "getvrroomids";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            VRRoomIdsListener listener = new VRRoomIdsListener(houseId,idField,fileId,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            VRRoomIdsListener listener = (VRRoomIdsListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,fileId,callback);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Starts a house file query under its own key. Results arrive later through the listener's
     * callback.
     */
    public static boolean startQueryHouseFiles(String houseId,String idType,
                                       CallBackToAppListener callback){

        String key = "startQueryHouseFiles";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            QueryHouseFilesListener listener = new QueryHouseFilesListener(houseId,idType,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            QueryHouseFilesListener listener = (QueryHouseFilesListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在进行中，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idType,callback);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Uses "_id" as the id field and shares the key and listener with the two-argument version.
     */
    public static boolean manualForceUploadHouseFileData(String houseId,CallBackToAppListener callback){
        return manualForceUploadHouseFileData(houseId,"_id",callback);
    }

    /**
     * A forced upload under its own key. A second call while it is syncing gets -200 with a
     * message about another manual sync.
     */
    public static boolean manualForceUploadHouseFileData(String houseId,String idField,CallBackToAppListener callback){
        String key = "manualForceUploadHouseFileData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualForceUploadHousefileListener listener = new ManualForceUploadHousefileListener(houseId,idField,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualForceUploadHousefileListener listener = (ManualForceUploadHousefileListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,callback);
                    listener.request();
                }
            }
        }

        return true;

    }


    /**
     * The third listener argument is false here and true in singleSyncHouseFileData. The two use
     * different keys, so they can run alongside each other.
     */
    public static boolean manualSyncHouseFileData(String houseId,String idField,CallBackToAppListener callback){
        String key = "manualSyncHouseFileData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualSyncHousefileListener listener = new ManualSyncHousefileListener(houseId,idField,false,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualSyncHousefileListener listener = (ManualSyncHousefileListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,false,callback);
                    listener.request();
                }
            }
        }

        return true;

    }

    /**
     * Shares the key with the three-argument overload but skips the busy check. Calling it during
     * a sync resets that same listener.
     */
    public static boolean manualSyncHouseFileData(String houseId,CallBackToAppListener callback){
        String key = "manualSyncHouseFileData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualSyncHousefileListener listener = new ManualSyncHousefileListener(houseId,"_id",false,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualSyncHousefileListener listener = (ManualSyncHousefileListener)messageListener;
            if(listener!=null){
                listener.clearn();
                listener.init(houseId,"_id",false,callback);
                listener.request();
            }
        }

        return true;

    }

    /**
     * Uses its own key with the flag set to true, and keeps the busy rule.
     */
    public static boolean singleSyncHouseFileData(String houseId,String idField,CallBackToAppListener callback){
        String key = "signleSyncHouseFileData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualSyncHousefileListener listener = new ManualSyncHousefileListener(houseId,idField,true,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualSyncHousefileListener listener = (ManualSyncHousefileListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,true,callback);
                    listener.request();
                }
            }
        }

        return true;
    }

    /**
     * Uses "_id" as the id field and shares this key.
     */
    public static boolean singleSyncHouseFileData(String houseId,CallBackToAppListener callback){
        return singleSyncHouseFileData(houseId,"_id",callback);
    }

    /**
     * Busy rule per key. listName and endEvent are passed through as given.
     */
    public static boolean manualSyncHouseListData(String listName,String endEvent,CallBackToAppListener callback){
        // Only one list sync can be in progress at a time, because all list names share this key.
        // For example, a photo-list sync started by manualSyncPhotoListData blocks a sync of any
        // other list until it finishes.
        String key = "manualSyncHouseList";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualSyncHouseListListener listener = new ManualSyncHouseListListener(listName,endEvent,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualSyncHouseListListener listener = (ManualSyncHouseListListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在所同步，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(listName,endEvent,callback);
                    listener.request();
                }
            }
        }

        return true;
    }

    /**
     * Always returns true and drops the delegate's return value. The outcome comes only through
     * the callback.
     */
    public static boolean manualSyncPhotoListData(CallBackToAppListener callback){
        manualSyncHouseListData("PhotoList","event_sync_photo_list_complete",callback);
        return true;
    }

    /**
     * "_id" is passed in the idType position.
     */
    public static boolean manualSyncPhotoData(String houseId,CallBackToAppListener callback){
        return manualSyncPhotoData(houseId,"_id",callback);
    }

    /**
     * Uses the photo-list completion event name as endEvent.
     */
    public static boolean manualSyncPhotoData(String houseId,String idType,CallBackToAppListener callback){
       return manualSyncPhotoData(houseId,idType,"event_sync_photo_list_complete",callback);
    }


    /**
     * The photo type is always "photo". The caller's idType and endEvent are passed
     * through.
     */
    public static boolean manualSyncPhotoData(String houseId,String idType,String endEvent,CallBackToAppListener callback){
        // All photo sync overloads end here under one key. The listener is built with "photo" as
        // the photo type and the caller's end event.
        String key = "manualSyncPhotoFileData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualSyncPhotoListener listener = new ManualSyncPhotoListener(houseId,idType,"photo",endEvent,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualSyncPhotoListener listener = (ManualSyncPhotoListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idType,"photo",endEvent,callback);
                    listener.request();
                }
            }
        }

        return true;
    }
    /**
     * Uses "_id" as the id type and "photo" as the photo type.
     */
    public static boolean manualForceUploadPhotoData(String houseId,CallBackToAppListener callback){
       return manualForceUploadPhotoData(houseId,"_id","photo",callback);
    }

    /**
     * A forced photo upload with its own key. The end event is always the photo-list completion
     * event, and the caller supplies the photo type.
     */
    public static boolean manualForceUploadPhotoData(String houseId,String idType,String photoType,CallBackToAppListener callback){
        String key = "manualForceUploadPhotoData";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            ManualForceUploadPhotoListener listener = new ManualForceUploadPhotoListener(houseId,idType,photoType,"event_sync_photo_list_complete",callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            ManualForceUploadPhotoListener listener = (ManualForceUploadPhotoListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idType,photoType,"event_sync_photo_list_complete",callback);
                    listener.request();
                }
            }
        }

        return true;
    }

    /**
     * Checks the sync state under its own key. allowTestPhoto is passed through unchanged.
     */
    public static boolean testHouseFileSyncState(String houseId,String idField,boolean allowTestPhoto,CallBackToAppListener callback){
        // Checks whether a house file needs syncing, under its own key and busy flag. The state is
        // reported through the callback.
        String key = "testHouseFileSyncS";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            HouseFileNeedSyncTestListener listener = new HouseFileNeedSyncTestListener(houseId,idField,allowTestPhoto,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            HouseFileNeedSyncTestListener listener = (HouseFileNeedSyncTestListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在所同步，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idField,allowTestPhoto,callback);
                    listener.request();
                }
            }
        }

        return true;
    }

    /**
     * Requests CAD drawing download URLs under its own key. While the listener is busy, it sends
     * its own busy message with code -200.
     */
    public static boolean cadDrawingsDownloadUrl(String houseId,String idType,String fileId,String cadType,CallBackToAppListener callback){
        String key = "cadDrawings";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            CADDrawingsDownloadListener listener = new CADDrawingsDownloadListener(houseId,idType,fileId,cadType,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            CADDrawingsDownloadListener listener = (CADDrawingsDownloadListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在下载图纸，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,idType,fileId,cadType,callback);
                    listener.request();
                }
            }
        }
        return true;
    }

    /**
     * Queries a house's base information under its own key. The data arrives through the
     * listener's callback.
     */
    public static boolean queryHouseBaseInfo(String houseId,CallBackToAppListener callback){
        String key = "qHouseBaseInfo";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            QueryHouseBaseInfoListener listener = new QueryHouseBaseInfoListener(houseId,callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            QueryHouseBaseInfoListener listener = (QueryHouseBaseInfoListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在同步，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(houseId,callback);
                    listener.request();
                }
            }
        }

        return true;
    }

    /**
     * Always sends an analytics record first, even when the call is then refused as busy. It
     * queries the user's house list under its own key with no parameters.
     */
    public static boolean queryMyHouseList(CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics("","myHouseList","我的房屋列表",null);
        String key = "qMyHouse";
        MessageListener messageListener = map.get(key);

        if(messageListener==null){
            QueryMyHouseListListener listener = new QueryMyHouseListListener(callback);
            getInstance().regMessageListener(listener);
            map.put(key,listener);
            listener.request();
        }
        else{
            QueryMyHouseListListener listener = (QueryMyHouseListListener)messageListener;
            if(listener!=null){
                if(listener.isSyncing()){
                    MJReqBean.DirecterCallBackConfig etErrorCallbackConfig = new MJReqBean.DirecterCallBackConfig();
                    etErrorCallbackConfig.errorCode = -200;
                    etErrorCallbackConfig.errorMessage = "正在同步，稍等片刻";
                    if(callback!=null)
                        callback.onEvent(etErrorCallbackConfig.getString());
                }
                else{
                    listener.clearn();
                    listener.init(callback);
                    listener.request();
                }
            }
        }
        return true;
    }

}
