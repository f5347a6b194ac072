/*
 * Adapter delegate for a whole content module. It creates a ContentNoVipListViewHolder over
 * layout_content_list_all, and that holder then builds one ContentItemViewHolder for each item it
 * shows. The StarClubUTHelper given to the constructor is kept and shared by every holder this
 * delegate creates.
 */
package cn.ixtanix.user.star.club.item.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class ContentDelegate extends ItemViewDelegate<ContentModuleBean, ContentNoVipListViewHolder> {
    /**
     * When set, calls are forwarded to $ipChange with the method signature and arguments, in place
     * of the method body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private StarClubUTHelper mUTHelper;

    public ContentDelegate(StarClubUTHelper utHelper) {
        mUTHelper = utHelper;
    }

    @Override
    public ContentNoVipListViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        IpChange ipChange = $ipChange;
        // Inflates without attaching to the parent; the shared StarClubUTHelper is passed on so every
        // nested item reports through it.
        return (ContentNoVipListViewHolder) (ipChange != null ? ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/content/ContentNoVipListViewHolder;", new Object[]{this, parent}) : new ContentNoVipListViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_list_all, parent, false), mUTHelper));
    }
}
