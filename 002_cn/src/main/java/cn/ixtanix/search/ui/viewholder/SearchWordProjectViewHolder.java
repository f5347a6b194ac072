/*
 * Binds one project suggestion to a search-list row: a cover image, an optional category tag, a
 * conditional mark icon, a title with an optional city prefix and coloured matched words, and a
 * time-and-venue line. handleView is the only public entry and runs these steps in that order.
 * Both image paths cope with recycled rows. The cover keeps its load ticket in the view tag so the
 * previous load can be cancelled. The mark icon gets a fresh token in its tag so that callbacks
 * left over from an earlier bind do nothing.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.tag.DMCategroyTagView;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchWordProjectViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RoundImageView mImageIv;
    private ImageView mMarkIconIv;
    private DMCategroyTagView mTypeMarkTv;
    private TextView mProjectNameTv;
    private TextView mProjectTimeTv;
    /**
     * Holds the start offset of the latest match while setTitleName runs; it is overwritten for
     * every match and carries no meaning between calls.
     */
    int mHighIndex = 0;

    public SearchWordProjectViewHolder(Context context, LayoutInflater inflater) {
        // Inflating with no parent leaves the root without layout params, so the next lines set
        // full width and content height explicitly.
        super(inflater.inflate(R.layout.search_list_suggest_project, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        mContext = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        mImageIv = (RoundImageView) itemView.findViewById(R.id.iv_project_image);
        mMarkIconIv = (ImageView) itemView.findViewById(R.id.mark);
        mTypeMarkTv = itemView.findViewById(R.id.tv_type_mark);
        mProjectNameTv = (TextView) itemView.findViewById(R.id.tv_project_name);
        mProjectTimeTv = (TextView) itemView.findViewById(R.id.tv_project_time);
    }

    public void handleView(ProjectItemBean projectItemBean) {
        if (projectItemBean != null) {
            // A recycled row still tags the ticket of its previous bind; cancelling it keeps an
            // old image from landing over the new one.
            if (mImageIv.getTag() instanceof DMImageTicket) {
                ((DMImageTicket) mImageIv.getTag()).cancel();
            }
            DMImageTicket ticket = DMImageLoader.
                    instance().
                    load(projectItemBean.verticalPic).
                    placeholder(R.drawable.commonbusiness_image_default).
                    error(R.drawable.commonbusiness_image_default).
                    into(mImageIv);
            // Stored so the next bind of this row can cancel this load.
            mImageIv.setTag(ticket);
            setTypeMark(projectItemBean.categoryName);
            setMarkIcon(projectItemBean.isAtmospheric, projectItemBean.atmosphericPic);

            // With an empty city there is no prefix. Otherwise the bracketed city goes before the
            // name, and highlight offsets are then found in the prefixed title, so the prefix
            // itself can be coloured.
            String cityStr = "";
            if (!TextUtils.isEmpty(projectItemBean.venueCity)) {
                cityStr = "【" + projectItemBean.venueCity + "站】";
            }
            int wordSize = 0;
            if (projectItemBean.highlightWord != null) {
                wordSize = projectItemBean.highlightWord.size();
            }
            // A null or empty word list takes the plain-text path.
            if (wordSize > 0) {
                setTitleName(mProjectNameTv, projectItemBean.highlightWord, cityStr + projectItemBean.name);
            } else {
                mProjectNameTv.setText(cityStr + projectItemBean.name);
            }
            setTimeAndVenue(projectItemBean.showTime, projectItemBean.venueName);
        }
    }

    private void setTypeMark(String typeMark) {
        if (mTypeMarkTv != null) {
            if (!TextUtils.isEmpty(typeMark)) {
                mTypeMarkTv.setTagName(typeMark);
                mTypeMarkTv.setVisibility(View.VISIBLE);
            } else {
                mTypeMarkTv.setVisibility(View.GONE);
            }
        }
    }

    private void setMarkIcon(boolean atmoshipric, String markIcon) {
        // A new token on every bind; the callbacks compare by identity, so only the latest bind
        // may change the icon.
        final Object markToken = new Object();
        mMarkIconIv.setTag(markToken);
        // Not atmospheric hides the icon at once. Otherwise visibility is left unchanged until a
        // callback, and a success without a drawable also leaves it unchanged.
        if (!atmoshipric) {
            mMarkIconIv.setVisibility(View.GONE);
        } else {
            DMImageLoader.instance().load(markIcon).succListener(new DMImageCreator.DMImageSuccListener() {
                @Override
                public void onSuccess(DMImageCreator.SuccessEvent succEvent) {
                    if (mMarkIconIv.getTag() != markToken) {
                        return;
                    }
                    if (succEvent != null && succEvent.drawable != null) {
                        mMarkIconIv.setImageDrawable(succEvent.drawable);
                        mMarkIconIv.setVisibility(View.VISIBLE);
                    }
                }
            }).failListener(new DMImageCreator.DMImageFailListener() {
                @Override
                public void onFail(DMImageCreator.FailEvent failEvent) {
                    if (mMarkIconIv.getTag() != markToken) {
                        return;
                    }
                    mMarkIconIv.setVisibility(View.GONE);
                }
            }).fetch();
        }
    }

    private void setTitleName(TextView view, List<String> highlightWord, String title) {
        int wordSize = 0;
        if (highlightWord != null) {
            wordSize = highlightWord.size();
        }
        if (wordSize != 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            Pattern pattern;
            // Every occurrence of every word is coloured, and overlapping words each get their own
            // span. For example, title "AB-AB" with word "AB" gets spans 0–2 and 3–5.
            for (int index = 0; index < wordSize; index++) {
                try {
                    // highlight words are matched literally
                    pattern = Pattern.compile(Pattern.quote(highlightWord.get(index)));
                    Matcher matcher = pattern.matcher(title);
                    while (matcher.find()) {
                        mHighIndex = matcher.start();
                        if (mHighIndex == -1) {
                            break;
                        }
                        if (mHighIndex >= 0) {
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FF2D79));
                            // With inclusive-inclusive flags, text later inserted at either edge
                            // of a span joins that span.
                            builder.setSpan(span, mHighIndex, mHighIndex + highlightWord.get(index).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    // stop highlighting further words, keep what was highlighted so far
                    break;
                }
            }
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setText(builder);
        } else {
            view.setText(title);
        }
    }

    private void setTimeAndVenue(String time, String venue) {
        if (!TextUtils.isEmpty(venue)) {
            // time is concatenated as is, with " | " between it and the venue.
            mProjectTimeTv.setText(time + " | " + venue);
        } else {
            // With no venue, a fixed placeholder label takes its place.
            mProjectTimeTv.setText(time + " | 场馆待定");
        }
    }
}
