/*
 * Part of the replacement of the shop's server (see ShopServer): accounts: registration, login,
 * passwords, profile, billing and shipping details, pincode lookup and mobile OTPs.
 */
package shopserver;

import static shopserver.ShopServer.customers;
import static shopserver.ShopServer.list;

import com.google.gson.JsonObject;

import java.util.Map;

public class Accounts {

    static void register() {
        ShopServer.ROUTES.put("/app_home/app_login_to_cspl", Accounts::login);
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
}
