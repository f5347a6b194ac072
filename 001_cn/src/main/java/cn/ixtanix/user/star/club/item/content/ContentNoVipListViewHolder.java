/*
 * Shows a content module as a vertical stack of item rows built on the spot. updateView decides
 * how many items to show, and updateContentView clears the container, marks the last shown item
 * with endIndex and inflates a fresh ContentItemViewHolder for each item. A module with more than
 * two items starts collapsed to its first two, with a more button whose tap sets isZhankai on the
 * bean and shows every item, so a later bind of the same bean stays expanded.
 */
package cn.ixtanix.user.star.club.item.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;
import cn.ixtanix.common.util.ListUtil;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ContentNoVipListViewHolder extends Star4ClubBaseViewHolder<ContentModuleBean> {
    public static transient /* synthetic */ IpChange $ipChange;

    private Context mContext;
    private View mView;
    private LinearLayout mNoVipLayout;
    private View mMoreTv;
    private StarClubUTHelper mUTHelper;

    public ContentNoVipListViewHolder(Context context, View itemView, StarClubUTHelper utHelper) {
        super(itemView);
        mContext = context;
        mView = itemView;
        mNoVipLayout = (LinearLayout) itemView.findViewById(R.id.layout_novip_content);
        mMoreTv = itemView.findViewById(R.id.tv_desc);
        mUTHelper = utHelper;
    }

    @Override
    public void updateView(final ContentModuleBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/content/ContentModuleBean;)V", new Object[]{this, data});
        } else if (data != null && !ListUtil.isEmpty(data.contents)) {
            // Example: five items with isZhankai false show items 0 and 1 with the button, and
            // after the tap all five show and the button hides. A null or empty list leaves the
            // previous rows in place.
            if (data.contents.size() > 2 && !data.isZhankai) {
                mMoreTv.setVisibility(View.VISIBLE);
                mMoreTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        data.isZhankai = true;
                        updateContentView(data.contents);
                        mMoreTv.setVisibility(View.GONE);
                    }
                });
                // subList shares its beans with the full list, so the endIndex set on item 1 now
                // is cleared again when the full list is shown.
                updateContentView(data.contents.subList(0, 2));
            } else {
                mMoreTv.setVisibility(View.GONE);
                updateContentView(data.contents);
            }
        }
    }

    private void updateContentView(List<ContentBean> contentBeans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateContentView.(Ljava/util/List;)V", new Object[]{this, contentBeans});
        } else {
            mNoVipLayout.removeAllViews();
            // endIndex is rewritten for every shown item and is true only on the last, so that
            // only its divider is hidden.
            for (int i = 0; i < contentBeans.size(); i++) {
                if (i == contentBeans.size() - 1) {
                    contentBeans.get(i).endIndex = true;
                } else {
                    contentBeans.get(i).endIndex = false;
                }
            }
            for (int i = 0; i < contentBeans.size(); i++) {
                // Rows are inflated with a null parent and added directly, with no reuse, so each
                // bind rebuilds every child view.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_content_list, null,
                        false);
                ContentItemViewHolder itemViewHolder = new ContentItemViewHolder(mContext, itemView, mUTHelper);
                itemViewHolder.updateView(contentBeans.get(i));
                mNoVipLayout.addView(itemViewHolder.getView());
            }
        }
    }
}
