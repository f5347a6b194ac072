/*
 * Supplies a section header layout, its title view id and each item's title.
 */
package cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.support;

public interface SectionSupport<T> {

    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
