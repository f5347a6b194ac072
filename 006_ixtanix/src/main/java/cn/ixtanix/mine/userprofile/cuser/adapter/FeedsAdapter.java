/*
 * Binds a list of Feeds to a RecyclerView. It picks one of three item layouts from each feed's
 * type string, loads the subject image with a crop that depends on the type, and opens a page
 * chosen by subject type when a row is tapped. update() replaces the list and the feeds/likes mode
 * and resets the year fields. After each navigation, ut() reports a click whose item id, label and
 * control name depend on that mode.
 */
package cn.ixtanix.mine.userprofile.cuser.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMCropCircleInnerBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.mine.R;
import cn.ixtanix.mine.userprofile.cuser.CUserProfileFragment;
import cn.ixtanix.mine.userprofile.cuser.bean.Feeds;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.ViewHolder> {

    /**
     * Held by reference as given to update(), so rows a caller adds to the same list appear after
     * notifyDataSetChanged().
     */
    private List<Feeds> mList;
    private Context context;

    /**
     * Year text of the furthest-down row bound with a year; set only inside the year branch of
     * onBindViewHolder and emptied by update().
     */
    public String lastyear;
    /**
     * Position of the row that set lastyear, or -1 when none has since update().
     */
    public int lastyearPos = -1;

    /**
     * True in feeds mode, false in likes mode; this changes what ut() reports and whether a
     * project click uses the subject id.
     */
    boolean showFeeds = true;


    public FeedsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position gives type 1. Otherwise the type string is
        // parsed by cast(), so "3" gives 3 and a non-numeric string gives 1.
        return (mList != null && position < mList.size()) ? cast(mList.get(position).type) : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // This layout serves every view type except 2 and 3, which replace it below.
        view = LayoutInflater.from(context).inflate(R.layout.cuser_feeds_item, null);
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.cuser_feeds_like_item, null);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.cuser_feeds_follow_item, null);
        }

        return new ViewHolder(view);
    }

    /**
     * Swaps in the other tab's list and mode. lastyearPos goes back to -1 so the new list's years
     * are tracked from its first row.
     */
    public void update(List data, boolean showFeeds) {
        this.mList = data;
        this.showFeeds = showFeeds;
        lastyear = "";
        lastyearPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (mList != null && position < mList.size()) {
            final Feeds feed = mList.get(position);


            // findViewById gives null for views a layout lacks, so optional views such as comment
            // and tag are checked before use.
            if (holder.comment != null) {
                if (!StringUtil.isNullOrEmpty(feed.userContent)) {
                    holder.comment.setText(feed.userContent);
                    holder.comment.setVisibility(View.VISIBLE);
                } else {
                    holder.comment.setVisibility(View.GONE);
                }
            }

            holder.title.setText(feed.title);

            if (holder.year != null) {
                if (!StringUtil.isNullOrEmpty(feed.year)) {
                    holder.year.setText(feed.year);
                    ((View) holder.year.getParent()).setVisibility(View.VISIBLE);
                    // Only a row further down than any earlier one moves lastyear, so binding row
                    // 5 and then row 3 leaves lastyearPos at 5.
                    if (position > lastyearPos) {
                        lastyear = feed.year;
                        lastyearPos = position;
                    }
                } else {
                    ((View) holder.year.getParent()).setVisibility(View.GONE);
                }

            }

            // An empty time leaves the date text as it was rather than clearing it.
            if (!StringUtil.isNullOrEmpty(feed.time)) {
                holder.date.setText(feed.time);
            }

            if (feed.subject != null) {
                holder.subject.setText(feed.subject.getSubjectName());
                holder.desc.setText(feed.subject.getSubjectDesc());

                String url = feed.subject.getSubjectImg();
                // Type "3" gets a circular crop with a 0.5dp border. Every other type gets 3dp
                // rounded corners, the logo as placeholder and error image, and the status tag.
                if ("3".equals(feed.type)) {
                    // The previous image request is kept in the view's tag and cancelled before a
                    // new one starts, so an earlier, slower load cannot land in a recycled view.
                    if (holder.img.getTag() instanceof DMImageTicket) {
                        ((DMImageTicket) holder.img.getTag()).cancel();
                    }

                    //网络图片圆角
                    DMCropCircleInnerBitmapProcessor circleInnerBitmapProcessor =
                            new DMCropCircleInnerBitmapProcessor(0f, 0, DensityUtil.dip2px(context, 0.5f), context
                                    .getResources()
                                    .getColor(R.color.color_6black));

                    DMImageTicket imageTiket = DMImageLoader.instance().load(url).processBitmap(circleInnerBitmapProcessor).into(holder.img);

                    holder.img.setTag(imageTiket);
                } else {

                    if (holder.img.getTag() instanceof DMImageTicket) {
                        ((DMImageTicket) holder.img.getTag()).cancel();
                    }


                    //网络图片圆角
                    DMRoundedCornersBitmapProcessor cornersBitmapProcessor = new DMRoundedCornersBitmapProcessor(DensityUtil
                            .dip2px(context, 3f), 0);

                    DMImageTicket imageTiket = DMImageLoader.instance().load(url).processBitmap(cornersBitmapProcessor)
                            .placeholder(R.drawable.c_damai_logo)
                            .error(R.drawable.c_damai_logo).into(holder.img);

                    holder.img.setTag(imageTiket);

                    // Status 1 shows the unclickable tag; the click handler below ignores such
                    // subjects too.
                    if (holder.tag != null && feed.subject.status == 1) {
                        holder.tag.setVisibility(View.VISIBLE);
                    } else if (holder.tag != null) {
                        holder.tag.setVisibility(View.GONE);
                    }
                }
            }
            holder.cell.setOnClickListener(new View.OnClickListener() {
                // A new Bundle is made for each bind, and only the branch taken fills it.
                Bundle bundle = new Bundle();

                @Override
                public void onClick(View view) {
                    // A row with no subject, or with status 1, neither navigates nor reports a
                    // click.
                    if (feed.subject != null && feed.subject.status != 1) {
                        String itemid = "";
                        // Default report values are an empty item id and the subject id and type
                        // joined by "&", so id 42 of type 2 gives "42&2".
                        String titlelabel = feed.subject.getSubjectId() + "&" + feed.subject.getType();
                        // Types 1, 2 and 4 open the userprofile page with different extra keys, 5
                        // opens repertoire and 6 opens project detail. Any other type navigates
                        // nowhere but still reports the click.
                        switch (feed.subject.getType()) {
                            case 1:

                                bundle.putString("userid", feed.subject.getSubjectId());
                                DMNav.from(context).withExtras(bundle).toUri(NavUri.page("userprofile"));
                                break;
                            case 2:

                                bundle.putString("artistid", feed.subject.getSubjectId());
                                DMNav.from(context).withExtras(bundle).toUri(NavUri.page("userprofile"));
                                break;
                            case 4:

                                bundle.putString("brandid", feed.subject.getSubjectId());
                                DMNav.from(context).withExtras(bundle).toUri(NavUri.page("userprofile"));
                                break;
                            case 5:

                                bundle.putString("repertoireId", feed.subject.getSubjectId());
                                DMNav.from(context).withExtras(bundle).toUri(NavUri.page("repertoire"));
                                break;
                            case 6:
                                // A non-numeric id leaves ProjectID out of the bundle, but
                                // navigation still happens.
                                try {
                                    bundle.putLong("ProjectID", Long.parseLong(feed.subject.getSubjectId()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                DMNav.from(context).withExtras(bundle).toUri(NavUri.page("projectdetail"));
                                // Only in feeds mode does a project click report the subject id as
                                // item id and the feed's dataId as label.
                                if (showFeeds) {
                                    itemid = feed.subject.getSubjectId();
                                    titlelabel = feed.dataId;
                                }

                                break;
                        }
                        // position is the value captured when this row was bound.
                        ut(position, itemid, titlelabel);
                    }


                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches a row's subviews. A field whose view the inflated layout lacks stays null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView comment;
        ImageView img;
        TextView title;
        TextView date;
        TextView subject;
        TextView desc;
        View cell;
        View tag;
        TextView year;

        public ViewHolder(View itemView) {
            super(itemView);
            comment = (TextView) itemView.findViewById(R.id.tv_comment);
            img = (ImageView) itemView.findViewById(R.id.feeds_item_playimg);
            title = (TextView) itemView.findViewById(R.id.feeds_item_title);
            date = (TextView) itemView.findViewById(R.id.feeds_item_date);
            subject = (TextView) itemView.findViewById(R.id.feeds_item_playtitle);
            desc = (TextView) itemView.findViewById(R.id.feeds_item_subtitle);
            cell = itemView.findViewById(R.id.ll_itemcell);
            tag = itemView.findViewById(R.id.feed_unclick_tag);

        }
    }

    /**
     * Turns a type string into an int and falls back to 1 for null or non-numeric input: "2" gives
     * 2, "x" gives 1.
     */
    public int cast(String a) {
        int value = 1;
        try {
            value = Integer.parseInt(a);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reports a click on the consumer_homepage page. The control is "dynamic" in feeds mode or
     * "like" otherwise, with the position added, so row 4 in likes mode gives "like_4". The
     * parameters carry the current user code and CUserProfileFragment.userid.
     */
    private void ut(int pos, String itemid, String title) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("usercode", DamaiShareperfence.getUserCode());
        map.put("contentlabel", CUserProfileFragment.userid);
        map.put("item_id", itemid);
        map.put("titlelabel", title);

        String c = "dynamic";
        if (!showFeeds) {
            c = "like";
        }

        ManageUTHelper manageUTHelper = new ManageUTHelper();
        DamaiUTKey.Builder builder = manageUTHelper.getDamaiUTKeyBuilder("consumer_homepage", c, c + "_" + pos, map, true);

        UTHelper.getInstance().reportClick(builder);
    }
}
