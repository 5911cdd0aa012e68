/*
 * Mutable record pairing a username and password with the reply fields: status, message, token,
 * branch code and employee id. There are five res_e_ fields and two req_e_ fields, all Strings
 * that start as null. Every accessor simply stores or returns a value.
 */
package in.lanlalix.chandukaka.model;

public class BhishiValidate {

    private String res_e_status;
    /**
     * The token is stored as received; the class neither checks it nor tracks when it expires.
     */
    private String res_e_token;
    private String res_e_msg;
    private String res_e_branchCode;
    private String req_e_username;
    private String res_e_empId;
    private String req_e_password;

    public String getRes_e_status() {
        return res_e_status;
    }

    public void setRes_e_status(String res_e_status) {
        this.res_e_status = res_e_status;
    }

    public String getRes_e_token() {
        return res_e_token;
    }

    public void setRes_e_token(String res_e_token) {
        this.res_e_token = res_e_token;
    }

    public String getRes_e_msg() {
        return res_e_msg;
    }

    public void setRes_e_msg(String res_e_msg) {
        this.res_e_msg = res_e_msg;
    }

    public String getRes_e_branchCode() {
        return res_e_branchCode;
    }

    public void setRes_e_branchCode(String res_e_branchCode) {
        this.res_e_branchCode = res_e_branchCode;
    }

    public String getReq_e_username() {
        return req_e_username;
    }

    public void setReq_e_username(String req_e_username) {
        this.req_e_username = req_e_username;
    }

    public String getRes_e_empId() {
        return res_e_empId;
    }

    public void setRes_e_empId(String res_e_empId) {
        this.res_e_empId = res_e_empId;
    }

    public String getReq_e_password() {
        return req_e_password;
    }

    public void setReq_e_password(String req_e_password) {
        this.req_e_password = req_e_password;
    }

    @Override
    public String toString() {
        // The label "ClassPojo" doesn't name this class, and all seven fields are printed,
        // req_e_password included.
        return "ClassPojo [res_e_status = " + res_e_status + ", res_e_token = " + res_e_token + ", res_e_msg = " + res_e_msg + ", res_e_branchCode = " + res_e_branchCode + ", req_e_username = " + req_e_username + ", res_e_empId = " + res_e_empId + ", req_e_password = " + req_e_password + "]";
    }
}
