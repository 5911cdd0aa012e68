/*
 * Plain data holder for one store, with four String fields reached only through getters and
 * setters; no field is checked, joined or converted here.
 */
package in.lanlalix.chandukaka.model;

/**
 * One showroom: name, address and two map links.
 */
public class Stores {
    private String name;
    private String address1;
    /**
     * The accessor names repeat the field name with its underscore, as getGet_direction1 and
     * setGet_direction1.
     */
    private String get_direction1;
    private String get_direction2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getGet_direction1() {
        return get_direction1;
    }

    public void setGet_direction1(String get_direction1) {
        this.get_direction1 = get_direction1;
    }

    public String getGet_direction2() {
        return get_direction2;
    }

    public void setGet_direction2(String get_direction2) {
        this.get_direction2 = get_direction2;
    }
}
