/*
 * The replacement of the shop's server, for runs and tests on this machine; it is not part of the
 * app. It answers the app's requests on 127.0.0.1 (http on port 80, https on 443) whatever host
 * name they carry. This class is the core: HTTP, the data file, and the state that several parts
 * share (catalogue, customers, carts, orders); each part of the app has its own class beside it
 * (Catalogue, ProductPage, Cart, Accounts, Checkout, Orders, Wallet, Scheme, Contact) that puts its
 * paths into ROUTES. Reference data comes from shop-data.json beside this file; what the app
 * changes is kept in memory. Images under /assets/ are placeholders, one solid shape each.
 *
 * System properties: shop.data (default stubs/shopserver/shop-data.json), shop.http.port (80),
 * shop.https.port (443), shop.keystore (target/shop.jks; https is off when the file is missing),
 * shop.storepass (changeit).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    /**
     * Product lists are links that the app cuts after "/shop" (banners, first panel) or "shop/"
     * (panels); the rest is the list's path, as in shop-data.json.
     */
    static final String SHOP = "https://www.shop.example/shop/";

    interface Route {
        Object answer(Map<String, String> form);
    }

    /** Paths (without a trailing "/") and what answers them. */
    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        Catalogue.register();
        ProductPage.register();
        Cart.register();
        Accounts.register();
        Checkout.register();
        Orders.register();
        Wallet.register();
        Scheme.register();
        Contact.register();
        ROUTES.put("/assets/app_payment/rsa/GetRSA.php", form -> rsaPublicKey());
    }

    static final Gson GSON = new Gson();

    static JsonObject data;

    /** The catalogue by product code, in the data file's order, with the prices filled in. */
    static final Map<String, JsonObject> products = new LinkedHashMap<>();

    /** Carts by owner (see Cart.owner()): the cart lines, one per product added. */
    static final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();

    /**
     * Customers by customer id, with the Customer model's field names (customer_id, email,
     * password, first_name, last_name, mobile, gst_number, the billing address fields and the ship_*
     * ones); seeded from the data file, added to by registration.
     */
    public static final Map<String, JsonObject> customers = new ConcurrentHashMap<>();

    /** Orders placed through /app_checkout/app_order (Checkout), in the order they came. */
    public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();

    /** The key pair whose public half GetRSA.php hands out for the card payment page. */
    static KeyPair rsa;

    static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        start();
    }

    /**
     * Starts the server unless it already runs in this JVM. Robolectric may load this class once per
     * sandbox, so the mark is kept in the system properties (and their lock is held meanwhile, so
     * start() only reads them). The servers' threads are started from a daemon thread, so they are
     * daemons too and don't keep the JVM alive.
     */
    public static synchronized void startOnce() {
        synchronized (System.getProperties()) {
            if (System.getProperty("shopserver.running") != null) {
                return;
            }
            System.setProperty("java.awt.headless", "true");
            Throwable[] failure = new Throwable[1];
            Thread starter = new Thread(() -> {
                try {
                    start();
                } catch (Throwable e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) {
                throw new IllegalStateException("the shop server did not start", failure[0]);
            }
            System.setProperty("shopserver.running", "true");
        }
    }

    static void start() throws IOException {
        load(new File(System.getProperty("shop.data", "stubs/shopserver/shop-data.json")));
        InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "shopserver");
            thread.setDaemon(true);
            return thread;
        });

        int httpPort = Integer.parseInt(System.getProperty("shop.http.port", "80"));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/", ShopServer::handle);
        http.setExecutor(pool);
        http.start();
        log("http on 127.0.0.1:" + httpPort);

        File keystore = new File(System.getProperty("shop.keystore", "target/shop.jks"));
        if (!keystore.isFile()) {
            log("no key store at " + keystore + ", so no https");
            return;
        }
        int httpsPort = Integer.parseInt(System.getProperty("shop.https.port", "443"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl(keystore)));
        https.createContext("/", ShopServer::handle);
        https.setExecutor(pool);
        https.start();
        log("https on 127.0.0.1:" + httpsPort);
    }

    static SSLContext ssl(File keystore) throws IOException {
        char[] password = System.getProperty("shop.storepass", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Reads the data file and prices its catalogue. */
    static void load(File file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        }
        for (JsonElement product : data.getAsJsonArray("products")) {
            price(product.getAsJsonObject());
            products.put(text(product, "prod_code"), product.getAsJsonObject());
        }
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            customers.put(text(customer, "customer_id"), customer.getAsJsonObject().deepCopy());
        }
    }

    /** The customer a request names by customer_id, or null. */
    static JsonObject customer(Map<String, String> form) {
        String id = form.get("customer_id");
        return id == null ? null : customers.get(id);
    }

    /** The pincode table's entry (city, state, country, delivery terms), or null where it doesn't deliver. */
    static JsonObject pincode(String pincode) {
        JsonElement entry = data.getAsJsonObject("pincodes").get(pincode == null ? "" : pincode.trim());
        return entry == null ? null : entry.getAsJsonObject();
    }

    /** The public key in Base64 (X.509), as the payment screens read it. */
    static synchronized String rsaPublicKey() {
        if (rsa == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsa = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /**
     * Fills in the price fields: metal value = rate for the purity × net weight; plus making, stone
     * and diamond amounts; plus GST. An offer takes offer_discount percent off the making charges.
     * Amounts are whole rupees, as strings.
     */
    static void price(JsonObject product) {
        long rate = data.getAsJsonObject("rates").getAsJsonObject(text(product, "metal"))
                .get(text(product, "purity")).getAsLong();
        long metal = Math.round(rate * Double.parseDouble(text(product, "net_wt")));
        long making = Long.parseLong(text(product, "making_charges"));
        long amount = metal + making + Long.parseLong(text(product, "stone_amt"))
                + Long.parseLong(text(product, "diamond_amt"));
        double gst = Double.parseDouble(data.get("gst_percent").getAsString()) / 100;
        long discount = Math.round(making * Double.parseDouble(text(product, "offer_discount")) / 100);

        product.addProperty("rate", String.valueOf(rate));
        product.addProperty("jew_amount", String.valueOf(metal));
        product.addProperty("weight", text(product, "net_wt"));
        product.addProperty("vat", data.get("gst_percent").getAsString());
        product.addProperty("vat_amout", String.valueOf(Math.round(amount * gst)));
        product.addProperty("price", String.valueOf(amount + Math.round(amount * gst)));
        product.addProperty("offer_active", discount > 0 ? "Y" : "N");
        product.addProperty("discount_on", "M");
        product.addProperty("discount_rs", String.valueOf(discount));
        product.addProperty("offerPrice", discount > 0
                ? String.valueOf(amount - discount + Math.round((amount - discount) * gst)) : "0");
    }

    /**
     * The catalogue entries on a list's path, such as "gold/rings": those tagged (category_id) with
     * every category on it.
     */
    static List<JsonObject> productsOn(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products.values()) {
            List<String> tags = Arrays.asList(text(product, "category_id").split(","));
            boolean all = true;
            for (String category : path.split("/")) {
                all &= category.isEmpty() || tags.contains(category);
            }
            if (all) {
                found.add(product);
            }
        }
        return found;
    }

    // ---- HTTP

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        try {
            Route route = ROUTES.get(path);
            if (route == null && path.startsWith("/assets/")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            if (route == null) {
                log(exchange.getRequestMethod() + " " + path + ": 404");
                send(exchange, 404, "text/plain; charset=UTF-8",
                        ("No such page: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(exchange);
            log(exchange.getRequestMethod() + " " + path + " " + form);
            Object answer = route.answer(form);
            if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query's and the form body's fields (Retrofit 1 sends forms as UTF-8). */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        addFields(exchange.getRequestURI().getRawQuery(), form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            addFields(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
        }
        if (type != null && type.startsWith("application/json")) {
            // Volley's JSON requests (the complaint service): the object's fields
            JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                form.put(field.getKey(), field.getValue().getAsString());
            }
        }
        return form;
    }

    static void addFields(String encoded, Map<String, String> form) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String field : encoded.split("&")) {
            int equals = field.indexOf('=');
            String name = equals < 0 ? field : field.substring(0, equals);
            String value = equals < 0 ? "" : field.substring(equals + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A placeholder PNG for an image path: a filled circle or square in a colour taken from the file
     * name, on a light background; banners are wide.
     */
    static byte[] image(String path) {
        return images.computeIfAbsent(path, key -> {
            int hash = key.substring(key.lastIndexOf('/') + 1).hashCode();
            int width = key.contains("/banner/") ? 720 : 300;
            BufferedImage image = new BufferedImage(width, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xF5F1E8));
            g.fillRect(0, 0, width, 300);
            g.setColor(Color.getHSBColor((hash & 0xFF) / 255f, 0.6f, 0.8f));
            if ((hash & 0x100) == 0) {
                g.fillOval(width / 2 - 100, 50, 200, 200);
            } else {
                g.fillRect(width / 2 - 90, 60, 180, 180);
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return png.toByteArray();
        });
    }

    // ---- small helpers

    static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    static JsonArray list(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    static void log(String message) {
        System.out.println("shopserver: " + message);
    }
}
