/*
 * Part of the replacement of the shop's server (see ShopServer): the product page: a product's
 * details, variants and prices, the delivery check, notify-me requests and reviews.
 */
package shopserver;

import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.pincode;
import static shopserver.ShopServer.price;
import static shopserver.ShopServer.products;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductPage {

    /** Fields of the page's tables that a product may lack; "NULL" means absent to the app. */
    static final String[] TABLE_FIELDS = {"PD_Width", "PD_Bangle_Pieces", "PD_Design", "PD_Diameter",
            "PD_Gender", "PD_Height", "PD_Length", "PD_Metal_Colour", "SD_Carat", "SD_Colour",
            "SD_Stone_Pieces", "SD_Type", "DD_Carat", "DD_Certificate_Name", "DD_Certificate_Number",
            "DD_Clarity_Colour", "DD_Cut", "DD_Diamond_Pieces", "DD_Shape"};

    /** The variants' lists of grouped products and the page fields they are told apart by. */
    static final String[] CHOICES = {"purity", "diamond", "color", "size"};
    static final String[] CHOICE_FIELDS = {"purity", "diamond", "color", "PD_Size"};

    /** The data file's "product_variants" by product code, priced; filled on first use. */
    static final Map<String, JsonObject> variants = new LinkedHashMap<>();

    /** Notify-me requests (phone, email, pcode, datetime) in the order they came. */
    public static final List<JsonObject> notifyRequests = new CopyOnWriteArrayList<>();

    /** Reviews by product code: the data file's "reviews", then those the app posts. */
    static final Map<String, List<JsonObject>> reviews = new ConcurrentHashMap<>();

    static void register() {
        ShopServer.ROUTES.put("/app_shop/app_item", ProductPage::item);
        ShopServer.ROUTES.put("/app_shop/app_get_delivery_date", ProductPage::deliveryDate);
        ShopServer.ROUTES.put("/app_shop/app_get_grouped_products", ProductPage::groupedProducts);
        ShopServer.ROUTES.put("/app_shop/app_change_product_price", ProductPage::changePrice);
        ShopServer.ROUTES.put("/app_shop/app_notify_when_available", ProductPage::notifyMe);
        ShopServer.ROUTES.put("/app_shop/app_get_reviews", ProductPage::getReviews);
        ShopServer.ROUTES.put("/app_shop/app_post_product_review", ProductPage::postReview);
    }

    /** A product of the catalogue or one of its variants, by code, or null. */
    public static JsonObject product(String code) {
        synchronized (variants) {
            if (variants.isEmpty()) {
                for (JsonElement variant : data.getAsJsonArray("product_variants")) {
                    price(variant.getAsJsonObject());
                    variants.put(text(variant, "prod_code"), variant.getAsJsonObject());
                }
            }
        }
        return products.containsKey(code) ? products.get(code) : variants.get(code);
    }

    /**
     * The product as its page reads it: the product with its "product_details" from the data file
     * and every other field the page reads; lists are comma lists in the order of PD_Size.
     */
    static JsonObject page(JsonObject product) {
        JsonObject page = product.deepCopy();
        JsonElement details = data.getAsJsonObject("product_details").get(text(product, "prod_code"));
        if (details != null) {
            for (Map.Entry<String, JsonElement> field : details.getAsJsonObject().entrySet()) {
                page.add(field.getKey(), field.getValue());
            }
        }
        for (String field : TABLE_FIELDS) {
            absent(page, field, "NULL");
        }
        absent(page, "PD_Size", "");
        absent(page, "PD_Net_Weight", text(page, "net_wt"));
        absent(page, "PD_Gross_Weight", text(page, "gross_wt"));
        absent(page, "color", "");
        absent(page, "same_prod_unique_id", "");
        page.addProperty("PD_Purity", text(page, "purity"));
        page.addProperty("PD_Base_Metal", text(page, "metal"));
        page.addProperty("PD_Product_Code", text(page, "prod_code"));
        page.addProperty("ring_size", text(page, "PD_Size").split(",")[0]);
        page.addProperty("hallmark", "Yes".equals(text(product, "hallmark")) ? "Yes" : "");
        page.addProperty("certified", "Yes".equals(text(product, "certified")) ? "Yes" : "");
        page.addProperty("attrib_field", "");
        page.addProperty("show_ring_size_guide", "Ring".equals(text(page, "ornament")) ? "Yes" : "No");
        page.addProperty("display_bifurcation", "yes");
        page.addProperty("display_logistic", "Yes");
        page.addProperty("logistic", "0");
        page.addProperty("wastage", "0");
        page.addProperty("mrp_type", "N");
        page.addProperty("discountPercentage", text(page, "offer_discount"));
        page.addProperty("share_link", ShopServer.SHOP + "product/" + text(page, "prod_code"));
        return page;
    }

    static void absent(JsonObject object, String key, String value) {
        if (!object.has(key)) {
            object.addProperty(key, value);
        }
    }

    static Object item(Map<String, String> form) {
        JsonObject product = product(form.get("pcode"));
        return product == null ? new JsonArray() : list(page(product));
    }

    /**
     * Delivery to a pincode of the table: the date after its days, and its cash/card on delivery
     * terms; elsewhere delivery_date "N". Try at home needs the pincode and the product to allow it.
     */
    static Object deliveryDate(Map<String, String> form) {
        JsonObject pin = pincode(form.get("pincode"));
        JsonObject answer = new JsonObject();
        for (String flag : new String[] {"cash_on_delivery", "BD_cash_on_delivery", "card_on_delivery", "try_at_home"}) {
            answer.addProperty(flag, pin == null ? "N" : text(pin, flag));
        }
        if (!"Y".equals(text(product(form.get("product_code")), "try_at_home"))) {
            answer.addProperty("try_at_home", "N");
        }
        answer.addProperty("cash_on_delivery_for_checkout", text(answer, "cash_on_delivery"));
        answer.addProperty("BD_cash_on_delivery_for_checkout", text(answer, "BD_cash_on_delivery"));
        if (pin == null) {
            answer.addProperty("delivery_date", "N");
            answer.addProperty("delivery_date_to_show", "");
        } else {
            LocalDate date = LocalDate.now().plusDays(Long.parseLong(text(pin, "days")));
            answer.addProperty("delivery_date", date.toString());
            answer.addProperty("delivery_date_to_show", date.format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH)));
        }
        return list(answer);
    }

    /**
     * The products sharing the product's same_prod_unique_id, as one list per choice (purity,
     * diamond, color, size): each value once, with the member that has it and otherwise matches
     * the product best; the product's own values are not loaded again ("NO").
     */
    static Object groupedProducts(Map<String, String> form) {
        JsonObject current = page(product(form.get("product_code")));
        List<JsonObject> group = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(products.values());
        all.addAll(variants.values());
        for (JsonObject product : all) {
            JsonObject page = page(product);
            if (text(page, "same_prod_unique_id").equals(form.get("same_prod_unique_id"))) {
                group.add(page);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("show_grouped_products", group.size() > 1 ? "Yes" : "No");
        for (int i = 0; i < CHOICES.length; i++) {
            JsonArray choices = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject member : group) {
                String value = text(member, CHOICE_FIELDS[i]);
                if (seen.contains(value)) {
                    continue;
                }
                seen.add(value);
                JsonObject best = null;
                int bestAlike = -1;
                for (JsonObject other : group) {
                    int alike = 0;
                    for (String field : CHOICE_FIELDS) {
                        alike += text(other, field).equals(text(current, field)) ? 1 : 0;
                    }
                    if (text(other, CHOICE_FIELDS[i]).equals(value) && alike > bestAlike) {
                        best = other;
                        bestAlike = alike;
                    }
                }
                JsonObject choice = new JsonObject();
                choice.addProperty(CHOICES[i], value);
                choice.addProperty("product_code", text(best, "prod_code"));
                choice.addProperty("load_new_product", value.equals(text(current, CHOICE_FIELDS[i])) ? "NO" : "YES");
                choices.add(choice);
            }
            answer.add(CHOICES[i] + "_list", choices);
        }
        return list(answer);
    }

    /**
     * The product priced in the chosen purity and size: the size picks the net and gross weight
     * from the page's lists (the first when the size is not among them).
     */
    static Object changePrice(Map<String, String> form) {
        JsonObject product = product(form.get("product_code"));
        JsonObject page = page(product);
        int size = Math.max(0, Arrays.asList(text(page, "PD_Size").split(",")).indexOf(form.get("size")));
        JsonObject priced = product.deepCopy();
        priced.addProperty("purity", form.get("purity"));
        priced.addProperty("net_wt", text(page, "PD_Net_Weight").split(",")[size]);
        priced.addProperty("gross_wt", text(page, "PD_Gross_Weight").split(",")[size]);
        price(priced);
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"price", "offerPrice", "net_wt", "gross_wt", "discount_rs", "rate",
                "diamond_amt", "stone_amt", "making_charges", "jew_amount", "vat_amout", "discount_on", "diamond", "purity"}) {
            answer.add(field, priced.get(field));
        }
        answer.addProperty("size", text(page, "PD_Size").split(",")[size]);
        return list(answer);
    }

    static Object notifyMe(Map<String, String> form) {
        JsonObject request = new JsonObject();
        for (String field : new String[] {"phone", "email", "pcode"}) {
            request.addProperty(field, form.get(field));
        }
        request.addProperty("datetime", now());
        notifyRequests.add(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        return list(answer);
    }

    static List<JsonObject> reviews(String code) {
        return reviews.computeIfAbsent(code, key -> {
            List<JsonObject> seeded = new CopyOnWriteArrayList<>();
            JsonElement given = data.getAsJsonObject("reviews").get(key);
            if (given != null) {
                for (JsonElement review : given.getAsJsonArray()) {
                    seeded.add(review.getAsJsonObject());
                }
            }
            return seeded;
        });
    }

    static Object getReviews(Map<String, String> form) {
        JsonArray answer = new JsonArray();
        for (JsonObject review : reviews(form.get("product_code"))) {
            answer.add(review);
        }
        return answer;
    }

    /** Adds the review (name, text, rating as sent, e-mail, time) and answers the product's reviews. */
    static Object postReview(Map<String, String> form) {
        JsonObject review = new JsonObject();
        review.addProperty("name", form.get("name"));
        review.addProperty("email", form.get("email"));
        review.addProperty("review", form.get("review"));
        review.addProperty("rate", form.get("rating"));
        review.addProperty("datetime", now());
        reviews(form.get("product_code")).add(review);
        return getReviews(form);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
