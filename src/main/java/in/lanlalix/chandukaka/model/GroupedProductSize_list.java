/*
 * A mutable bean for one size variant, with three String fields.
 */
package in.lanlalix.chandukaka.model;

/**
 * Same shape as GroupedProductDiamond_list, for the size variants.
 */
public class GroupedProductSize_list {
    /**
     * Kept as a String; nothing here interprets it.
     */
    private String load_new_product;
    private String product_code;
    /**
     * A size label held as text, paired with the product_code of that variant.
     */
    private String size;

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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
