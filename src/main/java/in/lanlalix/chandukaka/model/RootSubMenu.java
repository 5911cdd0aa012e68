/*
 * Gson data model for one submenu entry. Each field is filled from the JSON key named in its
 * @SerializedName, and secondSubmenu holds the nested SecondSubmenu entries beneath it. @Expose
 * matters only when the Gson instance excludes fields that lack it.
 */
package in.lanlalix.chandukaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RootSubMenu {

    /**
     * The is_webview flag arrives as a String, not a boolean, and is returned exactly as received.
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

    @SerializedName("subMenuName")
    @Expose
    private String subMenuName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("href")
    @Expose
    private String href;
    /**
     * Starts as an empty list, so the getter gives an empty list rather than null when the key is
     * absent, though setSecondSubmenu can still store null.
     */
    @SerializedName("secondSubmenu")
    @Expose
    private List<SecondSubmenu> secondSubmenu = new ArrayList<SecondSubmenu>();

    /**
     * @return The subMenuName
     */
    public String getSubMenuName() {
        return subMenuName;
    }

    /**
     * @param subMenuName The subMenuName
     */
    public void setSubMenuName(String subMenuName) {
        this.subMenuName = subMenuName;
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

    /**
     * @return The secondSubmenu
     */
    public List<SecondSubmenu> getSecondSubmenu() {
        // Returns the stored list itself, so a caller's changes to it alter this menu.
        return secondSubmenu;
    }

    /**
     * @param secondSubmenu The secondSubmenu
     */
    public void setSecondSubmenu(List<SecondSubmenu> secondSubmenu) {
        this.secondSubmenu = secondSubmenu;
    }

}
