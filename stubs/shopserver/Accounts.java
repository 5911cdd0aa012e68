/*
 * Part of the replacement of the shop's server (see ShopServer): accounts: registration, login,
 * passwords, profile, billing and shipping details, pincode lookup and mobile OTPs.
 */
package shopserver;

import static shopserver.ShopServer.customer;
import static shopserver.ShopServer.customers;
import static shopserver.ShopServer.list;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    /** The last OTP sent to each mobile number (the checkout's screens ask for them too). */
    public static final Map<String, String> otps = new ConcurrentHashMap<>();

    /** The password reset link last e-mailed to each customer, by customer id. */
    public static final Map<String, String> resetLinks = new ConcurrentHashMap<>();

    static final SecureRandom random = new SecureRandom();

    static void register() {
        ShopServer.ROUTES.put("/app_home/app_login_to_cspl", Accounts::login);
        ShopServer.ROUTES.put("/app_home/app_check_email_already_exist", Accounts::checkEmail);
        ShopServer.ROUTES.put("/app_home/app_register_with_cspl", Accounts::registration);
        ShopServer.ROUTES.put("/app_home/app_social_login", Accounts::socialLogin);
        ShopServer.ROUTES.put("/app_account/app_send_reset_password_link", Accounts::resetLink);
        ShopServer.ROUTES.put("/app_account/app_reset_password", Accounts::resetPassword);
        ShopServer.ROUTES.put("/app_checkout/app_get_shipping_details", Accounts::details);
        ShopServer.ROUTES.put("/app_account/app_fetch_billing_details", Accounts::billing);
        ShopServer.ROUTES.put("/app_account/app_update_billing_details", Accounts::updateBilling);
        ShopServer.ROUTES.put("/app_account/app_fetch_shipping_details", Accounts::shipping);
        ShopServer.ROUTES.put("/app_account/app_update_shipping_details", Accounts::updateShipping);
        ShopServer.ROUTES.put("/app_account/app_get_city", Accounts::city);
        ShopServer.ROUTES.put("/app_account/app_mobile_verify_sms_otp", Accounts::sendOtp);
    }

    /** Result "1" with the customer (id, names; no password) when e-mail and password match, else "2". */
    static Object login(Map<String, String> form) {
        for (JsonObject customer : customers.values()) {
            if (customer.get("email").getAsString().equalsIgnoreCase(form.get("email"))
                    && customer.get("password").getAsString().equals(form.get("password"))) {
                return list(result(customer, "1"));
            }
        }
        return list(result(new JsonObject(), "2"));
    }

    /** A copy of the customer without the password, with the result code. */
    static JsonObject result(JsonObject customer, String result) {
        JsonObject answer = customer.deepCopy();
        answer.remove("password");
        answer.addProperty("result", result);
        return answer;
    }

    /** The customer with this e-mail (in any case), or null. */
    static JsonObject byEmail(String email) {
        for (JsonObject customer : customers.values()) {
            if (customer.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return customer;
            }
        }
        return null;
    }

    /** Result "2" when the e-mail is registered, else "1". */
    static Object checkEmail(Map<String, String> form) {
        return list(result(new JsonObject(), byEmail(form.get("email")) == null ? "1" : "2"));
    }

    /** Adds a customer (result "1" with customer_id and names), or result "2" for a known e-mail. */
    static synchronized Object registration(Map<String, String> form) {
        if (byEmail(form.get("email")) != null) {
            return list(result(new JsonObject(), "2"));
        }
        return list(result(add(form.get("email"), form.get("password"), form.get("firstName"),
                form.get("lastName"), form.get("mobile")), "1"));
    }

    /** A new customer with the next id; the billing and shipping details start from the account's. */
    public static synchronized JsonObject add(String email, String password, String firstName, String lastName, String mobile) {
        int last = 0;
        for (String id : customers.keySet()) {
            last = Math.max(last, Integer.parseInt(id));
        }
        String id = String.valueOf(last + 1);
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", id);
        customer.addProperty("id", id);
        customer.addProperty("email", email.trim());
        customer.addProperty("password", password);
        customer.addProperty("gst_number", "");
        for (String prefix : new String[] {"", "ship_"}) {
            customer.addProperty(prefix + "first_name", firstName);
            customer.addProperty(prefix + "last_name", lastName);
            customer.addProperty(prefix + "mobile", mobile);
            for (String field : new String[] {"address", "address_2", "city", "state", "country", "pincode"}) {
                customer.addProperty(prefix + field, "");
            }
        }
        customer.addProperty("ship_email", email.trim());
        customers.put(id, customer);
        return customer;
    }

    /**
     * Facebook or Google has vouched for the e-mail: result "1" with the customer's id, a new
     * customer (with a password of its own, which "forgot password" can replace) for a new e-mail;
     * "2" without an e-mail.
     */
    static synchronized Object socialLogin(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || email.trim().isEmpty()) {
            return list(result(new JsonObject(), "2"));
        }
        JsonObject customer = byEmail(email);
        if (customer == null) {
            customer = add(email, UUID.randomUUID().toString(), form.get("firstName"), form.get("lastName"),
                    form.getOrDefault("mobile", ""));
        }
        return list(result(customer, "1"));
    }

    /** Mails a reset link (kept in resetLinks): "1", or "3" when e-mail and mobile are no customer's. */
    static Object resetLink(Map<String, String> form) {
        JsonObject customer = byEmail(form.get("email_id"));
        if (customer == null || !customer.get("mobile").getAsString().equals(form.get("mobile"))) {
            return list(result(new JsonObject(), "3"));
        }
        resetLinks.put(customer.get("customer_id").getAsString(),
                "https://www.shop.example/reset_password/" + UUID.randomUUID());
        return list(result(new JsonObject(), "1"));
    }

    /** "1" when the old password matches and the new one is kept, "3" when it doesn't, "2" for no customer. */
    static Object resetPassword(Map<String, String> form) {
        JsonObject customer = customer(form);
        if (customer == null) {
            return list(result(new JsonObject(), "2"));
        }
        if (!customer.get("password").getAsString().equals(form.get("old_password"))) {
            return list(result(new JsonObject(), "3"));
        }
        customer.addProperty("password", form.get("new_password"));
        return list(result(new JsonObject(), "1"));
    }

    /**
     * The saved account, billing and shipping details, with the delivery terms (Y/N) for the pincode
     * sent, else for the shipping pincode; an empty list for no customer.
     */
    static Object details(Map<String, String> form) {
        JsonObject customer = customer(form);
        if (customer == null) {
            return new JsonArray();
        }
        JsonObject answer = result(customer, "1");
        JsonObject pincode = ShopServer.pincode(form.getOrDefault("pincode", customer.get("ship_pincode").getAsString()));
        for (String term : new String[] {"cash_on_delivery", "BD_cash_on_delivery", "card_on_delivery"}) {
            answer.addProperty(term, pincode == null ? "N" : pincode.get(term).getAsString());
        }
        return list(answer);
    }

    /** The customer's details, or null (the billing screen then asks for a login). */
    static Object billing(Map<String, String> form) {
        JsonObject customer = customer(form);
        return customer == null ? JsonNull.INSTANCE : list(result(customer, "1"));
    }

    /** Keeps the billing details sent (the pincode comes as "pin"); null for no customer. */
    static Object updateBilling(Map<String, String> form) {
        JsonObject customer = customer(form);
        if (customer == null) {
            return JsonNull.INSTANCE;
        }
        if (form.containsKey("pin")) {
            customer.addProperty("pincode", form.get("pin"));
        }
        keep(form, customer, "first_name", "last_name", "city", "state", "mobile", "address", "address_2",
                "country", "gst_number");
        return list(result(customer, "YES"));
    }

    static Object shipping(Map<String, String> form) {
        JsonObject customer = customer(form);
        return customer == null ? new JsonArray() : list(result(customer, "1"));
    }

    /** Keeps the ship_* details sent: result "YES", or "NO" for no customer. */
    static Object updateShipping(Map<String, String> form) {
        JsonObject customer = customer(form);
        if (customer == null) {
            return list(result(new JsonObject(), "NO"));
        }
        keep(form, customer, "ship_first_name", "ship_last_name", "ship_city", "ship_state", "ship_email",
                "ship_mobile", "ship_address", "ship_address_2", "ship_pincode", "ship_country");
        return list(result(new JsonObject(), "YES"));
    }

    static void keep(Map<String, String> form, JsonObject customer, String... fields) {
        for (String field : fields) {
            if (form.containsKey(field)) {
                customer.addProperty(field, form.get(field));
            }
        }
    }

    /** City, state and country from the pincode table; no city for a pincode it doesn't hold. */
    static Object city(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonObject pincode = ShopServer.pincode(form.get("pincode"));
        if (pincode != null) {
            for (String field : new String[] {"city", "state", "country"}) {
                answer.add(field, pincode.get(field));
            }
        }
        return list(answer);
    }

    /** Sends (here: keeps in otps) a new six-digit OTP for the mobile; status "S" with the OTP. */
    static Object sendOtp(Map<String, String> form) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(form.get("umobile"), otp);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "S");
        answer.addProperty("msg", "OTP sent to " + form.get("umobile"));
        answer.addProperty("otp", otp);
        return list(answer);
    }
}
