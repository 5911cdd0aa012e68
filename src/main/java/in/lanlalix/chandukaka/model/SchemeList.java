/*
 * Wraps an ArrayList of Scheme objects. The list stays null until setSchemes is called, and
 * getSchemes returns that same list object, not a copy.
 */
package in.lanlalix.chandukaka.model;

import java.util.ArrayList;

public class SchemeList {
    ArrayList<Scheme> schemes_type_list;

    public ArrayList<Scheme> getSchemes() {


        return schemes_type_list;
    }

    public void setSchemes(ArrayList<Scheme> schemes) {

        this.schemes_type_list = schemes;
    }

    @Override
    public String toString() {
        return "SchemeList{" +
                "schemes=" + schemes_type_list +
                '}';
    }
}
