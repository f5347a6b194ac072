package cn.ixtanix.uikit.irecycler.universaladapter.recyclerview;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.uikit.irecycler.animation.BaseAnimation;
import cn.ixtanix.uikit.irecycler.bean.PageBean;
import cn.ixtanix.uikit.irecycler.universaladapter.DataIO;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items whose rows may differ in layout: the
 * MultiItemTypeSupport gives each item's type and each type's layout, and subclasses fill a row
 * in convert. With a load animation, each row animates the first time it appears.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> implements DataIO<T> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private BaseAnimation mLoadAnimation;
    private int mLastAnimatedPosition = -1;
    private PageBean mPageBean = new PageBean();
    private OnItemClickListener<T> mOnItemClickListener;

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderHelper.create(mContext, mMultiItemTypeSupport.getLayoutId(viewType), parent);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, final int position) {
        convert(holder, mDatas.get(position));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (position < mDatas.size()) {
                        mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, mDatas.get(position), position);
                    }
                }
            });
        }
        if (mLoadAnimation != null && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            for (Animator animator : mLoadAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** The row's position as the RecyclerView counts it (with the list's header rows). */
    public int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public PageBean getPageBean() {
        return mPageBean;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void openLoadAnimation(BaseAnimation animation) {
        mLoadAnimation = animation;
    }

    @Override
    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void addAt(int pos, T t) {
        mDatas.add(pos, t);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addAllAt(int pos, List<T> list) {
        mDatas.addAll(pos, list);
        notifyDataSetChanged();
    }

    @Override
    public void replace(T oldT, T newT) {
        replaceAt(mDatas.indexOf(oldT), newT);
    }

    @Override
    public void replaceAt(int pos, T newT) {
        mDatas.set(pos, newT);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T t) {
        return mDatas.contains(t);
    }

    @Override
    public void remove(T t) {
        mDatas.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public void removeAt(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> list) {
        mDatas.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDatas.clear();
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public T get(int position) {
        return mDatas.get(position);
    }

    @Override
    public List<T> getAll() {
        return mDatas;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }
}
