/*
 * Immutable request handed to Hkhd_SDK.charge, which buys productId and returns extra and payId in
 * the charge data.
 */
package com.fenmedex.sdk;

/**
 * What the game asks to charge: the product, the pass-through extra and the role.
 */
public class Hkhd_ChargeOptions {
    /**
     * Returned to the game as the charge data's order number.
     */
    public final String payId;
    public final String extra;
    public final String roleId;
    public final String roleName;
    public final String zoneId;
    public final String productId;

    public Hkhd_ChargeOptions(String payId, String extra, String roleId, String roleName, String zoneId, String productId) {
        this.payId = payId;
        this.extra = extra;
        this.roleId = roleId;
        this.roleName = roleName;
        this.zoneId = zoneId;
        this.productId = productId;
    }
}
