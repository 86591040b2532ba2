/*
 * Stand-in for Google Play Billing (not served by any registry here): the product type whose purchase history a query asks for.
 */
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    String productType;

    private QueryPurchaseHistoryParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryPurchaseHistoryParams params = new QueryPurchaseHistoryParams();

        public Builder setProductType(final String productType) {
            params.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            return params;
        }
    }
}
