/*
 * Bundles a show_grouped_products string with four lists of option entries for size, diamond,
 * purity and colour. The accessors store and return each list as given, with no copying and no
 * replacement of null by an empty list.
 */
package in.lanlalix.chandukaka.model;

import java.util.List;

public class GroupedProduct
{
    /**
     * Kept as text; this class does not interpret its value.
     */
    private String show_grouped_products;

    private List<GroupedProductSize_list> size_list;

    private List<GroupedProductDiamond_list> diamond_list;

    private List<GroupedProductPurity_list> purity_list;

    private List<GroupedProductcolor_list> color_list;

    public String getShow_grouped_products() {
        return show_grouped_products;
    }

    public void setShow_grouped_products(String show_grouped_products) {
        this.show_grouped_products = show_grouped_products;
    }

    /**
     * A list that was never set reads as null, not as empty, so callers that iterate over it must
     * handle null.
     */
    public List<GroupedProductSize_list> getSize_list() {
        return size_list;
    }

    public void setSize_list(List<GroupedProductSize_list> size_list) {
        this.size_list = size_list;
    }

    public List<GroupedProductDiamond_list> getDiamond_list() {
        return diamond_list;
    }

    public void setDiamond_list(List<GroupedProductDiamond_list> diamond_list) {
        this.diamond_list = diamond_list;
    }

    public List<GroupedProductPurity_list> getPurity_list() {
        return purity_list;
    }

    public void setPurity_list(List<GroupedProductPurity_list> purity_list) {
        this.purity_list = purity_list;
    }

    public List<GroupedProductcolor_list> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<GroupedProductcolor_list> color_list) {
        this.color_list = color_list;
    }

    @Override
    public String toString()
    {
        // Each list is added through its own toString, so what its elements look like depends on
        // the element classes; a null list prints as null.
        return "ClassPojo [show_grouped_products = "+show_grouped_products+", size_list = "+size_list+", diamond_list = "+diamond_list+", purity_list = "+purity_list+", color_list = "+color_list+"]";
    }
}
