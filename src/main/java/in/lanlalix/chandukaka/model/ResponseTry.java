/*
 * Holds nine private String values, each with a getter and a setter, and a toString that prints
 * all nine. No method reads one field to set another. Values that look numeric, such as count and
 * gross_wt, stay text until a caller parses them.
 */
package in.lanlalix.chandukaka.model;

public class ResponseTry {
    private String result;
    private String inventory;
    private String check;
    /**
     * order_id and wallet_order_id are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String order_id;
    private String wallet_order_id;
    /**
     * count is kept as a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String count;
    private String about_version;
    private String mandatory_status;
    private String gross_wt;

    public String getWallet_order_id() {
        return wallet_order_id;
    }

    public void setWallet_order_id(String wallet_order_id) {
        this.wallet_order_id = wallet_order_id;
    }

    public String getGross_wt() {
        return gross_wt;
    }

    public void setGross_wt(String gross_wt) {
        this.gross_wt = gross_wt;
    }

    public String getAbout_version() {
        return about_version;
    }

    public void setAbout_version(String about_version) {
        this.about_version = about_version;
    }

    public String getMandatory_status() {
        return mandatory_status;
    }

    public void setMandatory_status(String mandatory_status) {
        this.mandatory_status = mandatory_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Prints every field as name='value' between ResponseTry{ and }. Concatenation renders an
     * unset field as null, which looks the same as the text null.
     */
    @Override
    public String toString() {
        return "ResponseTry{" +
                "result='" + result + '\'' +
                ", inventory='" + inventory + '\'' +
                ", check='" + check + '\'' +
                ", order_id='" + order_id + '\'' +
                ", wallet_order_id='" + wallet_order_id + '\'' +
                ", count='" + count + '\'' +
                ", about_version='" + about_version + '\'' +
                ", mandatory_status='" + mandatory_status + '\'' +
                ", gross_wt='" + gross_wt + '\'' +
                '}';
    }
}
