/*
 * Part of the replacement of the shop's server (see ShopServer): the cart,
 * what it holds by owner (user, customer or device).
 */
package shopserver;

import static shopserver.ShopServer.carts;
import static shopserver.ShopServer.list;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cart {

    static void register() {
        ShopServer.ROUTES.put("/app_mycart/app_cart_count", Cart::cartCount);
        ShopServer.ROUTES.put("/app_mycart/app_cart_products", Cart::cartProducts);
        ShopServer.ROUTES.put("/app_mycart/app_add_to_cart", Cart::addToCart);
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

    public static List<JsonObject> cart(Map<String, String> form) {
        return carts.computeIfAbsent(owner(form), owner -> new CopyOnWriteArrayList<>());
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
     * product's code, name, price, purity, size, weights, amounts, discount, owner and pincode).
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
            cart.add(line);
        }
        answer.addProperty("result", "yes");
        return list(answer);
    }
}
