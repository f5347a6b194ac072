package cn.ixtanix.user.userprofile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.mine.userprofile.bean.CommentFeedData;
import cn.ixtanix.mine.userprofile.bean.FeedMergeDataDO;
import cn.ixtanix.mine.userprofile.bean.FeedsResponse;

import java.util.ArrayList;
import java.util.List;

/** The feed rows of a star page, one per merged feed entry, each showing its first item's id. */
public class FeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<FeedMergeDataDO> feeds;

    public FeedsAdapter(Activity activity, List<FeedMergeDataDO> feeds, View root, String page) {
        this.activity = activity;
        this.feeds = feeds == null ? new ArrayList<FeedMergeDataDO>() : feeds;
    }

    public void update(FeedsResponse response, boolean refresh, boolean hasMore, String nick, String from) {
        List<FeedMergeDataDO> more = response.data.feedMergeDataList;
        List<FeedMergeDataDO> merged = refresh ? new ArrayList<FeedMergeDataDO>() : new ArrayList<FeedMergeDataDO>(feeds);
        if (more != null) {
            merged.addAll(more);
        }
        this.feeds = merged;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        int pad = DensityUtil.dip2px(activity, 12);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(0xFF333333);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedMergeDataDO feed = feeds.get(position);
        ((TextView) holder.itemView).setText(first(feed.dynamicData, first(feed.commentData, first(feed.followData, first(feed.articleData, "")))));
    }

    private static String first(List<CommentFeedData> list, String other) {
        return list == null || list.isEmpty() ? other : list.get(0).bizId;
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
