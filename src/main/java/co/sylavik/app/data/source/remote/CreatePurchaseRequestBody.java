/*
 * Carries the fields of a purchase record, copied from a Builder when the body is constructed. The
 * class exposes no setters, so a body keeps the values it was built with.
 */
package co.sylavik.app.data.source.remote;

public class CreatePurchaseRequestBody {

    private String sku;
    private String orderId;
    private long time;
    private String token;
    private String moduleName;
    private String userId;

    private String fromSku;

    private String url;

    private String platform;

    private String currency;

    /**
     * Boxed so that an unset price stays null instead of reading as 0.0, unlike time, which
     * defaults to 0.
     */
    private Double price;

    private Double introPrice;

    private String adId;

    private String appId;

    /**
     * Package-private. Each field is copied from the builder as is, so fields left unset stay
     * null, and time stays 0.
     */
    CreatePurchaseRequestBody(Builder builder) {
        sku = builder.sku;
        orderId = builder.orderId;
        time = builder.time;
        token = builder.token;
        moduleName = builder.moduleName;
        userId = builder.userId;
        fromSku = builder.fromSku;
        url = builder.url;
        platform = builder.platform;
        currency = builder.currency;
        price = builder.price;
        introPrice = builder.introPrice;
        adId = builder.adId;
        appId = builder.appId;
    }

    public static final class Builder {
        String sku;
        String orderId;
        long time;
        String token;
        String moduleName;
        String userId;
        String fromSku;
        String url;
        String platform;
        String currency;
        Double price;
        Double introPrice;
        String adId;
        String appId;
    }
}
