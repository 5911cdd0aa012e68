/*
 * Part of the replacement of the shop's server (see ShopServer): the wallet and cashback: balances,
 * transactions and adding money.
 */
package shopserver;

import static shopserver.ShopServer.data;
import static shopserver.ShopServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Wallet {

    /**
     * Wallet transactions by customer id, oldest first, with the Wallet_Transation model's field
     * names; seeded from the data file's "wallet" (amounts added) on first use.
     */
    static final Map<String, List<JsonObject>> transactions = new ConcurrentHashMap<>();

    static void register() {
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
    static long balance(String customerId) {
        List<JsonObject> list = transactions(customerId);
        return list.isEmpty() ? 0 : Long.parseLong(list.get(list.size() - 1).get("total_amount").getAsString());
    }

    /**
     * Adds (amount above 0) or takes (below 0) wallet money; details is "Added" or "Paid" (what the
     * transaction list shows); orderId is the wallet order or the shop order it paid for.
     */
    static synchronized JsonObject move(String customerId, long amount, String orderId, String details) {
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
