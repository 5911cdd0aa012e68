/*
 * Part of the replacement of the shop's server (see ShopServer): the home
 * screen, the menus, product lists and filters, stores, try at home and the information pages.
 */
package shopserver;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.SHOP;
import static shopserver.ShopServer.data;
import static shopserver.ShopServer.productsOn;
import static shopserver.ShopServer.products;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Catalogue {

    /** Try @ Home bookings, in the order they came: the form's fields, the request id and the designs. */
    public static final List<JsonObject> tryRequests = new CopyOnWriteArrayList<>();

    static void register() {
        ShopServer.ROUTES.put("/app_home/app_home_page_banner", Catalogue::banners);
        ShopServer.ROUTES.put("/app_home/app_home_page_desktop_product", Catalogue::firstPanel);
        ShopServer.ROUTES.put("/app_home/app_home_panel_product", Catalogue::panels);
        ShopServer.ROUTES.put("/app_home/app_getmenu", Catalogue::menu);
        ShopServer.ROUTES.put("/app_home/app_jewellery_navigation", Catalogue::navigation);
        ShopServer.ROUTES.put("/app_jewellery/app_menu_link", Catalogue::productList);
        ShopServer.ROUTES.put("/app_jewellery/app_filter_link", Catalogue::filters);
        ShopServer.ROUTES.put("/app_home/app_store_locator", Catalogue::stores);
        ShopServer.ROUTES.put("/app_try_at_home/app_send_try_request", Catalogue::tryAtHome);
        for (String path : new String[] {"/app_home/app_view_about_us", "/app_home/app_view_terms_and_conditions",
                "/app_home/app_view_privacy_policy", "/app_home/app_view_csr_policy",
                "/app_home/app_view_return_policy", "/app_home/app_view_offer_tc", "/app_home/free_insurance/WebView"}) {
            ShopServer.ROUTES.put(path, form -> page(path));
        }
    }

    /** Banner image names (served under /assets/web/img/banner/) and the lists they open. */
    static Object banners(Map<String, String> form) {
        JsonArray banners = new JsonArray();
        for (JsonElement banner : data.getAsJsonArray("banners")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("name", text(banner, "name"));
            answer.addProperty("ban_url", SHOP + text(banner, "link"));
            banners.add(answer);
        }
        return banners;
    }

    /** The first panel: lists (check "1") and single products (check "2"). */
    static Object firstPanel(Map<String, String> form) {
        JsonArray entries = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray("first_panel")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("title", text(entry, "title"));
            answer.addProperty("image", text(entry, "image"));
            boolean product = entry.getAsJsonObject().has("product");
            answer.addProperty("check", product ? "2" : "1");
            if (product) {
                answer.addProperty("product_code", text(products.get(text(entry, "product")), "prod_code"));
            }
            answer.addProperty("hyperlink", SHOP + text(entry, "link"));
            entries.add(answer);
        }
        return entries;
    }

    /** The product panels P2, P4..P7, each with the catalogue entries on its list. */
    static Object panels(Map<String, String> form) {
        JsonArray panels = new JsonArray();
        for (JsonElement panel : data.getAsJsonArray("panels")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("panelName", text(panel, "panelName"));
            answer.addProperty("heading", text(panel, "heading"));
            answer.addProperty("panelLink", SHOP + text(panel, "link"));
            answer.add("panelProducts", GSON.toJsonTree(productsOn(text(panel, "link"))));
            panels.add(answer);
        }
        return panels;
    }

    /**
     * The drawer: roots, their sub-menus and those's items. The drawer reads item 0 of every list,
     * so a sub-menu without items gets one empty item (no name, no href: the sub-menu is a link).
     */
    static Object menu(Map<String, String> form) {
        JsonArray roots = new JsonArray();
        int id = 0;
        for (JsonElement root : data.getAsJsonArray("menu")) {
            JsonArray subMenus = new JsonArray();
            for (JsonElement sub : root.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject subMenu = menuItem("subMenuName", sub, ++id);
                JsonArray seconds = new JsonArray();
                if (sub.getAsJsonObject().has("items")) {
                    for (JsonElement second : sub.getAsJsonObject().getAsJsonArray("items")) {
                        seconds.add(menuItem("secondSubMenuName", second, ++id));
                    }
                } else {
                    seconds.add(new JsonObject());
                }
                subMenu.add("secondSubmenu", seconds);
                subMenus.add(subMenu);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("rootName", text(root, "name"));
            answer.add("rootSubMenu", subMenus);
            roots.add(answer);
        }
        return roots;
    }

    /**
     * The drawer opens the list after the first "shop" in href, so the href has no host name (ours
     * has "shop" in it).
     */
    static JsonObject menuItem(String nameKey, JsonElement item, int id) {
        JsonObject answer = new JsonObject();
        answer.addProperty(nameKey, text(item, "name"));
        answer.addProperty("id", String.valueOf(id));
        boolean page = item.getAsJsonObject().has("page");
        answer.addProperty("href", page ? "https://www.jeweller.example/app_home/" + text(item, "page")
                : "/shop/" + text(item, "link"));
        answer.addProperty("is_webview", page ? "1" : "0");
        return answer;
    }

    /**
     * The entries of the menu named menu_name (ignoring case), each with its image, the number of
     * products on its list, its link and its menu's link.
     */
    static Object navigation(Map<String, String> form) {
        JsonArray entries = new JsonArray();
        JsonObject menu = menuNamed(data.getAsJsonArray("menu"), form.get("menu_name"));
        if (menu == null) {
            return entries;
        }
        String menuLink = menu.has("link") ? text(menu, "link") : "";
        for (JsonElement item : menu.getAsJsonArray("items")) {
            if (!item.getAsJsonObject().has("link")) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("name", text(item, "name"));
            entry.addProperty("navigation_image", text(item, "link").replace('/', '-') + ".jpg");
            entry.addProperty("count", String.valueOf(productsOn(text(item, "link")).size()));
            entry.addProperty("href", "/shop/" + text(item, "link"));
            entry.addProperty("menu_link", "/shop/" + menuLink);
            entries.add(entry);
        }
        return entries;
    }

    static JsonObject menuNamed(JsonArray menus, String name) {
        for (JsonElement menu : menus) {
            if (!menu.getAsJsonObject().has("items")) {
                continue;
            }
            if (text(menu, "name").equalsIgnoreCase(name)) {
                return menu.getAsJsonObject();
            }
            JsonObject found = menuNamed(menu.getAsJsonObject().getAsJsonArray("items"), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A list link taken apart: its categories, search words, filter tokens and price order. */
    static class Link {
        final List<String> categories = new ArrayList<>();
        final List<String> words = new ArrayList<>();
        final Set<String> tokens = new LinkedHashSet<>();
        String order = "";

        /**
         * Reads a link such as "/gold/rings-22K/-Ring/asc" or "search/gold ring/-22K"; segments may end
         * in "-token"s (as FilterAdapter appends them). A segment that is no category, search word,
         * order or "filters" makes the link name no list: an error.
         */
        Link(String link) {
            boolean search = false;
            for (String segment : link.split("/")) {
                String rest = stripTokens(segment);
                if (rest.equals("asc") || rest.equals("desc")) {
                    order = rest;
                } else if (search) {
                    words.addAll(List.of(rest.toLowerCase(Locale.ROOT).trim().split("\\s+")));
                } else if (rest.equals("search")) {
                    search = true;
                } else if (data.getAsJsonObject("categories").has(rest)) {
                    categories.add(rest);
                } else if (!rest.isEmpty() && !rest.equals("filters") && !rest.equals("filter")) {
                    throw new IllegalArgumentException("no such list: " + link);
                }
            }
        }

        String stripTokens(String segment) {
            for (boolean cut = true; cut; ) {
                cut = false;
                for (JsonElement filter : data.getAsJsonArray("filters")) {
                    for (String value : values(text(filter, "field"), products.values())) {
                        if (segment.endsWith("-" + value)) {
                            tokens.add(value);
                            segment = segment.substring(0, segment.length() - value.length() - 1);
                            cut = true;
                        }
                    }
                }
            }
            return segment;
        }

        /** On the link's categories, with words starting with each search word; whatever the filters. */
        boolean inBase(JsonObject product) {
            if (!productsOn(String.join("/", categories)).contains(product)) {
                return false;
            }
            StringBuilder haystack = new StringBuilder(text(product, "title") + " " + text(product, "metal")
                    + " " + text(product, "ornament"));
            for (String tag : text(product, "category_id").split(",")) {
                haystack.append(' ').append(text(data.getAsJsonObject("categories"), tag));
            }
            String said = " " + haystack.toString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ");
            for (String word : words) {
                if (!said.contains(" " + word)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * In the base and, for every filter but the one named by skip, holding one of the link's
         * tokens of that filter (if it has any).
         */
        boolean matches(JsonObject product, String skip) {
            if (!inBase(product)) {
                return false;
            }
            for (JsonElement filter : data.getAsJsonArray("filters")) {
                String field = text(filter, "field");
                Set<String> chosen = new LinkedHashSet<>(values(field, products.values()));
                chosen.retainAll(tokens);
                if (!field.equals(skip) && !chosen.isEmpty() && !chosen.contains(text(product, field))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** The distinct values of a product field, in catalogue order. */
    static Set<String> values(String field, Iterable<JsonObject> of) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject product : of) {
            values.add(text(product, field));
        }
        return values;
    }

    /** The products of a list link, in catalogue order or by the price paid (offer price if any). */
    static Object productList(Map<String, String> form) {
        Link link = new Link(form.get("link"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products.values()) {
            if (link.matches(product, "")) {
                found.add(product);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingLong(product ->
                Long.parseLong(text(product, text(product, "offerPrice").equals("0") ? "price" : "offerPrice")));
        if (!link.order.isEmpty()) {
            found.sort(link.order.equals("asc") ? byPrice : byPrice.reversed());
        }
        return GSON.toJsonTree(found);
    }

    /**
     * The filters of a list link: each filter's values among the link's products (categories and
     * search), "selected" when the link holds it, "disabled" when no product left by the link's
     * other filters has it.
     */
    static Object filters(Map<String, String> form) {
        Link link = new Link(form.get("link"));
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject product : products.values()) {
            if (link.inBase(product)) {
                base.add(product);
            }
        }
        JsonArray filters = new JsonArray();
        for (JsonElement filter : data.getAsJsonArray("filters")) {
            String field = text(filter, "field");
            JsonArray options = new JsonArray();
            for (String value : values(field, base)) {
                boolean left = false;
                for (JsonObject product : base) {
                    left |= text(product, field).equals(value) && link.matches(product, field);
                }
                JsonObject option = new JsonObject();
                option.addProperty("filterName", value);
                option.addProperty("link", value);
                option.addProperty("selected", link.tokens.contains(value) ? "yes" : "no");
                option.addProperty("disabled", left ? "no" : "yes");
                options.add(option);
            }
            if (options.size() > 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("filterTitle", text(filter, "title"));
                answer.add("options", options);
                filters.add(answer);
            }
        }
        return filters;
    }

    /** The showrooms, with a directions link and a map point each. */
    static Object stores(Map<String, String> form) {
        JsonArray stores = new JsonArray();
        for (JsonElement store : data.getAsJsonArray("stores")) {
            String point = text(store, "lat") + "," + text(store, "lng");
            JsonObject answer = new JsonObject();
            answer.addProperty("name", text(store, "name"));
            answer.addProperty("address1", text(store, "address"));
            answer.addProperty("get_direction1", "https://www.google.com/maps/dir/?api=1&destination=" + point);
            answer.addProperty("get_direction2", "geo:" + point);
            stores.add(answer);
        }
        return stores;
    }

    /**
     * Books a Try @ Home visit where a pincode of the city offers it and some designs of the metal
     * and category may be tried at home; records it and answers with the booking, else says why not.
     */
    static synchronized Object tryAtHome(Map<String, String> form) {
        String city = form.get("city");
        boolean served = false;
        for (Map.Entry<String, JsonElement> pincode : data.getAsJsonObject("pincodes").entrySet()) {
            served |= text(pincode.getValue(), "city").equalsIgnoreCase(city)
                    && text(pincode.getValue(), "try_at_home").equals("Y");
        }
        JsonArray designs = new JsonArray();
        for (JsonObject product : productsOn(form.get("category").toLowerCase(Locale.ROOT))) {
            if (text(product, "metal").equalsIgnoreCase(form.get("metal")) && text(product, "try_at_home").equals("Y")) {
                designs.add(text(product, "prod_code"));
            }
        }
        String what = form.get("metal") + " " + form.get("category");
        JsonObject answer = new JsonObject();
        if (!served) {
            answer.addProperty("result", "Sorry, Try @ Home is not available in " + city + " yet.");
        } else if (designs.size() == 0) {
            answer.addProperty("result", "Sorry, we have no " + what + " to try at home just now.");
        } else {
            JsonObject request = new JsonObject();
            form.forEach(request::addProperty);
            request.addProperty("request_id", "TAH" + (1001 + tryRequests.size()));
            request.add("designs", designs);
            tryRequests.add(request);
            answer.addProperty("result", "Thank you " + form.get("firstName") + ", your Try @ Home request "
                    + text(request, "request_id") + " is booked: we will bring " + designs.size() + " " + what
                    + " designs to you in " + city + " and call you on " + form.get("mobile") + ".");
        }
        return ShopServer.list(answer);
    }

    /** An information page, as plain HTML. */
    static Object page(String path) {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path);
        return "<html><head><title>" + text(page, "title") + "</title></head><body><h1>" + text(page, "title")
                + "</h1><p>" + text(page, "text") + "</p></body></html>";
    }
}
