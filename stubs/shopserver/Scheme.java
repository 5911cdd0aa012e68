/*
 * Part of the replacement of the shop's server (see ShopServer): the gold savings scheme (Bhishi
 * and GTS screens): linked schemes, installments, new schemes, KYC documents.
 *
 * Scheme customers (the people a scheme is held for, by customerCode) and schemes (by bhishi_id)
 * are seeded from the data file and kept here; amounts paid, dates and statuses are computed from
 * them. A scheme shows in a shop customer's list once it is linked to him (linked_customer). The
 * card payment page is not rebuilt: its answer (encResp) is read as the plain fields order_id,
 * tracking_id, order_status, amount, merchant_param1 and merchant_param2.
 */
package shopserver;

import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scheme {

    static final String HANDLER = "https://www.jeweller.example/assets/app_payment/rsa/ccavResponseHandler.php";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Scheme customers by customerCode (GTSCustomer's fields, plus the shop's customer_id). */
    public static final Map<String, JsonObject> schemeCustomers = new LinkedHashMap<>();
    /**
     * Schemes by bhishi_id: customerCode, scheme_id, installment_amount, paid_installment,
     * start_date, is_closed, linked_customer (the shop customer whose list shows it), nominee; a
     * scheme made by save_info stays "pending" until its first installment is paid.
     */
    public static final Map<String, JsonObject> schemes = new LinkedHashMap<>();
    /** OTPs sent, by mobile number. */
    public static final Map<String, String> otps = new HashMap<>();
    /** Installment payments: order_id, bhishi_id, transaction_id, amount, installments, payment_option. */
    public static final List<JsonObject> payments = new ArrayList<>();
    /** KYC documents: customer_code, bhishi_id, document_name, document_data, file_path. */
    public static final List<JsonObject> documents = new ArrayList<>();
    /** Order ids handed out and not yet paid. */
    static final Set<String> openOrders = new HashSet<>();
    static int orders;

    static void register() {
        put("/app_scheme/app_configured_bhishi", Scheme::configured);
        put("/app_scheme/app_scheme_details", form -> data.get("scheme_info"));
        put("/app_home/app_view_scheme_details", Scheme::detailsPage);
        put("/app_scheme/app_authenticate_bhishi", Scheme::authenticate);
        put("/app_scheme/app_send_otp", Scheme::sendOtp);
        put("/app_scheme/app_configure_bhishi", Scheme::configure);
        put("/app_scheme/app_get_bhishi_details", Scheme::detail);
        put("/app_scheme/app_check_bhishi_for_payment", Scheme::checkForPayment);
        put("/app_scheme/app_create_order_id", Scheme::orderId);
        put("/app_scheme/sub_account_id_val", form -> object("sub_account_id", text(data, "scheme_sub_account")));
        put("/app_bhishi/app_bhishi_payment_methods", Scheme::paymentPage);
        put("/app_scheme/app_save_bhishi_payment", Scheme::savePayment);
        put("/app_scheme/get_customer_details_scheme", Scheme::customerDetails);
        put("/app_scheme/app_add_customer", Scheme::addCustomer);
        put("/app_scheme/get_state_city", Scheme::cityState);
        put("/app_scheme/save_info", Scheme::saveInfo);
        put("/app_scheme/create_scheme_on_payment_response", Scheme::paymentResponse);
        put("/assets/app_payment/rsa/ccavResponseHandler.php", Scheme::responseHandler);
        put("/app_scheme/save_documents", Scheme::saveDocument);
        put("/app_scheme/downloadKYCDocs", Scheme::documentsOf);
    }

    /** Puts the route, which first seeds the schemes from the data file (loaded after register()). */
    static void put(String path, ShopServer.Route route) {
        ShopServer.ROUTES.put(path, form -> {
            seed();
            return route.answer(form);
        });
    }

    static synchronized void seed() {
        if (!schemes.isEmpty()) {
            return;
        }
        for (JsonElement customer : data.getAsJsonArray("scheme_customers")) {
            schemeCustomers.put(text(customer, "customerCode"), customer.getAsJsonObject().deepCopy());
        }
        for (JsonElement seed : data.getAsJsonArray("schemes")) {
            JsonObject scheme = seed.getAsJsonObject().deepCopy();
            LocalDate start = LocalDate.now().withDayOfMonth(5)
                    .minusMonths(scheme.remove("started_months_ago").getAsLong());
            scheme.addProperty("start_date", start.toString());
            schemes.put(text(scheme, "bhishi_id"), scheme);
        }
    }

    // ---- the customer's schemes

    /** The active schemes linked to customer_id, as the list rows read them. */
    static synchronized Object configured(Map<String, String> form) {
        JsonArray rows = new JsonArray();
        for (JsonObject scheme : schemes.values()) {
            if (!scheme.has("pending") && has(scheme, "linked_customer", form.get("customer_id"))) {
                JsonObject row = object("bhishi_id", text(scheme, "bhishi_id"));
                row.addProperty("scheme_name", text(type(scheme), "name"));
                row.addProperty("installment_amount", text(scheme, "installment_amount"));
                row.addProperty("total_amount_to_paid", String.valueOf(paid(scheme)));
                row.addProperty("is_closed", text(scheme, "is_closed"));
                row.addProperty("customer_code", text(scheme, "customerCode"));
                row.addProperty("customer_name", text(holder(scheme), "name"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The scheme information page: each scheme type's terms. */
    static Object detailsPage(Map<String, String> form) {
        StringBuilder page = new StringBuilder("<html><body><h2>Savings schemes</h2><table>"
                + "<tr><th>Scheme</th><th>Months</th><th>Least installment</th><th>In multiples of</th></tr>");
        for (JsonElement type : data.getAsJsonArray("scheme_types")) {
            page.append("<tr><td>").append(text(type, "name")).append("</td><td>").append(text(type, "months"))
                    .append("</td><td>Rs. ").append(text(type, "min_installment")).append("</td><td>Rs. ")
                    .append(text(type, "multiple")).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    static synchronized Object detail(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        if (scheme == null) {
            return new JsonArray();
        }
        LocalDate start = LocalDate.parse(text(scheme, "start_date"));
        JsonObject answer = object("req_bishi_id", text(scheme, "bhishi_id"));
        answer.addProperty("res_e_status", "S");
        answer.addProperty("customer_name", text(holder(scheme), "name"));
        answer.addProperty("mobile_no", text(holder(scheme), "mobile_number"));
        answer.addProperty("scheme_name", text(type(scheme), "name"));
        answer.addProperty("scheme_months", text(type(scheme), "months"));
        answer.addProperty("installment_amount", text(scheme, "installment_amount"));
        answer.addProperty("total_bishi_amount_paid", String.valueOf(paid(scheme)));
        answer.addProperty("paid_installment", text(scheme, "paid_installment"));
        answer.addProperty("start_date", DATE.format(start));
        answer.addProperty("end_date", DATE.format(end(scheme)));
        answer.addProperty("is_closed", text(scheme, "is_closed"));
        return list(answer);
    }

    // ---- linking a scheme the customer already holds

    /** "S" with the holder's mobile and name; "F" unknown, "A" already linked, "C" closed. */
    static synchronized Object authenticate(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        if (scheme == null || scheme.has("pending")) {
            return list(result("F", "No scheme with this number was found. Please check the Scheme No."));
        }
        if (scheme.has("linked_customer")) {
            return list(result("A", "Scheme " + text(scheme, "bhishi_id") + " is already linked to an account."));
        }
        if ("Y".equals(text(scheme, "is_closed"))) {
            return list(result("C", "Scheme " + text(scheme, "bhishi_id") + " is closed."));
        }
        JsonObject answer = result("S", "");
        answer.addProperty("mobile_no", text(holder(scheme), "mobile_number"));
        answer.addProperty("customer_name", text(holder(scheme), "name"));
        return list(answer);
    }

    /** Sends (here: keeps) the app's 5-digit OTP for the mobile number. */
    static synchronized Object sendOtp(Map<String, String> form) {
        String otp = form.get("otp");
        String mobile = form.get("mobile_no");
        if (otp == null || !otp.matches("[0-9]{5}") || mobile == null || mobile.isEmpty()) {
            return list(result("F", "The OTP could not be sent."));
        }
        otps.put(mobile, otp);
        ShopServer.log("SMS to " + mobile + ": your scheme OTP is " + otp);
        return list(result("S", ""));
    }

    /** Links the scheme once an OTP went to its holder's mobile, which the app sends back. */
    static synchronized Object configure(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        String mobile = form.get("mobile_no");
        if (scheme == null || scheme.has("pending") || scheme.has("linked_customer") || form.get("customer_id") == null
                || !text(holder(scheme), "mobile_number").equals(mobile) || otps.remove(mobile) == null) {
            return list(result("F", ""));
        }
        scheme.addProperty("linked_customer", form.get("customer_id"));
        return list(result("S", ""));
    }

    // ---- paying installments

    /**
     * "Closed", "PAID" (every month paid), "EXPIRED" (past its end unpaid) or "S" with the
     * remaining installments and the holder's details; a new scheme's first payment is its
     * first installment alone.
     */
    static synchronized Object checkForPayment(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        if (scheme == null) {
            return list(result("F", "No scheme with this number was found."));
        }
        int remaining = Integer.parseInt(text(type(scheme), "months")) - Integer.parseInt(text(scheme, "paid_installment"));
        if ("Y".equals(text(scheme, "is_closed"))) {
            return list(result("Closed", "This scheme account is closed."));
        }
        if (remaining == 0) {
            return list(result("PAID", "All installments of this scheme are paid."));
        }
        if (!scheme.has("pending") && end(scheme).isBefore(LocalDate.now())) {
            return list(result("EXPIRED", "This scheme ended on " + DATE.format(end(scheme)) + "; its installments can no longer be paid."));
        }
        JsonObject holder = holder(scheme);
        JsonObject answer = result("S", scheme.has("pending") ? "The first installment is paid on joining." : "");
        answer.addProperty("remaining_installment", String.valueOf(remaining));
        answer.addProperty("allowed_remaining_installment", scheme.has("pending") ? "1" : "0");
        answer.addProperty("installment_amount", text(scheme, "installment_amount"));
        answer.addProperty("customer_name", text(holder, "name"));
        answer.addProperty("mobile_no", text(holder, "mobile_number"));
        answer.addProperty("address", text(holder, "addr"));
        answer.addProperty("area", text(holder, "area"));
        answer.addProperty("city", text(holder, "city"));
        answer.addProperty("pincode", text(holder, "pincode"));
        answer.addProperty("customer_code", text(holder, "customerCode"));
        answer.addProperty("scheme_code", text(type(scheme), "scheme_code"));
        return list(answer);
    }

    static synchronized Object orderId(Map<String, String> form) {
        String orderId = "SO" + (700001 + orders++);
        openOrders.add(orderId);
        return list(object("order_id", orderId));
    }

    /** The payment-methods page: the installments asked for, and the form on to the card payment page. */
    static synchronized Object paymentPage(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        if (scheme == null) {
            return "<html><body>No scheme with this number was found.</body></html>";
        }
        return "<html><body onload=\"document.forms[0].submit()\"><p>Scheme " + text(scheme, "bhishi_id") + ": "
                + form.get("number_of_installment") + " installment(s) of Rs. " + text(scheme, "installment_amount")
                + ", Rs. " + form.get("installment_amount") + " by " + form.get("payment_option") + "</p>"
                + "<form method=\"post\" action=\"https://secure.ccavenue.com/transaction/initTrans\">"
                + hidden("amount", form.get("installment_amount")) + hidden("merchant_param1", text(scheme, "bhishi_id"))
                + hidden("billing_name", form.get("bhishi_customer_name")) + hidden("billing_tel", form.get("mobile_no"))
                + hidden("billing_email", form.get("customer_email"))
                + hidden("redirect_url", "https://www.store.example/assets/app_payment/rsa/ccavResponseHandler.php")
                + "</form></body></html>";
    }

    /**
     * Records a paid order: number_of_installment more installments, for at least their sum
     * (installment_amount is what was charged). Result "S", else "F".
     */
    static synchronized Object savePayment(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        int count = number(form.get("number_of_installment"));
        if (scheme == null || !openOrders.contains(form.get("order_id")) || count < 1
                || count > Integer.parseInt(text(type(scheme), "months")) - Integer.parseInt(text(scheme, "paid_installment"))
                || number(form.get("installment_amount")) < count * Integer.parseInt(text(scheme, "installment_amount"))) {
            return list(result("F", ""));
        }
        pay(scheme, form.get("order_id"), form.get("transaction_id"), form.get("installment_amount"), count,
                form.get("payment_option"));
        return list(result("S", ""));
    }

    // ---- joining a scheme

    /** The scheme customers of the shop customer (or of the mobile number); 'S' when there are any. */
    static synchronized Object customerDetails(Map<String, String> form) {
        JsonArray found = new JsonArray();
        for (JsonObject customer : schemeCustomers.values()) {
            if (has(customer, "customer_id", form.get("customer_id"))
                    || has(customer, "mobile_number", form.get("registered_mobile_number"))) {
                found.add(customer);
            }
        }
        JsonObject answer = outcome(found.size() > 0 ? null : "No scheme customer is registered yet.");
        answer.add("customer_details", found);
        return answer;
    }

    /** Registers a scheme customer for the shop customer; its custCode comes back. */
    static synchronized Object addCustomer(Map<String, String> form) {
        String name = (form.getOrDefault("first_name", "") + " " + form.getOrDefault("middle_name", "") + " "
                + form.getOrDefault("last_name", "")).trim().replaceAll(" +", " ");
        String mobile = form.getOrDefault("cust_mobile", "");
        if (name.isEmpty() || !mobile.matches("[0-9]{10}") || form.get("customer_id") == null) {
            return outcome("Please enter the customer's name and a 10-digit mobile number.");
        }
        String code = "SC" + form.get("customer_id") + (char) ('A' + count(form.get("customer_id")));
        JsonObject customer = object("customerCode", code);
        customer.addProperty("customer_id", form.get("customer_id"));
        customer.addProperty("name", name);
        customer.addProperty("addr", form.getOrDefault("cust_address", ""));
        customer.addProperty("area", "");
        customer.addProperty("city", form.getOrDefault("cust_city", ""));
        customer.addProperty("state", form.getOrDefault("cust_state", ""));
        customer.addProperty("pincode", form.getOrDefault("cust_pincode", ""));
        customer.addProperty("mobile_number", mobile);
        customer.addProperty("email", form.getOrDefault("cust_email_id", ""));
        customer.addProperty("email_id", form.getOrDefault("cust_email_id", ""));
        schemeCustomers.put(code, customer);
        JsonObject answer = outcome(null);
        answer.addProperty("custCode", code);
        return answer;
    }

    /** City and state of a pincode in the pincode table; none for others. */
    static Object cityState(Map<String, String> form) {
        JsonObject entry = ShopServer.pincode(form.get("pincode"));
        JsonObject answer = new JsonObject();
        if (entry != null) {
            answer.addProperty("city", text(entry, "city"));
            answer.addProperty("state", text(entry, "state"));
        }
        return answer;
    }

    /**
     * Makes a pending scheme of scheme_id for the scheme customer bhishi_cust_id of customer_id,
     * when the installment meets the scheme's least amount and multiple; its id comes back as
     * customer_id (none when refused).
     */
    static synchronized Object saveInfo(Map<String, String> form) {
        JsonObject holder = schemeCustomers.get(form.get("bhishi_cust_id"));
        JsonObject type = type(form.get("scheme_id"));
        int amount = number(form.get("installation_amount"));
        if (holder == null || type == null || !has(holder, "customer_id", form.get("customer_id"))
                || amount < Integer.parseInt(text(type, "min_installment")) || amount % Integer.parseInt(text(type, "multiple")) != 0) {
            return new JsonObject();
        }
        String id = "GS" + (1001 + schemes.size());
        JsonObject scheme = object("bhishi_id", id);
        scheme.addProperty("customerCode", text(holder, "customerCode"));
        scheme.addProperty("scheme_id", text(type, "scheme_id"));
        scheme.addProperty("installment_amount", String.valueOf(amount));
        scheme.addProperty("paid_installment", "0");
        scheme.addProperty("start_date", LocalDate.now().toString());
        scheme.addProperty("is_closed", "N");
        scheme.addProperty("nominee_name", form.getOrDefault("nominee_name", ""));
        scheme.addProperty("nominee_relation", form.getOrDefault("nominee_relation", ""));
        scheme.addProperty("pending", true);
        schemes.put(id, scheme);
        return object("customer_id", id);
    }

    /**
     * The card payment page's answer for a new scheme: on Success the pending scheme
     * (merchant_param1) starts today with its first installment paid and is linked to the shop
     * customer (merchant_param2). The page leads on to the response handler.
     */
    static synchronized Object paymentResponse(Map<String, String> form) {
        Map<String, String> answer = gatewayAnswer(form);
        JsonObject scheme = schemes.get(answer.get("merchant_param1"));
        if ("Success".equals(answer.get("order_status")) && scheme != null && scheme.has("pending")
                && openOrders.contains(answer.get("order_id"))) {
            scheme.remove("pending");
            scheme.addProperty("start_date", LocalDate.now().toString());
            scheme.addProperty("linked_customer", answer.get("merchant_param2"));
            pay(scheme, answer.get("order_id"), answer.get("tracking_id"), answer.get("amount"), 1, "online");
        }
        String next = HANDLER + "?encResp=" + URLEncoder.encode(form.getOrDefault("encResp", ""), StandardCharsets.UTF_8);
        return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"></head><body>Please wait...</body></html>";
    }

    /** The response handler page: the order's status and tracking id first, as the app reads them. */
    static Object responseHandler(Map<String, String> form) {
        Map<String, String> answer = gatewayAnswer(form);
        return "<html><head></head><body>" + answer.getOrDefault("order_status", "Invalid") + answer.getOrDefault("tracking_id", "")
                + "<br>Order " + answer.get("order_id") + ", Rs. " + answer.get("amount") + "</body></html>";
    }

    // ---- KYC documents

    /**
     * Keeps a document of the scheme's holder: a type (1..5; PAN numbers in their format) and a
     * Base64 image, served back under /assets/kyc/. Result 'S', else 'F' with errorMsg.
     */
    static synchronized Object saveDocument(Map<String, String> form) {
        JsonObject scheme = schemes.get(form.get("bhishi_id"));
        JsonArray types = data.getAsJsonArray("kyc_document_types");
        int type = number(form.get("document_name"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(form.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        String error = scheme == null || !text(scheme, "customerCode").equals(form.get("customer_code"))
                ? "This scheme is not held by this customer."
                : type < 1 || type > types.size() ? "Please select a document type."
                : type == 1 && !form.getOrDefault("document_data", "").matches("[A-Z]{5}[0-9]{4}[A-Z]") ? "Enter a valid PAN number."
                : image.length == 0 ? "Please choose a document file." : null;
        if (error != null) {
            return outcome(error);
        }
        String path = "/assets/kyc/" + form.get("customer_code") + "-" + (documents.size() + 1) + ".jpg";
        ShopServer.images.put(path, image);
        JsonObject document = object("customer_code", form.get("customer_code"));
        document.addProperty("bhishi_id", form.get("bhishi_id"));
        document.addProperty("document_name", types.get(type - 1).getAsString());
        document.addProperty("document_data", form.getOrDefault("document_data", ""));
        document.addProperty("file_path", "https://www.shop-backend.example" + path);
        documents.add(document);
        return outcome(null);
    }

    static synchronized Object documentsOf(Map<String, String> form) {
        JsonArray found = new JsonArray();
        for (JsonObject document : documents) {
            if (has(document, "customer_code", form.get("customer_code"))) {
                JsonObject answer = object("document_name", text(document, "document_name"));
                answer.addProperty("file_path", text(document, "file_path"));
                found.add(answer);
            }
        }
        return found;
    }

    // ---- helpers

    static void pay(JsonObject scheme, String orderId, String transactionId, String amount, int count, String option) {
        openOrders.remove(orderId);
        scheme.addProperty("paid_installment", String.valueOf(Integer.parseInt(text(scheme, "paid_installment")) + count));
        JsonObject payment = object("order_id", orderId);
        payment.addProperty("bhishi_id", text(scheme, "bhishi_id"));
        payment.addProperty("transaction_id", transactionId);
        payment.addProperty("amount", amount);
        payment.addProperty("installments", count);
        payment.addProperty("payment_option", option);
        payments.add(payment);
    }

    /** The fields of the card payment page's answer. */
    static Map<String, String> gatewayAnswer(Map<String, String> form) {
        Map<String, String> answer = new HashMap<>();
        try {
            ShopServer.addFields(form.get("encResp"), answer);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    static int paid(JsonObject scheme) {
        return Integer.parseInt(text(scheme, "paid_installment")) * Integer.parseInt(text(scheme, "installment_amount"));
    }

    static LocalDate end(JsonObject scheme) {
        return LocalDate.parse(text(scheme, "start_date")).plusMonths(Integer.parseInt(text(type(scheme), "months")));
    }

    static JsonObject holder(JsonObject scheme) {
        return schemeCustomers.get(text(scheme, "customerCode"));
    }

    static JsonObject type(JsonObject scheme) {
        return type(text(scheme, "scheme_id"));
    }

    static JsonObject type(String schemeId) {
        for (JsonElement type : data.getAsJsonArray("scheme_types")) {
            if (text(type, "scheme_id").equals(schemeId)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    static int count(String customerId) {
        int count = 0;
        for (JsonObject customer : schemeCustomers.values()) {
            count += has(customer, "customer_id", customerId) ? 1 : 0;
        }
        return count;
    }

    static boolean has(JsonObject object, String key, String value) {
        return value != null && object.has(key) && object.get(key).getAsString().equals(value);
    }

    static int number(String text) {
        return text != null && text.matches("[0-9]{1,9}") ? Integer.parseInt(text) : -1;
    }

    /** A result with its message_to_display. */
    static JsonObject result(String result, String message) {
        JsonObject answer = object("result", result);
        answer.addProperty("message_to_display", message);
        return answer;
    }

    /** A result of the GTS customer and KYC requests, with the errorMsg of a refusal. */
    static JsonObject outcome(String errorMsg) {
        JsonObject answer = object("result", errorMsg == null ? "S" : "F");
        answer.addProperty("errorMsg", errorMsg);
        return answer;
    }

    static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + (value == null ? "" : value) + "\">";
    }
}
