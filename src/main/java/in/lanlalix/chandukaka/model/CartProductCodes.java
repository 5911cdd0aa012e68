package in.lanlalix.chandukaka.model;

/**
 * Code of one product that is already in the cart.
 */
public class CartProductCodes {
    private String product_code;

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }
}
