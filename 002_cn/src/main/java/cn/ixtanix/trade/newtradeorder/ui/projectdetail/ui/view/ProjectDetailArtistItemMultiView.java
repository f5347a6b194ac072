/*
 * A compact artist row with a round avatar, a name, an optional tag and a follow button, filled
 * from either of two artist bean types. init() inflates the layout into this view and caches the
 * children. The public setters update one field at a time, and the two bean setters route the same
 * four fields through them. The caller handles clicks: one listener goes on the follow button,
 * another is shared by avatar and name. The follow button's loading state is started and stopped
 * here, and setFollowStatus ends loading and applies a new status in one step.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * 艺人信息单项（头像图标、艺人名称、关注按钮）
 *
 */

public class ProjectDetailArtistItemMultiView extends LinearLayout {

    private SubscribeButton mBtnArtistSubscribe;
    private ImageView mIvArtistIcon;
    private TextView mTvArtistTag;
    private TextView mTvArtistName;

    public ProjectDetailArtistItemMultiView(Context context) {
        super(context);
        init();
    }

    public ProjectDetailArtistItemMultiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectDetailArtistItemMultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as the parent attaches the layout's views to this LinearLayout, which
     * lets the findViewById calls below find them. The tag starts hidden and shows only once a
     * non-empty tag arrives.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_detail_item_artist_multi_layout, this);
        mIvArtistIcon = findViewById(R.id.artist_image_iv);
        mTvArtistTag = findViewById(R.id.artist_tag_tv);
        mTvArtistTag.setVisibility(View.GONE);
        mTvArtistName = findViewById(R.id.artist_name_tv);
        mBtnArtistSubscribe = findViewById(R.id.artist_subscribe_btn);
    }

    /**
     * Needs a non-null bean; each field goes to its own setter, which handles empty values.
     */
    public void setArtistInfo(ProjectDetailsArtistInfo artistInfo) {
        setArtistIcon(getContext(), artistInfo.getPic());
        setArtistName(artistInfo.getArt_name());
        setArtistTag(artistInfo.getTag());
        setArtistFollowStatus(artistInfo.isSubFlag());
    }

    public void setProjectArtistInfo(ProjectDynamicArtistBean artistInfo) {
        setArtistIcon(getContext(), artistInfo.getPicUrl());
        setArtistName(artistInfo.getArtistName());
        setArtistTag(artistInfo.getTag());
        setArtistFollowStatus(artistInfo.isSubFlag());
    }

    /**
     * Loads asynchronously. The default avatar shows while loading and on failure, and the loaded
     * bitmap is cropped to a circle before display.
     */
    public void setArtistIcon(Context context, String artistIconUrl) {
        DMImageLoader.instance().with(context)
                .load(artistIconUrl)
                .placeholder(R.drawable.project_detail_artist_default_icon)
                .error(R.drawable.project_detail_artist_default_icon)
                .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                .into(mIvArtistIcon);
    }

    /**
     * Null or empty names clear the field, so a view filled earlier shows no stale name.
     */
    public void setArtistName(String artistName) {
        if (!TextUtils.isEmpty(artistName)) {
            mTvArtistName.setText(artistName);
        }
        else {
            mTvArtistName.setText("");
        }
    }

    /**
     * The tag is visible only while it has text; null or empty text clears and hides it again.
     */
    public void setArtistTag(String artistTag) {
        if (!TextUtils.isEmpty(artistTag)) {
            mTvArtistTag.setVisibility(View.VISIBLE);
            mTvArtistTag.setText(artistTag);
        }
        else {
            mTvArtistTag.setText("");
            mTvArtistTag.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the flag to subscribe status 1 for followed and 0 for not followed.
     */
    public void setArtistFollowStatus(boolean isFollowed) {
        if (isFollowed) {
            mBtnArtistSubscribe.setSubscribeStatus(1);
        }
        else {
            mBtnArtistSubscribe.setSubscribeStatus(0);
        }
    }

    /**
     * Overrides the visibility chosen by setArtistTag until the next setArtistTag call resets it.
     */
    public void setArtistTagVisibility(int visibility) {
        mTvArtistTag.setVisibility(visibility);
    }

    /**
     * 艺人关注
     *
     * @param onArtistSingleFollowClickListener 点击事件
     */
    public void setOnFollowBtnClickListener(OnClickListener onArtistSingleFollowClickListener) {
        // Only the follow button gets this listener; avatar and name clicks use
        // setOnInfoContentClickListener.
        mBtnArtistSubscribe.setOnClickListener(onArtistSingleFollowClickListener);
    }

    /**
     * 头像、名称点击
     *
     * @param onInfoContentClickListener 点击事件
     */
    public void setOnInfoContentClickListener(OnClickListener onInfoContentClickListener) {
        mIvArtistIcon.setOnClickListener(onInfoContentClickListener);
        // The same listener serves both views; check the View passed to onClick to tell them
        // apart.
        mTvArtistName.setOnClickListener(onInfoContentClickListener);
    }

    /**
     * 启动关注状态loading
     */
    public void startFollowProgress() {
        mBtnArtistSubscribe.startProgress();
    }

    /**
     * 停止关注状态loading
     */
    public void stopFollowProgress() {
        mBtnArtistSubscribe.stoProgress();
    }

    /**
     * Ends any loading started by startFollowProgress, then passes status through unchanged.
     * setArtistFollowStatus uses 1 for followed and 0 for not.
     */
    public void setFollowStatus(int status) {
        mBtnArtistSubscribe.stoProgress();
        mBtnArtistSubscribe.setSubscribeStatus(status);
    }
}
