/*
 * Holds a flat set of string values: profile, contact, address, shipping and flag fields, as the
 * names label them, plus a result value. Every field starts out null. Each getter returns its
 * field as stored, and each setter replaces it with no checks, so any string, whether empty or
 * null, is accepted. Nothing is computed or cross-checked between fields, and the accessors can be
 * called in any order. toString builds a one-line dump of most of the fields.
 */
package in.lanlalix.chandukaka.model;

/**
 * The "unused" key only quiets tools that recognise it, so they do not flag members that nothing
 * in the code calls; it has no effect at run time.
 */
@SuppressWarnings("unused")
public class Customer {
    /**
     * These four fields are kept and exposed like the rest but are left out of toString, so their
     * values never show in its output.
     */
    private String cart_pincode;
    private String cash_on_delivery;
    private String BD_cash_on_delivery;

    /**
     * Flag-like fields such as this one are stored as strings rather than booleans, so any check
     * on them has to compare text in the caller.
     */
    private String card_on_delivery;
    private String gst_number;
    /**
     * customer_id and id are separate fields with separate accessors; setting one never changes
     * the other.
     */
    private String customer_id;
    private String app_down_banner;
    private String down_status;
    private String result;

    /**
     * Date values such as birthday and date_created are kept as raw strings; no parsing or format
     * check happens in this class.
     */
    private String birthday;
    /**
     * The ship_ fields form a second address and contact set, independent of city, state, pincode
     * and the rest; nothing here copies one set into the other.
     */
    private String ship_pincode;
    private String ship_mobile;
    private String ship_country;
    private String ship_name;
    private String state;
    private String date_created;
    /**
     * Stored and returned exactly as set; this class applies no transformation to the value.
     */
    private String password;
    private String city;
    private String id;
    private String ship_first_name;
    private String first_name;
    private String area;
    private String ship_email;
    private String gender;
    private String ship_city;
    private String occupation;
    private String ship_address;
    private String alt_email;
    private String newsletter;
    private String address_2;
    private String ship_last_name;
    private String ship_address_2;
    private String country;
    private String pincode;
    private String confirmation_link;
    private String address;
    private String email;
    private String last_name;
    private String active;
    private String mobile;
    private String ship_state;

    /**
     * Getters hand back the stored reference directly, so a field that was never set reads as null
     * rather than as an empty string.
     */
    public String getCart_pincode() {
        return cart_pincode;
    }

    /**
     * Setters overwrite without comparison or validation; calling one twice keeps only the last
     * value, and passing null clears the field.
     */
    public void setCart_pincode(String cart_pincode) {
        this.cart_pincode = cart_pincode;
    }

    public String getCash_on_delivery() {
        return cash_on_delivery;
    }

    public void setCash_on_delivery(String cash_on_delivery) {
        this.cash_on_delivery = cash_on_delivery;
    }

    /**
     * Under the JavaBeans naming rule, a name whose first two letters are capitals is kept as it
     * is, so this accessor pair exposes a property named BD_cash_on_delivery, not
     * bD_cash_on_delivery; renaming the pair changes the property that a bean-based tool sees.
     */
    public String getBD_cash_on_delivery() {
        return BD_cash_on_delivery;
    }

    public void setBD_cash_on_delivery(String BD_cash_on_delivery) {
        this.BD_cash_on_delivery = BD_cash_on_delivery;
    }

    public String getCard_on_delivery() {
        return card_on_delivery;
    }

    public void setCard_on_delivery(String card_on_delivery) {
        this.card_on_delivery = card_on_delivery;
    }

    public String getGst_number() {
        return gst_number;
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getApp_down_banner() {
        return app_down_banner;
    }

    public void setApp_down_banner(String app_down_banner) {
        this.app_down_banner = app_down_banner;
    }

    public String getDown_status() {
        return down_status;
    }

    public void setDown_status(String down_status) {
        this.down_status = down_status;
    }

    /**
     * result is free-form text; this class gives no meaning to any particular value.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getShip_pincode() {
        return ship_pincode;
    }

    public void setShip_pincode(String ship_pincode) {
        this.ship_pincode = ship_pincode;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public void setShip_mobile(String ship_mobile) {
        this.ship_mobile = ship_mobile;
    }

    public String getShip_country() {
        return ship_country;
    }

    public void setShip_country(String ship_country) {
        this.ship_country = ship_country;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShip_first_name() {
        return ship_first_name;
    }

    public void setShip_first_name(String ship_first_name) {
        this.ship_first_name = ship_first_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShip_email() {
        return ship_email;
    }

    public void setShip_email(String ship_email) {
        this.ship_email = ship_email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getShip_city() {
        return ship_city;
    }

    public void setShip_city(String ship_city) {
        this.ship_city = ship_city;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getAlt_email() {
        return alt_email;
    }

    public void setAlt_email(String alt_email) {
        this.alt_email = alt_email;
    }

    public String getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(String newsletter) {
        this.newsletter = newsletter;
    }

    public String getAddress_2() {
        return address_2;
    }

    public void setAddress_2(String address_2) {
        this.address_2 = address_2;
    }

    public String getShip_last_name() {
        return ship_last_name;
    }

    public void setShip_last_name(String ship_last_name) {
        this.ship_last_name = ship_last_name;
    }

    public String getShip_address_2() {
        return ship_address_2;
    }

    public void setShip_address_2(String ship_address_2) {
        this.ship_address_2 = ship_address_2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getConfirmation_link() {
        return confirmation_link;
    }

    public void setConfirmation_link(String confirmation_link) {
        this.confirmation_link = confirmation_link;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShip_state() {
        return ship_state;
    }

    public void setShip_state(String ship_state) {
        this.ship_state = ship_state;
    }

    @Override
    public String toString() {
        // Fields print in a fixed order starting with result, each wrapped in single quotes. A
        // null field prints as 'null', so result "1" with birthday unset gives
        // Customer{result='1', birthday='null', ...; that output cannot be told apart from a field
        // holding the literal text null.
        return "Customer{" +
                "result='" + result + '\'' +
                ", birthday='" + birthday + '\'' +
                ", ship_pincode='" + ship_pincode + '\'' +
                ", ship_mobile='" + ship_mobile + '\'' +
                ", ship_country='" + ship_country + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", state='" + state + '\'' +
                ", date_created='" + date_created + '\'' +
                ", password='" + password + '\'' +
                ", city='" + city + '\'' +
                ", id='" + id + '\'' +
                ", ship_first_name='" + ship_first_name + '\'' +
                ", first_name='" + first_name + '\'' +
                ", area='" + area + '\'' +
                ", ship_email='" + ship_email + '\'' +
                ", gender='" + gender + '\'' +
                ", ship_city='" + ship_city + '\'' +
                ", occupation='" + occupation + '\'' +
                ", ship_address='" + ship_address + '\'' +
                ", alt_email='" + alt_email + '\'' +
                ", newsletter='" + newsletter + '\'' +
                ", address_2='" + address_2 + '\'' +
                ", ship_last_name='" + ship_last_name + '\'' +
                ", ship_address_2='" + ship_address_2 + '\'' +
                ", country='" + country + '\'' +
                ", pincode='" + pincode + '\'' +
                ", confirmation_link='" + confirmation_link + '\'' +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                ", last_name='" + last_name + '\'' +
                ", active='" + active + '\'' +
                ", mobile='" + mobile + '\'' +
                ", ship_state='" + ship_state + '\'' +
                ", app_down_banner='" + app_down_banner + '\'' +
                ", down_status='" + down_status + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", gst_number='" + gst_number + '\'' +
                '}';
    }
}
