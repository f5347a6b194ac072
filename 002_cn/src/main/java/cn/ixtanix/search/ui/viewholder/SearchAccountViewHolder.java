/*
 * Binds one searched account into a card with avatar, blurred background, verified mark, name, fan
 * count, follow button and an optional profile line. handleView stores the account in the tags of
 * the three clickable views, and one shared listener reads it back and posts an RxBus event chosen
 * by view id and by login and follow state. Before each new image load, loadAccountImage cancels
 * the load kept in that view's tag, so a recycled holder does not finish with another account's
 * pictures. The background height switches between two sizes depending on whether profile text is
 * present.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.commonbusiness.search.bean.BaccountInfo;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.search.helper.SearchHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.view.RoundImageView;

import com.ali.user.mobile.utils.ScreenUtil;

public class SearchAccountViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvAccountImage;//头像
    private RoundImageView mAccountRoundImage;//背景图
    private FrameLayout mAccountBGLayout;//背景图容器
    private ImageView mIvRelationArrowImage;//认证标识
    private TextView mTvAccountName;//名字
    private TextView mTvAccountFans;//粉丝数
    private TextView mTvRelationStatus;//关注状态
    private RelativeLayout mAccountMoreLayout;//个人简介
    private TextView mTvAccountMore;//简介内容
    private LinearLayout mAccountLayout;//整个容器

    private int mCornerRadius;//背景容器圆角
    private int mShortHeight;//不带个人简介时的容器高度
    private int mTallHeight;//带个人简介时的容器高度
    private Context mContext;


    public SearchAccountViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_account, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);

        mContext = context;
        // The three sizes of 2, 84 and 122 dp are turned into pixels once here, so each bind only
        // assigns them.
        mCornerRadius = ScreenUtil.dip2px(mContext, 2);//图片4个角的角度
        mShortHeight = ScreenUtil.dip2px(mContext, 84);//不带个人简介时的容器高度
        mTallHeight = ScreenUtil.dip2px(mContext, 122);//带个人简介时的容器高度
        mAccountLayout = (LinearLayout) itemView.findViewById(R.id.ll_account);
        mIvAccountImage = (ImageView) itemView.findViewById(R.id.iv_account_image);
        mAccountRoundImage = (RoundImageView) itemView.findViewById(R.id.iv_account_bg);
        mAccountBGLayout = (FrameLayout) itemView.findViewById(R.id.fl_account_bg);
        mIvRelationArrowImage = (ImageView) itemView.findViewById(R.id.iv_account_arrow);
        mTvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
        mTvAccountFans = (TextView) itemView.findViewById(R.id.tv_account_count);
        mTvRelationStatus = (TextView) itemView.findViewById(R.id.relation_status);
        mAccountMoreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        mTvAccountMore = (TextView) itemView.findViewById(R.id.tv_more);
        // The listener field is already set here: field initialisers run right after the super
        // call, before the rest of this constructor body.
        mAccountLayout.setOnClickListener(listener);
        mAccountMoreLayout.setOnClickListener(listener);
        mTvRelationStatus.setOnClickListener(listener);
    }


    public void handleView(BaccountInfo bAccountInfo) {
        // A null account returns early, leaving whatever this recycled view showed last.
        if (bAccountInfo == null) {
            return;
        }
        //因为在holder中设置了点击事件, 所以把数据放入到tag,然后通过tag传递出去
         mAccountLayout.setTag(bAccountInfo);
         mAccountMoreLayout.setTag(bAccountInfo);
         mTvRelationStatus.setTag(bAccountInfo);
        //加载头像和4个角的背景图
        loadAccountImage(bAccountInfo.headPic, bAccountInfo.backgroundPic);
        //是否有认证
        mIvRelationArrowImage.setVisibility(bAccountInfo.isShowVTag() ? View.VISIBLE : View.GONE);
        //名字
        mTvAccountName.setText(bAccountInfo.name);
        //粉丝数量文案
        String description = SearchHelper.getAccountFansDesc(bAccountInfo);
        if (TextUtils.isEmpty(description)) {
            mTvAccountFans.setVisibility(View.GONE);
        } else {
            mTvAccountFans.setText(description);
            mTvAccountFans.setVisibility(View.VISIBLE);
        }
        // The followed look needs both a login and the follow flag, so a logged-out user always
        // sees the follow button; the click listener uses the same test.
        if (LoginManager.getInstance().isLogin() && bAccountInfo.isHasFollow()) {
            mTvRelationStatus.setText("已关注");
            mTvRelationStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_B3FFFFFF));
            mTvRelationStatus.setBackgroundResource(R.drawable.search_attention_button);
        } else {
            mTvRelationStatus.setText("+ 关注");
            mTvRelationStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvRelationStatus.setBackgroundResource(R.drawable.search_unattention_button);
        }
        // The background container's parent must be a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAccountBGLayout.getLayoutParams();
        // Example: a null or empty moreMessage hides the profile row and uses the 84 dp height;
        // any text shows the row and uses 122 dp.
        if (TextUtils.isEmpty(bAccountInfo.moreMessage)) {
            mAccountMoreLayout.setVisibility(View.GONE);
            params.height = mShortHeight;
        } else {
            mTvAccountMore.setText(bAccountInfo.moreMessage);
            mAccountMoreLayout.setVisibility(View.VISIBLE);
            params.height = mTallHeight;
        }
        // Setting the params again makes the view lay out with the new height.
        mAccountBGLayout.setLayoutParams(params);
    }

    /**
     * Shared by the card, the profile row and the follow button; each branch reads the account
     * from the tag set in handleView.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.ll_account ==id) {
                RxBus.getInstance().post("jump_account_main_page", v.getTag());
            }else if(R.id.rl_more ==id){
                BaccountInfo bAccountInfo = (BaccountInfo) v.getTag();
                if (bAccountInfo != null) {
                    RxBus.getInstance().post("jump_account_more_page", bAccountInfo);
                }
            }else if(R.id.relation_status ==id){
                BaccountInfo bAccountInfo = (BaccountInfo) v.getTag();
                if (bAccountInfo != null) {
                    // An account shown as unfollowed posts a follow event. One shown as followed
                    // opens the main page instead.
                    if (!LoginManager.getInstance().isLogin() || !bAccountInfo.isHasFollow()) {
                        RxBus.getInstance().post("search_account_attention", bAccountInfo);
                    } else {
                        RxBus.getInstance().post("jump_account_main_page", bAccountInfo);
                    }
                }

            }

        }
    };


    /**
     * Each of the two loads cancels the ticket stored in its view's tag and stores the new ticket
     * there, so only the latest request for this holder can reach the view. The avatar is cropped
     * to a circle and shows a default icon while loading and on error.
     */
    private void loadAccountImage(String accountHeadUrl, String accountImageUrl) {
        //加载头像
        if (mIvAccountImage != null) {
            if(mIvAccountImage.getTag() instanceof DMImageTicket){
                ((DMImageTicket) mIvAccountImage.getTag()).cancel();
            }
            DMImageTicket ticket = DMImageLoader.instance().with(mContext).load(accountHeadUrl)
                    .placeholder(R.drawable.project_detail_artist_default_icon)
                    .error(R.drawable.project_detail_artist_default_icon)
                    .processBitmap(new DMCropCircleBitmapProcessor())
                    .into(mIvAccountImage);
            mIvAccountImage.setTag(ticket);
        }
        //加载4个角
        if (mAccountRoundImage != null) {
            // The default background is shown first and stays if the download or the blur gives
            // nothing.
            mAccountRoundImage.setBackgroundResource(R.drawable.bg_search_account_default);
            if(mAccountRoundImage.getTag() instanceof DMImageTicket){
                ((DMImageTicket) mAccountRoundImage.getTag()).cancel();
            }
            // This load has no target view: it fetches the image with rounded corners of
            // mCornerRadius, and the success callback blurs it and sets it as the background.
            DMImageTicket ticket = DMImageLoader.instance().load(accountImageUrl)
                    .processBitmap(new DMRoundedCornersBitmapProcessor(mCornerRadius, 0))
                    .succListener(new DMImageCreator.DMImageSuccListener() {
                        // setBackground needs API 16, which this annotation declares.
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                            // A missing event or bitmap, or a null blur result, keeps the default
                            // background.
                            if (successEvent != null && successEvent.bitmap != null) {
                                Bitmap destBmp = SearchHelper.blurProjectImage(successEvent.bitmap);//模糊背景图
                                if(destBmp != null){
                                    Drawable drawable = new BitmapDrawable(destBmp);
                                    mAccountRoundImage.setBackground(drawable);
                                }
                            }
                        }
                    })
                    .fetch();
            mAccountRoundImage.setTag(ticket);
        }
    }
}
