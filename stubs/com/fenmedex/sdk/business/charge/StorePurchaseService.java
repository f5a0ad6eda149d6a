package com.fenmedex.sdk.business.charge;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the app store's billing: no store is reached and nothing is charged. Every
 * purchase answers unpaid unless a test has called setPaid(true).
 */
public class StorePurchaseService implements PurchaseService {
    private boolean paid = false;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void purchase(String productId, Function1<? super Boolean, Unit> onResult) {
        onResult.invoke(paid);
    }

    @Override
    public void restore(String productId, Function1<? super Boolean, Unit> onResult) {
        onResult.invoke(paid);
    }

    @Override
    public void consume(String productId, Function1<? super Boolean, Unit> onResult) {
        onResult.invoke(paid);
    }

    @Override
    public void queryProducts(Function1<? super List<String>, Unit> onSkus) {
        onSkus.invoke(Collections.emptyList());
    }
}
