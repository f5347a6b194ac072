/*
 * Array adapter showing section list items by their toString text, which also keeps the list it
 * was given in items.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {

    final List<SectionListItem> items;

    public StandardArrayAdapter(Context context, int textViewResourceId, List<SectionListItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

}
