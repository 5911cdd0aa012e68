/*
 * Wraps a single discount transaction id string with a getter, a setter and a toString that prints
 * it, printing null when it is unset.
 */
package in.lanlalix.chandukaka.model;

@SuppressWarnings("unused")
public class DiscountTransID
{
    private String discount_txn_id;

    public String getDiscount_txn_id() { return discount_txn_id; }

    public void setDiscount_txn_id(String discount_txn_id) { this.discount_txn_id = discount_txn_id; }

    @Override
    public String toString(){return "ClassPojo [discount_txn_id = " + discount_txn_id + "]";}
}
