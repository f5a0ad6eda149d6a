/*
 * Bridges the game's script layer to the Hkhd_SDK. Static methods called from script start SDK
 * init, login, logout, account linking, payment, analytics, ads and support features, and SDK
 * callbacks report back as JSON strings through JsJavaBridge.emitEvent. Session state (user id,
 * token, login and init flags) lives in static fields shared by all methods, so the class holds
 * one global session. The expected order is initNativeInfo, which calls initSDK when isLocal is
 * "0". A successful init calls sdkInited(0), which sets isSdkInit and chains into loginSDK, whose
 * callback reports through sdkLogined. Several on* methods forward Activity lifecycle calls to
 * Hkhd_SDKAndroid.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmedex.sdk.Hkhd_ChargeOptions;
import com.fenmedex.sdk.Hkhd_DataCharge;
import com.fenmedex.sdk.Hkhd_DataInit;
import com.fenmedex.sdk.Hkhd_DataLogin;
import com.fenmedex.sdk.Hkhd_SDK;
import com.fenmedex.sdk.Hkhd_SDKAndroid;
import com.fenmedex.sdk.Hkhd_SDKCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {

    private static final String TAG = "PlatformSDK";

    /**
     * Uid from the last successful login or switch; empty means no session, and both pay and
     * commitUserInfo return early while it is empty.
     */
    private static String userId = "";
    private static String userToken = "";
    private static String appName = "";
    /**
     * Starts as "0" until initNativeInfo overwrites it from the res value; it is sent in both the
     * native_inited and sdk_login payloads.
     */
    public static String channel = "0";

    /**
     * Reported as-is in every sdk_login payload; sdkLogout resets all three, while changeAccount
     * resets only isFirstLogin.
     */
    private static boolean isRealName = false;
    private static int realAge = 0;
    private static boolean isFirstLogin = false;

    /**
     * isLogin is set only by sdkLogined(0) and cleared by sdkLogout and changeAccount; isSdkInit
     * is set only by sdkInited(0).
     */
    private static boolean isLogin = false;
    private static boolean isSdkInit = false;

    /**
     * Start times of an in-flight login or init request, 0 when none; volatile so the reset
     * written inside an SDK callback is seen by the next caller on another thread.
     */
    private static volatile long loginSdkStartTime = 0;
    private static volatile long initSdkStartTime = 0;
    private static  String mDeviceId = "";


    private PlatformSDK() {
    }

    public static void appRating() {
        LogUtil.i(TAG, "sdk 评价");
        Hkhd_SDK.requestReview();
    }

    /**
     * Drops the local session without calling the SDK logout; because isLogin becomes false, the
     * next loginSDK runs a fresh Hkhd_SDK.login instead of replaying sdkLogined(0).
     */
    public static void changeAccount() {
        isLogin = false;
        userId = "";
        userToken = "";
        isFirstLogin = false;
        JsJavaBridge.emitEvent("sdk_account_changed");
    }

    /**
     * Maps a script-side actionType to analytics events; an unknown type falls to default and
     * sends nothing.
     */
    public static void commitUserInfo(JSONObject obj) {
        if ("".equals(userId)) {
            return;
        }
        try {
            // One map is reused within a case, so in cases that push twice, the second event gets
            // the same map, which by then holds both Init_process and login_step.
            Map<String, String> map = new HashMap<String, String>();
            // getString throws JSONException when a key is missing, which aborts the rest of the
            // case and is only logged; events already pushed in that case stay sent.
            switch (obj.getString("actionType")) {
                case "ShowZoneServerUI": {
                    //展示区服UI
                    map.put("Init_process", "1");
                    Hkhd_SDK.pushEvent("initiate", map);
                    map.put("login_step", "srv_login_token_req");
                    Hkhd_SDK.pushEvent("login_data", map);
                }
                break;
                case "ZoneActive": {
                    //手机端采集
                    map.put("Init_process", "2");
                    Hkhd_SDK.pushEvent("initiate", map);
                }
                break;
                case "LoginFailedForServer": {
                    //游戏服login失败
                    map.put("Init_process", "3");
                    Hkhd_SDK.pushEvent("initiate", map);
                    map.put("login_step", "srv_login_token_fail");
                    Hkhd_SDK.pushEvent("login_data", map);
                }
                break;
                case "SelectedSvr": {
                    // 选择了区服，初始化开始
                    map.put("Init_process", "4");
                    Hkhd_SDK.pushEvent("initiate", map);
                }
                break;
                case "HotFailed": {
                    //热更新失败，含超时和文件校验失败
                    map.put("Init_process", "41");
                    Hkhd_SDK.pushEvent("initiate", map);
                }
                break;
                case "StartLoadingRes": {
                    //加载资源，优化前
                    map.put("Init_process", "5");
                    Hkhd_SDK.pushEvent("initiate", map);
                    map.put("login_step", "config_req");
                    Hkhd_SDK.pushEvent("login_data", map);
                }
                break;
                case "LoadFailed": {
                    //资源加载失败，含超时和校验失败
                    map.put("Init_process", "51");
                    Hkhd_SDK.pushEvent("initiate", map);
                }
                break;
                case "CreateRole": {
                    //加载完资源后，开始创角
                    map.put("Init_process", "6");
                    Hkhd_SDK.pushEvent("initiate", map);
                }
                break;
                case "EnterGameSuc": {
                    //进入游戏
                    map.put("Init_process", "7");
                    Hkhd_SDK.pushEvent("initiate", map);
                    map.put("login_step", "enter_game");
                    Hkhd_SDK.pushEvent("login_data", map);
                    // Runs after the two events above, so a missing roleId, roleName, zoneId or
                    // roleLevel leaves those events sent but skips the role data and the
                    // linked-list refresh.
                    Hkhd_SDK.pushRoleData(obj.getString("roleId"), obj.getString("roleName"), obj.getString("zoneId"), obj.getString("roleLevel"));
                    getLinkedList();
                }
                break;
                case "RoleInfo": {
                    //角色职业等信息
                    map.put("Camp", obj.getString("camp"));
                    map.put("Role_Race", obj.getString("race"));
                    map.put("Class", obj.getString("vocationName"));
                    Hkhd_SDK.pushEvent("Role_info", map);
                }
                break;
                // Both actions build one payload and send it under Dev_status, so a missing field
                // among the twelve keys stops the whole event.
                case  "EnterMap":
                case "RoleDie": {
                    //进入地图or角色死亡
                    map.put("Map_enter", obj.getString("curMapId"));
                    map.put("Killer_id", obj.getString("killerId"));
                    map.put("Role_Lv", obj.getString("roleLevel"));
                    map.put("Role_CP", obj.getString("zhanli"));
                    map.put("Gear_Lv", obj.getString("itemLv"));
                    map.put("Gear_CP", obj.getString("itemZhanli"));
                    map.put("Collect_number", obj.getString("cangpinNum"));
                    map.put("Collect_Lv", obj.getString("cangpinLv"));
                    map.put("Collect_star", obj.getString("cangpinStar"));
                    map.put("Shirt_Lv", obj.getString("chenyiLv"));
                    map.put("Shirt_star", obj.getString("chenyiStar"));
                    map.put("Cape_Lv", obj.getString("dashiguan1Lv"));
                    Hkhd_SDK.pushEvent("Dev_status", map);
                }
                break;
                case "TaskInfo": {
                    //主线任务
                    map.put("Quest_mode", obj.getString("taskStatus"));
                    map.put("Quest_type", obj.getString("taskType"));
                    map.put("Quest_id", obj.getString("taskId"));
                    Hkhd_SDK.pushEvent("Quest", map);
                }
                break;
                case "TeamInfo": {
                    //组队
                    map.put("Dungeon_id", obj.getString("curMapId"));
                    map.put("Member_number", obj.getString("teamPlayerNum"));
                    map.put("Team_CP", obj.getString("teamZhanli"));
                    map.put("Mentor_if", obj.getString("isMentor"));
                    map.put("Trainee_if", obj.getString("isTrainee"));
                    Hkhd_SDK.pushEvent("Team_info", map);
                }
                break;
                case "CustomEvent": {
                    //自定义事件
                    String key = obj.getString("key");
                    // A blank key (empty or whitespace only) sends nothing, and value is then not
                    // read.
                    if (!key.isBlank()) {
                        map.put("value", obj.getString("value"));
                        Hkhd_SDK.pushEvent(key, map);
                    }
                }
                break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "json解析错误： ", e);
        }
    }

    /**
     * Finishes the activity, then ends the process with status 0; reached from the quit button of
     * showExit.
     */
    public static void doExit() {
        LogUtil.i(TAG, "调用游戏内部退出界面退出游戏");
        AppActivity.instance.finish();
        System.exit(0);
    }

    /**
     * Reads linked account ids from the SDK, wraps them as {"linkedIds": [...]} and emits
     * sdk_linked_list; called after entering the game, after linking and after a failed logout.
     */
    public static void getLinkedList() {
        LogUtil.i(TAG, "sdk 获取绑定账号列表2");
        JSONObject jsonObject = new JSONObject();
        List linkedList = Hkhd_SDK.getLinkedList();
        LogUtil.i(TAG, "linkedList=" + linkedList.toString());
        try {
            jsonObject.put("linkedIds", new JSONArray(linkedList));
            JsJavaBridge.emitEvent("sdk_linked_list", jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "linkedList json封装错误： ", e);
        }
    }

    public static void init() {
    }

    public static void initAd(JSONObject obj) throws JSONException {
        LogUtil.i(TAG, "初始化广告sdk");
        AdMgr.initAd("");
    }

    /**
     * Sets channel and starts SDK init only when isLocal equals "0"; for any other value, init
     * waits until loginSDK calls initSDK itself.
     */
    public static void initNativeInfo() throws JSONException {
        String isLocal = JsJavaBridge.getRes("isLocal");
        channel = JsJavaBridge.getRes("channel");
        if (isLocal.equals("0")) {
            initSDK();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group", JsJavaBridge.getRes("group"));
        jsonObject.put("pid", JsJavaBridge.getRes("pid"));
        jsonObject.put("channel", channel);
        jsonObject.put("deviceProduct", android.os.Build.MANUFACTURER);
        jsonObject.put("deviceType", android.os.Build.MODEL);
        // isDebug carries the raw isLocal string, so "0" here means initSDK was called above.
        jsonObject.put("isDebug", isLocal);
        jsonObject.put("versionName", JsJavaBridge.version);
        jsonObject.put("versionCode", JsJavaBridge.versionCode);
        jsonObject.put("packageName", JsJavaBridge.packageName);
        jsonObject.put("flag", JsJavaBridge.getRes("flag"));
        jsonObject.put("ip", "");
        jsonObject.put("mac", "");

        // Orientation tracking starts only after native_inited has been emitted.
        JsJavaBridge.emitEvent("native_inited", jsonObject.toString());
        initScreenOrient();
    }


    /**
     * Returns early when init already succeeded or when one started within the last 5000 ms is
     * still pending. Example: a call at t=10000 stores 10000; a second call at t=13000 sees 3000
     * <= 5000 and returns; once the callback resets the stamp to 0, the next call passes at once.
     */
    public static void initSDK() {
        if (isSdkInit) return;
        // 5 秒内不重复发起初始化
        if (System.currentTimeMillis() - initSdkStartTime <= 5000) {
            return;
        }
        initSdkStartTime = System.currentTimeMillis();
        // Result code 1 is success; any other value is reported to script as code -1 through
        // sdkInited.
        Hkhd_SDK.init("游戏版本", new Hkhd_SDKCallback<Hkhd_DataInit>() {
            @Override
            public void handle(int ret, String msg, Hkhd_DataInit initData) {
                initSdkStartTime = 0;
                LogUtil.i(TAG, "SDK 初始化  ret=" + ret + "    msg=" + msg);
                if (ret == 1) {
                    LogUtil.i(TAG, "SDK 初始化成功");
                    sdkInited(0);
                } else {
                    LogUtil.e(TAG, "SDK 初始化失败   msg= " + msg);
                    sdkInited(-1);
                }
            }
        });

        // The charge listener and the support-message listener are registered here, next to init;
        // pay registers no handler of its own.
        Hkhd_SDK.chargeSetCallback(new Hkhd_SDKCallback<Hkhd_DataCharge>() {
            @Override
            public void handle(int ret, String msg, Hkhd_DataCharge chargeData) {
                LogUtil.i(TAG, "支付回调  ret = " + ret + "    msg = " + msg);
                if (ret == 1 && (null != chargeData)){
                    chargeData.getConsume_ext();    //透传参数
                    chargeData.getProductId();      //商品id
                    chargeData.getOrderSn();        //渠道单号
                    chargeData.is_effect();         //是否生效
                    chargeData.getProductType();
                    chargeData.getExpires();

                }
            }
        });
        // Each ret of 1 from this hook emits new_cservice_msg with no payload.
        Hkhd_SDK.getCustomerServiceDot(new Hkhd_SDKCallback<Object>() {
            @Override
            public void handle(int ret, String msg, Object data) {
                LogUtil.i(TAG, "收到sdk客服消息  ret=" + ret);
                if (ret == 1) {
                    JsJavaBridge.emitEvent("new_cservice_msg");
                }
            }
        });
    }

    /**
     * Last orientation sent to script; it starts at 0, so a first report of 0 is not emitted.
     */
    private static int _orientation = 0;
    public static void initScreenOrient() {
        // Emits only on change: reports 1, 1, 2 produce orientation_change events with "1" and
        // then "2".
        new ScreenOrientationHelper().init(AppActivity.instance, orientation -> {

            LogUtil.i(TAG, "" + orientation);
            if (_orientation == orientation) {
                return;
            }
            _orientation = orientation;
            JsJavaBridge.emitEvent("orientation_change",
                    Integer.toString(orientation)
            );
        });
    }

    /**
     * type is passed unchanged to Hkhd_SDK.link; a missing type key throws to the caller before
     * any SDK call.
     */
    public static void linkAccount(JSONObject obj) throws JSONException {
        String type = obj.getString("type");
        LogUtil.i(TAG, "调用link type=" + type);
        Hkhd_SDK.link(type, new Hkhd_SDKCallback<Object>() {
            @Override
            public void handle(int ret, String msg, Object data) {
                LogUtil.i(TAG, "sdk 关联账号  ret=" + ret + "    msg= " + msg);
                // The linked list is refreshed on both success and failure, before link_account is
                // emitted with code 0 or -1 and the SDK message.
                getLinkedList();
                JSONObject obj = new JSONObject();
                try {
                    if (ret == 1) {
                        obj.put("code", 0);
                    } else {
                        obj.put("code", -1);
                    }
                    obj.put("msg", msg);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "json封装错误： ", e);
                }
                JsJavaBridge.emitEvent("link_account", obj.toString());
            }
        });
    }

    /**
     * The checks run in order. Without an activity nothing happens. Before init, it starts init
     * and returns, and sdkInited(0) later calls back into this method. A request from the last
     * 15000 ms counts as still running. An existing session replays sdkLogined(0) without asking
     * the SDK.
     */
    public static void loginSDK() {
        if (null == AppActivity.instance) return;
        if (!isSdkInit) {
            LogUtil.i(TAG, "SDK未初始化完成，等待登录");
            initSDK();
            return;
        }

        // 15 秒内视为仍在登录中
        if (System.currentTimeMillis() - loginSdkStartTime <= 15000) {
            LogUtil.i(TAG, "sdk 登录中。。。");
            return;
        }
        if (isLogin) {
            sdkLogined(0);
            return;
        } else {
            loginSdkStartTime = System.currentTimeMillis();
            Hkhd_SDK.login(new Hkhd_SDKCallback<Hkhd_DataLogin>() {
                @Override
                public void handle(int ret, String msg, Hkhd_DataLogin login) {
                    loginSdkStartTime = 0;
                    LogUtil.i(TAG, "SDK 登录 ret=" + ret + "    msg=" + msg);
                    // Success needs both ret 1 and a non-null login object; otherwise
                    // sdkLogined(-1) leaves the old userId and token in place.
                    if (ret == 1) {
                        if (null != login) {
                            userId = login.getUid();
                            userToken = login.getSid();
                            sdkLogined(0);
                        } else {
                            sdkLogined(-1);
                        }
                    } else {
                        sdkLogined(-1);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when isLogin is false. On SDK success, local state is cleared through
     * sdkLogout; on failure, only the linked list is refreshed and the session stays.
     */
    public static void logoutSDK() {
        if (isLogin) {
            LogUtil.i(TAG, "SDK 注销账号成功");
            Hkhd_SDK.logout(new Hkhd_SDKCallback<Object>() {
                @Override
                public void handle(int ret, String msg, Object data) {
                    LogUtil.i(TAG, "SDK 登出 ret =" + ret + "    msg= " + msg);
                    if (ret == 1) {
                        LogUtil.i(TAG, "SDK 登出账号成功");
                        sdkLogout();
                    } else {
                        getLinkedList();
                    }
                }
            });
        }
    }

    // Activity Lifecycle
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only requestCode, resultCode and data are forwarded; the activity argument is not used.
        Hkhd_SDKAndroid.onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed(Activity activity) {

    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * The lifecycle hooks either forward to Hkhd_SDKAndroid or do nothing; onDestroy and onStop
     * pass no activity.
     */
    public static void onCreate(Activity activity) {
        Hkhd_SDKAndroid.onCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        Hkhd_SDKAndroid.onDestroy();
    }

    public static void onNewIntent(Activity activity, Intent intent) {

    }

    public static void onPause(Activity activity) {
        Hkhd_SDKAndroid.onPause(activity);
    }

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Hkhd_SDKAndroid.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart(Activity activity) {

    }

    public static void onResume(Activity activity) {
        Hkhd_SDKAndroid.onResume(activity);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public static void onStart(Activity activity) {

    }

    public static void onStop(Activity activity) {
        Hkhd_SDKAndroid.onStop();
    }

    /**
     * Without a session the request is dropped silently, and no event is sent back to script.
     */
    public static void pay(JSONObject obj) {
        if ("".equals(userId)) {
            return;
        }
        try {
            // Arguments go in constructor order: payId, extra, roleId, roleName, zoneId,
            // productId. Any missing key throws and is only logged, so no charge starts.
            Hkhd_ChargeOptions chargeOptions = new Hkhd_ChargeOptions(
                    obj.getString("payId"),  //产品ID
                    obj.getString("extra"),  //透传字段
                    obj.getString("roleId"),  //角色id
                    obj.getString("roleName"),  //角色名
                    obj.getString("zoneId"),  //区服id
                    obj.getString("productId")  //产品名
            );
            Hkhd_SDK.charge(chargeOptions);
        } catch (JSONException e) {
            LogUtil.e(TAG, "json 解析错误： ", e);
        }
    }

    /**
     * Shows a reward ad for adId; a missing adId throws to the caller.
     */
    public static void playAd(JSONObject obj) throws JSONException {
        LogUtil.i(TAG, "播放广告");
        AdMgr.showRewardAd("",obj.getString("adId"));
    }

    /**
     * Code 0 sets isSdkInit and calls loginSDK before sdk_inited is emitted, so when a session
     * already exists, sdk_login reaches script first. Code -1 only emits the event, and isSdkInit
     * stays false so a later initSDK can retry.
     */
    public static void sdkInited(int code) {
        if (code == 0) {
            isSdkInit = true;
            loginSDK();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            LogUtil.e(TAG, "json封装错误:", e);
        }
        JsJavaBridge.emitEvent("sdk_inited", jsonObject.toString());
    }

    /**
     * Only code 0 sets isLogin; a failure leaves it unchanged. The payload always carries the
     * current userId and token, which on failure may be empty or left from an earlier session.
     */
    public static void sdkLogined(int code) {
        if (code == 0) {
            isLogin = true;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("account", userId);
            jsonObject.put("token", userToken);
            jsonObject.put("channel", channel);
            jsonObject.put("isRealName", isRealName);
            jsonObject.put("realAge", realAge);
            jsonObject.put("isFirstLogin", isFirstLogin);
        } catch (JSONException e) {
            LogUtil.e(TAG, "json封装错误:", e);
        }
        JsJavaBridge.emitEvent("sdk_login", jsonObject.toString());
    }

    /**
     * Clears every session field. sdk_logout is emitted only when JsJavaBridge.isLogoutCB is
     * already true, and the flag is left true afterwards.
     */
    public static void sdkLogout() {
        isLogin = false;
        userId = "";
        userToken = "";

        isRealName = false;
        realAge = 0;
        isFirstLogin = false;
        LogUtil.i(TAG, "注销 11111");
        if (JsJavaBridge.isLogoutCB) {
            LogUtil.i(TAG, "注销回调 js sdk_logout");
            JsJavaBridge.emitEvent("sdk_logout");
        }
        JsJavaBridge.isLogoutCB = true;
    }

    /**
     * Reports code 0 on ret 1 and code 1 otherwise, unlike link_account, which uses -1 for
     * failure.
     */
    public static void showAppRating() {
        LogUtil.i(TAG, "sdk 引导评价");
        Hkhd_SDK.requestStoreGuide(new Hkhd_SDKCallback<Object>() {
            @Override
            public void handle(int ret, String msg, Object data) {
                LogUtil.i(TAG, "引导评价 ret=" + ret);
                JSONObject obj = new JSONObject();
                try {
                    if (ret == 1) {
                        obj.put("code", 0);
                    } else {
                        obj.put("code", 1);
                    }
                    JsJavaBridge.emitEvent("app_rating_result", obj.toString());
                } catch (JSONException e) {
                    LogUtil.e(TAG, "引导评价 json封装错误： ", e);
                }
            }
        });
    }

    /**
     * lang is required and is passed unchanged to the SDK support view.
     */
    public static void showCService(JSONObject obj) throws JSONException {
        LogUtil.i(TAG, "sdk 显示客服");
        String lang = obj.getString("lang");
        LogUtil.i(TAG, "lang=" + lang);
        Hkhd_SDK.showCustomerService(lang);
    }

    /**
     * The dialog is built inside runOnUiThread because Android views must be created on the main
     * thread; the cancel button has no listener and only closes the dialog.
     */
    public static void showExit() {
        LogUtil.i(TAG, "退出成功");
        AppActivity.instance.runOnUiThread(() -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(AppActivity.instance);
            String title = JsJavaBridge.getRes("quitTips");
            String ok = JsJavaBridge.getRes("quit");
            String cancel = JsJavaBridge.getRes("cancel");
            dialog.setTitle(title);
            dialog.setPositiveButton(ok, (sender, which) -> {
                doExit();
            });
            dialog.setNegativeButton(cancel, null);
            dialog.show();
        });
    }

    /**
     * Unlike loginSDK, there is no throttle and no isSdkInit check; success replaces userId and
     * token and reports through sdkLogined(0).
     */
    public static void switchAccount() {
        Hkhd_SDK.switchAccount("", new Hkhd_SDKCallback<Hkhd_DataLogin>() {
            @Override
            public void handle(int ret, String msg, Hkhd_DataLogin login) {
                LogUtil.i(TAG, "sdk 切换账号  ret=" + ret + "    msg=" + msg);
                if (ret == 1) {
                    if (null != login) {
                        userId = login.getUid();
                        userToken = login.getSid();
                        sdkLogined(0);
                    } else {
                        LogUtil.e(TAG, "SDK 切换账号失败 ");
                        sdkLogined(-1);
                    }
                } else {
                    LogUtil.e(TAG, "SDK 切换账号失败 ");
                    sdkLogined(-1);
                }
            }
        });
    }

    public static void translateString(JSONObject obj) throws JSONException {
        String text = obj.getString("text");
        String sourceLanguage = obj.getString("lang");
        String targetLanguage = obj.getString("targetLang");

        // The SDK call takes the target language before the source language, the reverse of the
        // order they are read above.
        Hkhd_SDK.getTranslationString(text, targetLanguage, sourceLanguage, new Hkhd_SDKCallback<String>() {
            @Override
            public void handle(int ret, String msg, String translationStr) {
                LogUtil.i("TAG", "sdk 翻译   ret: " + ret + "   msg:" + msg);
                JSONObject obj = new JSONObject();
                try {
                    // Success returns newText together with the original text; failure sends only
                    // code 1.
                    if (ret == 1) {
                        obj.put("code", 0);
                        obj.put("newText", translationStr);
                        obj.put("originalText", text);
                    } else {
                        obj.put("code", 1);
                    }
                    JsJavaBridge.emitEvent("translate_result", obj.toString());
                } catch (JSONException e) {
                    LogUtil.e(TAG, "引导评价 json封装错误： ", e);
                }
            }
        });
    }
}
