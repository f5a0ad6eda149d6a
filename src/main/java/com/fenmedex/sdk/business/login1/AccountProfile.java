package com.fenmedex.sdk.business.login1;

import java.util.List;

/**
 * Account data together with its token, secret, scopes and session.
 */
public interface AccountProfile {
    AccountInfo getAccount();

    void setAccount(AccountInfo value);

    String getName();

    String getToken();

    String getSecret();

    List<String> getScopes();

    LoginSession getSession();

}
