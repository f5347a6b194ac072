/*
 * Binds star-note comments to list rows and gives each row a small popup for liking or replying to
 * that comment. Each row shows an avatar, a name, a time, an optional quoted reply header and an
 * optional image. getView fills a recycled row through ViewHolder and wires its clicks, and the
 * row's comment button opens showCommentPop. The like action runs postPrise on a background thread
 * and hands the result back through a Handler to animate or close the popup. The shared isZaning
 * flag allows only one like request at a time across all rows, and a successful like reloads the
 * host StarNoteDetailActivity, so mContext must be that activity.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.StarNoteDetailActivity;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.model.ReplyComment;
import cn.ixtanix.model.StarNoteComment;
import cn.ixtanix.net.HttpPostUploadUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星笔记
 */
public class StarNoteCommentListAdapter extends AbstractListAdapter<StarNoteComment> {

    /**
     * getInstance returns the image library's single loader, so every row's avatar and comment
     * image go through the same instance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Stays null until setOnCommentListener is called, which is why the reply click checks it
     * before use.
     */
    private OnCommentListener onCommentListener;
    private DamaiApplication mApplication;
    private DisplayImageOptions options;

    /**
     * context must be an Activity whose application is DamaiApplication, or the cast fails.
     */
    public StarNoteCommentListAdapter(Activity context) {
        super(context);
        mApplication = (DamaiApplication) context.getApplication();
        // The same background drawable is passed for both placeholder arguments, and the resulting
        // options are reused for avatar and comment image loads.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

    }

    /**
     * Caches the views found once per inflated row and is stored as the row's tag, so recycled
     * rows skip the findViewById lookups.
     */
    class ViewHolder {
        private ImageView userImage;
        private TextView tv_fans_name, tv_time, tv_note_from, tv_comment_content_1, tv_comment_content_2;
        private RelativeLayout ray_user_image;
        private ImageView img_comment_btn;
        private ImageView img_comment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // mList and mContext come from the base adapter, and position indexes straight into the
        // list.
        final StarNoteComment starNoteComment = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.list_item_note_detail,null);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.ray_user_image = (RelativeLayout)convertView.findViewById(R.id.ray_user_image);
            holder.tv_fans_name = (TextView) convertView.findViewById(R.id.tv_fans_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img_comment_btn = (ImageView) convertView.findViewById(R.id.img_comment_btn);
            holder.tv_note_from = (TextView) convertView.findViewById(R.id.tv_note_from);
            holder.tv_comment_content_1 = (TextView) convertView.findViewById(R.id.tv_comment_content_1);
            holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
            holder.tv_comment_content_2 = (TextView) convertView.findViewById(R.id.tv_comment_content_2);

            // The tag set here is what the else branch reads back when the list hands in a
            // recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置头像
        // 头像为空时的处理
        holder.userImage.setImageResource(R.drawable.ic_user_head_default);

        // The default head set just above clears a recycled row's previous avatar while the new
        // one loads; the address asks for an 80 by 80 variant, with 7 passed as a further
        // argument, and is stored as the view's tag before loading.
        String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(starNoteComment.memberHeadImg, 80, 80, 7);
        holder.userImage.setTag(urlCustom);
        imageLoader.displayImage(urlCustom, holder.userImage, options);

        holder.tv_fans_name.setText(starNoteComment.memberName);
        holder.tv_time.setText(starNoteComment.commentTime);

        final ReplyComment replyComment = starNoteComment.replyComment;
        // A non-empty tomn marks a reply: the header shows the quoted original and the comment
        // goes in quotation marks into content_1. Otherwise the header is hidden and the plain
        // text goes into content_2. Both branches set all three visibilities because recycled rows
        // keep whatever state the last item left.
        if (!StringUtil.isNullOrEmpty(replyComment.tomn)) {
            holder.tv_note_from.setText(generateTextSpan(replyComment));
            holder.tv_note_from.setVisibility(View.VISIBLE);

            holder.tv_comment_content_1.setVisibility(View.VISIBLE);
            holder.tv_comment_content_2.setVisibility(View.GONE);
            holder.tv_comment_content_1.setText("“" + starNoteComment.commentContent + "”");
        } else {
            holder.tv_note_from.setVisibility(View.GONE);

            holder.tv_comment_content_1.setVisibility(View.GONE);
            holder.tv_comment_content_2.setVisibility(View.VISIBLE);
            holder.tv_comment_content_2.setText(starNoteComment.commentContent);
        }

        //评论图片的显示
        if (!StringUtil.isNullOrEmpty(starNoteComment.commentImage)) {
            holder.img_comment.setVisibility(View.VISIBLE);
            // Comment images are requested at 574 by 574, and the drawable is cleared first so a
            // recycled row does not show another comment's picture while loading.
            String url = ImageAddress.getCustomWidthAndHeightImageAddress(starNoteComment.commentImage, 574, 574);
            holder.img_comment.setImageDrawable(null);
            holder.img_comment.setTag(url);
            imageLoader.displayImage(url, holder.img_comment, options);
        } else {
            holder.img_comment.setVisibility(View.GONE);
        }

        // Tapping the name and tapping the avatar container both open the same member page for
        // memberId.
        holder.tv_fans_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMaiTianActivity.invoke(mContext, starNoteComment.memberId);
            }
        });
        holder.ray_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //头像
                UserMaiTianActivity.invoke(mContext, starNoteComment.memberId);
            }
        });
        // A final copy lets the anonymous listener reach the button under source levels that
        // require captured locals to be declared final.
        final ViewHolder holder1 = holder;
        holder.img_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPop(holder1.img_comment_btn,starNoteComment);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Shared by every row: set when a like request starts and cleared on the main thread once its
     * result arrives, so taps in between are ignored.
     */
    private boolean isZaning;

    private void showCommentPop(ImageView imgBtnComent, final StarNoteComment starNoteComment) {
        RelativeLayout mPopComment = (RelativeLayout) mInflater.inflate(R.layout.pop_window_comment, null);
        // The popup is 187 by 44 dp, converted to pixels for this screen.
        final PopupWindow pop = new PopupWindow(mPopComment, dip2px(mContext, 187), dip2px(mContext, 44), false);
        // Outside touch, focus and a non-null background together let a tap outside the popup or
        // the back key dismiss it.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());

        // The x offset of minus the width ends the popup at the button's left edge, and minus half
        // the height lifts it; at density 2 the popup is 374 by 88 px and the offset is (-374,
        // -44).
        pop.showAsDropDown(imgBtnComent, -pop.getWidth(), -pop.getHeight() / 2);

        final LinearLayout lay_zan = (LinearLayout) mPopComment.findViewById(R.id.lay_zan);
        final LinearLayout lay_comment = (LinearLayout) mPopComment.findViewById(R.id.lay_comment);
        final FrameLayout fay_anim = (FrameLayout) mPopComment.findViewById(R.id.fay_anim);
        final ImageView img_animate_front = (ImageView) mPopComment.findViewById(R.id.img_animate_front);
        final ImageView img_animate_reverse = (ImageView) mPopComment.findViewById(R.id.img_animate_reverse);
        lay_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPrise(starNoteComment, fay_anim, img_animate_front, img_animate_reverse, pop, lay_zan);
            }
        });
        // Reply hands the comment to the host listener, then closes the popup if it is still open.
        lay_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Sends a like as a comment whose content is the fixed word 赞, addressed to this comment, its
     * maitianId and its topicId, with the stored login key.
     */
    private void postPrise(final StarNoteComment starNoteComment, final FrameLayout fay_anim, final ImageView img_animate_front, final ImageView img_animate_reverse, final PopupWindow pop, final LinearLayout lay_zan) {
        if (!isZaning) {
            isZaning = true;
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
            params.put("maitianId", "" + starNoteComment.maitianId);
            params.put("toCommentId", "" + starNoteComment.commentId);
            params.put("topicId", "" + starNoteComment.topicId);
            params.put("content", "赞");
            // The Handler is created on the calling UI thread, so the posted result block runs
            // there and may touch views.
            final Handler handler = new Handler();
            new Thread(
                    new Runnable() {
                        public void run() {
                            // formUpload blocks, which is why it runs on the new thread; a null or
                            // empty return counts as failure below.
                            final String result = HttpPostUploadUtil
                                    .formUpload("http://api.example/T/addComment.aspx", params, null);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared before the result is checked, so a failed attempt
                                    // can be retried at once.
                                    isZaning = false;
                                    if (StringUtil.isNullOrEmpty(result)) {
                                        closePop(pop);
                                        Toastutil.showToast(mContext, "操作失败,请重试");
                                    } else {
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            // optBoolean yields false when "os" is absent, so a
                                            // reply without it is treated as failure and shows the
                                            // "error" text, which is empty if that is missing too.
                                            boolean os = json.optBoolean("os");
                                            String error = json.optString("error");
                                            if (os) {
                                                // Disabling the like button keeps it from being
                                                // pressed again while the success animation plays.
                                                lay_zan.setEnabled(false);
                                                startAnimate(fay_anim, img_animate_front, img_animate_reverse, pop);
                                            } else {
                                                closePop(pop);
                                                Toastutil.showToast(mContext, error);
                                            }
                                        } catch (JSONException e) {
                                            // On malformed JSON the error is logged, the popup
                                            // closes and the user is told to retry.
                                            LogUtil.e(e);
                                            closePop(pop);
                                            Toastutil.showToast(mContext, "操作失败,请重试");
                                        }
                                    }
                                }
                            });

                        }
                    }).start();
        }
    }

    /**
     * Plays a 3D rotation across the front and reverse images; when it ends, the popup closes and
     * the host activity reloads its list through a cast, which fails if the adapter was built with
     * any other activity.
     */
    private void startAnimate(FrameLayout fay_anim, final ImageView img_animate_front, ImageView img_animate_reverse, final PopupWindow pop) {
        //启动动画
        AnimateUtil.animateRotation3D(fay_anim, img_animate_front, img_animate_reverse, new AnimateUtil.OnAnimateEndListener() {
            public void onAnimateEnd() {
                closePop(pop);
                ((StarNoteDetailActivity) mContext).loadListData(true, true);
            }
        });
    }

    /**
     * Dismisses only when the popup is still open, so callers on every path can call it without
     * checking.
     */
    private void closePop(PopupWindow pop) {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Builds "tomn : “toct”" with two colours. With tomn "ab", the first part "ab : " spans 0 to
     * 5; with toct "xy", the second part "“xy”" spans 5 to 9. Exclusive flags keep text added at
     * either edge from taking a colour.
     */
    private SpannableStringBuilder generateTextSpan(ReplyComment replyComment) {
        String span1String = replyComment.tomn + " : ";
        String span2String = "“" + replyComment.toct + "”";
        SpannableStringBuilder style = new SpannableStringBuilder();
        int span1StartLength = 0;
        int span1EndLength = span1String.length();
        style.append(span1String);
        ForegroundColorSpan span1Color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_4444));
        style.setSpan(span1Color, span1StartLength, span1EndLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int span2StartLength = span1EndLength;
        int span2EndLength = span1EndLength + span2String.length();
        style.append(span2String);
        ForegroundColorSpan span2Color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.light_black_7d7d7d));
        style.setSpan(span2Color, span2StartLength, span2EndLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by screen density and adds 0.5 before truncating to round to the nearest
        // pixel; for example, 187 dp at density 1.5 gives 280.5 + 0.5, which becomes 281.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Implemented by the host to open a reply for the comment picked in the popup.
     */
    public interface OnCommentListener {
        void onComment(StarNoteComment starNoteComment);
    }

    /**
     * Replaces any earlier listener; passing null makes the reply action only close the popup.
     */
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }
}
