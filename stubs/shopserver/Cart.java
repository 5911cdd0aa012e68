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

    static List<JsonObject> cart(Map<String, String> form) {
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
}
