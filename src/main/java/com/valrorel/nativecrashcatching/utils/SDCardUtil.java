/*
 * Reads, writes and deletes crash log files in an app-specific crashlog directory through one
 * shared instance. getAppPath chooses external app storage, falls back to internal storage and
 * tries to create the folder. The Context-based writer joins that folder with a file name and
 * passes the result to the File-based writer, which calls write. Failures are logged or printed
 * instead of thrown, so callers see only false, an empty string or nothing.
 */
package com.valrorel.nativecrashcatching.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * SD卡工具
 */
public class SDCardUtil {

    private static final String TAG = "[SDCardUtil]:";
    private static final SDCardUtil instance = new SDCardUtil();

    public static SDCardUtil getInstance() {
        return instance;
    }

    private void write(File destination, String content, boolean append) throws Exception {
        File parent = destination.getParentFile();
        // The extra isDirectory check keeps a folder created elsewhere between exists and mkdirs
        // from being treated as a failure.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IllegalStateException("cannot create parent directory: " + parent);
        }

        // With append true the bytes go after the existing content; with false the file is
        // truncated first.
        try (FileOutputStream outputStream = new FileOutputStream(destination, append);
             Writer writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8)) {
            writer.write(content);
            writer.flush();
            // The writer is flushed into the stream first, then sync forces the bytes to the
            // device before the streams close.
            outputStream.getFD().sync();
        }
    }

    /**
     * 删除这个文件（仅当文件非空时）
     */
    public boolean delSDCard(File sdCardFile) {
        boolean delType = false;
        if (!sdCardFile.exists()) {
            LogUtil.d(TAG + "delSDCard," + sdCardFile + " not exists");
            return false;
        }

        try {
            // A zero-length file is left in place, and the method returns false for it just as for
            // a missing file.
            if (sdCardFile.length() != 0) {
                delType = sdCardFile.delete();
                LogUtil.d(TAG + "delSDCard,delType:" + delType);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return delType;
    }

    /**
     * 获取崩溃日志目录路径
     * 优先使用 context.getExternalFilesDir("crashlog")，不可用时使用内部存储
     */
    public String getAppPath(Context context) {
        Context appContext = context.getApplicationContext();
        File crashPath = appContext.getExternalFilesDir("crashlog");
        if (crashPath == null) {
            crashPath = new File(appContext.getFilesDir(), "crashlog");
        }
        // A folder that cannot be created is only logged; its path is still returned, so a later
        // write fails inside write and is caught there.
        if (!crashPath.exists() && !crashPath.mkdirs() && !crashPath.isDirectory()) {
            LogUtil.e(TAG + "cannot create crash directory: " + crashPath);
        }
        return crashPath.getAbsolutePath();
    }

    /**
     * 获取文件内容
     */
    public String getCrashContent(File sdCardFile) {
        if (!sdCardFile.exists()) {
            LogUtil.d(TAG + "getSDCardCrashContent " + sdCardFile + " not exists");
            return "";
        }

        try (FileInputStream fin = new FileInputStream(sdCardFile)) {
            // The buffer is sized from available(), and the whole file is taken with a single read
            // call.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * 写入文件内容
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param content  写入的内容
     * @param append   是否追加到原文件内容 true-追加；false-覆盖
     */
    public void writerCrashContent(Context context, String fileName, String content, boolean append) {
        // For example, fileName "a.log" becomes the file a.log inside the directory returned by
        // getAppPath.
        writerCrashContent(new File(getAppPath(context), fileName), content, append);
    }

    /**
     * 写入文件内容
     *
     * @param sdCardFile SD卡文件
     * @param content    写入的内容
     * @param append     是否追加到原文件内容 true-追加；false-覆盖
     */
    public void writerCrashContent(File sdCardFile, String content, boolean append) {
        try {
            LogUtil.d(TAG + "writerCrashContent:" + sdCardFile);
            // Any failure, including an uncreatable parent folder, is printed here and not
            // reported to the caller.
            write(sdCardFile, content, append);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
