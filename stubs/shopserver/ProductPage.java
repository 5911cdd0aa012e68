/*
 * Part of the replacement of the shop's server (see ShopServer): the product page: a product's
 * details, variants and prices, the delivery check, notify-me requests and reviews.
 */
package shopserver;

public class ProductPage {

    static void register() {
    }
}
