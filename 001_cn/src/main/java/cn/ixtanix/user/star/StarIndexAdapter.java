/*
 * Builds one scrolling list from two sources: an optional block of projects under its own title
 * row, then a feeds title row with a two-option switch, then every row of an embedded
 * FeedsAdapter. Positions are split by pro_title_index, which stays 0, and feeds_title_index,
 * which updateData recomputes from the project count. getItemCount, getItemViewType and
 * onBindViewHolder all rely on that same split, and feed positions are shifted down before they
 * are passed to feedsAdapter. Tapping a project opens the project detail page and logs a tracking
 * event. Tapping the switch stores the chosen tab in StarViewModel and asks StarIndexFragment to
 * reload the feeds.
 */
package cn.ixtanix.user.star;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.commonbusiness.search.viewholder.ProjectItemViewHolder;
import cn.ixtanix.category.category.widget.Option;
import cn.ixtanix.uikit.view.SwitchButton;
import cn.ixtanix.user.userprofile.FeedsAdapter;
import cn.ixtanix.mine.userprofile.bean.FeedMergeDataDO;
import cn.ixtanix.mine.userprofile.bean.FeedsRequest;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient IpChange $ipChange;
    /**
     * These are the view types for project and title rows; every other type comes from
     * feedsAdapter, so its types must differ from these two or onCreateViewHolder would build the
     * wrong holder.
     */
    public static int VIEWTYPE_PROJECT = 1024;
    public static int VIEWTYPE_TITLE = 1025;
    private String circleId;
    private String circleName;
    private FeedsAdapter feedsAdapter;
    /**
     * Position of the feeds title row: 0 when there are no projects, otherwise the project count
     * plus 1. Only updateData sets it.
     */
    private int feeds_title_index = 0;
    private Activity mContext;
    private List<FeedMergeDataDO> mFeeds = new ArrayList();
    public View.OnClickListener mItemClickListener;
    private List<ProjectItemBean> mProList = new ArrayList();
    private int pro_title_index = 0;
    private StarIndexFragment starIndexFragment;
    private StarViewModel starViewModel;
    /**
     * Text shown on the project title row; updateTitle replaces it.
     */
    public String title = "\u66f4\u591a\u6f14\u51fa";

    /**
     * Holder shared by both title rows, which inflate one layout with a text view and the switch;
     * each row shows only the part it needs.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        public static transient IpChange $ipChange;
        public TextView tv;
        public View switchBtn;

        public TitleHolder(View view) {
            super(view);
            this.tv = (TextView) view.findViewById(R.id.startindex_title);
            this.switchBtn = view.findViewById(R.id.switch_btn);
        }

        /**
         * Used for the project title: it shows the text and hides the switch, the opposite of what
         * the feeds title binding does.
         */
        public void setValue(String text) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, text});
                return;
            }
            this.tv.setText(text);
            this.tv.setVisibility(View.VISIBLE);
            this.switchBtn.setVisibility(View.GONE);
        }
    }

    public String getCircleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCircleName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.circleName;
    }

    public String getCircleId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCircleId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.circleId;
    }

    /**
     * Only the field changes and no notify is sent, so the new text appears the next time the
     * project title row is bound.
     */
    public void updateTitle(String newTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTitle.(Ljava/lang/String;)V", new Object[]{this, newTitle});
        } else {
            this.title = newTitle;
        }
    }

    public StarIndexAdapter(Activity activity, View root, StarViewModel viewModel, String page, StarIndexFragment fragment) {
        this.mContext = activity;
        this.starIndexFragment = fragment;
        this.starViewModel = viewModel;
        this.feedsAdapter = new FeedsAdapter(this.mContext, null, root, page);
        // Reads the Integer tag set in onBindViewHolder as an index into mProList, so that tag
        // must be the position minus 1, not the raw adapter position.
        this.mItemClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ProjectID", StarIndexAdapter.this.mProList.get(((Integer) view.getTag()).intValue()).id);
                DMNav.from(activity).withExtras(bundle).toUri(NavUri.forPage("projectdetail"));
                // The tracking key uses the same tag, so a tap on the third project logs as item_2
                // under perform_list.
                Map utArgs = viewModel.getUtArgs();
                UserTrackManager.getInstance().track(new ManageUTHelper().getDamaiUTKeyBuilder(page, "perform_list", "item_" + view.getTag(), utArgs, Boolean.TRUE));
            }
        };
    }

    public void updateData(List<ProjectItemBean> list, FeedsResponse feedsResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Ljava/util/List;Lcn/ixtanix/user/userprofile/bean/FeedsResponse;)V", new Object[]{this, list, feedsResponse});
            return;
        }
        // A null list keeps the previous projects, while an empty list clears them and removes the
        // project title row along with them.
        if (list != null) {
            this.mProList = list;
        }
        // Feeds and circle info change only when the response, its data and its feed list are all
        // present; otherwise the old feeds remain.
        if (!(feedsResponse == null || feedsResponse.data == null || feedsResponse.data.feedMergeDataList == null)) {
            this.mFeeds = feedsResponse.data.feedMergeDataList;
            this.feedsAdapter.update(feedsResponse, true, false, "nick", "test");
            this.circleId = feedsResponse.data.circleId;
            this.circleName = feedsResponse.data.circleName;
        }
        // the feeds title follows the project title and the projects, if there are any
        int index = 0;
        if (this.mProList.size() > 0) {
            // For example, 3 projects give 1 + 3 = 4: the title sits at 0, the projects at 1 to 3
            // and the feeds title at 4.
            index = 1 + this.mProList.size();
        }
        this.feeds_title_index = index;
        // Everything is redrawn because any row's position may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, Integer.valueOf(viewType)});
        } else if (viewType == VIEWTYPE_TITLE) {
            // Both title rows inflate the same layout; the parent is passed with attach set to
            // false, so the row gets layout params without being added to the parent.
            return new TitleHolder((LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.mine_starindex_fragment_listtitle, viewGroup, false));
        } else {
            if (viewType == VIEWTYPE_PROJECT) {
                return new ProjectItemViewHolder(this.mContext, LayoutInflater.from(this.mContext));
            }
            // Any other type came from feedsAdapter in getItemViewType, so creation is handed to
            // feedsAdapter too.
            return this.feedsAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, Integer.valueOf(position)});
        } else if (position == this.pro_title_index && this.mProList.size() > 0) {
            ((TitleHolder) viewHolder).setValue(this.title);
        } else if (position == this.feeds_title_index && this.mFeeds.size() >= 0) {
            // Runs on every bind of this row: it rebuilds the switch options and listener and
            // reselects the tab saved in starViewModel.
            initTab(viewHolder.itemView);
            // The switch shows only when feeds exist. The text view is always hidden here, because
            // a holder reused from the project title row may still have it shown by setValue.
            if (this.mFeeds.size() > 0) {
                ((TitleHolder) viewHolder).switchBtn.setVisibility(View.VISIBLE);
            } else {
                ((TitleHolder) viewHolder).switchBtn.setVisibility(View.GONE);
            }
            ((TitleHolder) viewHolder).tv.setVisibility(View.GONE);
            // The spacing view above the switch is optional in the layout; it is shown only when
            // projects sit above this row.
            if (viewHolder.itemView.findViewById(R.id.switch_btn_marginTop) != null) {
                if (this.mProList.size() > 0) {
                    viewHolder.itemView.findViewById(R.id.switch_btn_marginTop).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.findViewById(R.id.switch_btn_marginTop).setVisibility(View.GONE);
                }
            }
        } else {
            // Rows after the feeds title go to feedsAdapter at position minus the title index
            // minus 1. Rows before it are projects at position minus 1, which skips the project
            // title at 0. With 3 projects, position 6 becomes feed 1 and position 2 becomes
            // project 1.
            int titleIndex = this.feeds_title_index;
            if (position > titleIndex) {
                this.feedsAdapter.onBindViewHolder(viewHolder, (position - titleIndex) - 1);
            } else {
                ((ProjectItemViewHolder) viewHolder).bindData(this.mProList.get(position - 1));
                if (this.mProList.get(position - 1) != null) {
                    // The tag and listener are set only for a non-null item, so a null entry gets
                    // no click handling.
                    viewHolder.itemView.setTag(Integer.valueOf(position - 1));
                    viewHolder.itemView.setOnClickListener(this.mItemClickListener);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, Integer.valueOf(position)})).intValue();
        }
        // These checks mirror onBindViewHolder, so each position gets the holder type that its
        // binding casts to. The project title matches only when projects exist, so with no
        // projects position 0 is the feeds title.
        if ((position == this.pro_title_index && this.mProList.size() > 0) || (position == this.feeds_title_index && this.mFeeds.size() >= 0)) {
            return VIEWTYPE_TITLE;
        }
        int titleIndex = this.feeds_title_index;
        if (position < titleIndex) {
            return VIEWTYPE_PROJECT;
        }
        // Feed positions are shifted by the same offset used when binding.
        return this.feedsAdapter.getItemViewType((position - titleIndex) - 1);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        int projectTitle = 1;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // Counts the feed rows, the projects and one feeds title row, which is always present; the
        // project title row is added only when projects exist. With 3 projects and 5 feeds the
        // total is 5 + 3 + 1 + 1 = 10.
        int itemCount = this.feedsAdapter.getItemCount() + this.mProList.size() + 1;
        if (this.mProList.size() == 0) {
            projectTitle = 0;
        }
        return itemCount + projectTitle;
    }

    private void initTab(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTab.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switch_btn);
        // The switch gets two options whose id and index are 0 and 1; the index of the tapped
        // option later picks the feeds type.
        ArrayList options = new ArrayList();
        Option option = new Option();
        option.id = 0;
        option.index = 0;
        option.title = "\u5168\u90e8";
        Option option2 = new Option();
        option2.id = 1;
        option2.index = 1;
        option2.title = "\u5b98\u65b9";
        options.add(option);
        options.add(option2);
        switchButton.setOption(options);
        switchButton.setBtnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The clicked view's tag must hold an Option; a view without one does nothing.
                Option option = (Option) view.getTag();
                if (option != null) {
                    int index = option.index;
                    // The index is stored in the view model before the reload, so the initTab call
                    // on the next rebind reselects this tab.
                    StarIndexAdapter.this.starViewModel.feedsTabIndex = index;
                    StarIndexAdapter.this.starIndexFragment.resetFeeds();
                    // Index 0 requests all feeds and any other index requests the official type.
                    // bizType is set after resetFeeds and before requestFeeds, so the new request
                    // uses it.
                    if (index == 0) {
                        StarIndexAdapter.this.starIndexFragment.bizType = FeedsRequest.BIZ_TYPE_ALL;
                    } else {
                        StarIndexAdapter.this.starIndexFragment.bizType = FeedsRequest.BIZ_TYPE_OFFICAL;
                    }
                    StarIndexAdapter.this.starIndexFragment.requestFeeds();
                }
            }
        });
        // Restores the tab stored in starViewModel each time the row is bound.
        switchButton.setDefaultSelect(this.starViewModel.feedsTabIndex);
    }
}
