package com.fenmedex.sdk.business.login1;

/**
 * When a session was made, whether it is valid, and whether it was just made on this device.
 */
public record TokenInfo(long time, boolean valid, boolean fromCache) {
}
