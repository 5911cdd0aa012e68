/*
 * Holds one wallet balance as a String with a getter and setter. No parsing happens, so the amount
 * comes back exactly as set, and toString labels it ClassPojo.
 */
package in.lanlalix.chandukaka.model;

public class Wallet_Balance {
    private String available_total_amount_in_wallet;

    public String getAvailable_total_amount_in_wallet ()
    {
        return available_total_amount_in_wallet;
    }

    public void setAvailable_total_amount_in_wallet (String available_total_amount_in_wallet)
    {
        this.available_total_amount_in_wallet = available_total_amount_in_wallet;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [available_total_amount_in_wallet = "+available_total_amount_in_wallet+"]";
    }
}
