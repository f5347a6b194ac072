/*
 * Binds one repertoire row in the search results: round avatar, name, type, a focus comment, a
 * strip of story pictures, a follow button, and a background whose height depends on whether the
 * strip is shown. handleView keeps the RepertoireBean, and the follow-state updates and the follow
 * click use it later, so they act only after a non-null bean has been bound. The follow click is
 * not handled here; it is posted on RxBus under "search_ip_attention" with that bean. The avatar
 * and background loads keep their tickets in the view tags, so the next bind cancels them first.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.search.bean.RepertoireBean;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.SubscribeButton;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ip
 */

public class SearchIpViewHolder extends RecyclerView.ViewHolder {

    /**
     * The bound repertoire. Its followStatus is changed in place by updateAttentionState, so the
     * caller's object sees the new state too.
     */
    private RepertoireBean mRepertoireBean;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Corner radius of the story pictures in pixels, taken from 3dp; at density 3 that is 9px.
     */
    private int mRadius;
    /**
     * Side of each square story picture: the screen width minus 92dp, divided by three. A 1080px
     * screen at density 3 gives (1080 - 276) / 3 = 268px; the background height also uses this
     * value.
     */
    private int mImageWidth;

    private FrameLayout mRepertoireBgLayout;
    private RoundImageView mIvRepertoireBg;
    private RoundImageView mIvRepertoireTransBg;
    private ImageView mIvRepertoireImage;
    private TextView mTvRepertoireName;
    private TextView mTvRepertoireType;
    private TextView mTvRepertoireContent;
    private LinearLayout mImageLayout;
    private SubscribeButton mAttentionLayout;

    public SearchIpViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_ip, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mContext = context;
        mInflater = inflater;
        mRadius = DensityUtil.dip2px(context, 3);
        mImageWidth = (DensityUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 92)) / 3;
        mRepertoireBgLayout = (FrameLayout) itemView.findViewById(R.id.ll_repertoire_bg);
        mIvRepertoireBg = (RoundImageView) itemView.findViewById(R.id.iv_repertoire_bg);
        mIvRepertoireBg.setType(1);
        mIvRepertoireBg.setBorderRadius(3);
        mIvRepertoireTransBg = (RoundImageView) itemView.findViewById(R.id.iv_repertoire_bg_trans);
        mIvRepertoireTransBg.setType(1);
        mIvRepertoireTransBg.setBorderRadius(3);
        mIvRepertoireImage = (ImageView) itemView.findViewById(R.id.iv_repertoire_image);
        mTvRepertoireName = (TextView) itemView.findViewById(R.id.tv_repertoire_name);
        mTvRepertoireType = (TextView) itemView.findViewById(R.id.tv_repertoire_type);
        mTvRepertoireContent = (TextView) itemView.findViewById(R.id.tv_repertoire_content);
        mImageLayout = (LinearLayout) itemView.findViewById(R.id.ll_ip_image);
        mAttentionLayout = (SubscribeButton) itemView.findViewById(R.id.ll_repertoire_attention);
        // Labels for the followed and not-followed states; the starting colors and background are
        // replaced on each non-null bind.
        mAttentionLayout.setTextContent("已关注", "关注");
        mAttentionLayout.setSubscribeProgress(R.drawable.attention_loading_bg);
        mAttentionLayout.setSubscriBackground(R.drawable.attention_button_bg);
        mAttentionLayout.setTextColor(R.color.white);
        mAttentionLayout.setIconColor(R.color.white);


        // Only the follow button gets a click listener; the row itself has none here. The listener
        // field initializer has already run before this constructor body.
        mAttentionLayout.setOnClickListener(listener);
    }

    public void handleView(RepertoireBean repertoireBean) {
            // A null bean changes nothing and keeps the previously bound repertoire.
            if (repertoireBean != null) {
                mRepertoireBean = repertoireBean;
                if (mIvRepertoireImage.getTag() instanceof DMImageTicket) {
                    ((DMImageTicket)mIvRepertoireImage.getTag()).cancel();
                }
                DMImageTicket ticket = DMImageLoader.instance()
                        .with(mContext)
                        .load(repertoireBean.repertoirePic)
                        .placeholder(R.drawable.project_detail_artist_default_icon)
                        .error(R.drawable.project_detail_artist_default_icon)
                        .processBitmap(new DMCropCircleBitmapProcessor())
                        .into(mIvRepertoireImage);
                mIvRepertoireImage.setTag(ticket);
                mTvRepertoireName.setText(repertoireBean.repertoireName);
                mTvRepertoireType.setText(repertoireBean.childRepertoireTypeName);

                // The row shows as followed only when the user is logged in and followStatus is
                // non-zero.
                if (LoginManager.getInstance().isLogin() && repertoireBean.followStatus != 0) {
                    updateFollowState();
                } else {
                    updateNoFollowState();
                }

                mTvRepertoireContent.setText(repertoireBean.focusComment);

                int imageSize = 0;
                // A new list is built on each bind, so pictures from a previous bean are never
                // reused.
                List<String> pics = new ArrayList<>();
                if (repertoireBean.storyPics != null) {
                    pics.clear();
                    pics.addAll(repertoireBean.storyPics.pics);
                    imageSize = StringUtil.getListSize(pics);
                }

                // At most three pictures are used; a bean with five pictures shows its first
                // three.
                if (imageSize > 3) {
                    imageSize = 3;
                }

                // The strip appears only with at least three pictures, so when visible it holds
                // exactly three. With two or fewer pictures it is hidden, for example two pictures
                // hide it.
                if (imageSize >= 3) {
                    mImageLayout.setVisibility(View.VISIBLE);
                    // The strip is cleared first because the holder is reused; without this, each
                    // bind would add three more views.
                    mImageLayout.removeAllViews();
                    for (int i = 0; i < imageSize; i++) {
                        View view = mInflater.inflate(R.layout.search_list_ip_image, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                        ViewGroup.LayoutParams param = imageView.getLayoutParams();
                        // Setting both width and height to mImageWidth keeps each picture square.
                        param.width = mImageWidth;
                        param.height = mImageWidth;
                        imageView.setLayoutParams(param);
                        DMImageLoader.instance()
                                .with(mContext)
                                .load(pics.get(i))
                                .placeholder(R.drawable.commonbusiness_image_default)
                                .error(R.drawable.commonbusiness_image_default)
                                .processBitmap(new DMRoundedCornersBitmapProcessor(mRadius, 0))
                                .into(imageView);
                        mImageLayout.addView(view);
                    }
                } else {
                    mImageLayout.setVisibility(View.GONE);
                }
                // The flag matches the strip's visibility, so the background grows only when the
                // strip is shown.
                loadRepertoireBgImage(mRepertoireBean.backgroundPic, imageSize >= 3);
            }
        }

    /**
     * 加载IP背景图
     * @param bgImageUrl
     * @param container
     */
    private void loadRepertoireBgImage(String bgImageUrl, boolean container) {
        // The earlier ticket is cancelled before either branch runs.
        if (mIvRepertoireBg.getTag() instanceof DMImageTicket) {
            ((DMImageTicket)mIvRepertoireBg.getTag()).cancel();
        }
        if (TextUtils.isEmpty(bgImageUrl)) {
            // With no URL, the image and tag are cleared and search_bg is set as the view's
            // background, not as its image.
            mIvRepertoireBg.setImageDrawable(null);
            mIvRepertoireBg.setTag(null);
            mIvRepertoireBg.setBackgroundResource(R.drawable.search_bg);
        } else {
            DMImageTicket ticket = DMImageLoader.instance()
                    .with(mContext)
                    .load(bgImageUrl)
                    .placeholder(R.drawable.search_bg)
                    .error(R.drawable.search_bg)
                    .into(mIvRepertoireBg);
            mIvRepertoireBg.setTag(ticket);
        }
        // The background is 190dp tall without the strip. With the strip it is 208dp plus one
        // picture side; at density 3 that is 624 + 268 = 892px versus 570px.
        FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) mRepertoireBgLayout.getLayoutParams();
        if (!container) {
            imageParam.height = DensityUtil.dip2px(mContext, 190);
        } else {
            imageParam.height = DensityUtil.dip2px(mContext, 208) + mImageWidth;
        }
        mRepertoireBgLayout.setLayoutParams(imageParam);
    }

    /**
     * 修改关注状态
     * @param repertoireId
     * @param followResult
     * @param requestFinished 请求是否结束
     */
    public void updateAttentionState(String repertoireId, int followResult, boolean requestFinished) {
        // Events for other repertoires are ignored, and so are events before any bean is bound. A
        // null id fails the equals check.
        if (mRepertoireBean != null && mRepertoireBean.repertoireId.equals(repertoireId)) {
            // Called twice per request: first with requestFinished false to show progress, then
            // with true and the result.
            if (!requestFinished) {
                //开始请求
                mAttentionLayout.startProgress();
            } else {
                //请求结束
                mAttentionLayout.stoProgress();
                // The view is redrawn only on a change. If the stored status is 0 and the result
                // is 1, the status is set to 1 and the followed look is shown. If the result
                // matches the stored status, only the progress stops.
                if (mRepertoireBean.followStatus != followResult) {
                    mRepertoireBean.followStatus = followResult;
                    if (mRepertoireBean.followStatus == 0) {
                        //未关注状态
                        updateNoFollowState();
                    } else {
                        //已关注状态
                        updateFollowState();
                    }
                }
            }
        }
    }

    /**
     * Applies the state at once with no progress handling; any non-zero followState counts as
     * followed.
     */
    public void updateAttentionState(String repertoireId, int followState) {
        if (mRepertoireBean != null && mRepertoireBean.repertoireId.equals(repertoireId)) {
            mRepertoireBean.followStatus = followState;
            if (followState == 0) {
                updateNoFollowState();
            } else {
                updateFollowState();
            }
        }
    }

    /**
     * 设置为未关注状态
     */
    public void updateNoFollowState() {
        // Status 0 uses the cancel background with white text and icon; updateFollowState uses
        // status 1 with the regular background and grey.
        mAttentionLayout.setSubscribeStatus(0);
        //设置背景
        mAttentionLayout.setSubscriBackground(R.drawable.attention_cancel_button_bg);
        //文字颜色
        mAttentionLayout.setTextColor(R.color.white);
        mAttentionLayout.setIconColor(R.color.white);
    }


    /**
     * 设置为已关注
     */
    public void updateFollowState() {
        mAttentionLayout.setSubscribeStatus(1);
        //设置背景
        mAttentionLayout.setSubscriBackground(R.drawable.attention_button_bg);
        //文字颜色
        mAttentionLayout.setTextColor(R.color.color_888888);
        mAttentionLayout.setIconColor(R.color.color_888888);
    }


    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Posts the bound bean, which is null if handleView never received a non-null one.
            if (R.id.ll_repertoire_attention == id) {
                RxBus.getInstance().post("search_ip_attention", mRepertoireBean);
            }
        }
    };
}
