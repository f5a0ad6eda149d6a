/*
 * Identifies an ad by its id and the name of the network serving it.
 */
package com.fenmedex.sdk.business.ad;

public interface AdIdentifier {
    String getId();

    String getNetworkName();

}
