/*
 * A mutable bean for one filter option; both flags are strings, not booleans.
 */
package in.lanlalix.chandukaka.model;

/**
 * One filter option: name, link to apply it, selected ("yes"/"no") and disabled ("yes"/"no").
 */
public class Options {
    private String filterName;
    private String link;
    /**
     * Holds "yes" or "no" as text. "yes".equals(getSelected()) also handles null, which counts as
     * not selected.
     */
    private String selected;
    /**
     * Same convention as selected; a null value fails the "yes" comparison and so counts as
     * enabled.
     */
    private String disabled;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }
}
