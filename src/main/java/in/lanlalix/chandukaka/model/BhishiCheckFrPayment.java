/*
 * Mutable record of one customer's installment check. It holds installment figures, the customer's
 * name, mobile number and address, three req_ values, a message meant for display, and scheme and
 * customer codes. Every field is a String that is null until set, and nothing here validates
 * values or relates one field to another. Callers read and write it only through the getters and
 * setters; toString renders most of the fields for logging.
 */
package in.lanlalix.chandukaka.model;

public class BhishiCheckFrPayment {

    /**
     * Stored as plain text, and the class never checks what it holds.
     */
    private String result;
    /**
     * Stored separately from allowed_remaining_installment and never compared with it. Any limit
     * between the two has to be checked by whoever reads both.
     */
    private String remaining_installment;
    /**
     * Held as text, so arithmetic needs parsing first. For example, paying 3 installments of "500"
     * means parsing to 500 and multiplying to get 1500.
     */
    private String installment_amount;
    private String customer_name;
    private String mobile_no;
    private String allowed_remaining_installment;
    /**
     * The three req_ values are stored and returned exactly as given; no method here fills them
     * in.
     */
    private String req_emp_id;
    private String req_token_no;
    private String req_branch_code;
    private String address;
    private String area;
    private String city;
    /**
     * Kept verbatim; the class neither formats nor trims it before the getter returns it.
     */
    private String message_to_display;
    private String pincode;
    /**
     * scheme_code and customer_code have getters and setters but are left out of toString, so they
     * never appear in its output.
     */
    private String scheme_code;
    private String customer_code;

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }

    public String getMessage_to_display() {
        return message_to_display;
    }

    public void setMessage_to_display(String message_to_display) {
        this.message_to_display = message_to_display;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getReq_emp_id() {
        return req_emp_id;
    }

    public void setReq_emp_id(String req_emp_id) {
        this.req_emp_id = req_emp_id;
    }

    public String getReq_token_no() {
        return req_token_no;
    }

    public void setReq_token_no(String req_token_no) {
        this.req_token_no = req_token_no;
    }

    public String getReq_branch_code() {
        return req_branch_code;
    }

    public void setReq_branch_code(String req_branch_code) {
        this.req_branch_code = req_branch_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemaining_installment() {
        return remaining_installment;
    }

    public void setRemaining_installment(String remaining_installment) {
        this.remaining_installment = remaining_installment;
    }

    public String getInstallment_amount() {
        return installment_amount;
    }

    public void setInstallment_amount(String installment_amount) {
        this.installment_amount = installment_amount;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAllowed_remaining_installment() {
        return allowed_remaining_installment;
    }

    public void setAllowed_remaining_installment(String allowed_remaining_installment) {
        this.allowed_remaining_installment = allowed_remaining_installment;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and an unset field prints as the text null, e.g.
        // pincode='null'.
        return "BhishiCheckFrPayment{" +
                "result='" + result + '\'' +
                ", remaining_installment='" + remaining_installment + '\'' +
                ", installment_amount='" + installment_amount + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                ", allowed_remaining_installment='" + allowed_remaining_installment + '\'' +
                ", req_emp_id='" + req_emp_id + '\'' +
                ", req_token_no='" + req_token_no + '\'' +
                ", req_branch_code='" + req_branch_code + '\'' +
                ", address='" + address + '\'' +
                ", area='" + area + '\'' +
                ", city='" + city + '\'' +
                ", message_to_display='" + message_to_display + '\'' +
                ", pincode='" + pincode + '\'' +
                '}';
    }
}
