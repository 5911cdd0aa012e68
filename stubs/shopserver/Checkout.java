/*
 * Part of the replacement of the shop's server (see ShopServer): the checkout: the customer's
 * discount (offered with an OTP, then rolled back or redeemed), saving the shipping details, the
 * checkout notice and the payment modes, order ids and the online payments' log, and placing
 * orders from the cart (its totals, the payment mode and the wallet's part).
 */
package shopserver;

import static shopserver.ShopServer.customer;
import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.orders;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Checkout {

    /**
     * Discount each customer may redeem (rupees), by customer id: the data file's
     * "customer_discounts", taken on first use, less what orders have redeemed.
     */
    public static final Map<String, Long> discounts = new ConcurrentHashMap<>();

    /**
     * Discounts offered, by discount_txn_id: customer_id, discount_to_redeem, status ("offered",
     * then "rolled back" or "redeemed" with the order_id).
     */
    public static final Map<String, JsonObject> discountOffers = new ConcurrentHashMap<>();

    /** Online payments about to start: order_no, email, customer_id, req_payment_mode, req_wallet_amt. */
    public static final List<JsonObject> onlineLog = new CopyOnWriteArrayList<>();

    /** Order ids handed out for online payments and not used yet. */
    static final Set<String> orderIds = ConcurrentHashMap.newKeySet();

    static final AtomicInteger numbers = new AtomicInteger(100000);

    static boolean seeded;

    static void register() {
        ShopServer.ROUTES.put("/app_checkout/check_discount_for_customer", Checkout::offerDiscount);
        ShopServer.ROUTES.put("/app_checkout/rollback_discount", Checkout::rollback);
        ShopServer.ROUTES.put("/app_checkout/app_save_shipping_details", Checkout::saveShipping);
        ShopServer.ROUTES.put("/app_home/app_imp_msg", Checkout::notice);
        ShopServer.ROUTES.put("/app_checkout/app_mop_enabled", form -> paymentModes());
        ShopServer.ROUTES.put("/app_checkout/app_create_order_id", Checkout::orderId);
        ShopServer.ROUTES.put("/app_home/before_online_order_log", Checkout::logOnline);
        ShopServer.ROUTES.put("/app_checkout/app_order", Checkout::placeOrder);
    }

    /** The payment modes the shop takes (COD, DD, NETBANKING, BANKTRANSFER: "true" or "false"). */
    public static JsonObject paymentModes() {
        return data.getAsJsonObject("payment_modes");
    }

    static synchronized long discount(String customerId) {
        if (!seeded) {
            seeded = true;
            for (Map.Entry<String, JsonElement> seed : data.getAsJsonObject("customer_discounts").entrySet()) {
                discounts.putIfAbsent(seed.getKey(), seed.getValue().getAsLong());
            }
        }
        return discounts.getOrDefault(customerId, 0L);
    }

    /**
     * Offers the customer's discount: ask_otp 1 with the amount, a new discount_txn_id and an OTP
     * sent to his mobile (kept in Accounts.otps; reference_code_org is its MD5); ask_otp 0 when he
     * has none.
     */
    static synchronized Object offerDiscount(Map<String, String> form) {
        JsonObject customer = customer(form);
        long amount = customer == null ? 0 : discount(form.get("customer_id"));
        JsonObject answer = new JsonObject();
        if (amount <= 0) {
            answer.addProperty("ask_otp", 0);
            answer.addProperty("message", "No discount to redeem.");
            return list(answer);
        }
        String otp = String.format("%06d", Accounts.random.nextInt(1000000));
        Accounts.otps.put(text(customer, "mobile"), otp);
        String id = "DT" + numbers.incrementAndGet();
        JsonObject offer = new JsonObject();
        offer.addProperty("discount_txn_id", id);
        offer.addProperty("customer_id", form.get("customer_id"));
        offer.addProperty("discount_to_redeem", amount);
        offer.addProperty("status", "offered");
        discountOffers.put(id, offer);
        answer.addProperty("ask_otp", 1);
        answer.addProperty("discount_to_redeem", amount);
        answer.addProperty("discount_txn_id", id);
        answer.addProperty("reference_code", otp);
        answer.addProperty("reference_code_org", md5(otp));
        answer.addProperty("message", "OTP sent to " + text(customer, "mobile"));
        return list(answer);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer declined the offered discount: result "yes", or "no" for no open offer. */
    static synchronized Object rollback(Map<String, String> form) {
        JsonObject offer = discountOffers.get(form.getOrDefault("discount_txn_id", ""));
        boolean open = offer != null && "offered".equals(text(offer, "status"));
        if (open) {
            offer.addProperty("status", "rolled back");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", open ? "yes" : "no");
        return list(answer);
    }

    /**
     * Keeps the shipping details and GST number sent as the customer's ship_* fields: status "S",
     * or "F" with msg for no customer or a pincode the shop does not deliver to.
     */
    static Object saveShipping(Map<String, String> form) {
        JsonObject customer = customer(form);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "F");
        if (customer == null) {
            answer.addProperty("msg", "Please login again.");
        } else if (ShopServer.pincode(form.get("pin")) == null) {
            answer.addProperty("msg", "Sorry, we do not deliver to pincode " + form.get("pin") + " yet.");
        } else {
            String[][] fields = {{"firstName", "ship_first_name"}, {"lastName", "ship_last_name"}, {"city", "ship_city"},
                    {"state", "ship_state"}, {"emailID", "ship_email"}, {"mobile", "ship_mobile"}, {"address1", "ship_address"},
                    {"address2", "ship_address_2"}, {"pin", "ship_pincode"}, {"country", "ship_country"}, {"gst_number", "gst_number"}};
            for (String[] field : fields) {
                customer.addProperty(field[1], form.getOrDefault(field[0], ""));
            }
            answer.addProperty("status", "S");
            answer.addProperty("msg", "Shipping details saved.");
        }
        return list(answer);
    }

    /** The notice shown on the payment screen (HTML): status "S" with it, "N" when there is none. */
    static Object notice(Map<String, String> form) {
        String message = text(data, "checkout_notice");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", message.isEmpty() ? "N" : "S");
        answer.addProperty("message", message);
        return answer;
    }

    static Object orderId(Map<String, String> form) {
        String id = "CS" + numbers.incrementAndGet();
        orderIds.add(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", id);
        return list(answer);
    }

    static Object logOnline(Map<String, String> form) {
        JsonObject entry = new JsonObject();
        for (String field : new String[] {"order_no", "email", "customer_id", "req_payment_mode", "req_wallet_amt"}) {
            entry.addProperty(field, form.get(field));
        }
        entry.addProperty("datetime", now());
        onlineLog.add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "yes");
        return answer;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Turns the cart lines named in cart_products into an order and empties them from the cart.
     * The order keeps every field sent (the billing name and address among them), the shipping
     * details saved, its lines (the cart's, with qty the quantity ordered, unit_price,
     * product_total_price and discount), subtotal, total_discount (offers and promo code),
     * customer_discount (an offered discount sent as applied), grand_total, amount_paid_by_wallet
     * (all of it for "Wallet", the part sent for "Wallet+Online", taken from the wallet),
     * pay_status, order_status and order_date. The order id is the one handed out for the online
     * payment, else a new one. Result "yes" with the order_id; "no" and nothing placed for no
     * customer, no products (the savings scheme's payments send none) or too little in the wallet.
     */
    static synchronized Object placeOrder(Map<String, String> form) {
        JsonObject customer = customer(form);
        List<JsonObject> cart = Cart.cart(form);
        List<String> codes = Arrays.asList(form.getOrDefault("cart_products", "").split(","));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cart) {
            if (codes.contains(text(line, "product_code"))) {
                lines.add(line);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "no");
        if (customer == null || lines.isEmpty()) {
            return list(answer);
        }
        String customerId = form.get("customer_id");
        String promo = Cart.promos.get(Cart.owner(form));
        long[] totals = Cart.totals(lines, promo);
        JsonObject offer = discountOffers.get(form.getOrDefault("discount_txn_id", ""));
        boolean redeem = "1".equals(form.get("discount_applied")) && offer != null
                && "offered".equals(text(offer, "status")) && customerId.equals(text(offer, "customer_id"));
        long customerDiscount = redeem ? Math.min(offer.get("discount_to_redeem").getAsLong(), totals[2]) : 0;
        long total = totals[2] - customerDiscount;
        String mode = form.getOrDefault("payment_mode", "");
        long wallet = "Wallet".equals(mode) ? total
                : "Wallet+Online".equals(mode) ? Math.min(parse(form.get("amount_paid_by_wallet")), total) : 0;
        if (wallet > Wallet.balance(customerId)) {
            return list(answer);
        }
        String orderId = form.get("order_id") != null && orderIds.remove(form.get("order_id"))
                ? form.get("order_id") : "CS" + numbers.incrementAndGet();

        JsonObject order = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            order.addProperty(field.getKey(), field.getValue());
        }
        order.addProperty("order_id", orderId);
        order.addProperty("shipping_name", text(customer, "ship_first_name") + " " + text(customer, "ship_last_name"));
        String[][] shipping = {{"ship_address", "shipping_address_1"}, {"ship_address_2", "shipping_address_2"},
                {"ship_city", "shipping_city"}, {"ship_state", "shipping_state"}, {"ship_pincode", "shipping_pincode"},
                {"ship_country", "shipping_country"}, {"ship_mobile", "shipping_mobile"}, {"ship_email", "shipping_email"}};
        for (String[] field : shipping) {
            order.add(field[1], customer.get(field[0]));
        }
        JsonArray products = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = line.deepCopy();
            long qty = Cart.number(line, "cart_qty");
            product.addProperty("qty", String.valueOf(qty));
            product.addProperty("unit_price", text(line, "product_price"));
            product.addProperty("product_total_price", String.valueOf(Cart.number(line, "product_price") * qty));
            product.addProperty("discount", String.valueOf(Cart.unitDiscount(line) * qty));
            products.add(product);
        }
        order.add("order_products", products);
        order.addProperty("subtotal", String.valueOf(totals[0]));
        order.addProperty("total_discount", String.valueOf(totals[1]));
        order.addProperty("promo_code", promo == null ? "" : promo);
        order.addProperty("customer_discount", String.valueOf(customerDiscount));
        order.addProperty("grand_total", String.valueOf(total));
        order.addProperty("amount_paid_by_wallet", String.valueOf(wallet));
        order.addProperty("pay_status", Arrays.asList("online", "Wallet", "Wallet+Online").contains(mode) ? "Paid" : "Pending");
        order.addProperty("order_status", "Placed");
        order.addProperty("order_date", now());
        orders.add(order);

        if (wallet > 0) {
            Wallet.move(customerId, -wallet, orderId, "Paid");
        }
        if (redeem) {
            offer.addProperty("status", "redeemed");
            offer.addProperty("order_id", orderId);
            discounts.put(customerId, discount(customerId) - customerDiscount);
        }
        cart.removeAll(lines);
        Cart.promos.remove(Cart.owner(form));
        answer.addProperty("result", "yes");
        answer.addProperty("order_id", orderId);
        return list(answer);
    }

    static long parse(String amount) {
        return amount != null && amount.matches("[0-9]+") ? Long.parseLong(amount) : 0;
    }
}
