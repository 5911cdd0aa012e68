/*
 * One bean for two payload shapes. title, image, check, product_code and hyperlink describe a
 * product tile; name, navigation_image, count, href and menu_link describe a menu entry. Fields of
 * the shape not in use keep Java's default of null, so a reader should check the fields of the
 * shape it expects.
 */
package in.lanlalix.chandukaka.model;

/**
 * An image tile: home-page products (title, image, check, product_code, hyperlink) and menu
 * navigation (name, navigation_image, count, href, menu_link).
 */
public class ImageUrl {
    private String title;
    private String image;
    /**
     * A String, not a boolean; compare it as text.
     */
    private String check;
    private String product_code;
    private String hyperlink;
    private String name;
    private String navigation_image;
    /**
     * Text. Parse it before doing arithmetic: Integer.parseInt("12") gives 12.
     */
    private String count;
    /**
     * A menu-entry link, separate from the product tile's hyperlink.
     */
    private String href;
    /**
     * Stored apart from href; each keeps its own value.
     */
    private String menu_link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNavigation_image() {
        return navigation_image;
    }

    public void setNavigation_image(String navigation_image) {
        this.navigation_image = navigation_image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getMenu_link() {
        return menu_link;
    }

    public void setMenu_link(String menu_link) {
        this.menu_link = menu_link;
    }
}
