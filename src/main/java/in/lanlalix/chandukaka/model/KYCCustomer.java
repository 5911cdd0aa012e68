/*
 * Holds a bhishi_cust_id and a name. Both are taken by the only constructor and can later be
 * replaced through the setters, and toString prints both in quotes.
 */
package in.lanlalix.chandukaka.model;

public class KYCCustomer {
    String bhishi_cust_id;
    String name;

    /**
     * With this constructor declared there is no no-argument constructor, so code that creates
     * instances has to supply both values, either of which may be null.
     */
    public KYCCustomer(String bhishi_cust_id, String name) {
        this.bhishi_cust_id = bhishi_cust_id;
        this.name = name;
    }

    public String getBhishi_cust_id() {
        return bhishi_cust_id;
    }

    public void setBhishi_cust_id(String bhishi_cust_id) {
        this.bhishi_cust_id = bhishi_cust_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "KYCCustomer{" +
                "bhishi_cust_id='" + bhishi_cust_id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
