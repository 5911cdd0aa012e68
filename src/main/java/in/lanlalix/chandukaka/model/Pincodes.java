/*
 * Holds eight private String values with a getter and setter for each, and no logic. Nothing
 * converts, validates or relates them, so delivery_date and delivery_date_to_show may differ, and
 * the for_checkout fields are kept apart from the plain ones. Each field stays null until it is
 * set.
 */
package in.lanlalix.chandukaka.model;

public class Pincodes {

    /**
     * Stored separately from cash_on_delivery; setting one leaves the other as it was.
     */
    private String cash_on_delivery_for_checkout;
    private String BD_cash_on_delivery_for_checkout;

    private String delivery_date_to_show;

    private String try_at_home;
    private String card_on_delivery;
    private String cash_on_delivery;

    private String delivery_date;
    private String BD_cash_on_delivery;

    public String getCash_on_delivery_for_checkout() {
        return cash_on_delivery_for_checkout;
    }

    public void setCash_on_delivery_for_checkout(String cash_on_delivery_for_checkout) {
        this.cash_on_delivery_for_checkout = cash_on_delivery_for_checkout;
    }

    public String getBD_cash_on_delivery_for_checkout() {
        return BD_cash_on_delivery_for_checkout;
    }

    public void setBD_cash_on_delivery_for_checkout(String BD_cash_on_delivery_for_checkout) {
        this.BD_cash_on_delivery_for_checkout = BD_cash_on_delivery_for_checkout;
    }

    public String getDelivery_date_to_show() {
        return delivery_date_to_show;
    }

    public void setDelivery_date_to_show(String delivery_date_to_show) {
        this.delivery_date_to_show = delivery_date_to_show;
    }

    public String getCard_on_delivery() {
        return card_on_delivery;
    }

    public void setCard_on_delivery(String card_on_delivery) {
        this.card_on_delivery = card_on_delivery;
    }

    public String getCash_on_delivery() {
        return cash_on_delivery;
    }

    public void setCash_on_delivery(String cash_on_delivery) {
        this.cash_on_delivery = cash_on_delivery;
    }

    public String getTry_at_home() {
        return try_at_home;
    }

    public void setTry_at_home(String try_at_home) {
        this.try_at_home = try_at_home;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getBD_cash_on_delivery() {
        return BD_cash_on_delivery;
    }

    public void setBD_cash_on_delivery(String BD_cash_on_delivery) {
        this.BD_cash_on_delivery = BD_cash_on_delivery;
    }

    /**
     * Labels its output ClassPojo, not Pincodes, and lists only five fields.
     * cash_on_delivery_for_checkout, BD_cash_on_delivery_for_checkout and delivery_date_to_show
     * never appear, so a printed instance does not show their values.
     */
    @Override
    public String toString() {
        // Concatenation prints a null field as the text null.
        return "ClassPojo [card_on_delivery = "+card_on_delivery+", cash_on_delivery = "+cash_on_delivery+", try_at_home = "+try_at_home+", delivery_date = "+delivery_date+", BD_cash_on_delivery = "+BD_cash_on_delivery+"]";
    }
}
