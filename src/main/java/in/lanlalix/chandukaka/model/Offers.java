/*
 * A plain bean for one offer: title, image and href.
 */
package in.lanlalix.chandukaka.model;

/**
 * One offer shown for a menu.
 */
public class Offers {
    private String title;
    private String image;
    /**
     * The offer's link, held as text.
     */
    private String href;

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

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
