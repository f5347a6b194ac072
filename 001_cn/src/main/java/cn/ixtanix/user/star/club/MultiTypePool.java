/*
 * Registers item classes with their ItemViewDelegates in two parallel lists, so the position of a
 * class is also the position of its delegate. MultiTypeAdapter uses that position as the
 * RecyclerView view type: firstIndexOf maps an item's class to it, and getItemViewDelegate maps it
 * back. Every mutation touches both lists together to keep them aligned.
 */
package cn.ixtanix.user.star.club;

import android.support.annotation.NonNull;

import cn.ixtanix.user.star.club.item.ItemViewDelegate;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class MultiTypePool {

    public transient static IpChange $ipChange;

    @NonNull
    private final List<Class<?>> classes = new ArrayList();

    @NonNull
    private final List<ItemViewDelegate<?, ?>> binders = new ArrayList();

    public MultiTypePool() {
    }

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewDelegate<T, ?> binder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("register.(Ljava/lang/Class;Lcn/ixtanix/user/star/club/item/ItemViewDelegate;)V",
                    new Object[]{this, clazz, binder});
            return;
        }
        // Duplicates are kept, and lookups find the earliest entry for a class.
        this.classes.add(clazz);
        this.binders.add(binder);
    }

    public boolean unregister(@NonNull Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("unregister.(Ljava/lang/Class;)Z", new Object[]{this, clazz}))
                    .booleanValue();
        }
        boolean result = false;

        int index;
        // Removes every registration of the class, not only the first, and reports whether any
        // existed. Later entries shift down, which changes their indexes.
        while((index = this.classes.indexOf(clazz)) != -1) {
            this.classes.remove(index);
            this.binders.remove(index);
            result = true;
        }

        return result;
    }

    public int size() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("size.()I", new Object[]{this})).intValue();
        }
        return this.classes.size();
    }

    public int firstIndexOf(@NonNull Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("firstIndexOf.(Ljava/lang/Class;)I", new Object[]{this, clazz}))
                    .intValue();
        }
        // If the pool holds [Object.class, String.class], String.class matches index 1 exactly.
        // Integer.class falls through to index 0 because Object is assignable from it. A class
        // with no match returns -1.
        int index = this.classes.indexOf(clazz);
        if (index == -1) {
            // no exact match: use the first registered supertype
            for(int i = 0; i < this.classes.size(); ++i) {
                if (((Class)this.classes.get(i)).isAssignableFrom(clazz)) {
                    return i;
                }
            }
        }

        return index;
    }

    @NonNull
    public Class<?> getClass(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Class<?>) change.ipc$dispatch("getClass.(I)Ljava/lang/Class;",
                    new Object[]{this, new Integer(index)});
        }
        return this.classes.get(index);
    }

    @NonNull
    public ItemViewDelegate<?, ?> getItemViewDelegate(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ItemViewDelegate<?, ?>) change.ipc$dispatch("getItemViewDelegate.(I)Lcn/ixtanix/user/star/club/item/ItemViewDelegate;",
                    new Object[]{this, new Integer(index)});
        }
        // An out-of-range index, such as -1, throws from the list.
        return (ItemViewDelegate)this.binders.get(index);
    }
}
