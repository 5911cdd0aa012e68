/*
 * Plain data holder pairing a root entry's name with its sub-menu list; the setter stores the
 * given list reference and the getter returns it, null until set.
 */
package in.lanlalix.chandukaka.model;

import java.util.List;

/**
 * One top-level entry of the drawer menu and its sub-menus.
 */
public class RootMenu {
    private String rootName;
    private List<RootSubMenu> rootSubMenu;

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public List<RootSubMenu> getRootSubMenu() {
        return rootSubMenu;
    }

    public void setRootSubMenu(List<RootSubMenu> rootSubMenu) {
        this.rootSubMenu = rootSubMenu;
    }
}
