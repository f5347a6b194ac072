/*
 * Contract for a mutable item list. Items can be added, inserted, replaced or removed, either by
 * item or by position, and read back one at a time or all together.
 */
package cn.ixtanix.uikit.irecycler.universaladapter;

import java.util.List;

public interface DataIO<T> {
    void add(T t);

    void addAt(int pos, T t);

    void addAll(List<T> t);

    void addAllAt(int pos, List<T> t);

    void replace(T oldT, T newT);

    void replaceAt(int pos, T newT);

    void replaceAll(List<T> list);

    boolean contains(T t);

    void remove(T t);

    void removeAt(int pos);

    void removeAll(List<T> t);

    void clear();

    T get(int position);

    List<T> getAll();

    int getSize();
}
