/*
 * Part of the replacement of the shop's server (see ShopServer): the gold savings scheme (Bhishi
 * and GTS screens): linked schemes, installments, new schemes, KYC documents.
 */
package shopserver;

public class Scheme {

    static void register() {
    }
}
