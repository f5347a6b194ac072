/*
 * Base class for the bulletin view's adapters: it holds the data list and an inflater, and
 * subclasses build one view per position using getRootView.
 */
package cn.ixtanix.sport.view.bulletin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    private LayoutInflater mLayoutInflater;
    protected List<T> mData;

    public BulletinAdapter(Context context, List<T> data) {
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public abstract View getView(int position);

    public int getCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    protected View getRootView(int layoutId) {
        // Inflating with no parent means the layout's root layout parameters are not applied until
        // a parent adds the view.
        return mLayoutInflater.inflate(layoutId, null);
    }
}
