/*
 * Pairs an item name and an href, both supplied at construction, with an optional filterName that
 * starts null and can be set afterwards.
 */
package in.lanlalix.chandukaka.model;

public class Item {
    String itemName;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getItemHref() {
        return itemHref;
    }

    public void setItemHref(String itemHref) {
        this.itemHref = itemHref;
    }

    String itemHref;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    String filterName;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so each Item
     * must be built with a name and an href, either of which may be null.
     */
    public Item(String itemName, String itemHref) {
        this.itemName = itemName;
        this.itemHref = itemHref;
    }
}
