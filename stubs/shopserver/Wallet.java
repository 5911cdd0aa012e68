/*
 * Part of the replacement of the shop's server (see ShopServer): the wallet and cashback: balances,
 * transactions and adding money.
 */
package shopserver;

public class Wallet {

    static void register() {
    }
}
