/*
 * Mutable record of one configured scheme: a status and message pair, the scheme name and id,
 * installment and total amounts, a closed flag and the holder's code and name. Every field is a
 * String that starts as null. Five of the fields have setters; customer_code and customer_name can
 * only be read through the methods shown.
 */
package in.lanlalix.chandukaka.model;

public class BhishiConfigured {

    private String res_e_status;
    private String scheme_name;
    private String res_e_msg;
    /**
     * Stored as text and never derived from installment_amount here; a caller comparing the two
     * has to parse both.
     */
    private String total_amount_to_paid;
    private String bhishi_id;
    private String installment_amount;
    /**
     * Kept as raw text. No method in the class interprets it as true or false.
     */
    private String is_closed;
    /**
     * The scheme's holder, whose KYC documents the row's buttons upload and list.
     */
    private String customer_code;
    /**
     * Like customer_code, this field has a getter but no setter, and no method in this class
     * assigns it.
     */
    private String customer_name;

    public String getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getRes_e_status() {
        return res_e_status;
    }

    public void setRes_e_status(String res_e_status) {
        this.res_e_status = res_e_status;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }

    public String getRes_e_msg() {
        return res_e_msg;
    }

    public void setRes_e_msg(String res_e_msg) {
        this.res_e_msg = res_e_msg;
    }

    public String getTotal_amount_to_paid() {
        return total_amount_to_paid;
    }

    public void setTotal_amount_to_paid(String total_amount_to_paid) {
        this.total_amount_to_paid = total_amount_to_paid;
    }

    public String getBhishi_id() {
        return bhishi_id;
    }

    public void setBhishi_id(String bhishi_id) {
        this.bhishi_id = bhishi_id;
    }

    public String getInstallment_amount() {
        return installment_amount;
    }

    public void setInstallment_amount(String installment_amount) {
        this.installment_amount = installment_amount;
    }

    @Override
    public String toString() {
        // The output covers every field except customer_code and customer_name, so those two
        // values don't show up in it.
        return "BhishiConfigured{" +
                "res_e_status='" + res_e_status + '\'' +
                ", scheme_name='" + scheme_name + '\'' +
                ", res_e_msg='" + res_e_msg + '\'' +
                ", total_amount_to_paid='" + total_amount_to_paid + '\'' +
                ", bhishi_id='" + bhishi_id + '\'' +
                ", installment_amount='" + installment_amount + '\'' +
                ", is_closed='" + is_closed + '\'' +
                '}';
    }
}
