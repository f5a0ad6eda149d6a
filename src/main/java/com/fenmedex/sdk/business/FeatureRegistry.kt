/*
 * Since each id is an ordinal, adding or reordering entries changes every later id.
 */
package com.fenmedex.sdk.business

/**
 * The SDK's events; an entry's ordinal is its event id.
 */
enum class FeatureRegistry {
    Init, UserToken, Login, SwitchAccount,
    PushRoleData, Link, CustomerService, CustomerServiceDot, AdInterPreload, AdInterShow;

    companion object {
        @JvmField
        val baseEntries = listOf(Init, UserToken, Login, SwitchAccount)
    }
}
