/*
 * Carries a discount amount, a message, an ask_otp number, two reference codes and a discount
 * transaction id as one mutable value object. The amount is reachable only through the
 * Total_discount accessor pair, which reads and writes discount_to_redeem.
 */
package in.lanlalix.chandukaka.model;

@SuppressWarnings("unused")
public class DiscountOTP
{
    /**
     * No accessor is named after this field, so a tool that reads JavaBeans properties sees
     * total_discount, while one that reads fields directly sees discount_to_redeem.
     */
    private int discount_to_redeem;
    private String message;
    /**
     * As an int, ask_otp reads 0 until it is set; this class assigns no meaning to particular
     * values.
     */
    private int ask_otp;
    private String reference_code;
    private String discount_txn_id;
    private String reference_code_org;


    public String getReference_code_org() {
        return reference_code_org;
    }

    public void setReference_code_org(String reference_code_org) {
        this.reference_code_org = reference_code_org;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAsk_otp() {
        return ask_otp;
    }


    public void setAsk_otp(int ask_otp) {
        this.ask_otp = ask_otp;
    }

    // The total discount is held in discount_to_redeem
    public int getTotal_discount() {
        return discount_to_redeem;
    }

    public void setTotal_discount(int discount_to_redeem) {
        this.discount_to_redeem = discount_to_redeem;
    }

    public String getReference_code() {
        return reference_code;
    }

    public void setReference_code(String reference_code) {
        this.reference_code = reference_code;
    }

    public String getDiscount_txn_id() { return discount_txn_id; }

    public void setDiscount_txn_id(String discount_txn_id) { this.discount_txn_id = discount_txn_id; }

    @Override
    public String toString()
    {
        // Only the amount, labelled total_discount, and reference_code appear; message, ask_otp,
        // discount_txn_id and reference_code_org are left out.
        return "ClassPojo [total_discount = "+discount_to_redeem+", reference_code = "+reference_code+"]";
    }
}
