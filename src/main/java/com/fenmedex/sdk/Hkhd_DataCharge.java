/*
 * Immutable result of a paid charge, as handed to the charge callback.
 */
package com.fenmedex.sdk;

public class Hkhd_DataCharge {
    /**
     * Hkhd_SDK.charge fills this with the request's extra, unchanged.
     */
    private final String consume_ext;
    private final String productId;
    /**
     * Hkhd_SDK.charge fills this with the request's payId.
     */
    private final String orderSn;
    /**
     * Hkhd_SDK.charge sets effect to true, productType to "inapp" and expires to 0.
     */
    private final boolean effect;
    private final String productType;
    private final long expires;

    public Hkhd_DataCharge(String consume_ext, String productId, String orderSn, boolean effect, String productType, long expires) {
        this.consume_ext = consume_ext;
        this.productId = productId;
        this.orderSn = orderSn;
        this.effect = effect;
        this.productType = productType;
        this.expires = expires;
    }

    public String getConsume_ext() {
        return consume_ext;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public boolean is_effect() {
        return effect;
    }

    public String getProductType() {
        return productType;
    }

    public long getExpires() {
        return expires;
    }
}
