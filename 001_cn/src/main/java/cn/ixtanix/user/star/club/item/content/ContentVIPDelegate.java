/*
 * Adapter delegate for single content rows. Each holder it creates inflates layout_content_list,
 * the same row layout that ContentNoVipListViewHolder inflates for each item, and binding then
 * follows ContentItemViewHolder's rules for locked or full content.
 */
package cn.ixtanix.user.star.club.item.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Builds the holder for a single content item row, sharing the StarClubUTHelper for exposure and click
 * tracking.
 */
public class ContentVIPDelegate extends ItemViewDelegate<ContentBean, ContentItemViewHolder> {
    public static transient /* synthetic */ IpChange $ipChange;

    private StarClubUTHelper mUTHelper;

    public ContentVIPDelegate(StarClubUTHelper utHelper) {
        mUTHelper = utHelper;
    }

    @Override
    public ContentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        IpChange ipChange = $ipChange;
        // The parent is used only for layout params; attachToRoot is false, so the list attaches
        // the row itself.
        return (ContentItemViewHolder) (ipChange != null ? ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/content/ContentItemViewHolder;", new Object[]{this, parent}) : new ContentItemViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_list, parent, false), mUTHelper));
    }
}
