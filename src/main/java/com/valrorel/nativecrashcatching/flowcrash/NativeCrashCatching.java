/*
 * Reads and deletes the per-app file native_<appid>.log in a directory passed once to init. The
 * singleton keeps only that directory, in a volatile field, so a value set by init on one thread
 * is seen by callers on other threads. getNativeCrashArray loads the file through SDCardUtil and
 * cuts it into records with RECORD. delNativeCrashFile removes the whole file in one call.
 */
package com.valrorel.nativecrashcatching.flowcrash;

import android.content.Context;
import android.text.TextUtils;

import com.valrorel.nativecrashcatching.utils.LogUtil;
import com.valrorel.nativecrashcatching.utils.SDCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * native崩溃收集. No native code in this source writes native_<appId>.log; only read/delete here.
 */
public class NativeCrashCatching {

    public static final String TAG = "[NativeCrashCatching]:";

    private static final NativeCrashCatching INSTANCE = new NativeCrashCatching();

    /**
     * Same record pattern as JavaCrashCatching.getJavaCrashArray: "@#$---\n" … "---@#$\n".
     */
    private static final Pattern RECORD = Pattern.compile("@#\\$---\n[\\s\\S]*?---@#\\$\n");

    /**
     * 日志目录，init 之前为 null
     */
    private volatile String dir;

    public static NativeCrashCatching getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化: only the directory is kept. The context is unused and appId is only logged, since
     * the read and delete methods take the appId again.
     */
    public void init(Context context, String dir, String appId) {
        this.dir = dir;
        LogUtil.d(TAG + "init, appId:" + appId + ", dir:" + dir);
    }

    /**
     * The name depends on appid alone, so a null appid gives native_null.log.
     */
    private File nativeCrashFile(String appid) {
        return new File(dir, "native_" + appid + ".log");
    }

    /**
     * 获取native崩溃信息数组。init 之前或文件不存在时返回空数组。
     */
    public ArrayList<String> getNativeCrashArray(String appid) {
        ArrayList<String> list = new ArrayList<>();
        if (dir == null) {
            LogUtil.d(TAG + "getNativeCrashArray, not init");
            return list;
        }
        String fileContent = SDCardUtil.getInstance().getCrashContent(nativeCrashFile(appid));
        if (TextUtils.isEmpty(fileContent)) {
            return list;
        }
        Matcher matcher = RECORD.matcher(fileContent);
        while (matcher.find()) {
            // group() is the whole match, so each element keeps its opening and closing markers.
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * 删除native崩溃文件
     */
    public void delNativeCrashFile(String appid) {
        if (dir == null) {
            LogUtil.d(TAG + "delNativeCrashFile, not init");
            return;
        }
        LogUtil.d("delNF:" + SDCardUtil.getInstance().delSDCard(nativeCrashFile(appid)));
    }
}
