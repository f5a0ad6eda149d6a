package com.fenmedex.sdk.business.login1;

/**
 * The region and uid the backend gave an account.
 */
public record UserInfo(String region, String uid) {
}
