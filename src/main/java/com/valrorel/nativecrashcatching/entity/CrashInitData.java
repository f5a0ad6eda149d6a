/*
 * Plain mutable holder for the values passed to IFlowCrashLibStatus.init. It checks nothing, so
 * every field is null until something sets it. Most fields have a getter and setter pair. andid,
 * adid and did can only be set here, matching the three setters on IFlowCrashLibStatus, and sdkv
 * can only be read.
 */
package com.valrorel.nativecrashcatching.entity;

/**
 * 初始化数据。appId、bis、doMain 由调用方设置，pname、osv、dn 为空时由 init 填入。
 */
public class CrashInitData {
    private String appId;
    private String bis;
    private String doMain;
    private String pname;
    private String osv;
    private String dn;
    private String andid;
    private String adid;
    private String did;
    /**
     * ch is in neither group named in the class note, so nothing here fills it; it stays null
     * unless setCh is called.
     */
    private String ch;
    /**
     * Nothing in this library sets it, so it stays null and the crash record's JSON line leaves
     * it out.
     */
    private String sdkv;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBis() {
        return bis;
    }

    public void setBis(String bis) {
        this.bis = bis;
    }

    public String getDoMain() {
        return doMain;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setAndid(String andid) {
        this.andid = andid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getSdkv() {
        return sdkv;
    }
}
