/*
 * Defines purchase, restore and consume operations per product, plus a product query. Each one
 * reports its result through a callback rather than a return value.
 */
package com.fenmedex.sdk.business.charge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PurchaseService {
    void purchase(String productId, Function1<? super Boolean, Unit> onResult);

    void restore(String productId, Function1<? super Boolean, Unit> onResult);

    void consume(String productId, Function1<? super Boolean, Unit> onResult);

    void queryProducts(Function1<? super List<String>, Unit> onSkus);

}
