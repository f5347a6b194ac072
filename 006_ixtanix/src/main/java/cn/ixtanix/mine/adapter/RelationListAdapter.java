package cn.ixtanix.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.relationship.bean.RelationItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a following list (isFollowList) or a followers list of the user userId: each
 * account's picture, name and line, and whether it is followed. A user's or an artist's row
 * opens that account's page.
 */
public class RelationListAdapter extends RecyclerView.Adapter<RelationListAdapter.RelationHolder> {

    private final Context mContext;
    private final boolean mIsFollowList;
    private final String mUserId;
    private final List<RelationItemData> mRelationList = new ArrayList<>();

    public RelationListAdapter(Context context, boolean isFollowList, String userId) {
        mContext = context;
        mIsFollowList = isFollowList;
        mUserId = userId;
    }

    /** Shows this page in place of the rows shown so far. */
    public void setRelationList(List<RelationItemData> list) {
        mRelationList.clear();
        if (list != null) {
            mRelationList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends the next page. */
    public void addRelationList(List<RelationItemData> list) {
        if (list != null && !list.isEmpty()) {
            int start = mRelationList.size();
            mRelationList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public RelationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelationHolder(LayoutInflater.from(mContext).inflate(R.layout.relation_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RelationHolder holder, int position) {
        final RelationItemData item = mRelationList.get(position);
        holder.name.setText(item.name);
        holder.desc.setText(item.desc);
        holder.desc.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
        // A following list of one's own shows every row as followed; otherwise the row's own state.
        boolean followed = item.followed || (mIsFollowList && TextUtils.isEmpty(mUserId));
        holder.state.setText(followed ? "已关注" : "关注");
        holder.head.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.headPic)) {
            ImageLoader.getInstance().displayImage(item.headPic, holder.head);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.targetType == 1 || item.targetType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString(item.targetType == 1 ? "userid" : "artistid", String.valueOf(item.targetId));
                    DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("userprofile"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRelationList.size();
    }

    static class RelationHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView desc;
        final TextView state;

        RelationHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.relation_item_head_iv);
            name = (TextView) itemView.findViewById(R.id.relation_item_name_tv);
            desc = (TextView) itemView.findViewById(R.id.relation_item_desc_tv);
            state = (TextView) itemView.findViewById(R.id.relation_item_state_tv);
        }
    }
}
