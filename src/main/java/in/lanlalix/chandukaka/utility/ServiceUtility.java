package in.lanlalix.chandukaka.utility;

/**
 * Helpers for the payment-page requests: builds "key=value&" pairs with the separators in
 * Constants, and turns a null reply into "".
 */
public class ServiceUtility {

    /**
     * Returns "key=value&", or "" when the value is null so that no "key=null" pair is sent. The
     * value is not URL-encoded; callers encode where needed (enc_val).
     */
    public static String addToPostParams(String key, String value) {
        if (value == null) {
            return "";
        }
        return key + Constants.PARAMETER_EQUALS + value + Constants.PARAMETER_SEP;
    }

    /**
     * Returns "" for null, otherwise the object itself.
     */
    public static Object chkNull(Object object) {
        return object == null ? "" : object;
    }
}
