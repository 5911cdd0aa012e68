/*
 * Part of the replacement of the shop's server (see ShopServer): the enquiry form and the complaint
 * service.
 */
package shopserver;

public class Contact {

    static void register() {
    }
}
