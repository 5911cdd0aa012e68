/*
 * A plain bean holding the city and state found for a pincode.
 */
package in.lanlalix.chandukaka.model;

/**
 * City and state for a pincode (BhishiApi.getCityState / getCityStateCU).
 */
public class GTSBhishiCityState {
    private String city;
    private String state;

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
}
