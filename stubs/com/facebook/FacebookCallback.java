package com.facebook;

/** Stand-in for the Facebook SDK's login callback; the stand-in login only succeeds. */
public interface FacebookCallback<RESULT> {
    /**
     * The Facebook SDK's interface also declares onCancel and onError.
     */
    void onSuccess(RESULT result);
}
