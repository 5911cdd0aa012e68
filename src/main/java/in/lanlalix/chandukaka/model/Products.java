/*
 * A plain bean for one listed product, with four String fields.
 */
package in.lanlalix.chandukaka.model;

/**
 * One product of a MyPojo listing.
 */
public class Products {
    /**
     * Named prod_code here, unlike product_code in the cart and variant beans.
     */
    private String prod_code;
    private String title;
    /**
     * Text; parse it before comparing prices, since "900" sorts after "1200" as a string.
     */
    private String price;
    private String image;

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
