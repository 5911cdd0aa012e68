/*
 * Part of the replacement of the shop's server (see ShopServer): the cart,
 * what it holds by owner (user, customer or device), its quantities, totals and promo code.
 */
package shopserver;

import static shopserver.ShopServer.carts;
import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Cart {

    /** The promo code applied to each cart, by owner. */
    static final Map<String, String> promos = new ConcurrentHashMap<>();

    static final AtomicInteger lines = new AtomicInteger();

    static void register() {
        ShopServer.ROUTES.put("/app_mycart/app_cart_count", Cart::cartCount);
        ShopServer.ROUTES.put("/app_mycart/app_cart_products", Cart::cartProducts);
        ShopServer.ROUTES.put("/app_mycart/app_add_to_cart", Cart::addToCart);
        ShopServer.ROUTES.put("/app_mycart/app_display_cart", form -> display(cart(form)));
        ShopServer.ROUTES.put("/app_mycart/app_cart_total", Cart::cartTotal);
        ShopServer.ROUTES.put("/app_mycart/app_update_cart_item", Cart::updateItem);
        ShopServer.ROUTES.put("/app_mycart/app_remove_cart_item", Cart::removeItem);
        ShopServer.ROUTES.put("/app_mycart/app_applycode", Cart::applyCode);
    }

    /** Whose cart: the user (e-mail, else customer id) when signed in, else the device. */
    static String owner(Map<String, String> form) {
        for (String key : new String[] {"user_id", "customer_id", "device_id"}) {
            String value = form.get(key);
            if (value != null && !value.isEmpty()) {
                return key + ":" + value;
            }
        }
        return "";
    }

    /** The owner's cart; a device's cart joins the user's once he has signed in on it. */
    public static synchronized List<JsonObject> cart(Map<String, String> form) {
        String owner = owner(form);
        List<JsonObject> cart = carts.computeIfAbsent(owner, key -> new CopyOnWriteArrayList<>());
        String device = "device_id:" + form.get("device_id");
        List<JsonObject> guest = owner.equals(device) ? null : carts.remove(device);
        if (guest != null) {
            for (JsonObject line : guest) {
                if (line(cart, "product_code", text(line, "product_code")) == null) {
                    cart.add(line);
                }
            }
        }
        return cart;
    }

    /** The cart's line whose field has the value, or null. */
    static JsonObject line(List<JsonObject> cart, String field, String value) {
        for (JsonObject line : cart) {
            if (text(line, field).equals(value)) {
                return line;
            }
        }
        return null;
    }

    static Object cartCount(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "yes");
        answer.addProperty("count", String.valueOf(cart(form).size()));
        return list(answer);
    }

    /** The product codes in the cart, so that lists and the product page can mark them. */
    static Object cartProducts(Map<String, String> form) {
        JsonArray codes = new JsonArray();
        for (JsonObject line : cart(form)) {
            JsonObject code = new JsonObject();
            code.addProperty("product_code", line.get("product_code").getAsString());
            codes.add(code);
        }
        return codes;
    }

    /**
     * Adds a product in stock to the cart, once: the line holds every field the app sent (the
     * product's code, name, price, purity, size, weights, amounts, discount, owner and pincode;
     * qty is the stock the page saw), its cart_id and the quantity ordered (cart_qty, 1).
     * Result "yes" when the product is in the cart, else "no" with the stock left ("0").
     */
    static Object addToCart(Map<String, String> form) {
        JsonObject product = ProductPage.product(form.get("product_code"));
        JsonObject answer = new JsonObject();
        if (product == null || "0".equals(product.get("quantity").getAsString())) {
            answer.addProperty("result", "no");
            answer.addProperty("inventory", "0");
            return list(answer);
        }
        List<JsonObject> cart = cart(form);
        boolean added = false;
        for (JsonObject line : cart) {
            added |= line.get("product_code").getAsString().equals(form.get("product_code"));
        }
        if (!added) {
            JsonObject line = new JsonObject();
            for (Map.Entry<String, String> field : form.entrySet()) {
                line.addProperty(field.getKey(), field.getValue());
            }
            line.addProperty("cart_id", String.valueOf(lines.incrementAndGet()));
            line.addProperty("cart_qty", "1");
            cart.add(line);
        }
        answer.addProperty("result", "yes");
        return list(answer);
    }

    /** The cart's lines as the cart screen reads them (CartList). */
    static JsonArray display(List<JsonObject> cart) {
        JsonArray answer = new JsonArray();
        for (JsonObject line : cart) {
            JsonObject item = new JsonObject();
            item.add("cart_id", line.get("cart_id"));
            item.add("product_code", line.get("product_code"));
            item.add("name", line.get("name"));
            item.add("qty", line.get("cart_qty"));
            item.add("price", line.get("product_price"));
            item.addProperty("karat", field(line, "purity"));
            item.addProperty("size", field(line, "size"));
            item.addProperty("metal", field(line, "metal"));
            item.addProperty("weight", field(line, "weight"));
            item.addProperty("image", field(line, "image"));
            answer.add(item);
        }
        return answer;
    }

    static String field(JsonObject line, String key) {
        return line.has(key) ? text(line, key) : "";
    }

    static long number(JsonObject line, String key) {
        String value = field(line, key);
        return value.matches("-?[0-9]+") ? Long.parseLong(value) : 0;
    }

    /**
     * The offer's discount on one unit of the line: the price less the offer price, which takes
     * discount_rs off the amount before GST (vat percent) and adds the GST again.
     */
    static long unitDiscount(JsonObject line) {
        long price = number(line, "product_price");
        long off = number(line, "discount_rs");
        if (off <= 0) {
            return 0;
        }
        double gst = Double.parseDouble(field(line, "vat").isEmpty() ? "0" : field(line, "vat")) / 100;
        long amount = Math.round(price / (1 + gst));
        return price - (amount - off) - Math.round((amount - off) * gst);
    }

    /**
     * Sub-total (price × quantity), discount (the offers' and the promo code's) and total of a
     * cart; the promo code counts only while the cart reaches its minimum.
     */
    static long[] totals(List<JsonObject> cart, String promo) {
        long subTotal = 0;
        long discount = 0;
        for (JsonObject line : cart) {
            subTotal += number(line, "product_price") * number(line, "cart_qty");
            discount += unitDiscount(line) * number(line, "cart_qty");
        }
        JsonObject code = promo == null ? null : promo(promo);
        if (code != null && subTotal - discount >= number(code, "min_total")) {
            discount += Math.min(number(code, "amount"), subTotal - discount);
        }
        return new long[] {subTotal, discount, subTotal - discount};
    }

    static Object cartTotal(Map<String, String> form) {
        long[] totals = totals(cart(form), promos.get(owner(form)));
        JsonObject answer = new JsonObject();
        answer.addProperty("subTotal", String.valueOf(totals[0]));
        answer.addProperty("totalDiscount", String.valueOf(totals[1]));
        answer.addProperty("total", String.valueOf(totals[2]));
        return list(answer);
    }

    /** The cart that holds the line, or null. */
    static List<JsonObject> cartOf(String cartId) {
        for (List<JsonObject> cart : carts.values()) {
            if (line(cart, "cart_id", cartId == null ? "" : cartId) != null) {
                return cart;
            }
        }
        return null;
    }

    /**
     * Sets the quantity ordered of a line: result "yes", or "no" with the stock (inventory) when
     * the product has fewer in stock than asked (or the quantity is no whole number above 0).
     */
    static Object updateItem(Map<String, String> form) {
        List<JsonObject> cart = cartOf(form.get("cart_id"));
        JsonObject line = cart == null ? null : line(cart, "cart_id", form.get("cart_id"));
        JsonObject product = line == null ? null : ProductPage.product(text(line, "product_code"));
        String stock = product == null ? "0" : text(product, "quantity");
        String qty = form.getOrDefault("qty", "").trim();
        JsonObject answer = new JsonObject();
        if (!qty.matches("[0-9]{1,6}") || Integer.parseInt(qty) < 1 || Integer.parseInt(qty) > Integer.parseInt(stock)) {
            answer.addProperty("result", "no");
            answer.addProperty("inventory", stock);
            return list(answer);
        }
        line.addProperty("cart_qty", String.valueOf(Integer.parseInt(qty)));
        answer.addProperty("result", "yes");
        return list(answer);
    }

    /** Takes the line out of its cart and answers the lines left. */
    static Object removeItem(Map<String, String> form) {
        List<JsonObject> cart = cartOf(form.get("cart_id"));
        if (cart == null) {
            return new JsonArray();
        }
        cart.remove(line(cart, "cart_id", form.get("cart_id")));
        return display(cart);
    }

    /** The data file's promo code (amount off, min_total of the cart), in any case, or null. */
    static JsonObject promo(String code) {
        JsonElement promo = data.getAsJsonObject("promo_codes").get(code.trim().toUpperCase());
        return promo == null ? null : promo.getAsJsonObject();
    }

    /**
     * Applies a promo code to the cart (check "YES" and what it takes off), or says why not (check
     * "NO"): an unknown code, or a cart below the code's minimum.
     */
    static Object applyCode(Map<String, String> form) {
        String code = form.getOrDefault("promo_code", "").trim().toUpperCase();
        JsonObject promo = promo(code);
        DecimalFormat rupees = new DecimalFormat("##,##,##0");
        JsonObject answer = new JsonObject();
        answer.addProperty("check", "NO");
        if (promo == null) {
            answer.addProperty("result", "Sorry, " + code + " is not a valid promo code.");
        } else if (totals(cart(form), null)[2] < number(promo, "min_total")) {
            answer.addProperty("result", code + " needs a cart of \u20B9 " + rupees.format(number(promo, "min_total")) + " or more.");
        } else {
            promos.put(owner(form), code);
            answer.addProperty("check", "YES");
            answer.addProperty("result", code + " applied: \u20B9 " + rupees.format(number(promo, "amount")) + " off.");
        }
        return list(answer);
    }
}
