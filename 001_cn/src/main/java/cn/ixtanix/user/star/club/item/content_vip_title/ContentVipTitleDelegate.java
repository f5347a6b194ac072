/*
 * Item delegate that inflates the VIP-section title layout into a new view holder for each call.
 * It keeps no state of its own.
 */
package cn.ixtanix.user.star.club.item.content_vip_title;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;

public class ContentVipTitleDelegate extends ItemViewDelegate<ContentVipTitleModuleBean, ContentVipTitleViewHolder> {

    @NonNull
    @Override
    public ContentVipTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the layout's params without adding
        // the view to the parent here.
        return new ContentVipTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_vip_title, parent, false));
    }
}
