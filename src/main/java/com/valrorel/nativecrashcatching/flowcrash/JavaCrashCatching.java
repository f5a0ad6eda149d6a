/*
 * Catches uncaught Java exceptions for the whole process and stores them in a per-appId log file
 * that the other public methods read back, split, rewrite or delete. `init` installs the instance
 * as the default handler and remembers the previous one. On a crash it appends one delimited
 * record: a timestamp, the stack trace, and a JSON line built from `CrashCatchingSDK`'s init data.
 * It then waits a second, finishes the tracked activities and kills the process. Every file method
 * builds the path "java_" + appid + ".log" under `SDCardUtil`'s app path from `mContext`, so
 * `init` must run first.
 */
package com.valrorel.nativecrashcatching.flowcrash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valrorel.nativecrashcatching.entity.CrashInitData;
import com.valrorel.nativecrashcatching.manager.CrashCatchingSDK;
import com.valrorel.nativecrashcatching.utils.LogUtil;
import com.valrorel.nativecrashcatching.utils.SDCardUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*
 * java崩溃收集
 */
public class JavaCrashCatching implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "[JavaCrashCatching]:";

    /**
     * 程序的Context对象
     */
    private Context mContext;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * JavaCrashCatching实例
     */
    private static JavaCrashCatching INSTANCE = new JavaCrashCatching();
    /**
     * 用来存储设备信息和异常信息 (设备，版本，sdk等)
     */
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * 存放正在当前应用正在运行的所有界面的Activity
     */
    private List<Activity> activityList = new ArrayList<Activity>();
    /**
     * 用于格式化日期
     */
    private DateFormat timeformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by init; it names the file that crash records are appended to, and stays empty until
     * then.
     */
    private String mAppId = "";
    private boolean isCrash = false;

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reflects over every declared field of Build and stores name to toString value; get(null)
        // only works on static fields, and a failure on one field is caught alone so the rest are
        // still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // The map is kept across calls, so a repeated collection overwrites the same keys
                // instead of adding entries.
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        LogUtil.d(TAG + infos.toString());
    }

    /**
     * 获取JavaCrashCatching实例 ,单例模式
     */
    public static JavaCrashCatching getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, String appId) {
        // Any failure in here is swallowed, so the handler may be left uninstalled without the
        // caller knowing.
        try {
            Context mContext = context;
            if (context.getApplicationContext() != null) {
                // The application context is kept in preference to the given one, so the stored
                // context does not tie the handler to one activity.
                mContext = context.getApplicationContext();
            }
            this.mContext = mContext;
            this.mAppId = appId;
            // Must be read before the next line; reading it afterwards would return this instance,
            // and the delegation in uncaughtException would call back into itself.
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            // Gets the context as passed, not the application context: an Application gets
            // lifecycle tracking, an Activity is tracked alone, and any other context tracks
            // nothing.
            initActivityListener(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 Activity 监听
     *
     * @param context
     */
    private void initActivityListener(Context context) {
        if (context instanceof Application) {
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                    LogUtil.d(TAG + "onActivityStopped:" + activity.getClass().toString());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LogUtil.d(TAG + "onActivityStarted:" + activity.getClass().toString());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    LogUtil.d(TAG + "onActivitySaveInstanceState:" + activity.getClass().toString());
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogUtil.d(TAG + "onActivityResumed:" + activity.getClass().toString());
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LogUtil.d(TAG + "onActivityPaused:" + activity.getClass().toString());
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    LogUtil.d(TAG + "onActivityDestroyed:" + activity.getClass().toString());
                    activityList.remove(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    LogUtil.d(TAG + "onActivityCreated:" + activity.getClass().toString());
                    // Entries leave the list when their activity is destroyed, or in
                    // removeAllActicity on the crash path.
                    activityList.add(activity);
                }
            });
        } else if (context instanceof Activity) {
            // Only this one activity is recorded; activities started later are not added to the
            // list.
            Activity activity = (Activity) context;
            activityList.add(activity);
        }
    }

    /**
     * 移除activity
     */
    private void removeAllActicity() {
        try {
            LogUtil.d(TAG + "准备退出所有Activity");
            if (activityList != null && !activityList.isEmpty()) {
                // Removing through the iterator lets entries be dropped during the walk without a
                // ConcurrentModificationException.
                Iterator<Activity> it = activityList.iterator();
                while (it.hasNext()) {
                    Activity a = it.next();
                    LogUtil.d(TAG + "开始退出所有Activity：" + a.getClass().toString());
                    if (a != null) {
                        a.finish();
                        it.remove();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.d(TAG + "退出程序 关闭activity异常：" + Log.getStackTraceString(e));
        }
    }


    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // handleException returns false only for a null throwable; then the saved handler runs.
        // With no saved handler, control falls through to the exit path below.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }
        LogUtil.d(TAG + "准备退出程序");
        //所有的activity都放在List里了，供退出时一次性全部finish掉
        //finish activity
        try {
            // The process pauses for 1000 ms before its activities are finished and it is killed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e(TAG, "error : ", e);
            e.printStackTrace();
        }
        removeAllActicity();
        // killProcess ends the process; System.exit(0) follows as a second way out.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 自定义错误处理,收集错误信息并保存. 如果没有处理并返回false，则会回调系统自带的异常处理器。
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as unhandled. Device info is collected only when init has
        // stored a context.
        if (ex == null) {
            return false;
        }
        if (mContext != null) {
            collectDeviceInfo(mContext);
        }
        saveCrashInfo2File(ex);
        return true;
    }


    /**
     * 保存标准异常信息
     */
    private String saveCrashInfo2File(Throwable ex) {
        // Record layout is "@#$---", a time line, the trace, "@#--", an optional JSON line, "--@#"
        // and "---@#$". getJavaCrashArray splits on the outer markers.
        StringBuffer sb = new StringBuffer();
        sb.append("@#$---\n");
        sb.append("Time:").append(timeformatter.format(new Date()))
                .append("\n");
        String exStr = Log.getStackTraceString(ex);
        sb.append(exStr);
        // The limit counts the header too: "@#$---\n" (7 chars) plus "Time:" + 19-char date + "\n"
        // (25) leaves 2768 chars of trace. Truncation happens before the closing markers are
        // added, so they are always written.
        if (sb.length() > 2800) {
            sb.setLength(2800);
        }
        sb.append("\n@#--\n");
        // getInitData returns null until the SDK finishes init; the JSON line is then left out,
        // but the inner markers are still written.
        CrashInitData initData = CrashCatchingSDK.getInstance().getInitData();
        if (initData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", initData.getAppId());
                jsonObject.put("bis", initData.getBis());
                jsonObject.put("ch", initData.getCh());
                jsonObject.put("sdkv", initData.getSdkv());
                jsonObject.put("doMain", initData.getDoMain());
                sb.append(jsonObject.toString()).append("\n");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        sb.append("--@#\n");
        sb.append("---@#$\n");
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            String fileName = "java_" + mAppId + ".log";// 日志文件名
            // append is true, so each crash adds a record to the same file rather than replacing
            // it.
            SDCardUtil.getInstance().writerCrashContent(mContext, fileName, sb.toString(), true);
            // Returns the file name, or null if writing threw; handleException ignores the value
            // either way.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "an error occured while writing file...", e);
            return null;
        }
    }

    /**
     * 获取java崩溃信息数组
     */
    public ArrayList<String> getJavaCrashArray(String appid) {
        // The result is empty when the file is missing, its content is empty, or reading or
        // matching throws.
        ArrayList<String> list = new ArrayList<>();
        String time = formatter.format(new Date());
        String fileName = "java_" + appid + ".log";// 日志文件名
        File javaCrashFile = new File(SDCardUtil.getInstance().getAppPath(mContext) + "/" + fileName);
        if (!javaCrashFile.exists()) {
            LogUtil.d(TAG + "javaCrashFile " + javaCrashFile + " not exits");
            return list;
        }
        try {
            String fileContent = SDCardUtil.getInstance().getCrashContent(javaCrashFile);
            if (TextUtils.isEmpty(fileContent)) {
                LogUtil.d(TAG + "getSDCardJavaCrashArray fileContent is Empty");
                return list;
            }
            // The lazy [\s\S]*? spans newlines and stops at the first end marker, so each match is
            // one record. A trailing record with no "---@#$" line is not returned.
            String regex = "@#\\$---\n[\\s\\S]*?---@#\\$\n";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(fileContent);
            while (matcher.find()) {
                list.add(matcher.group());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取java崩溃文件内容
     */
    public String getJavaCrashFileContent(String appid) {
        String time = formatter.format(new Date());
        String fileName = "java_" + appid + ".log";// 日志文件名
        File javaCrashFile = new File(SDCardUtil.getInstance().getAppPath(mContext) + "/" + fileName);
        try {
            // Returns whatever getCrashContent yields; the empty string comes back only when that
            // call throws.
            return SDCardUtil.getInstance().getCrashContent(javaCrashFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public void writerJavaCrashContent(String appid, String content, boolean append) {
        String time = formatter.format(new Date());
        String fileName = "java_" + appid + ".log";// 日志文件名
        File javaCrashFile = new File(SDCardUtil.getInstance().getAppPath(mContext) + "/" + fileName);
        // The file is never created here; with no existing file nothing is written. The append
        // flag is passed through unchanged.
        if (!javaCrashFile.exists()) {
            LogUtil.d(TAG + "writerJavaCrashToSDCard ," + javaCrashFile + " is not exists");
            return;
        }
        try {
            SDCardUtil.getInstance().writerCrashContent(javaCrashFile, content, append);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除java崩溃文件
     */
    public void delJavaCrashFile(String appid) {
        String time = formatter.format(new Date());
        String fileName = "java_" + appid + ".log";// 日志文件名
        File javaCrashFile = new File(SDCardUtil.getInstance().getAppPath(mContext) + "/" + fileName);
        // Logs the result of delSDCard; nothing is returned to the caller.
        LogUtil.d("delJF:" + SDCardUtil.getInstance().delSDCard(javaCrashFile));
    }


    public void sendcrachReport() {
    }
}
