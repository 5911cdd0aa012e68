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

import java.util.Map;

public class Catalogue {

    static void register() {
        ShopServer.ROUTES.put("/app_home/app_home_page_banner", Catalogue::banners);
        ShopServer.ROUTES.put("/app_home/app_home_page_desktop_product", Catalogue::firstPanel);
        ShopServer.ROUTES.put("/app_home/app_home_panel_product", Catalogue::panels);
        ShopServer.ROUTES.put("/app_home/app_getmenu", Catalogue::menu);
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
        answer.addProperty("href", "/shop/" + text(item, "link"));
        answer.addProperty("is_webview", "0");
        return answer;
    }
}
