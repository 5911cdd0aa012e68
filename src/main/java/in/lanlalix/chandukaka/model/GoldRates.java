/*
 * A plain bean holding the rate for one purity.
 */
package in.lanlalix.chandukaka.model;

/**
 * Today's gold rate for one purity.
 */
public class GoldRates {
    private String purity;
    /**
     * Text as received; the unit is not stated here, and sums need parsing first.
     */
    private String rate;

    public String getPurity() {
        return purity;
    }

    public void setPurity(String purity) {
        this.purity = purity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
