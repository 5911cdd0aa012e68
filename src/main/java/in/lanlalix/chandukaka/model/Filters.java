package in.lanlalix.chandukaka.model;

import java.util.List;

/**
 * One filter group of the catalogue: its title and its options.
 */
public class Filters {
    private String filterTitle;
    private List<Options> options;

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }
}
