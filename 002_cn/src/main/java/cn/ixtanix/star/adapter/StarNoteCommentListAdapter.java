/*
 * Binds each StarNoteComment as a row showing avatar, name, time, an optional quoted reply and an
 * optional picture; taps on the name or the avatar area open the commenter's UserMaiTianActivity.
 * The row's comment button opens a small popup with a like action and a comment action. The
 * comment action is forwarded to the OnCommentListener the host registers. The like action posts a
 * request on a background thread and handles the reply through a Handler on the calling thread. On
 * success it disables the like button, plays a 3D flip animation, then closes the popup and
 * reloads the list through StarNoteDetailActivity, so the context must be that activity. The
 * isZaning flag is shared across rows and blocks a second like until the first reply arrives.
 */
package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.HttpPostUploadUtil;
import cn.ixtanix.star.StarNoteDetailActivity;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.model.ReplyComment;
import cn.ixtanix.model.StarNoteComment;
import cn.ixtanix.trade.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StarNoteCommentListAdapter extends AbstractListAdapter<StarNoteComment> {

    public StarNoteCommentListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // The item is read before the view is prepared; a position outside mList throws here.
        final StarNoteComment starNoteComment = mList.get(i);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_note_detail, null);

            viewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            viewHolder.ray_user_image = (RelativeLayout) convertView.findViewById(R.id.ray_user_image);
            viewHolder.tv_fans_name = (TextView) convertView.findViewById(R.id.tv_fans_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.img_comment_btn = (ImageView) convertView.findViewById(R.id.img_comment_btn);
            viewHolder.tv_note_from = (TextView) convertView.findViewById(R.id.tv_note_from);
            viewHolder.tv_comment_content_1 = (TextView) convertView.findViewById(R.id.tv_comment_content_1);
            viewHolder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
            viewHolder.tv_comment_content_2 = (TextView) convertView.findViewById(R.id.tv_comment_content_2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 头像
        viewHolder.userImage.setImageResource(R.drawable.ic_user_head_default);
        // Requests an 80 by 80 variant of the avatar address; the pending load of a recycled view
        // is cancelled below so it cannot overwrite this avatar.
        String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(starNoteComment.memberHeadImg, 80, 80, 7);
        if (viewHolder.userImage.getTag() instanceof DMImageTicket) {
            DMImageTicket ticket = (DMImageTicket) viewHolder.userImage.getTag();
            ticket.cancel();
        }
        viewHolder.userImage.setTag(urlCustom);
        DMImageTicket ticket = DMImageLoader.instance().load(urlCustom).placeholder(R.drawable.damai_imagebg).error(R.drawable.damai_imagebg).into(viewHolder.userImage);
        viewHolder.userImage.setTag(ticket);

        viewHolder.tv_fans_name.setText(starNoteComment.memberName);//评论者昵称
        viewHolder.tv_time.setText(starNoteComment.commentTime);

        // replyComment is dereferenced without a null check, so each comment must carry one.
        ReplyComment replyComment = starNoteComment.replyComment;

        // A non-empty reply target name switches the row to reply layout: the quoted original goes
        // in tv_note_from and this comment, wrapped in curly quotes, in tv_comment_content_1;
        // otherwise only tv_comment_content_2 shows the plain text.
        if (!StringUtil.isNullOrEmpty(replyComment.tomn)) {
            viewHolder.tv_note_from.setText(generateTextSpan(replyComment));
            viewHolder.tv_note_from.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_content_1.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_content_2.setVisibility(View.GONE);
            viewHolder.tv_comment_content_1.setText("\u201c" + starNoteComment.commentContent + "\u201d");
        } else {
            viewHolder.tv_note_from.setVisibility(View.GONE);
            viewHolder.tv_comment_content_1.setVisibility(View.GONE);
            viewHolder.tv_comment_content_2.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_content_2.setText(starNoteComment.commentContent);
        }

        if (!StringUtil.isNullOrEmpty(starNoteComment.commentImage)) {
            viewHolder.img_comment.setVisibility(View.VISIBLE);
            // Requests a 574 by 574 variant of the attached picture.
            final String url = ImageAddress.getCustomWidthAndHeightImageAddress(starNoteComment.commentImage, 574, 574);

            // Clears the recycled view's old picture so it is not shown while the new one loads.
            viewHolder.img_comment.setImageDrawable(null);
            viewHolder.img_comment.setTag(url);

            DMImageLoader.instance().load(url).placeholder(R.drawable.damai_imagebg).error(R.drawable.damai_imagebg).into(viewHolder.img_comment);
        } else {
            viewHolder.img_comment.setVisibility(View.GONE);
        }

        viewHolder.tv_fans_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMaiTianActivity.invoke(mContext, starNoteComment.memberId);
            }
        });

        viewHolder.ray_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMaiTianActivity.invoke(mContext, starNoteComment.memberId);
            }
        });

        // viewHolder is assigned twice above, so the anonymous listener needs this final copy to
        // capture it.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.img_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPop(finalViewHolder.img_comment_btn, starNoteComment);
            }
        });
        // A no-op listener makes the row itself clickable, so a tap on the row background is
        // handled and does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Builds a new popup on every tap and wires its like button to postPrise and its comment
     * button to the listener; the popup, the animation views and the comment are captured by the
     * handlers, so each popup acts only on its own comment.
     */
    private void showCommentPop(ImageView imgView, final StarNoteComment starNoteComment) {
        RelativeLayout mPopComment = (RelativeLayout) mInflater.inflate(R.layout.pop_window_comment, null);

        // Size is 187 by 44 dp converted to pixels with dip2px.
        final PopupWindow pop = new PopupWindow(mPopComment, dip2px(mContext, 187), dip2px(mContext, 44), false);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());  //点击外边可消失
        // showAsDropDown anchors below the button's left edge; an x offset of minus the width puts
        // the popup to the button's left, and a y offset of minus half its height (22 dp here)
        // lifts it to sit level with the button.
        pop.showAsDropDown(imgView, -pop.getWidth(), -pop.getHeight() / 2);

        //赞按钮
        LinearLayout lay_zan = (LinearLayout) mPopComment.findViewById(R.id.lay_zan);
        //评论按钮
        LinearLayout lay_comment = (LinearLayout) mPopComment.findViewById(R.id.lay_comment);
        final FrameLayout fay_anim = (FrameLayout) mPopComment.findViewById(R.id.fay_anim);
        final ImageView img_animate_front = (ImageView) mPopComment.findViewById(R.id.img_animate_front);
        final ImageView img_animate_reverse = (ImageView) mPopComment.findViewById(R.id.img_animate_reverse);

        lay_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPrise(starNoteComment, fay_anim, img_animate_front, img_animate_reverse, pop, lay_zan);
            }
        });
        lay_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the comment action only closes the popup.
                if (onCommentListener != null) {
                    onCommentListener.onComment(starNoteComment);
                }

                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * Set while a like request is in flight; shared by all rows, so while one like is pending,
     * like taps on every row are ignored.
     */
    private boolean isZaning;

    /**
     * Sends a like as a reply comment whose content is a fixed string resource, addressed by
     * maitianId, the comment's commentId and topicId, and authenticated with the stored login key.
     */
    private void postPrise(final StarNoteComment starNoteComment, final FrameLayout container, final ImageView front, final ImageView reverse, final PopupWindow pop, final LinearLayout zanLay) {
        if (!isZaning) {
            isZaning = true;
        } else {
            return;
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("maitianId", starNoteComment.maitianId + "");
        params.put("toCommentId", starNoteComment.commentId + "");
        params.put("topicId", starNoteComment.topicId + "");
        params.put("content", TextFormatUtil.getTextFormat(mContext, R.string.pop_window_comment_01));

        // Created on the calling thread, which is the UI thread for a click, so the reply callback
        // below can touch views.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = HttpPostUploadUtil.formUpload("https://api.example/T/addComment.aspx", params, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before any branch so a failed or rejected like can be retried.
                        isZaning = false;
                        // An empty response closes the popup and shows the generic data-error
                        // message.
                        if (StringUtil.isNullOrEmpty(result)) {
                            closePop(pop);
                            ToastUtil.getInstance().showToast(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_03));
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            // os true means accepted: the like button is disabled and the popup
                            // closes only after the animation; otherwise the server's error text
                            // is shown and the popup closes at once.
                            boolean os = json.optBoolean("os");
                            String error = json.optString("error");
                            if (os) {
                                zanLay.setEnabled(false);
                                startAnimate(container, front, reverse, pop);
                            } else {
                                closePop(pop);
                                ToastUtil.getInstance().showToast(mContext, error);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is logged, the popup closes and the generic message
                            // is shown.
                            LogUtil.e(e);
                            closePop(pop);
                            ToastUtil.getInstance().showToast(mContext, TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_03));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Flips front to reverse inside the container; when the animation ends the popup is closed and
     * StarNoteDetailActivity reloads its list, so a non-StarNoteDetailActivity context throws
     * ClassCastException at that point.
     */
    private void startAnimate(final FrameLayout container, final ImageView front, final ImageView reverse, final PopupWindow pop) {
        AnimateUtil.animateRotation3D(container, front, reverse, new AnimateUtil.OnAnimateEndListener() {

            @Override
            public void onAnimateEnd() {
                closePop(pop);
                ((StarNoteDetailActivity) mContext).loadListData(true, true);

            }
        });
    }

    /**
     * Dismisses only a showing popup, so calling it after the popup already closed does nothing.
     */
    private void closePop(PopupWindow pop) {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Builds "name : " in one color and the quoted original text in another; for tomn "ab" and
     * toct "hi", "ab : " spans 0 to 5 and the quoted text, 4 characters, spans 5 to 9.
     */
    private SpannableStringBuilder generateTextSpan(ReplyComment replyComment) {
        String topFrom = replyComment.tomn + " : ";
        String topContent = "\u201c" + replyComment.toct + "\u201d";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int fromStart = 0;
        int fromEnd = fromStart + topFrom.length();
        builder.append(topFrom);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_4444)), fromStart, fromEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int contentStart = fromEnd;
        int contentEnd = contentStart + topContent.length();
        builder.append(topContent);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_black_7d7d7d)), contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }


    /**
     * Converts dp to pixels and rounds half up; at density 1.5, 187 dp gives 280.5 + 0.5 = 281 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the comment when the popup's comment action is tapped; null until the host calls
     * setOnCommentListener.
     */
    private OnCommentListener onCommentListener;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * Implemented by the host screen to open its own comment input for the chosen comment.
     */
    public interface OnCommentListener {
        void onComment(StarNoteComment starNoteComment);
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView userImage;
        private RelativeLayout ray_user_image;
        private TextView tv_fans_name;
        private TextView tv_time;
        private ImageView img_comment_btn;
        private TextView tv_note_from;
        private TextView tv_comment_content_1;
        private ImageView img_comment;
        private TextView tv_comment_content_2;
    }
}
