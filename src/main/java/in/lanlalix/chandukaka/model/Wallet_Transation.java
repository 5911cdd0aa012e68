/*
 * Holds one wallet transaction record as eleven String fields, with a getter and setter for each
 * and a toString that lists them all. No member parses or checks a value, so amounts, ids and the
 * date stay text exactly as set, and callers must convert them before doing arithmetic or
 * comparing dates. Every field starts as null. The class has no Gson annotations, so any
 * reflective mapping uses the field names as written.
 */
package in.lanlalix.chandukaka.model;

public class Wallet_Transation {
    /**
     * Kept as a String like every amount here: a value such as "150.00" is returned unchanged, not
     * as a number.
     */
    private String total_amount;

    private String amount;

    private String wallet_order_id;

    private String txn_id;

    /**
     * The date is plain text whose format is whatever the setter received. Nothing here validates
     * or converts it.
     */
    private String transaction_date;

    private String admin_reason;

    private String transaction_details;

    /**
     * Stored separately from amount and total_amount. No method here derives one of these from the
     * others, so keeping them consistent is the caller's job.
     */
    private String previous_amount;

    private String txn_for_cs_order_id;

    private String ccavenue_transaction_id;

    private String customer_id;

    public String getTotal_amount ()
    {
        return total_amount;
    }

    public void setTotal_amount (String total_amount)
    {
        this.total_amount = total_amount;
    }

    public String getAmount ()
    {
        return amount;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public String getWallet_order_id ()
    {
        return wallet_order_id;
    }

    public void setWallet_order_id (String wallet_order_id)
    {
        this.wallet_order_id = wallet_order_id;
    }

    public String getTxn_id ()
    {
        return txn_id;
    }

    public void setTxn_id (String txn_id)
    {
        this.txn_id = txn_id;
    }

    public String getTransaction_date ()
    {
        return transaction_date;
    }

    public void setTransaction_date (String transaction_date)
    {
        this.transaction_date = transaction_date;
    }

    public String getAdmin_reason ()
    {
        return admin_reason;
    }

    public void setAdmin_reason (String admin_reason)
    {
        this.admin_reason = admin_reason;
    }

    public String getTransaction_details ()
    {
        return transaction_details;
    }

    public void setTransaction_details (String transaction_details)
    {
        this.transaction_details = transaction_details;
    }

    public String getPrevious_amount ()
    {
        return previous_amount;
    }

    public void setPrevious_amount (String previous_amount)
    {
        this.previous_amount = previous_amount;
    }

    public String getTxn_for_cs_order_id ()
    {
        return txn_for_cs_order_id;
    }

    public void setTxn_for_cs_order_id (String txn_for_cs_order_id)
    {
        this.txn_for_cs_order_id = txn_for_cs_order_id;
    }

    public String getCcavenue_transaction_id ()
    {
        return ccavenue_transaction_id;
    }

    public void setCcavenue_transaction_id (String ccavenue_transaction_id)
    {
        this.ccavenue_transaction_id = ccavenue_transaction_id;
    }

    public String getCustomer_id ()
    {
        return customer_id;
    }

    public void setCustomer_id (String customer_id)
    {
        this.customer_id = customer_id;
    }

    @Override
    public String toString()
    {
        // Joins the fields by concatenation in declaration order. A field that was never set
        // prints as null, and the label reads ClassPojo rather than the class name.
        return "ClassPojo [total_amount = "+total_amount+", amount = "+amount+", wallet_order_id = "+wallet_order_id+", txn_id = "+txn_id+", transaction_date = "+transaction_date+", admin_reason = "+admin_reason+", transaction_details = "+transaction_details+", previous_amount = "+previous_amount+", txn_for_cs_order_id = "+txn_for_cs_order_id+", ccavenue_transaction_id = "+ccavenue_transaction_id+", customer_id = "+customer_id+"]";
    }
}
