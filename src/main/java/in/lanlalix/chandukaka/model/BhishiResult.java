/*
 * Mutable record of an outcome: a result value, a message meant for display, the customer's name
 * and mobile number, and three req_ values. All seven fields are Strings that stay null until set.
 * The accessors only store and return values, and toString prints every field.
 */
package in.lanlalix.chandukaka.model;

public class BhishiResult {

    /**
     * Kept as given; the class never checks or maps it to any fixed set of values.
     */
    private String result;
    private String customer_name;
    private String req_emp_id;
    private String req_token_no;
    private String req_branch_code;
    /**
     * Stored verbatim and returned unchanged by its getter.
     */
    private String message_to_display;
    private String mobile_no;

    public String getMessage_to_display() {
        return message_to_display;
    }

    public void setMessage_to_display(String message_to_display) {
        this.message_to_display = message_to_display;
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

    @Override
    public String toString() {
        // Fields appear in declaration order, each in single quotes; an unset field shows as
        // 'null'.
        return "BhishiResult{" +
                "result='" + result + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", req_emp_id='" + req_emp_id + '\'' +
                ", req_token_no='" + req_token_no + '\'' +
                ", req_branch_code='" + req_branch_code + '\'' +
                ", message_to_display='" + message_to_display + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                '}';
    }
}
