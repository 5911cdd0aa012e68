/*
 * Part of the replacement of the shop's server (see ShopServer): accounts: registration, login,
 * passwords, profile, billing and shipping details, pincode lookup and mobile OTPs.
 */
package shopserver;

public class Accounts {

    static void register() {
    }
}
