/*
 * Part of the replacement of the shop's server (see ShopServer): the checkout: cart totals, promo
 * codes and discounts, shipping details, payment modes, order ids and placing orders.
 */
package shopserver;

public class Checkout {

    static void register() {
    }
}
