/*
 * Holds fixed numeric codes, plus slot numbers derived from FeatureRegistry. All of these are
 * computed once, when this class is first initialized.
 */
package com.fenmedex.sdk.business;

public final class ErrorCodes {
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_6005 = 6005;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6008 = 6008;
    public static final int CODE_6009 = 6009;
    public static final int CODE_10003 = 10003;
    public static final int CODE_6010 = 6010;
    public static final int CODE_6011 = 6011;
    public static final int CODE_6012 = 6012;
    /**
     * Counts FeatureRegistry's entries at class-init time, so entries added to that list later are
     * not reflected.
     */
    public static final int MODULE_COUNT = FeatureRegistry.getEntries().size();
    /**
     * The three slots are numbered right after the base entries. For example, with 4 base entries
     * the slots are 5, 6 and 7.
     */
    public static final int FIRST_SLOT = FeatureRegistry.baseEntries.size() + 1;
    public static final int SECOND_SLOT = FeatureRegistry.baseEntries.size() + 2;
    public static final int THIRD_SLOT = FeatureRegistry.baseEntries.size() + 3;

    public static final int firstSlot() {
        return FIRST_SLOT;
    }

    public static final int secondSlot() {
        return SECOND_SLOT;
    }

    public static final int moduleCount() {
        return MODULE_COUNT;
    }

    public static final int thirdSlot() {
        return THIRD_SLOT;
    }
}
