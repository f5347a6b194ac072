/*
 * Binds comment rows to one layout for a RecyclerView, showing author, time, text, praise count
 * and avatar. Whenever rows are added or replaced, each incoming comment's isPraised flag is first
 * reloaded from ACache by its commentId, and binding then picks the count colour and icon from
 * that flag. Tapping the praise icon on a comment not yet praised hands it to
 * FindCommentClickListener, which does the actual praising. Row positions are shifted by two
 * before they are compared with the data list.
 */
package cn.ixtanix.discover.findcomment.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.ixtanix.discover.R;
import cn.ixtanix.discover.findcomment.model.Comments;
import cn.ixtanix.discover.util.FindUtil;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.ACache;

import java.util.List;

public class FindCommentAdapter extends MultiItemRecycleViewAdapter<Comments.CommentsDetail> {

    private FindCommentClickListener findCommentClickListener;
    private Context context;
    /**
     * Holds praise flags as strings keyed by each comment's commentId; read only in
     * iteratorCommentList.
     */
    private ACache mACache;

    public FindCommentAdapter(Context context, List<Comments.CommentsDetail> datas, FindCommentClickListener findCommentClickListener, ACache mACache) {
        // Every row uses the same layout and view type 0, so the multi-type support yields a
        // single kind of row.
        super(context, datas, new MultiItemTypeSupport<Comments.CommentsDetail>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.find_detail_comment_item;
            }

            @Override
            public int getItemViewType(int position, Comments.CommentsDetail msg) {
                return 0;
            }
        });

        this.context = context;
        this.findCommentClickListener = findCommentClickListener;
        this.mACache = mACache;
    }

    @Override
    public void replaceAll( List<Comments.CommentsDetail> elem) {
        super.replaceAll(elem);

        iteratorCommentList(elem);

    }

    @Override
    public void addAll( List<Comments.CommentsDetail> list) {
        super.addAll(list);

        // Only the appended items get their flags reloaded; rows already held keep theirs.
        iteratorCommentList(list);

    }

    @Override
    public void convert(ViewHolderHelper holder, Comments.CommentsDetail item) {
        setItemValues(holder, item, getPosition(holder));
    }

    private void setItemValues(ViewHolderHelper holder, final Comments.CommentsDetail commentsDetail, int position) {
        // A null item leaves the row as it was last bound.
        if (commentsDetail == null)
            return;

        // Each text is set only when its field is non-null; a null field leaves the view's current
        // text untouched.
        if (commentsDetail.userName != null)
            holder.setText(R.id.find_detail_comment_username_tv, commentsDetail.userName);

        if (commentsDetail.commentTime != null)
            holder.setText(R.id.find_detail_comment_time_tv, commentsDetail.commentTime);

        if (commentsDetail.favourCount != null) {
            holder.setText(R.id.find_detail_comment_count_tv, commentsDetail.favourCount);
        }

        if (commentsDetail.commentText != null) {
            holder.setText(R.id.find_detail_comment_content_tv, commentsDetail.commentText);
        }

        // Both branches set colour and icon, so a rebound row never keeps the look of the other
        // state.
        if (commentsDetail.isPraised) {
            holder.setTextColor(R.id.find_detail_comment_count_tv, context.getResources().getColor(R.color.red));
            holder.setImageResource(R.id.find_detail_comment_count_iv, R.drawable.find_detail_praised_icon);
        } else {
            holder.setTextColor(R.id.find_detail_comment_count_tv, context.getResources().getColor(R.color.text_color_33));
            holder.setImageResource(R.id.find_detail_comment_count_iv, R.drawable.find_detail_unpraised_icon);
        }

        // The listener gets position - 2 as its position argument. isPraised is checked at click
        // time, not bind time, so a change made to the same object after binding is seen.
        holder.setOnClickListener(R.id.find_detail_comment_count_iv, position -2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commentsDetail.isPraised) {
                    findCommentClickListener.admireClick(commentsDetail);
                }
            }
        });

        holder.setImageRoundUrl(R.id.find_detail_comment_username_iv,
                FindUtil.getUserPhotoBySize(commentsDetail.userCode, 100));

        // The separator is hidden only for the last comment: with 5 comments, position 6 gives 6 -
        // 2 == 4 == size - 1.
        if (position - 2 == mDatas.size() - 1) {
            holder.setVisible(R.id.find_detail_view, false);
        } else {
            holder.setVisible(R.id.find_detail_view, true);
        }

    }

    public interface FindCommentClickListener {
        void admireClick(Comments.CommentsDetail commentsDetail);
    }


    /**
     * Boolean.parseBoolean gives true only for the text "true", ignoring case; a missing entry
     * (null) or any other text gives false, and an exception from the lookup also falls back to
     * false. Null or empty lists are skipped.
     */
    private void iteratorCommentList(List<Comments.CommentsDetail> list) {
        if (list == null || list.size() == 0) return;
        for (Comments.CommentsDetail c : list) {
            try {
                c.isPraised = Boolean.parseBoolean(mACache.getAsString(c.commentId + ""));
            } catch (Exception ex) {
                c.isPraised = false;
            }
        }
    }
}
