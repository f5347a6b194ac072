/*
 * Holds the items for one section of a RecyclerView layout and maps each position to the view type
 * returned by that item's getType. Holder classes, layout resources and pre-render classes for
 * each type are written into the ViewTypeSupport passed to setConfig, so setConfig must run before
 * setHolderClass, setLayoutResId or setPreRender. setData attaches the items, and addData appends
 * to them while keeping mItemCount up to date. notifyLocalDataSetChanged compares two lists
 * through DiffCallBack and applies the result to this adapter. Holder lifecycle callbacks from the
 * RecyclerView are passed on to VBaseHolder.
 */
package com.youku.arch.v2.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.alibaba.android.vlayout.b;
import com.alibaba.android.vlayout.c;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.core.IContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class VBaseAdapter<T extends IItem, VH extends VBaseHolder> extends b.a<VH> {

    private static final String TAG = "OneArch." + VBaseAdapter.class.getSimpleName();

    protected c mLayoutHelper;
    /**
     * setData stores the caller's list itself, so a later addData call adds to that same list and
     * it must be mutable.
     */
    protected List<T> mData;


    /**
     * Kept apart from mData.size() and updated only through setItemCount.
     */
    protected int mItemCount;
    /**
     * Capped at mData.size() by setRenderCount.
     */
    protected AtomicInteger mRenderCount = new AtomicInteger(0);
    protected ViewTypeSupport mViewTypeSupport;
    protected final Context mContext;
    private IContext mPageContext;
    protected int mRenderStart;
    protected VBaseAdapter<T, VH> mInnerAdapter;
    /**
     * One of the Level constants; every new adapter starts at COMPONENT until setLevel changes it.
     */
    protected int mLevel = Level.COMPONENT;

    public VBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Hierarchy level the adapter renders at.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        int NONE = 0;
        int MODULE = 1;
        int COMPONENT = 2;
        int ITEM = 3;
    }

    @Override
    public c onCreateLayoutHelper() {
        // Returns whatever setLayoutHelper last stored, or null if it was never called.
        return mLayoutHelper;
    }

    public VBaseAdapter setItemCount(int count) {
        mItemCount = count;
        return this;
    }

    public VBaseAdapter setRenderCount(int count) {
        // Caps the count at the data size: a request for 10 with 4 items stores 4. mData must
        // already be set, because its size is read here.
        int c = count > mData.size() ? mData.size() : count;
        mRenderCount.set(c);
        return this;
    }

    public int getRenderStart() {
        return mRenderStart;
    }

    public void setRenderStart(int mRenderStart) {
        this.mRenderStart = mRenderStart;
    }

    public c getLayoutHelper() {
        return mLayoutHelper;
    }

    public VBaseAdapter setLayoutHelper(c mLayoutHelper) {
        this.mLayoutHelper = mLayoutHelper;
        return this;
    }

    public List<T> getData() {
        return mData;
    }

    public VBaseAdapter<T, VH> setData(List<T> data) {
        // A null list resets mItemCount to 0. Otherwise data.size() is added to whatever
        // getItemCount() returns once mData has been replaced.
        this.mData = data;
        if (data != null) {
            setItemCount(getItemCount() + data.size());
        } else {
            setItemCount(0);
        }
        return this;
    }

    public VBaseAdapter<T, VH> addData(List<T> data) {
        // Does nothing unless setData has already supplied a list and the argument is non-null.
        if (mData != null && data != null) {
            mData.addAll(data);
            setItemCount(getItemCount() + data.size());
        }
        return this;
    }

    public VBaseAdapter<T, VH> addData(T data) {
        if (mData != null && data != null) {
            mData.add(data);
            setItemCount(getItemCount() + 1);
        }
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data or a position past the end of the list maps to view type 0.
        if (mData != null && mData.size() > position)
            return mData.get(position).getType();
        return 0;
    }

    public VBaseAdapter setHolderClass(int viewType, Class<? extends VBaseHolder> clazz) {
        // Both checks throw RuntimeException, so a null class or a missing config fails at setup
        // time and not during binding.
        if (clazz == null)
            throw new RuntimeException("clazz is null,please check your params !");
        if (mViewTypeSupport == null)
            throw new RuntimeException("mViewTypeSupport is null ! viewtype is " + viewType);
        mViewTypeSupport.getViewTypeConfig(viewType).setViewHolderClass(clazz);
        return this;
    }

    public VBaseAdapter setLayoutResId(int viewType, @LayoutRes int res) {
        // A resource id of 0 is rejected. The config set by setConfig is written to directly.
        if (res == 0)
            throw new RuntimeException("res is null,please check your params !");
        mViewTypeSupport.getViewTypeConfig(viewType).setLayoutResId(res);
        return this;
    }

    public VBaseAdapter setPreRender(int viewType, Class clazz) {
        // The same checks as setHolderClass, but this writes the pre-render class into the type's
        // config.
        if (clazz == null)
            throw new RuntimeException("setPreRender clazz is null,please check your params ! viewtype is " + viewType);
        if (mViewTypeSupport == null)
            throw new RuntimeException("setPreRender mViewTypeSupport is null ! viewtype is " + viewType);
        mViewTypeSupport.getViewTypeConfig(viewType).setPreRenderClass(clazz);
        return this;
    }

    public VBaseAdapter setConfig(ViewTypeSupport config) {
        mViewTypeSupport = config;
        return this;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // Each lifecycle callback runs the superclass behaviour first and then notifies the
        // holder.
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    public void notifyLocalDataSetChanged(List<T> data, List<T> newData) {
        // compute the diff with move detection and dispatch it to this adapter
        android.support.v7.util.c.a(new DiffCallBack(data, newData), true).a(this);
    }


    /**
     * Compares two item lists for notifyLocalDataSetChanged. A null list counts as empty.
     */
    public static class DiffCallBack<T extends IItem> extends android.support.v7.util.c.a {

        private final List<T> mOldData;

        private final List<T> mNewData;


        public DiffCallBack(List<T> oldData, List<T> newData) {
            this.mOldData = oldData;
            this.mNewData = newData;
        }

        @Override
        public int getOldListSize() {
            return mOldData != null ? mOldData.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewData != null ? mNewData.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            IItem oldItem = mOldData.get(oldItemPosition);
            IItem newItem = mNewData.get(newItemPosition);
            // A null item on either side is never matched, so it is treated as removed and
            // inserted.
            if (oldItem == null || newItem == null) {
                return false;
            }
            // Items are matched only by their class's simple name. For example, two different
            // items of the same class count as the same item, and any data change is left to
            // areContentsTheSame.
            return oldItem.getClass().getSimpleName().equals(newItem.getClass().getSimpleName());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            IItem oldItem = mOldData.get(oldItemPosition);
            IItem newItem = mNewData.get(newItemPosition);

            // A null item or a null property always counts as changed, so that row gets rebound.
            if (oldItem == null || newItem == null || oldItem.getProperty() == null || newItem.getProperty() == null) {
                return false;
            }

            return oldItem.getProperty().equals(newItem.getProperty());
        }
    }

    /**
     * Hook with an empty body that subclasses can override.
     */
    public void onRemoved() {
    }

    public IContext getPageContext() {
        return mPageContext;
    }

    public void setPageContext(IContext pageContext) {
        this.mPageContext = pageContext;
    }

    public VBaseAdapter<T, VH> getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setInnerAdapter(VBaseAdapter<T, VH> mInnerAdapter) {
        this.mInnerAdapter = mInnerAdapter;
    }

    /**
     * Returns this adapter so the call can be chained after the other setters.
     */
    public VBaseAdapter<T, VH> setLevel(int level) {
        this.mLevel = level;
        return this;
    }
}
