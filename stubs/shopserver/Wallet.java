/*
 * Part of the replacement of the shop's server (see ShopServer): the wallet and cashback: balances,
 * transactions and adding money.
 */
package shopserver;

import static shopserver.ShopServer.customer;
import static shopserver.ShopServer.data;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Wallet {

    /**
     * Wallet transactions by customer id, oldest first, with the Wallet_Transation model's field
     * names; seeded from the data file's "wallet" (amounts added) on first use.
     */
    static final Map<String, List<JsonObject>> transactions = new ConcurrentHashMap<>();

    /** Wallet order ids handed out for adding money and not yet credited. */
    static final Set<String> openOrders = ConcurrentHashMap.newKeySet();
    static int orders;

    /**
     * Cashback by customer id: validity, earning and burning (doc_date, doc_no, barcode, item_name,
     * points); seeded from the data file's "cashback" on first use.
     */
    static final Map<String, JsonObject> cashback = new ConcurrentHashMap<>();

    static void register() {
        ShopServer.ROUTES.put("/app_wallet/get_total_amount_in_wallet", Wallet::total);
        ShopServer.ROUTES.put("/app_wallet/get_wallet_transactions", Wallet::history);
        ShopServer.ROUTES.put("/app_wallet/app_create_wallet_order_id", Wallet::newOrder);
        ShopServer.ROUTES.put("/app_wallet/app_add_money_in_wallet", Wallet::addMoney);
        ShopServer.ROUTES.put("/app_cashback_wallet/get_details", Wallet::cashback);
    }

    /** The customer's wallet money, 0 for no customer. */
    static Object total(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        answer.addProperty("available_total_amount_in_wallet",
                String.valueOf(customer(form) == null ? 0 : balance(form.get("customer_id"))));
        return list(answer);
    }

    /** The customer's wallet transactions, newest first; none for no customer. */
    static Object history(Map<String, String> form) {
        JsonArray answer = new JsonArray();
        if (customer(form) != null) {
            List<JsonObject> list = transactions(form.get("customer_id"));
            for (int i = list.size() - 1; i >= 0; i--) {
                answer.add(list.get(i));
            }
        }
        return answer;
    }

    /** A new wallet order id, to be paid on the card payment page and then credited. */
    static synchronized Object newOrder(Map<String, String> form) {
        String order = "W" + (2001 + orders++);
        openOrders.add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("wallet_order_id", order);
        return list(answer);
    }

    /**
     * Credits the amount (whole rupees) to the customer's wallet for an open wallet order, once:
     * result "S"; "F" for no customer, a bad amount or an order not open.
     */
    static synchronized Object addMoney(Map<String, String> form) {
        String amount = form.getOrDefault("amount_to_add_in_wallet", "");
        boolean credit = customer(form) != null && amount.matches("[0-9]{1,9}") && Long.parseLong(amount) > 0
                && openOrders.remove(form.getOrDefault("wallet_order_id", ""));
        if (credit) {
            move(form.get("customer_id"), Long.parseLong(amount), form.get("wallet_order_id"), "Added")
                    .addProperty("ccavenue_transaction_id", form.getOrDefault("ccavenue_transaction_id", ""));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", credit ? "S" : "F");
        return list(answer);
    }

    /**
     * The customer's cashback: the earning and burning lists, their totals and the balance
     * (earned less burned) in rupees with paise, and the validity; none for no customer.
     */
    static Object cashback(Map<String, String> form) {
        if (customer(form) == null) {
            return new JsonArray();
        }
        JsonObject points = cashback(form.get("customer_id"));
        BigDecimal earned = sum(points.getAsJsonArray("earning"));
        BigDecimal burned = sum(points.getAsJsonArray("burning"));
        JsonObject answer = points.deepCopy();
        answer.addProperty("total_earning", earned.toPlainString());
        answer.addProperty("total_burning", burned.toPlainString());
        answer.addProperty("total_balance", earned.subtract(burned).toPlainString());
        return list(answer);
    }

    static synchronized JsonObject cashback(String customerId) {
        if (cashback.isEmpty()) {
            for (Map.Entry<String, JsonElement> seed : data.getAsJsonObject("cashback").entrySet()) {
                cashback.put(seed.getKey(), seed.getValue().getAsJsonObject().deepCopy());
            }
        }
        return cashback.computeIfAbsent(customerId, id -> {
            JsonObject none = new JsonObject();
            none.addProperty("validity", "");
            none.add("earning", new JsonArray());
            none.add("burning", new JsonArray());
            return none;
        });
    }

    static BigDecimal sum(JsonArray entries) {
        BigDecimal sum = new BigDecimal("0.00");
        for (JsonElement entry : entries) {
            sum = sum.add(new BigDecimal(text(entry, "points")));
        }
        return sum;
    }

    static synchronized List<JsonObject> transactions(String customerId) {
        if (transactions.isEmpty()) {
            transactions.put("", new CopyOnWriteArrayList<>());
            for (JsonElement seed : data.getAsJsonArray("wallet")) {
                move(text(seed, "customer_id"), Long.parseLong(text(seed, "amount")), text(seed, "wallet_order_id"), "Added");
            }
        }
        return transactions.computeIfAbsent(customerId, id -> new CopyOnWriteArrayList<>());
    }

    /** The customer's wallet money: what the last transaction left, 0 before any. */
    public static long balance(String customerId) {
        List<JsonObject> list = transactions(customerId);
        return list.isEmpty() ? 0 : Long.parseLong(list.get(list.size() - 1).get("total_amount").getAsString());
    }

    /**
     * Adds (amount above 0) or takes (below 0) wallet money; details is "Added" or "Paid" (what the
     * transaction list shows); orderId is the wallet order or the shop order it paid for.
     */
    public static synchronized JsonObject move(String customerId, long amount, String orderId, String details) {
        long before = balance(customerId);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("customer_id", customerId);
        transaction.addProperty("amount", String.valueOf(Math.abs(amount)));
        transaction.addProperty("previous_amount", String.valueOf(before));
        transaction.addProperty("total_amount", String.valueOf(before + amount));
        transaction.addProperty("transaction_details", details);
        transaction.addProperty(amount < 0 ? "txn_for_cs_order_id" : "wallet_order_id", orderId);
        transaction.addProperty("transaction_date", LocalDate.now().toString());
        transactions(customerId).add(transaction);
        return transaction;
    }
}
