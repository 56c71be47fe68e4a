package co.sylavik.shared.billing;

import org.joda.time.Period;

/**
 * A product of the store: its price (in its currency, and as the store formats it), its introductory price if any and
 * its free trial (zero when it has none).
 */
public final class Product {
    public final String productId;
    public final double price;
    public final String currency;
    public final String formattedPrice;
    public final Double introPrice;
    public final Period freeTrialPeriod;

    private Product(Builder builder) {
        productId = builder.sku;
        price = builder.price;
        currency = builder.currency;
        formattedPrice = builder.formattedPrice;
        introPrice = builder.introPrice;
        freeTrialPeriod = builder.freeTrialPeriod;
    }

    public static final class Builder {
        public String sku;
        public double price;
        public String currency;
        public String formattedPrice;
        public Double introPrice;
        public Period freeTrialPeriod = Period.ZERO;

        public Product build() {
            return new Product(this);
        }
    }
}
