/*
 * Tells the responsive library whether an activity, given by its fully qualified class name, is
 * one of three fixed names. The set is built on the first query and kept for the object's life.
 */
package com.youku.responsive.adapter;

import com.alibaba.responsive.IDisableOritationActivity;

import java.util.HashSet;
import java.util.Set;

public class YKDisableOritationActivity implements IDisableOritationActivity {

    Set<String> disableOratationActivityClassNames;

    @Override
    public boolean hitDisableOritationActivityClassName(String className) {
        initDisableOritationActivitys();
        if (disableOratationActivityClassNames.contains(className)) return true;
        return false;
    }

    /**
     * Calling this again leaves the set untouched. Matching is exact and case-sensitive, and a
     * null name gives false.
     */
    public void initDisableOritationActivitys() {
        if (disableOratationActivityClassNames == null) {
            disableOratationActivityClassNames = new HashSet<>();
            disableOratationActivityClassNames.add("com.youku.ui.activity.DetailActivity");
            disableOratationActivityClassNames.add("com.youku.newdetail.ui.activity.DetailPlayerActivity");
            disableOratationActivityClassNames.add("com.youku.android.smallvideo.entry.SmallVideoLandingActivity");
        }
    }
}
