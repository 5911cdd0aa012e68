/*
 * Groups a customer code, an error message, a one-character result, an otp string and two separate
 * lists of GTSCustomer entries. Every accessor reads or writes its own field directly, with no
 * checks and no link between the two lists.
 */
package in.lanlalix.chandukaka.model;

import java.util.ArrayList;

public class GTSCustomerNew {
    /**
     * These fields have no access modifier, so other classes in this package can read or change
     * them without going through the accessors.
     */
    String custCode;
    String errorMsg;
    /**
     * result is a char, so it reads as the zero character until it is set.
     */
    char result;
    ArrayList<GTSCustomer> customer_details;

    /**
     * The list getters return the list objects themselves, so changes a caller makes to a list are
     * seen through this object.
     */
    public ArrayList<GTSCustomer> getCustomer_details() {
        return customer_details;
    }

    public void setCustomer_details(ArrayList<GTSCustomer> customer_details) {
        this.customer_details = customer_details;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    String otp;
    ArrayList<GTSCustomer> response;

    public ArrayList<GTSCustomer> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<GTSCustomer> response) {
        this.response = response;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public char getResult() {
        return result;
    }

    public void setResult(char result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // otp, customer_details and response are not printed.
        return "GTSCustomerNew{" +
                "result=" + result +
                ", errorMsg='" + errorMsg + '\'' +
                ", custCode='" + custCode + '\'' +
                '}';
    }
}
