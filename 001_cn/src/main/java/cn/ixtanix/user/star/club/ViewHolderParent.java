/*
 * Lets a holder expose its child items by index, together with their count.
 */
package cn.ixtanix.user.star.club;

public interface ViewHolderParent<T> {
    T getChildrenItem(int index);

    int getChildrenItemCount();
}
