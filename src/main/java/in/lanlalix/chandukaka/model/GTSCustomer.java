/*
 * A mutable bean with twelve String fields, one getter and setter each, plus a toString that
 * prints all of them. The six fields from customerCode to mobile_number hold contact details.
 * email and email_id are separate fields: setting one leaves the other as it was. The three
 * nominee fields are kept with the rest and are printed the same way by toString.
 */
package in.lanlalix.chandukaka.model;

/**
 * A savings-scheme customer as the scheme server knows him, plus the nominee the app fills in.
 */
public class GTSCustomer {
    /**
     * Stays null until set; toString prints it as "null" then.
     */
    private String customerCode;
    private String name;
    private String addr;
    private String city;
    private String state;
    private String pincode;
    private String mobile_number;
    private String email;
    /**
     * A separate field from email; code reading an address must choose which of the two it uses.
     */
    private String email_id;
    /**
     * The nominee fields start null like the others and are set only through their setters.
     */
    private String nomineeName;
    private String nomineeRel;
    private String nomineeNation;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeRel() {
        return nomineeRel;
    }

    public void setNomineeRel(String nomineeRel) {
        this.nomineeRel = nomineeRel;
    }

    public String getNomineeNation() {
        return nomineeNation;
    }

    public void setNomineeNation(String nomineeNation) {
        this.nomineeNation = nomineeNation;
    }

    /**
     * Prints every field in declaration order. Unset fields appear as the text null, e.g.
     * GTSCustomer{customerCode=null, name=null, ...}.
     */
    @Override
    public String toString() {
        return "GTSCustomer{" +
                "customerCode=" + customerCode +
                ", name=" + name +
                ", addr=" + addr +
                ", city=" + city +
                ", state=" + state +
                ", pincode=" + pincode +
                ", mobile_number=" + mobile_number +
                ", email=" + email +
                ", email_id=" + email_id +
                ", nomineeName=" + nomineeName +
                ", nomineeRel=" + nomineeRel +
                ", nomineeNation=" + nomineeNation +
                '}';
    }
}
