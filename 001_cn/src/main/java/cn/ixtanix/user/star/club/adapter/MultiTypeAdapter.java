/*
 * Adapts one list of mixed item objects to a single vlayout section, choosing each row's delegate
 * by the item's class. getItemViewType turns an item's class into a MultiTypePool index.
 * onCreateViewHolder receives that index back as the view type and asks the matching delegate for
 * a holder. onBindViewHolder looks the delegate up again by position and hands it the item. The
 * layout helper and the pool must both be set before RecyclerView queries the adapter;
 * ModuleDefault does this in its constructor.
 */
package cn.ixtanix.user.star.club.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.ixtanix.user.star.club.MultiTypePool;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends DelegateAdapter.Adapter<Star4ClubBaseViewHolder> {

    public transient static IpChange $ipChange;

    public MultiTypePool mTypePool;

    public LayoutHelper mLayoutHelper;

    public List mDataList = new ArrayList();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LayoutHelper) change.ipc$dispatch("onCreateLayoutHelper.()Lcom/alibaba/android/vlayout/c;",
                    new Object[]{this});
        }
        // Returns the helper set earlier, or null if setLayoutHelper was never called.
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns this so the pool setter can be chained.
     */
    public MultiTypeAdapter setLayoutHelper(LayoutHelper mLayoutHelper) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MultiTypeAdapter) change.ipc$dispatch("setLayoutHelper.(Lcom/alibaba/android/vlayout/c;)Lcn/ixtanix/user/star/club/adapter/MultiTypeAdapter;",
                    new Object[]{this, mLayoutHelper});
        }
        this.mLayoutHelper = mLayoutHelper;
        return this;
    }

    public MultiTypeAdapter setMultiTypePool(MultiTypePool mTypePool) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MultiTypeAdapter) change.ipc$dispatch("setMultiTypePool.(Lcn/ixtanix/user/star/club/MultiTypePool;)Lcn/ixtanix/user/star/club/adapter/MultiTypeAdapter;",
                    new Object[]{this, mTypePool});
        }
        this.mTypePool = mTypePool;
        return this;
    }

    public void setData(List dataList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        // Keeps the caller's list itself and sends no change notification; later addData calls
        // append to that same list.
        mDataList = dataList;
    }

    public List getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        return mDataList;
    }

    public void addData(List dataList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addData.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        // The old size is read before appending, so the notified range starts at the old end: with
        // 3 items, adding 2 notifies an insertion at 3 for 2 items.
        int size = mDataList.size();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(size, dataList.size());
    }

    @NonNull
    @Override
    public Star4ClubBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Star4ClubBaseViewHolder) change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcn/ixtanix/user/star/club/Star4ClubBaseViewHolder;",
                    new Object[]{this, viewGroup, new Integer(i)});
        }
        // Here i is a view type, meaning a pool index from getItemViewType, not a position.
        ItemViewDelegate delegate = mTypePool.getItemViewDelegate(i);
        return delegate.onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull Star4ClubBaseViewHolder viewHolder, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBindViewHolder.(Lcn/ixtanix/user/star/club/Star4ClubBaseViewHolder;I)V",
                    new Object[]{this, viewHolder, new Integer(i)});
            return;
        }
        // Recomputes the type from the item at this position instead of using the holder's type.
        ItemViewDelegate delegate = mTypePool.getItemViewDelegate(getItemViewType(i));
        Object item = mDataList.get(i);

        delegate.onBindViewHolder(viewHolder, item);
    }

    @Override
    public int getItemViewType(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)}))
                    .intValue();
        }
        // An item whose class and all of its supertypes are unregistered gives -1, and the later
        // delegate lookup with -1 throws.
        return mTypePool.firstIndexOf(mDataList.get(position).getClass());
    }

    public int getItemIndex(Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemIndex.(Ljava/lang/Object;)I", new Object[]{this, object}))
                    .intValue();
        }
        // Returns 0 when the list is null and -1 when the object is absent; matching uses equals.
        return mDataList == null ? 0 : mDataList.indexOf(object);
    }
}
