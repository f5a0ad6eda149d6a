/*
 * Acts as a singleton front for crash catching. init checks the CrashInitData, starts the Java and
 * native catchers with its appId, and stores the data. Results are reported through CCallback with
 * status 1 for success and 0 for failure. A non-null initContext blocks any second init, and it is
 * reset when init throws so a retry is allowed. The other methods delete or return both crash logs
 * for an appid or update the stored data's fields. The setters do nothing before init. getInitData
 * hands the data out only once isInit is set, and JavaCrashCatching reads it when writing a
 * record.
 */
package com.valrorel.nativecrashcatching.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valrorel.nativecrashcatching.capi.CCallback;
import com.valrorel.nativecrashcatching.capi.ICCallback;
import com.valrorel.nativecrashcatching.capi.IFlowCrashLibStatus;
import com.valrorel.nativecrashcatching.entity.CrashInitData;
import com.valrorel.nativecrashcatching.flowcrash.JavaCrashCatching;
import com.valrorel.nativecrashcatching.flowcrash.NativeCrashCatching;
import com.valrorel.nativecrashcatching.utils.ApkInfoUtils;
import com.valrorel.nativecrashcatching.utils.DevicesUtils;
import com.valrorel.nativecrashcatching.utils.LogUtil;
import com.valrorel.nativecrashcatching.utils.SDCardUtil;

import java.util.ArrayList;

public class CrashCatchingSDK implements IFlowCrashLibStatus {
    private static final String TAG = "[CrashCatchingSDK]:";
    private static final CrashCatchingSDK instance = new CrashCatchingSDK();
    /**
     * Static and assigned only at the end of a successful init; the setters below check it to
     * decide whether init has run.
     */
    private static CrashInitData initData = null;
    private Context initContext;
    private boolean isInit = false;

    public static CrashCatchingSDK getInstance() {
        return instance;
    }


    /**
     * 删除所有的崩溃日志
     *
     * @param appid
     */
    @Override
    public void delErrStack(String appid) {
        // Both deletions share one try, so an exception from the Java deletion skips the native
        // one.
        try {
            JavaCrashCatching.getInstance().delJavaCrashFile(appid);
            NativeCrashCatching.getInstance().delNativeCrashFile(appid);
        } catch (Throwable e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * 获取所有的崩溃日志
     *
     * @param appid
     */
    @Override
    public void getErrStack(String appid, ICCallback icCallback) {
        // isInit and initData are set together at the end of init, so this rejects calls made
        // before init succeeds. The callback is used without a null check and must be non-null.
        if (!isInit && initData == null) {
            LogUtil.d(TAG + "is not init");
            icCallback.onFinished(0, null, null);
            return;
        }
        if (TextUtils.isEmpty(appid)) {
            LogUtil.d(TAG + "appId is Empty");
            icCallback.onFinished(0, null, null);
            return;
        }
        try {
            ArrayList<String> javaList = JavaCrashCatching.getInstance().getJavaCrashArray(appid);
            ArrayList<String> nativeList = NativeCrashCatching.getInstance().getNativeCrashArray(appid);
            // Each list is passed as its toString form, e.g. "[rec1, rec2]"; status is 1 even when
            // both lists are empty.
            icCallback.onFinished(1, javaList.toString(), nativeList.toString());
        } catch (Throwable e) {
            LogUtil.d(TAG + "doErrStackUpload,数据解析异常");
            icCallback.onFinished(0, null, null);
        }
    }

    @Override
    public void doErrStackUpload(String appid, CCallback cCallback) {

    }

    @Override
    public void setAndid(String andid) {
        if (initData == null) {
            LogUtil.d(TAG + "setAndid not init");
            return;
        }
        initData.setAndid(andid);
    }

    @Override
    public void setAdid(String adid) {
        if (initData == null) {
            LogUtil.d(TAG + "setAdid not init");
            return;
        }
        initData.setAdid(adid);
    }

    @Override
    public void setDid(String did) {
        if (initData == null) {
            LogUtil.d(TAG + "setDid not init");
            return;
        }
        initData.setDid(did);
    }

    public void setCh(String ch) {
        if (initData == null) {
            LogUtil.d(TAG + "setCh not init");
            return;
        }
        initData.setCh(ch);
    }

    public CrashInitData getInitData() {
        // Stays null until init has completed, even though setters may already have touched the
        // data.
        return isInit ? initData : null;
    }

    /**
     * 初始化
     *
     * @param activity
     * @param crashInitData
     * @param cCallback     回调(初始化结果)
     */
    @Override
    public void init(Context activity, CrashInitData crashInitData, CCallback cCallback) {
        // Checks run in order: data, context, appId, bis, doMain. The first failure reports status
        // 0 with its message, and the callback is optional.
        if (crashInitData == null) {
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败:crashInitData is null");
            }
            return;
        }
        if (activity == null) {
            LogUtil.d(TAG + "activity is Empty");
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败");
            }
            return;
        }
        if (TextUtils.isEmpty(crashInitData.getAppId())) {
            LogUtil.d(TAG + "appId is Empty");
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败:appId is Empty");
            }
            return;
        }
        String appid = crashInitData.getAppId();
        if (TextUtils.isEmpty(crashInitData.getBis())) {
            LogUtil.d(TAG + "bis is Empty");
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败:bis is Empty");
            }
            return;
        }
        if (TextUtils.isEmpty(crashInitData.getDoMain())) {
            LogUtil.d(TAG + "doMain is Empty");
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败:doMain is Empty");
            }
            return;
        }
        // The duplicate check comes after validation, so invalid data on a second call reports the
        // validation message instead.
        if (initContext != null) {
            LogUtil.d(TAG + "请勿重复初始化");
            if (cCallback != null) {
                cCallback.onFinished(0, "请勿重复初始化");
            }
            return;
        }
        Context mContext = activity;
        if (activity.getApplicationContext() != null) {
            mContext = activity.getApplicationContext();
        }
        initContext = mContext;
        LogUtil.d(TAG + "abi is :" + Build.CPU_ABI);
        try {

            // Only empty fields are filled, so values the caller supplied are kept.
            if (TextUtils.isEmpty(crashInitData.getPname())) {
                crashInitData.setPname(ApkInfoUtils.getApkPackageName(activity));
            }
            if (TextUtils.isEmpty(crashInitData.getOsv())) {
                crashInitData.setOsv(ApkInfoUtils.getAndroidSDKInt() + "");
            }
            if (TextUtils.isEmpty(crashInitData.getDn())) {
                crashInitData.setDn(DevicesUtils.getInstance(activity).getDeviceName());
            }
            // JavaCrashCatching.init catches its own errors, so a failure inside it does not reach
            // the catch below.
            JavaCrashCatching.getInstance().init(activity, appid);
            LogUtil.d(TAG + "appPath:" + SDCardUtil.getInstance().getAppPath(activity));
            NativeCrashCatching.getInstance().init(activity, SDCardUtil.getInstance().getAppPath(activity), appid);
            // initData and isInit are set only after both catchers are started; if either call
            // throws, neither is set.
            CrashCatchingSDK.initData = crashInitData;
            isInit = true;
            if (cCallback != null) {
                cCallback.onFinished(1, "初始化成功");
            }
        } catch (Throwable e) {
            LogUtil.d(TAG + "Init;\n" + Log.getStackTraceString(e));
            // Clearing initContext lets a later init call try again instead of being rejected as a
            // duplicate.
            initContext = null;
            if (cCallback != null) {
                cCallback.onFinished(0, "初始化失败:未知原因");
            }
        }

    }
}
