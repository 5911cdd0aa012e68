/*
 * Holds MaxPrice and MinPrice as Strings with plain accessors. Nothing orders or parses them, so a
 * caller must compare them numerically itself.
 */
package in.lanlalix.chandukaka.model;

public class Price_range {



    private String MaxPrice;

    private String MinPrice;

    public String getMaxPrice ()
    {
        return MaxPrice;
    }

    public void setMaxPrice (String MaxPrice)
    {
        this.MaxPrice = MaxPrice;
    }

    public String getMinPrice ()
    {
        return MinPrice;
    }

    public void setMinPrice (String MinPrice)
    {
        this.MinPrice = MinPrice;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [MaxPrice = "+MaxPrice+", MinPrice = "+MinPrice+"]";
    }
}
