/*
 * Exposes a signed-in account's user info, name, token, secret, scopes and session.
 */
package com.fenmedex.sdk.business.login1;

import java.util.List;

public interface AccountProfile {
    UserInfo getAccount();

    void setAccount(UserInfo value);

    String getName();

    String getToken();

    String getSecret();

    List<String> getScopes();

    TokenInfo getSession();

}
