package in.lanlalix.chandukaka.model;

/**
 * Reply to BhishiApi.createNewBhishi: the id of the scheme customer just saved.
 */
public class BhishiCustomer {
    private String customer_id;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
