/*
 * Holds 17 private String values, each with a getter and a setter, and a toString that prints
 * every one. No method computes anything. price, offerPrice, rate, making_charges, jew_amount and
 * the stone and diamond amounts are each set separately, so nothing here keeps any of them in line
 * with the others. Fields can be set in any order and stay null until set.
 */
package in.lanlalix.chandukaka.model;

public class PriceChange {
    /**
     * Amounts and weights are text, so callers parse them and decide how to handle null, empty or
     * non-numeric values.
     */
    private String diamond_amt;

    private String making_charges;

    private String purity;

    /**
     * gross_wt and net_wt are set independently, and no method compares them.
     */
    private String gross_wt;

    /**
     * vat_amout is stored as given and is not derived from price or rate.
     */
    private String vat_amout;

    private String discount_on;

    private String discount_rs;

    private String size;

    private String price;

    private String rate;

    private String short_description;

    private String jew_amount;

    private String color;

    private String net_wt;

    private String diamond;

    /**
     * Unlike the other fields, offerPrice is in camel case, and its accessors follow it as
     * getOfferPrice and setOfferPrice.
     */
    private String offerPrice;

    private String stone_amt;

    /**
     * Each accessor reads or writes its field directly, with no conversion or null check.
     */
    public String getDiamond_amt ()
    {
        return diamond_amt;
    }

    public void setDiamond_amt (String diamond_amt)
    {
        this.diamond_amt = diamond_amt;
    }

    public String getMaking_charges ()
    {
        return making_charges;
    }

    public void setMaking_charges (String making_charges)
    {
        this.making_charges = making_charges;
    }

    public String getPurity ()
    {
        return purity;
    }

    public void setPurity (String purity)
    {
        this.purity = purity;
    }

    public String getGross_wt ()
    {
        return gross_wt;
    }

    public void setGross_wt (String gross_wt)
    {
        this.gross_wt = gross_wt;
    }

    public String getVat_amout ()
    {
        return vat_amout;
    }

    public void setVat_amout (String vat_amout)
    {
        this.vat_amout = vat_amout;
    }

    public String getDiscount_on ()
    {
        return discount_on;
    }

    public void setDiscount_on (String discount_on)
    {
        this.discount_on = discount_on;
    }

    public String getDiscount_rs ()
    {
        return discount_rs;
    }

    public void setDiscount_rs (String discount_rs)
    {
        this.discount_rs = discount_rs;
    }

    public String getSize ()
    {
        return size;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getRate ()
    {
        return rate;
    }

    public void setRate (String rate)
    {
        this.rate = rate;
    }

    public String getShort_description ()
    {
        return short_description;
    }

    public void setShort_description (String short_description)
    {
        this.short_description = short_description;
    }

    public String getJew_amount ()
    {
        return jew_amount;
    }

    public void setJew_amount (String jew_amount)
    {
        this.jew_amount = jew_amount;
    }

    public String getColor ()
    {
        return color;
    }

    public void setColor (String color)
    {
        this.color = color;
    }

    public String getNet_wt ()
    {
        return net_wt;
    }

    public void setNet_wt (String net_wt)
    {
        this.net_wt = net_wt;
    }

    public String getDiamond ()
    {
        return diamond;
    }

    public void setDiamond (String diamond)
    {
        this.diamond = diamond;
    }

    public String getOfferPrice ()
    {
        return offerPrice;
    }

    public void setOfferPrice (String offerPrice)
    {
        this.offerPrice = offerPrice;
    }

    public String getStone_amt ()
    {
        return stone_amt;
    }

    public void setStone_amt (String stone_amt)
    {
        this.stone_amt = stone_amt;
    }

    /**
     * Labels its output ClassPojo rather than PriceChange and prints each of the 17 fields as name
     * = value; a null field prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [diamond_amt = "+diamond_amt+", making_charges = "+making_charges+", purity = "+purity+", gross_wt = "+gross_wt+", vat_amout = "+vat_amout+", discount_on = "+discount_on+", discount_rs = "+discount_rs+", size = "+size+", price = "+price+", rate = "+rate+", short_description = "+short_description+", jew_amount = "+jew_amount+", color = "+color+", net_wt = "+net_wt+", diamond = "+diamond+", offerPrice = "+offerPrice+", stone_amt = "+stone_amt+"]";
    }
}
