/*
 * Mutable record of transactions: a list of Burning entries, a list of Earning entries, and total
 * balance, earning, burning and validity as Strings. It only stores and returns values and
 * computes none of them.
 */
package in.lanlalix.chandukaka.model;

import java.util.List;

public class Cashback_Transaction {

    /**
     * The setter keeps the reference it is given, so the caller and this object share the same
     * list; it may be null until set.
     */
    private List<Burning> burning;

    private List<Earning> earning;

    /**
     * Stored, not computed. To check it against the other totals, a caller must parse them; for
     * example, earning 300 minus burning 120 gives 180.
     */
    private String total_balance;

    private String total_earning;

    private String total_burning;

    /**
     * Kept as plain text with no date parsing or expiry check in this class.
     */
    private String validity;

    public List<Burning> getBurning ()
    {
        return burning;
    }

    public void setBurning (List<Burning> burning)
    {
        this.burning = burning;
    }

    public List<Earning> getEarning ()
    {
        return earning;
    }

    public void setEarning (List<Earning> earning)
    {
        this.earning = earning;
    }

    public String getTotal_balance()
    {
        return total_balance;
    }

    public void setTotal_balance(String total_balance)
    {
        this.total_balance = total_balance;
    }

    public String getTotal_earning ()
    {
        return total_earning;
    }

    public void setTotal_earning (String total_earning)
    {
        this.total_earning = total_earning;
    }

    public String getTotal_burning ()
    {
        return total_burning;
    }

    public void setTotal_burning (String total_burning)
    {
        this.total_burning = total_burning;
    }

    public String getValidity ()
    {
        return validity;
    }

    public void setValidity (String validity)
    {
        this.validity = validity;
    }

    @Override
    public String toString()
    {
        // Uses the label "ClassPojo" and prints fields in a different order from their
        // declarations; each list is shown through its own toString.
        return "ClassPojo [total_balance = "+total_balance+", burning = "+burning+", total_earning = "+total_earning+", total_burning = "+total_burning+", validity = "+validity+", earning = "+earning+"]";
    }
}
