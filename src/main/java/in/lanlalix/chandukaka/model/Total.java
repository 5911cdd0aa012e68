/*
 * Plain data holder for three cart amounts kept as Strings; nothing here parses them, so any
 * arithmetic on the total, discount or subtotal must convert the text first.
 */
package in.lanlalix.chandukaka.model;

/**
 * Cart totals, whole numbers as text.
 */
public class Total {
    private String total;
    private String totalDiscount;
    private String subTotal;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}
