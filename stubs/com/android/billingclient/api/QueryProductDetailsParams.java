/*
 * Stand-in for Google Play Billing (not served by any registry here): the products that a product details query asks for.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    List<Product> productList;

    private QueryProductDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder setProductList(final List<Product> productList) {
            params.productList = productList;
            return this;
        }

        /**
         * Play Billing throws when the list is empty or mixes product types, but this build
         * accepts any list, null included.
         */
        public QueryProductDetailsParams build() {
            return params;
        }
    }

    public static final class Product {
        String productId;
        String productType;

        private Product() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product product = new Product();

            public Builder setProductId(final String productId) {
                product.productId = productId;
                return this;
            }

            public Builder setProductType(final String productType) {
                product.productType = productType;
                return this;
            }

            public Product build() {
                return product;
            }
        }
    }
}
