/*
 * Holds string constants for a payment flow: a site root URL, an API base URL, a
 * shared-preferences file name, and the literal key names for order, billing, delivery, encryption
 * and merchant request parameters. The class has no methods, so callers read these fields
 * directly.
 */
package in.lanlalix.chandukaka.utility;

public class AvenuesParams
{
  
	/**
	 * Both base URLs end in a slash, so appending a relative path such as SERVER_URL + "orders"
	 * gives a full address with no extra separator.
	 */
	public static final String ROOT_URL         = "https://www.shop.example/";
	/**
	 * Same name that StatusActivitybhishi passes as a literal to getSharedPreferences, so both
	 * refer to one preferences file.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String SERVER_URL  = "http://server.vendor.example/api/index.php/";
    public static final String ORDER_ID     = "order_id";
    public static final String ACCESS_CODE  = "access_code";
    public static final String MERCHANT_ID  = "merchant_id";
    public static final String AMOUNT       = "amount";
    public static final String CURRENCY     = "currency";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String CANCEL_URL   = "cancel_url";
    public static final String RSA_KEY_URL  = "rsa_key_url";
    
    public static final String BILLING_NAME      = "billing_name";
    public static final String BILLING_EMAIL     = "billing_email";
    public static final String BILLING_TEL       = "billing_tel";
    public static final String BILLING_ADDRESS   = "billing_address1";
    public static final String BILLING_ADDRESS2  = "billing_address2";
    public static final String BILLING_CITY      = "billing_city";
    public static final String BILLING_STATE     = "billing_state";
    public static final String BILLING_ZIP       = "billing_zip";
    public static final String BILLING_COUNTRY   = "billing_country";
    
    /**
     * These two values are camelCase while the other keys are lower snake case, and a receiver
     * compares keys exactly, so the spelling must stay as written.
     */
    public static final String BILLING_FIRSTNAME = "billingFirstName";
    public static final String BILLING_LASTNAME  = "billingLastName";
    
    public static final String DELIVERY_NAME     = "delivery_name";
    public static final String DELIVERY_TEL      = "delivery_tel";
    public static final String DELIVERY_ADDRESS  = "delivery_address";
    public static final String DELIVERY_CITY     = "delivery_city";
    public static final String DELIVERY_STATE    = "delivery_state";
    public static final String DELIVERY_ZIP      = "delivery_zip";
    public static final String DELIVERY_COUNTRY  = "delivery_country";
    
    public static final String ENC_VAL           = "enc_val";
    public static final String COMMAND           = "command";
    /**
     * Keys for two free-form merchant values.
     */
    public static final String MERCHANT1         = "merchant_param1";
    public static final String MERCHANT2         = "merchant_param2";
    
    
    
}
