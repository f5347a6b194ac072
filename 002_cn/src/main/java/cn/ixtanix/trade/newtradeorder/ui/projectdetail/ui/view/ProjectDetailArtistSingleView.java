/*
 * A wider artist card with avatar, name, optional tag, an introduction and a follow button, filled
 * from either of two artist bean types. init() inflates the layout into this view and caches the
 * children. Both setArtistInfo overloads feed five fields through individual setters. The
 * introduction arrives as HTML and is reduced to plain text with line breaks flattened to spaces.
 * The caller attaches one listener to the follow button and one shared by avatar, name and
 * introduction. It drives the follow button's loading state through startFollowProgress and
 * setFollowStatus.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Html;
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
 * 艺人信息单项（头像图标、艺人名称、简介、关注按钮）
 *
 */

public class ProjectDetailArtistSingleView extends LinearLayout {

    private static final String TAG = ProjectDetailArtistSingleView.class.getSimpleName();

    private SubscribeButton mBtnArtistSubscribe;
    private ImageView mIvArtistIcon;
    private TextView mTvArtistTag;
    private TextView mTvArtistIntroduce;
    private TextView mTvArtistName;

    public ProjectDetailArtistSingleView(Context context) {
        super(context);
        init();
    }

    public ProjectDetailArtistSingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectDetailArtistSingleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflate call attaches the layout's views to this view. The tag stays hidden until
     * setArtistTag receives text.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_detail_artist_single_layout, this);
        mIvArtistIcon = findViewById(R.id.artist_single_image_iv);
        mTvArtistTag = findViewById(R.id.artist_single_tag_tv);
        mTvArtistTag.setVisibility(View.GONE);
        mTvArtistName = findViewById(R.id.artist_single_name_tv);
        mBtnArtistSubscribe = findViewById(R.id.artist_single_subscribe_btn);
        mTvArtistIntroduce = findViewById(R.id.artist_single_intro_tv);
    }

    /**
     * Both overloads need a non-null bean and differ only in the bean's getter names.
     */
    public void setArtistInfo(ProjectDetailsArtistInfo artistInfo) {
        setArtistIcon(artistInfo.getPic());
        setArtistName(artistInfo.getArt_name());
        setArtistIntroduce(artistInfo.getArchives());
        setArtistTag(artistInfo.getTag());
        setArtistFollowStatus(artistInfo.isSubFlag());
    }

    public void setArtistInfo(ProjectDynamicArtistBean artistInfo) {
        setArtistIcon(artistInfo.getPicUrl());
        setArtistName(artistInfo.getArtistName());
        setArtistIntroduce(artistInfo.getArchives());
        setArtistTag(artistInfo.getTag());
        setArtistFollowStatus(artistInfo.isSubFlag());
    }

    /**
     * Sets a ready bitmap directly, and a null argument leaves the current avatar in place. Unlike
     * the URL overload, this one applies no circle crop.
     */
    public void setArtistIcon(Bitmap artistIcon) {
        if (artistIcon != null) {
            mIvArtistIcon.setImageBitmap(artistIcon);
        }
    }

    /**
     * Loads asynchronously with the default avatar as both placeholder and error image; the result
     * is cropped to a circle before display.
     */
    public void setArtistIcon(String artistIconUrl) {
        DMImageLoader.instance().with(getContext())
                .load(artistIconUrl)
                .placeholder(R.drawable.project_detail_artist_default_icon)
                .error(R.drawable.project_detail_artist_default_icon)
                .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                .into(mIvArtistIcon);
    }

    /**
     * Null or empty names clear the field, so an earlier value does not linger.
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
     * HTML is first converted to plain text, then each CR and each LF becomes one space. For
     * example, "Singer\nActor" becomes "Singer Actor", and a CRLF pair becomes two spaces. Null or
     * empty input clears the field.
     */
    private void setArtistIntroduce(String artistIntroduce) {
        if (!TextUtils.isEmpty(artistIntroduce)) {
            String introduce = Html.fromHtml(artistIntroduce).toString();
            if (!TextUtils.isEmpty(introduce)) {
                mTvArtistIntroduce.setText(introduce.replaceAll("\r|\n", " "));
            }
        }
        else {
            mTvArtistIntroduce.setText("");
        }
    }

    /**
     * The tag is visible only while it has text; null or empty text clears and hides it.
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
     * 艺人关注
     *
     * @param onArtistSingleFollowClickListener 点击事件
     */
    public void setOnFollowBtnClickListener(OnClickListener onArtistSingleFollowClickListener) {
        // Only the follow button gets this listener; the other tappable views use
        // setOnInfoContentClickListener.
        mBtnArtistSubscribe.setOnClickListener(onArtistSingleFollowClickListener);
    }

    /**
     * 头像、名称、简介点击
     *
     * @param onInfoContentClickListener 点击事件
     */
    public void setOnInfoContentClickListener(OnClickListener onInfoContentClickListener) {
        mIvArtistIcon.setOnClickListener(onInfoContentClickListener);
        mTvArtistName.setOnClickListener(onInfoContentClickListener);
        // One listener covers avatar, name and introduction; the View passed to onClick tells
        // which one was tapped.
        mTvArtistIntroduce.setOnClickListener(onInfoContentClickListener);
    }

    /**
     * 启动关注状态loading
     */
    public void startFollowProgress() {
        mBtnArtistSubscribe.startProgress();
    }

    /**
     * Stops the loading started by startFollowProgress before applying the status, which passes
     * through unchanged.
     */
    public void setFollowStatus(int status) {
        mBtnArtistSubscribe.stoProgress();
        mBtnArtistSubscribe.setSubscribeStatus(status);
    }
}
