/*
 * A mutable bean in which every value, including the date and the points, is a String. Earning
 * extends it without adding fields, so both kinds of record share these accessors.
 */
package in.lanlalix.chandukaka.model;

/**
 * One cashback redemption: bill date and number, product barcode and name, points spent.
 */
public class Burning {
    /**
     * Held as text in the sender's format; nothing here parses or checks it.
     */
    private String doc_date;
    private String doc_no;
    private String barcode;
    private String item_name;
    /**
     * Text, not a number. Totalling needs parsing, e.g. "25" and "40" sum to 65 only after
     * Integer.parseInt on each.
     */
    private String points;

    public String getDoc_date() {
        return doc_date;
    }

    public void setDoc_date(String doc_date) {
        this.doc_date = doc_date;
    }

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
