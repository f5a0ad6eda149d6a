/*
 * Entry contract of the crash library. init takes a context and CrashInitData and answers through
 * CCallback, the stack calls are each keyed by appid, and three setters supply device identifiers.
 */
package com.valrorel.nativecrashcatching.capi;

import android.content.Context;

import com.valrorel.nativecrashcatching.entity.CrashInitData;

/**
 * 崩溃收集库对外接口
 */
public interface IFlowCrashLibStatus {
    void init(Context activity, CrashInitData crashInitData, CCallback cCallback);

    void getErrStack(String appid, ICCallback icCallback);

    void delErrStack(String appid);

    void doErrStackUpload(String appid, CCallback cCallback);

    void setAndid(String andid);

    void setAdid(String adid);

    void setDid(String did);
}
