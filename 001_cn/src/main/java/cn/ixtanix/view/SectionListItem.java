/*
 * Wraps a venue for sectioned lists, taking its section from the venue's flag and showing its
 * Name.
 */
package cn.ixtanix.view;

import cn.ixtanix.model.Venue;

public class SectionListItem {
    public Venue item;
    public String section;

    public SectionListItem(Venue item) {
        this.item = item;
        this.section = item.flag;
    }

    @Override
    public String toString() {
        return item.Name;
    }
}
