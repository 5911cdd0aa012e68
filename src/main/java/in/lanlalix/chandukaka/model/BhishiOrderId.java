package in.lanlalix.chandukaka.model;

/**
 * Reply to BhishiApi.getBhishiOrderId: a fresh order id for a scheme payment.
 */
public class BhishiOrderId {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
