/*
 * Binds one artist row in the search results: avatar, name, fan count, follow button, an optional
 * tribe entry and a background sized to fit it. handleView stores the StarBean, and both the
 * follow-state updates and the click listener read it later, so they act only after a non-null
 * bean has been bound. Clicks are not handled here but posted on RxBus: the row under
 * "search_jump_artist" with the artist id from its tag, and the follow button under
 * "search_artist_attention" with the bean. Image loads keep their tickets in each ImageView's tag
 * so a later bind cancels them first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.chat.view.SearchJoinTribeView;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.search.bean.StarBean;
import cn.ixtanix.commonbusiness.search.bean.TribeBean;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.search.helper.SearchHelper;
import cn.ixtanix.search.ut.SearchUTHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.SubscribeButton;
import cn.ixtanix.uikit.view.RoundImageView;

/**
 * 艺人
 */

public class SearchArtistViewHolder extends RecyclerView.ViewHolder {

    /**
     * The bound artist. updateAttentionState changes its followStatus in place, so the object the
     * caller passed in changes too.
     */
    private StarBean mArtistBean;

    private Context mContext;

    private FrameLayout mStarBgLayout;
    private RoundImageView mStarBgIv;
    private RoundImageView mStarBgTransIv;
    private RelativeLayout mArtistLayout;
    private ImageView mIvStarImage;
    private TextView mTvStarName;
    private TextView mTvStarFans;
    private SearchJoinTribeView mSearchJoinTribeView;
    private SubscribeButton mAttentionLayout;

    public SearchArtistViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_artist, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mContext = context;
        mStarBgLayout = (FrameLayout) itemView.findViewById(R.id.ll_artist_bg);
        mStarBgIv = (RoundImageView) itemView.findViewById(R.id.iv_artist_bg);
        // Both background layers get the same rounding, but only mStarBgIv receives an image in
        // this class.
        mStarBgIv.setType(1);
        mStarBgIv.setBorderRadius(3);
        mStarBgTransIv = (RoundImageView) itemView.findViewById(R.id.iv_artist_bg_trans);
        mStarBgTransIv.setType(1);
        mStarBgTransIv.setBorderRadius(3);
        mArtistLayout = (RelativeLayout) itemView.findViewById(R.id.rl_artist);
        mIvStarImage = (ImageView) itemView.findViewById(R.id.iv_artist_image);
        mTvStarName = (TextView) itemView.findViewById(R.id.tv_artist_name);
        mTvStarFans = (TextView) itemView.findViewById(R.id.tv_artist_fans);
        mSearchJoinTribeView = (SearchJoinTribeView) itemView.findViewById(R.id.ll_group);
        mAttentionLayout = (SubscribeButton) itemView.findViewById(R.id.ll_artist_attention);
        // Labels for the followed and not-followed states; the colors and background set next are
        // replaced by updateFollowState or updateNoFollowState on every non-null bind.
        mAttentionLayout.setTextContent("已关注", "关注");
        mAttentionLayout.setSubscribeProgress(R.drawable.attention_loading_bg);
        mAttentionLayout.setSubscriBackground(R.drawable.attention_button_bg);
        mAttentionLayout.setTextColor(R.color.white);
        mAttentionLayout.setIconColor(R.color.white);

        // listener is a field initializer, which runs before this constructor body, so it is
        // already non-null here.
        mArtistLayout.setOnClickListener(listener);
        mAttentionLayout.setOnClickListener(listener);
    }


    public void handleView(StarBean starBean, TribeBean tribeBean) {
        // A null bean changes nothing and keeps the previously bound artist, including for later
        // state updates.
        if (starBean != null) {
            mArtistBean = starBean;
            // The row click posts this id to "search_jump_artist".
            mArtistLayout.setTag(starBean.artId);
            if (mIvStarImage.getTag() instanceof DMImageTicket) {
                ((DMImageTicket)mIvStarImage.getTag()).cancel();
            }
            DMImageTicket ticket =DMImageLoader.instance()
                    .with(mContext)
                    .load(starBean.pic)
                    .placeholder(R.drawable.project_detail_artist_default_icon)
                    .error(R.drawable.project_detail_artist_default_icon)
                    .processBitmap(new DMCropCircleBitmapProcessor())
                    .into(mIvStarImage);
            mIvStarImage.setTag(ticket);
            mTvStarName.setText(starBean.artName);
            mTvStarFans.setText(String.valueOf(starBean.artFans));

            // The row shows as followed only when the user is logged in and followStatus is
            // non-zero. A logged-out user always sees the not-followed look, and any non-zero
            // value counts as followed.
            if (LoginManager.getInstance().isLogin() && starBean.followStatus != 0) {
                updateFollowState();
            } else {
                updateNoFollowState();
            }

            // With no tribe the entry is hidden, and the flag passed to loadArtistBgImage shrinks
            // the background to match.
            if (tribeBean != null) {
                mSearchJoinTribeView.setVisibility(View.VISIBLE);
                mSearchJoinTribeView.setData(SearchHelper.getGroupBean(tribeBean));
                mSearchJoinTribeView.setOnTribeEnterClickListener(new SearchJoinTribeView.OnTribeEnterClickListener() {
                    @Override
                    public void onClick(String tribeNo) {
                        // This callback only reports the click with the tribe number.
                        UTHelper.getInstance().reportClick(SearchUTHelper.getInstance().jumpGroupsClickBuild(tribeNo));
                    }
                });
            } else {
                mSearchJoinTribeView.setVisibility(View.GONE);
            }

            loadArtistBgImage(starBean.bgPic, tribeBean != null);
        }
    }


    /**
     * 加载艺人背景图片
     *
     * @param bgImageUrl 背景图片地址
     */
    private void loadArtistBgImage(String bgImageUrl, boolean visChat) {
        // A null or empty URL shows the default search_bg drawable without starting a load.
        if (TextUtils.isEmpty(bgImageUrl)) {
            mStarBgIv.setImageResource(R.drawable.search_bg);
        } else {
            if (mStarBgIv.getTag() instanceof DMImageTicket) {
                ((DMImageTicket)mStarBgIv.getTag()).cancel();
            }
            DMImageTicket mTicket = DMImageLoader.instance()
                    .with(mContext)
                    .load(bgImageUrl)
                    .placeholder(R.drawable.search_bg)
                    .error(R.drawable.search_bg)
                    .into(mStarBgIv);
            mStarBgIv.setTag(mTicket);
        }
        // The background is 102dp tall without the tribe entry and 191dp with it, which is 89dp
        // taller; at density 3 that is 306px versus 573px.
        FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) mStarBgLayout.getLayoutParams();
        if (!visChat) {
            imageParam.height = DensityUtil.dip2px(mContext, 102);
        } else {
            imageParam.height = DensityUtil.dip2px(mContext, 191);
        }
        mStarBgLayout.setLayoutParams(imageParam);
    }


    /**
     * 处理关注变化
     *
     * @param artistId        艺人id
     * @param followResult    操作结果  艺人是否关注 0:未关注; 1;已关注
     * @param requestFinished 是否请求完成
     */
    public void updateAttentionState(String artistId, int followResult, boolean requestFinished) {
        // Events for other artists are ignored, and so are events that arrive before any bean is
        // bound. A null artistId fails the equals check.
        if (mArtistBean != null && mArtistBean.artId.equals(artistId)) {
            // Called twice per request: first with requestFinished false to show progress, then
            // with true and the result.
            if (!requestFinished) {
                //开始请求
                mAttentionLayout.startProgress();
            } else {
                //请求结束
                mAttentionLayout.stoProgress();
                // The view is redrawn only when the result differs from the stored status. If the
                // stored status is 0 and the result is 1, the status is set to 1 and the followed
                // look is shown. If the result equals the stored status, the progress just stops.
                if (mArtistBean.followStatus != followResult) {
                    mArtistBean.followStatus = followResult;
                    if (mArtistBean.followStatus == 0) {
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
     * 处理关注变化
     *
     * @param artistId    艺人id
     * @param followState 0,未关注，1，已关注
     */
    public void updateAttentionState(String artistId, int followState) {
        // Applies the state at once with no progress handling; an empty id is rejected before the
        // comparison, and any non-zero followState counts as followed.
        if (mArtistBean != null && !TextUtils.isEmpty(artistId) && mArtistBean.artId.equals(artistId)) {
            mArtistBean.followStatus = followState;
            if (followState == 0) {
                updateNoFollowState();
            } else {
                updateFollowState();
            }
        }
    }


    /**
     * 未关注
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
     * 已关注
     */
    public void updateFollowState() {
        mAttentionLayout.setSubscribeStatus(1);
        //设置背景
        mAttentionLayout.setSubscriBackground(R.drawable.attention_button_bg);
        //文字颜色
        mAttentionLayout.setTextColor(R.color.color_888888);
        mAttentionLayout.setIconColor(R.color.color_888888);
    }


    /**
     * The row and the follow button share this listener and are told apart by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The row click posts the id from its tag. The follow click posts the whole bean,
            // which is null if no bean was ever bound.
            if (R.id.rl_artist == id) {
                //跳转艺人
                RxBus.getInstance().post("search_jump_artist", view.getTag());
            } else if (R.id.ll_artist_attention == id) {
                //艺人关注
                RxBus.getInstance().post("search_artist_attention", mArtistBean);
            }
        }
    };
}
