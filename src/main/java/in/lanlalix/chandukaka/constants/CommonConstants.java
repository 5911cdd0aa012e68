/*
 * Holds the app-wide String constants: server base URLs, image folder URLs, and a set of short key
 * strings plus a few literal codes. The URL constants end in a slash, so a path or file name is
 * appended directly.
 */
package in.lanlalix.chandukaka.constants;

public class CommonConstants {

    /**
     * ROOT_URL and ROOT_URL_NEW hold the same value, so switching between them changes nothing
     * today.
     */
    public static final String ROOT_URL = "https://www.shop.example/";
    public static final String ROOT_URL_NEW = "https://www.shop.example/";
    /**
     * Unlike the other URLs, this one uses plain http and ends in index.php/, so appended paths
     * are routed through that script.
     */
    public static final String SERVER_ROOT_URL = "http://server.devhost.example/app/index.php/";

    /**
     * The %20 is already percent-encoded. A file name appended to this must not be encoded again,
     * or %20 would become %2520.
     */
    public static final String homePageFirstPanel = "https://www.shop.example/assets/web/img/home%20page%20product/thumb/";
    public static final String homePagePanelSix = "https://www.shop.example/assets/web/product/images/zoom/";
    public static final String bannerImageURL = "https://www.shop.example/assets/web/img/banner/";

    /**
     * From here on, most values are key strings rather than data. Two constants used as keys in
     * the same map or bundle must differ: for example, orderStatus is OrderStatus and ORDERSTATUS
     * is ORDERSTATUS, which differ only in case and so stay distinct keys.
     */
    public static final String GST_NO = "Gst_no";
    public static final String BILLING_FIRSTNAME = "billingFirstName";
    public static final String BILLING_LASTNAME = "billingLastName";
    public static final String BILLING_EMAIL = "billing_email";
    public static final String BILLING_ADDRESS2 = "billing_address2";
    public static final String BILLING_TEL = "billing_tel";
    public static final String BILLING_ADDRESS = "billing_address";
    public static final String BILLING_CITY = "billing_city";
    public static final String BILLING_STATE = "billing_state";
    public static final String BILLING_ZIP = "billing_zip";
    public static final String BILLING_COUNTRY = "billing_country";
    public static final String GotoHome = "gotohome";
    public static final String orderID = "OrderID";
    public static final String orderStatus = "OrderStatus";
    public static final String ShippingFirstName = "ShippingFirstName";
    public static final String ShippingLastNme = "ShippingLastNme";
    public static final String ShippingPhone = "ShippingPhone";
    public static final String ShippingAddress1 = "ShippingAddress1";
    public static final String ShippingAddress2 = "ShippingAddress2";
    public static final String ShippingPincode = "ShippingPincode";
    public static final String ShippingCity = "ShippingCity";
    public static final String ShippingState = "ShippingState";
    public static final String ShippingEmail = "ShippingEmail";
    public static final String ShippingCountry = "ShippingCountry";
    public static final String ID = "ID";
    public static final String DELIVERYTIMEPRODUCT = "DELIVERYTIMEPRODUCT";
    public static final String ORDERSTATUS = "ORDERSTATUS";
    public static final String POINT = "POINT";
    public static final String href = "href";
    /**
     * Same value as homePagePanelSix, so product zoom images resolve identically through either
     * constant.
     */
    public static final String imgURL = "https://www.shop.example/assets/web/product/images/zoom/";
    public static final String cartProdCode = "0000";
    public static final String ORDERGRANDTOTAL = "ORDERGRANDTOTAL";
    public static final String pincode = "pincode";
    public static final String productCode = "PROD0000";
    public static final String TotalAmount = "TotalAmount";
    public static final String TRYATHOME = "TRYATHOME";

}
