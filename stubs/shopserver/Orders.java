/*
 * Part of the replacement of the shop's server (see ShopServer): My orders: the customer's orders,
 * their details and invoices, cancelling and returning. Everything is read from the orders that
 * Checkout placed (ShopServer.orders). The shop moves an order on by setting its order_status
 * ("Approved", "Processing", "Shipping", "Delivered") and, once shipped, its docket_number; a
 * return's progress is its return_status, with the same stages.
 */
package shopserver;

import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.orders;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Orders {

    /** The statuses in which an order may be cancelled (until it is shipped), or returned. */
    static final List<String> CANCELLABLE = Arrays.asList("Pending", "Approved", "Processing");
    static final List<String> RETURNABLE = Arrays.asList("Delivered");

    static void register() {
        ShopServer.ROUTES.put("/app_account/app_load_customer_orders", Orders::customerOrders);
        ShopServer.ROUTES.put("/app_account/app_display_order_details", Orders::details);
        ShopServer.ROUTES.put("/app_account/app_order_invoice", Orders::invoice);
        ShopServer.ROUTES.put("/app_account/app_cancel_my_order", form -> close(form, "cancel_reason", "Cancelled", CANCELLABLE));
        ShopServer.ROUTES.put("/app_account/app_return_my_order", form -> close(form, "return_reason", "Returned", RETURNABLE));
    }

    /** The order with the id, or null. */
    static JsonObject order(String id) {
        for (JsonObject order : orders) {
            if (text(order, "order_id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    static String field(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The order's status as the customer sees it: "Pending" until the shop has approved it. */
    static String status(JsonObject order) {
        String status = field(order, "order_status");
        return "Placed".equals(status) ? "Pending" : status;
    }

    /**
     * The order's totals: subtotal, total_discount (the offers', the promo code's and the
     * customer's discount), grand_total, and the GST in it (gst_percent of the data file, prices
     * include it): net_value before tax, total_vat_amout, split into cgst and sgst. gst_invoice is
     * "1"; pincode_area is the shop's state ("shop_state") when the order is shipped within it,
     * else "Other" (IGST).
     */
    static void totals(JsonObject order, JsonObject answer) {
        long grandTotal = Long.parseLong(text(order, "grand_total"));
        long tax = grandTotal - Math.round(grandTotal / (1 + data.get("gst_percent").getAsDouble() / 100));
        String shopState = text(data, "shop_state");
        answer.addProperty("subtotal", text(order, "subtotal"));
        answer.addProperty("total_discount", String.valueOf(Long.parseLong(text(order, "total_discount"))
                + Long.parseLong(text(order, "customer_discount"))));
        answer.addProperty("net_value", String.valueOf(grandTotal - tax));
        answer.addProperty("total_vat_amout", String.valueOf(tax));
        answer.addProperty("cgst", String.valueOf(tax / 2));
        answer.addProperty("sgst", String.valueOf(tax - tax / 2));
        answer.addProperty("gst_invoice", "1");
        answer.addProperty("pincode_area", shopState.equalsIgnoreCase(field(order, "shipping_state")) ? shopState : "Other");
        answer.addProperty("grand_total", text(order, "grand_total"));
    }

    /** The customer's orders, newest first, with their totals and status. */
    static Object customerOrders(Map<String, String> form) {
        JsonArray answer = new JsonArray();
        List<JsonObject> newestFirst = new ArrayList<>(orders);
        Collections.reverse(newestFirst);
        for (JsonObject order : newestFirst) {
            if (field(order, "customer_id").equals(form.get("customer_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("order_id", text(order, "order_id"));
                row.addProperty("date_entered", text(order, "order_date"));
                row.addProperty("status", status(order));
                totals(order, row);
                answer.add(row);
            }
        }
        return answer;
    }

    /**
     * The order's lines (name, image, quantity, prices), each with the order's totals, status and
     * what may be done with it: cancel_button "YES" until it is shipped, return_button "YES" once
     * delivered, track_your_docket "YES" with its docket_number and docket_track_link (the data
     * file's "docket_tracking" link and the number) once the shop has one. order_status is the
     * stage to track: the return's once it is returned.
     */
    static Object details(Map<String, String> form) {
        JsonObject order = order(form.get("order_id"));
        JsonArray answer = new JsonArray();
        if (order == null) {
            return answer;
        }
        String status = status(order);
        String docket = field(order, "docket_number");
        for (JsonElement product : order.getAsJsonArray("order_products")) {
            JsonObject line = new JsonObject();
            line.addProperty("order_id", text(order, "order_id"));
            line.addProperty("date_entered", text(order, "order_date"));
            line.addProperty("prod_name", text(product, "name"));
            line.addProperty("image", text(product, "image"));
            line.addProperty("qty", text(product, "qty"));
            line.addProperty("unit_price", text(product, "unit_price"));
            line.addProperty("product_total_price", text(product, "product_total_price"));
            line.addProperty("payment_mode", text(order, "payment_mode").replace('_', ' '));
            totals(order, line);
            line.addProperty("status", status);
            line.addProperty("order_status", order.has("return_status") ? text(order, "return_status") : status);
            line.addProperty("cancel_reason", field(order, "cancel_reason"));
            line.addProperty("return_reason", field(order, "return_reason"));
            line.addProperty("cancel_button", CANCELLABLE.contains(status) ? "YES" : "NO");
            line.addProperty("return_button", RETURNABLE.contains(status) ? "YES" : "NO");
            line.addProperty("track_your_docket", docket.isEmpty() ? "NO" : "YES");
            line.addProperty("docket_number", docket);
            line.addProperty("docket_track_link", docket.isEmpty() ? "" : text(data, "docket_tracking") + docket);
            answer.add(line);
        }
        return answer;
    }

    /**
     * The invoice: billing details as the order was placed, shipping details, payment mode, the
     * lines and the totals; an empty list for an unknown order.
     */
    static Object invoice(Map<String, String> form) {
        JsonObject order = order(form.get("order_id"));
        if (order == null) {
            return new JsonArray();
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("order_id", text(order, "order_id"));
        invoice.addProperty("order_date", text(order, "order_date"));
        invoice.addProperty("payment_mode", text(order, "payment_mode").replace('_', ' '));
        invoice.addProperty("billing_name", (field(order, "first_name") + " " + field(order, "last_name")).trim());
        String[][] billing = {{"address", "billing_address_1"}, {"address_2", "billing_address_2"}, {"city", "billing_city"},
                {"state", "billing_state"}, {"country", "billing_country"}, {"pincode", "billing_pincode"},
                {"mobile", "billing_mobile"}, {"email", "billing_email"}};
        for (String[] key : billing) {
            invoice.addProperty(key[1], field(order, key[0]));
        }
        for (String key : new String[] {"shipping_name", "shipping_address_1", "shipping_address_2", "shipping_city",
                "shipping_state", "shipping_country", "shipping_pincode", "shipping_mobile", "shipping_email"}) {
            invoice.addProperty(key, field(order, key));
        }
        totals(order, invoice);
        JsonArray products = new JsonArray();
        for (JsonElement product : order.getAsJsonArray("order_products")) {
            JsonObject line = new JsonObject();
            line.addProperty("prod_name", text(product, "name"));
            for (String key : new String[] {"image", "qty", "unit_price", "product_total_price"}) {
                line.addProperty(key, text(product, key));
            }
            products.add(line);
        }
        invoice.add("order_products", products);
        return list(invoice);
    }

    /**
     * Cancels or returns the order of the customer signed in as email_id, when its status is one
     * of those it may be closed from: its status becomes closed ("Cancelled" or "Returned", whose
     * return_status is "Pending" until the shop moves it on), and it keeps the reason (the field
     * named reason), who asked (cancel_by, return_by) and when (cancel_date, return_date). Result
     * "yes"; for an order that is unknown, another's or past it, a text saying why (not the list
     * the app reads, so the app tells the customer it failed).
     */
    static synchronized Object close(Map<String, String> form, String reason, String closed, List<String> from) {
        JsonObject order = order(form.get("order_id"));
        JsonObject customer = order == null ? null : ShopServer.customers.get(text(order, "customer_id"));
        if (customer == null || !text(customer, "email").equalsIgnoreCase(form.getOrDefault("email_id", ""))) {
            return "No such order of yours: " + form.get("order_id");
        }
        if (!from.contains(status(order))) {
            return "Order " + form.get("order_id") + " is " + status(order) + ": it can no longer be " + closed.toLowerCase() + ".";
        }
        order.addProperty("order_status", closed);
        if (closed.equals("Returned")) {
            order.addProperty("return_status", "Pending");
        }
        order.addProperty(reason, form.get(reason));
        order.addProperty(reason.replace("reason", "by"), form.get("user_name"));
        order.addProperty(reason.replace("reason", "date"), Checkout.now());
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "yes");
        return list(answer);
    }
}
