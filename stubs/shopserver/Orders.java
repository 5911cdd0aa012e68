/*
 * Part of the replacement of the shop's server (see ShopServer): My orders: the customer's orders,
 * their details and invoices, cancelling and returning.
 */
package shopserver;

public class Orders {

    static void register() {
    }
}
