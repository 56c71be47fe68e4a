/*
 * Holds one store purchase: SKU, order, time, token, user and pricing data. Instances come from
 * the public no-arg constructor or from Builder.build(), which copies every Builder field. After
 * that, only currency, price, introPrice and adId can change through setters. equals and hashCode
 * both cover all twelve fields, so setting one of those four changes the hash; a Purchase used as
 * a hash key should not be changed afterwards.
 */
package co.sylavik.shared.billing;

public class Purchase {

    private String sku;
    private String orderId;
    private long time;
    private String token;
    private String moduleName;
    private String userId;
    private String fromSku;
    private String url;
    private String currency;
    private Double price;
    private Double introPrice;
    private String adId;

    public Purchase() {
    }

    /**
     * Package-private and reached through Builder.build(); it reads the Builder's private fields
     * directly, which Java allows within the same top-level class.
     */
    Purchase(Builder builder) {
        sku = builder.sku;
        orderId = builder.orderId;
        time = builder.time;
        token = builder.token;
        moduleName = builder.moduleName;
        userId = builder.userId;
        fromSku = builder.fromSku;
        url = builder.url;
        currency = builder.currency;
        price = builder.price;
        introPrice = builder.introPrice;
        adId = builder.adId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFromSku() {
        return fromSku;
    }

    public String getUrl() {
        return url;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getIntroPrice() {
        return introPrice;
    }

    public void setIntroPrice(Double introPrice) {
        this.introPrice = introPrice;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Purchase purchase = (Purchase) o;

        // Fields are compared null-safely: two nulls match, while a null and a non-null do not.
        // price and introPrice use Double.equals, so 0.0 and -0.0 differ while two NaN values
        // match.
        if (time != purchase.time) return false;
        if (sku != null ? !sku.equals(purchase.sku) : purchase.sku != null) return false;
        if (orderId != null ? !orderId.equals(purchase.orderId) : purchase.orderId != null) return false;
        if (token != null ? !token.equals(purchase.token) : purchase.token != null) return false;
        if (moduleName != null ? !moduleName.equals(purchase.moduleName) : purchase.moduleName != null) return false;
        if (userId != null ? !userId.equals(purchase.userId) : purchase.userId != null) return false;
        if (fromSku != null ? !fromSku.equals(purchase.fromSku) : purchase.fromSku != null) return false;
        if (url != null ? !url.equals(purchase.url) : purchase.url != null) return false;
        if (currency != null ? !currency.equals(purchase.currency) : purchase.currency != null) return false;
        if (price != null ? !price.equals(purchase.price) : purchase.price != null) return false;
        if (adId != null ? !adId.equals(purchase.adId) : purchase.adId != null) return false;
        return introPrice != null ? introPrice.equals(purchase.introPrice) : purchase.introPrice == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields as equals. The long time is folded by
        // xor of its halves, e.g. time = 4294967297 (2^32 + 1) gives 4294967296, which casts to 0.
        int result = sku != null ? sku.hashCode() : 0;
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (moduleName != null ? moduleName.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (fromSku != null ? fromSku.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (adId != null ? adId.hashCode() : 0);
        result = 31 * result + (introPrice != null ? introPrice.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only sku and orderId; the other fields, including token and userId, are left out
        // of the text.
        return "Purchase{" +
                "sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    /**
     * Mutable holder of the values copied into a Purchase. Each build() creates a new Purchase
     * from the fields as they are at that moment, so one Builder can produce several purchases.
     */
    public static final class Builder {
        public String sku;
        public String orderId;
        public long time;
        public String token;
        public String moduleName;
        public String userId;
        public String fromSku;
        public String url;
        String currency;
        Double price;
        private Double introPrice;
        private String adId;

        public final Purchase build() {
            return new Purchase(this);
        }

    }

}
