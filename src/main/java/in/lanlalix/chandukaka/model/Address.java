package in.lanlalix.chandukaka.model;

/**
 * City, state and country for a pincode (AddressAPI.getCityDetails). city is null when the
 * pincode is not known.
 */
public class Address {
    private String city;
    private String state;
    private String country;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
