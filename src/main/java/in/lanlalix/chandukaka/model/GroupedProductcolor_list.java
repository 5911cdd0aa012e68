/*
 * A mutable bean for one colour variant, with three String fields.
 */
package in.lanlalix.chandukaka.model;

/**
 * Same shape as GroupedProductDiamond_list, for the colour variants.
 */
public class GroupedProductcolor_list {
    /**
     * Kept as a String; nothing here interprets it.
     */
    private String load_new_product;
    private String product_code;
    /**
     * A colour label held as text, paired with the product_code of that variant.
     */
    private String color;

    public String getLoad_new_product() {
        return load_new_product;
    }

    public void setLoad_new_product(String load_new_product) {
        this.load_new_product = load_new_product;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
