/*
 * Pairs a scheme name with an int code. The constructor sets both, and the setters can change them
 * later.
 */
package in.lanlalix.chandukaka.model;

public class Scheme {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(int schemeCode) {
        this.schemeCode = schemeCode;
    }

    int schemeCode;

    public Scheme(String name, int schemeCode){
        this.name = name;
        this.schemeCode = schemeCode;
    }

    /**
     * Prints the code under the label id, e.g. name A with code 3 gives Scheme{name='A', id=3}.
     */
    @Override
    public String toString() {
        return "Scheme{" +
                "name='" + name + '\'' +
                ", id=" + schemeCode +
                '}';
    }

}
