/*
 * Mutable record describing one scheme in detail. It holds start and end dates, month count,
 * installment amount, paid installment count, total paid, the holder's name and mobile number, a
 * document flag, a closed flag, a status and message pair, and three req_ values. Every field is a
 * String that starts null; getters and setters pass values straight through. No method parses,
 * checks or links the fields, so dates, counts and amounts stay as received. toString lists all of
 * the fields in declaration order.
 */
package in.lanlalix.chandukaka.model;

public class BhishiDetail {

    private String res_e_status;
    /**
     * Dates are kept as strings in whatever format was supplied; comparing end_date with
     * start_date needs parsing by the caller.
     */
    private String end_date;
    private String scheme_name;
    private String res_e_msg;
    private String customer_name;
    private String installment_amount;
    private String start_date;
    /**
     * The month count is text and is not tied to end_date minus start_date anywhere in this class.
     */
    private String scheme_months;
    /**
     * Nothing links this total to installment_amount times paid_installment. To cross-check, both
     * must be parsed first; for example, 1000 and 4 give 4000.
     */
    private String total_bishi_amount_paid;
    private String req_bishi_id;
    private String mobile_no;
    /**
     * The capitalised field name is kept as it is, and its accessors are getIsAllDocumentGiven and
     * setIsAllDocumentGiven.
     */
    private String IsAllDocumentGiven;
    private String req_emp_id;
    private String req_token_no;
    private String req_branch_code;
    /**
     * The count of paid installments is held as text, so arithmetic with it needs parsing first.
     */
    private String paid_installment;
    /**
     * Raw text that no method here reads as a boolean.
     */
    private String is_closed;

    public String getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public String getPaid_installment() {
        return paid_installment;
    }

    public void setPaid_installment(String paid_installment) {
        this.paid_installment = paid_installment;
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

    public String getRes_e_status() {
        return res_e_status;
    }

    public void setRes_e_status(String res_e_status) {
        this.res_e_status = res_e_status;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getInstallment_amount() {
        return installment_amount;
    }

    public void setInstallment_amount(String installment_amount) {
        this.installment_amount = installment_amount;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getScheme_months() {
        return scheme_months;
    }

    public void setScheme_months(String scheme_months) {
        this.scheme_months = scheme_months;
    }

    public String getTotal_bishi_amount_paid() {
        return total_bishi_amount_paid;
    }

    public void setTotal_bishi_amount_paid(String total_bishi_amount_paid) {
        this.total_bishi_amount_paid = total_bishi_amount_paid;
    }

    public String getReq_bishi_id() {
        return req_bishi_id;
    }

    public void setReq_bishi_id(String req_bishi_id) {
        this.req_bishi_id = req_bishi_id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getIsAllDocumentGiven() {
        return IsAllDocumentGiven;
    }

    public void setIsAllDocumentGiven(String IsAllDocumentGiven) {
        this.IsAllDocumentGiven = IsAllDocumentGiven;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. is_closed='null' when the closed
        // flag was never set.
        return "BhishiDetail{" +
                "res_e_status='" + res_e_status + '\'' +
                ", end_date='" + end_date + '\'' +
                ", scheme_name='" + scheme_name + '\'' +
                ", res_e_msg='" + res_e_msg + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", installment_amount='" + installment_amount + '\'' +
                ", start_date='" + start_date + '\'' +
                ", scheme_months='" + scheme_months + '\'' +
                ", total_bishi_amount_paid='" + total_bishi_amount_paid + '\'' +
                ", req_bishi_id='" + req_bishi_id + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                ", IsAllDocumentGiven='" + IsAllDocumentGiven + '\'' +
                ", req_emp_id='" + req_emp_id + '\'' +
                ", req_token_no='" + req_token_no + '\'' +
                ", req_branch_code='" + req_branch_code + '\'' +
                ", paid_installment='" + paid_installment + '\'' +
                ", is_closed='" + is_closed + '\'' +
                '}';
    }
}
