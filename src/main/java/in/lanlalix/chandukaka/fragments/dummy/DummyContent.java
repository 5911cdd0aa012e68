/*
 * Keeps list rows in one static, process-wide list that addItem only appends to. DummyItem pairs
 * an id with its display text, and both are fixed at construction.
 */
package in.lanlalix.chandukaka.fragments.dummy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of list items for MyItemRecyclerViewAdapter (the list-fragment template): one DummyItem
 * per row.
 */
public class DummyContent {

    /**
     * Static and unsynchronized. Duplicates are kept, and nothing here ever removes an entry.
     */
    public static final List<DummyItem> ITEMS = new ArrayList<DummyItem>();

    public static void addItem(DummyItem item) {
        ITEMS.add(item);
    }

    public static class DummyItem {
        public final String id;
        public final String content;

        public DummyItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Only content is returned, without the id.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
