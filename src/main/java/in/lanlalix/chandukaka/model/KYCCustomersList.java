/*
 * Wraps a list of KYCCustomer entries together with a one-character result; response stays null
 * and result stays the zero character until their setters run.
 */
package in.lanlalix.chandukaka.model;

import java.util.ArrayList;

public class KYCCustomersList {
    ArrayList<KYCCustomer> response;
    char result;

    public char getResult() {
        return result;
    }

    public void setResult(char result) {
        this.result = result;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it affect this wrapper.
     */
    public ArrayList<KYCCustomer> getResponse() {
        return response;
    }

    public void setResponse(ArrayList<KYCCustomer> response) {
        this.response = response;
    }
}
