/*
 * Callback through which init and doErrStackUpload hand back a result code and a message.
 */
package com.valrorel.nativecrashcatching.capi;

/**
 * 回调(初始化结果)：code 1 成功，0 失败。
 */
public interface CCallback {
    void onFinished(int code, String msg);
}
