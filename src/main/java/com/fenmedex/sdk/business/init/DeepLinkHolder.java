/*
 * Holds a deep link until it is consumed, and runs a native check whose failures go to the error
 * reporter.
 */
package com.fenmedex.sdk.business.init;

import android.net.Uri;

import com.fenmedex.sdk.N1;
import com.fenmedex.sdk.common.ErrorReporter;
import com.fenmedex.sdk.common.logger.AdLogger;

public final class DeepLinkHolder {
    public static Uri pendingUri;

    /**
     * Read-and-clear: a second call without a new setPendingUri in between returns null.
     */
    public static final Uri consumePendingUri() {
        Uri uri = pendingUri;
        pendingUri = null;
        return uri;
    }

    public static final String nativeCheckMessage(int code) {
        return "native check=" + code;
    }

    public static final void setPendingUri(Uri uri) {
        pendingUri = uri;
    }

    /**
     * A code of 0 is turned into an exception so it follows the same reporting path as anything N1
     * throws. Nonzero codes are only logged.
     */
    public static final void verifyNative() {
        try {
            int code = N1.INSTANCE.e();
            AdLogger.INSTANCE.i(() -> nativeCheckMessage(code));
            if (code == 0) {
                throw new Exception("native check=0");
            }
        } catch (Throwable th) {
            ErrorReporter.INSTANCE.report(th);
        }
    }

    /**
     * Hands the work to the lazily created InitManager.
     */
    public static final void flushSession() {
        InitManager.lazyInstance().getValue().execute();
    }
}
