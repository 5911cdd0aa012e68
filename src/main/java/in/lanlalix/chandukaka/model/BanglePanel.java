/*
 * Mutable holder for one jewellery panel: a name, a heading, a link and the list of Jewellery
 * items under it. It has plain getters and setters, computes nothing, and every field stays null
 * until set.
 */
package in.lanlalix.chandukaka.model;

import java.util.List;

public class BanglePanel {

	private String panelName;

	/**
	 * The setter stores the given list reference and the getter hands back that same reference, so
	 * edits made through either are seen here.
	 */
	private List<Jewellery> panelProducts;

    private String panelLink;

    private String heading;

    public String getPanelName ()
    {
        return panelName;
    }

    public void setPanelName (String panelName)
    {
        this.panelName = panelName;
    }

    public List<Jewellery> getPanelProducts ()
    {
        return panelProducts;
    }

    public void setPanelProducts (List<Jewellery> panelProducts)
    {
        this.panelProducts = panelProducts;
    }

    public String getPanelLink() {
        return panelLink;
    }

    public void setPanelLink(String panelLink) {
        this.panelLink = panelLink;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public String toString()
    {
        // The list is printed through its own toString, so each item's text appears inline; a null
        // list prints as "null".
        return "ClassPojo [panelName = "+panelName+", panelProducts = "+panelProducts+", panelLink = "+panelLink+", heading = "+heading+"]";
    }
}
