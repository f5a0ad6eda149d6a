package com.fenmedex.sdk.business.login1

/**
 * What a session store fetches a user for.
 */
class LoginParams(val type: LoginType)
