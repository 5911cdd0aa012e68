/*
 * Gson data model for a leaf menu entry, the kind held in RootSubMenu's secondSubmenu list. It
 * shares the is_webview, id and href keys, reads its label from secondSubMenuName and has no
 * nested list of its own.
 */
package in.lanlalix.chandukaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecondSubmenu {

    /**
     * As in RootSubMenu, the is_webview value is kept as a String, so callers compare text rather
     * than test a boolean.
     */
    @SerializedName("is_webview")
    @Expose
    private String webView;

    public String getWebView() {
        return webView;
    }

    public void setWebView(String webView) {
        this.webView = webView;
    }

    @SerializedName("secondSubMenuName")
    @Expose
    private String secondSubMenuName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("href")
    @Expose
    private String href;

    /**
     * @return The secondSubMenuName
     */
    public String getSecondSubMenuName() {
        return secondSubMenuName;
    }

    /**
     * @param secondSubMenuName The secondSubMenuName
     */
    public void setSecondSubMenuName(String secondSubMenuName) {
        this.secondSubMenuName = secondSubMenuName;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The href
     */
    public String getHref() {
        return href;
    }

    /**
     * @param href The href
     */
    public void setHref(String href) {
        this.href = href;
    }

}
