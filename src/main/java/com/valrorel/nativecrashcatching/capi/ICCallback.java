/*
 * Callback through which getErrStack delivers a result code together with the Java and native
 * stack texts.
 */
package com.valrorel.nativecrashcatching.capi;

/**
 * 崩溃日志回调：code 1 成功，0 失败（此时两个堆栈都为 null）。
 */
public interface ICCallback {
    void onFinished(int code, String javaStack, String nativeStack);
}
