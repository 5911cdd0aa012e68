/*
 * A mutable bean for one cart row, with every field held as a String and one getter and setter per
 * field.
 */
package in.lanlalix.chandukaka.model;

/**
 * One cart row. qty and price are whole numbers as text.
 */
public class CartList {
    /**
     * Identifies the row in the cart; product_code identifies the product itself.
     */
    private String cart_id;
    private String product_code;
    private String name;
    /**
     * A line total needs both qty and price parsed first: qty "2" and price "1500" give 3000.
     * Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private String qty;
    private String price;
    /**
     * karat, size, metal and weight are descriptive text; nothing here converts them.
     */
    private String karat;
    private String size;
    private String metal;
    private String weight;
    private String image;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKarat() {
        return karat;
    }

    public void setKarat(String karat) {
        this.karat = karat;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMetal() {
        return metal;
    }

    public void setMetal(String metal) {
        this.metal = metal;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
