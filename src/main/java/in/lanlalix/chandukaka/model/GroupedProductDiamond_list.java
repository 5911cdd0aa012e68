/*
 * Holds one diamond option as three strings, load_new_product, product_code and diamond, each with
 * a plain getter and setter and no validation.
 */
package in.lanlalix.chandukaka.model;

@SuppressWarnings("unused")
public class GroupedProductDiamond_list
{
    private String load_new_product;

    private String product_code;

    private String diamond;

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

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    @Override
    public String toString()
    {
        // All three fields print under the generic ClassPojo label, so the class name itself does
        // not appear in the output.
        return "ClassPojo [load_new_product = "+load_new_product+", product_code = "+product_code+", diamond = "+diamond+"]";
    }
}
