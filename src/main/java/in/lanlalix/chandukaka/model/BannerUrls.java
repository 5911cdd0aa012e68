/*
 * A plain bean with one getter and setter per field.
 */
package in.lanlalix.chandukaka.model;

/**
 * One home-page banner: its name and image URL.
 */
public class BannerUrls {
    private String name;
    /**
     * The underscore name carries through to the accessor names, getBan_url and setBan_url.
     */
    private String ban_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBan_url() {
        return ban_url;
    }

    public void setBan_url(String ban_url) {
        this.ban_url = ban_url;
    }
}
