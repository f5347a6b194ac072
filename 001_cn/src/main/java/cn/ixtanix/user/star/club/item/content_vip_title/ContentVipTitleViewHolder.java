/*
 * View holder for the VIP-section title row. Its layout is shown exactly as inflated.
 */
package cn.ixtanix.user.star.club.item.content_vip_title;

import android.view.View;

import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;

public class ContentVipTitleViewHolder extends Star4ClubBaseViewHolder<ContentVipTitleModuleBean> {

    public ContentVipTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This is a no-op, so the bean's title never reaches the view.
     */
    @Override
    public void updateView(ContentVipTitleModuleBean data) {
    }
}
