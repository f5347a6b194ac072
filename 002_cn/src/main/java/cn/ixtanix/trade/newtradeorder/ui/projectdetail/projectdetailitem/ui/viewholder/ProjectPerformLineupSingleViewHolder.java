/*
 * Binds one artist into a card showing an avatar, name, introduction text and a follow button.
 * handleView reads the artist from the data holder, fills the views through setArtistInfo,
 * attaches click listeners and reports exposure, always with position 0. A follow click goes to
 * the listener's onFollowClick. If that returns true, the button shows progress until
 * setFollowStatus is called with the final state. The follow button is shown only for an artist
 * whose sub flag is false.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnArtistItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view.FollowButton;

import com.taobao.phenix.bitmap.BitmapProcessor;

@SuppressWarnings("ALL")
public class ProjectPerformLineupSingleViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    /**
     * The last bound artist; startFollowProgress reads its sub flag.
     */
    private ProjectDynamicArtistBean mDynamicArtistBean;

    private ImageView mIvArtistIcon;

    private TextView mTvArtistName;

    private FollowButton mBtnFollow;

    private TextView mTvArtistIntroduce;

    private OnArtistItemClickListener mOnArtistItemClickListener;

    public ProjectPerformLineupSingleViewHolder(Context context,
                                                OnArtistItemClickListener onArtistItemClickListener,
                                                ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_show_lineup_single_layout, parent, false));
        this.mContext = context;
        this.mOnArtistItemClickListener = onArtistItemClickListener;
        initViews();
    }

    @SuppressWarnings("all")
    private void initViews() {
        mIvArtistIcon = itemView.findViewById(R.id.project_item_lineup_single_image_iv);
        mTvArtistName = itemView.findViewById(R.id.project_item_lineup_single_name_tv);
        mBtnFollow = itemView.findViewById(R.id.project_item_lineup_single_follow_btn);
        // Hidden until setArtistFollowStatus decides from the artist's sub flag.
        mBtnFollow.setVisibility(View.GONE);
        mTvArtistIntroduce = itemView.findViewById(R.id.project_item_lineup_single_intro_tv);
    }

    private void setArtistExposureTag(View view, int position, ProjectDynamicArtistBean itemArtistInfo) {
        if (itemArtistInfo != null && mOnArtistItemClickListener != null) {
            // The numeric artist id is passed as text through String.valueOf.
            mOnArtistItemClickListener.onArtistExposure(view, position, String.valueOf(itemArtistInfo.getArtistId()));
        }
    }

    /**
     * A null holder or null artist leaves the views as they were. On each bind, the listeners are
     * rebuilt around the newly bound bean.
     */
    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            ProjectDynamicArtistBean artistBean = dataHolder.getArtistBean();
            if (artistBean != null) {
                this.mDynamicArtistBean = artistBean;
                setArtistInfo(artistBean);
                setOnFollowBtnClickListener(new OnArtistFollowClickListener(0, mDynamicArtistBean));
                setOnInfoContentClickListener(new OnArtistContentClickListener(0, mDynamicArtistBean));
                setArtistExposureTag(itemView, 0, artistBean);
            }
        }
    }

    /**
     * artistInfo must be non-null; handleView checks this before calling.
     */
    public void setArtistInfo(ProjectDynamicArtistBean artistInfo) {
        setArtistIcon(artistInfo.getPicUrl());
        setArtistName(artistInfo.getArtistName());
        setArtistIntroduce(artistInfo.getArchives());
        setArtistFollowStatus(artistInfo.isSubFlag());
    }

    /**
     * 艺人icon设置
     */
    @SuppressWarnings("all")
    public void setArtistIcon(String artistIconUrl) {
        DMImageLoader.instance().with(mContext)
                .load(artistIconUrl)
                .placeholder(R.drawable.project_detail_artist_default_icon)
                .error(R.drawable.project_detail_artist_default_icon)
                .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                .into(mIvArtistIcon);
    }

    /**
     * 设置艺人名称信息
     */
    public void setArtistName(String artistName) {
        // An empty name is written as "" so a reused card does not keep an earlier name.
        if (!TextUtils.isEmpty(artistName)) {
            mTvArtistName.setText(artistName);
        } else {
            mTvArtistName.setText("");
        }
    }

    /**
     * 设置艺人介绍信息
     */
    @SuppressWarnings("all")
    private void setArtistIntroduce(String artistIntroduce) {
        // Markup is stripped to plain text, then each CR and LF becomes a space, so "a\r\nb" shows
        // as "a  b". If the markup reduces to empty text, the view is cleared.
        if (!TextUtils.isEmpty(artistIntroduce)) {
            String introduce = Html.fromHtml(artistIntroduce).toString();
            if (!TextUtils.isEmpty(introduce)) {
                mTvArtistIntroduce.setText(introduce.replaceAll("\r|\n", " "));
            } else {
                mTvArtistIntroduce.setText("");
            }
        } else {
            mTvArtistIntroduce.setText("");
        }
    }

    /**
     * 设置关注状态
     *
     * @param isFollowed 是否是已有关注状态
     */
    public void setArtistFollowStatus(boolean isFollowed) {
        // An already followed artist gets no button. Otherwise the button is shown with any
        // progress stopped and status 0, the same value the other lineup holder passes after
        // clearing the sub flag.
        if (isFollowed) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
            mBtnFollow.stoProgress();
            mBtnFollow.setSubscribeStatus(0);
        }

    }

    /**
     * 点击关注按钮回调
     */
    public void setOnFollowBtnClickListener(View.OnClickListener onArtistSingleFollowClickListener) {
        // Only the follow button gets this listener; the info listener goes on the other three
        // views.
        mBtnFollow.setOnClickListener(onArtistSingleFollowClickListener);
    }

    /**
     * 点击艺人信息回调
     */
    public void setOnInfoContentClickListener(View.OnClickListener onInfoContentClickListener) {
        // The same listener goes on the icon, name and introduction, so a tap on any of them
        // reports one info click.
        mIvArtistIcon.setOnClickListener(onInfoContentClickListener);
        mTvArtistName.setOnClickListener(onInfoContentClickListener);
        mTvArtistIntroduce.setOnClickListener(onInfoContentClickListener);
    }

    /**
     * 更新按钮状态
     */
    public void setFollowStatus(int status) {
        mBtnFollow.stoProgress();
        mBtnFollow.setSubscribeStatus(status);
    }

    /**
     * The check uses the bound artist's flag, so a follow click on an artist already followed
     * starts no progress.
     */
    public void startFollowProgress(int position, long artistId) {
        if (mDynamicArtistBean != null && !mDynamicArtistBean.isSubFlag()) {
            mBtnFollow.startProgress();
        }
    }

    /**
     * Inner class, so it reads the holder's listener when clicked; a null listener drops the
     * click.
     */
    private class OnArtistContentClickListener implements View.OnClickListener {
        private int artistPosition;
        private ProjectDynamicArtistBean artistInfo;

        public OnArtistContentClickListener(int artistPosition, ProjectDynamicArtistBean artistInfo) {
            this.artistPosition = artistPosition;
            this.artistInfo = artistInfo;
        }

        @Override
        public void onClick(View view) {
            if (mOnArtistItemClickListener != null) {
                mOnArtistItemClickListener.onArtistInfoClick(view, artistPosition, artistInfo);
            }
        }
    }

    private class OnArtistFollowClickListener implements View.OnClickListener {
        private int artistPosition;
        private ProjectDynamicArtistBean artistInfo;

        public OnArtistFollowClickListener(int artistPosition, ProjectDynamicArtistBean artistInfo) {
            this.artistPosition = artistPosition;
            this.artistInfo = artistInfo;
        }

        @Override
        public void onClick(View view) {
            if (mOnArtistItemClickListener != null) {
                // A true return from onFollowClick starts the progress display; false leaves the
                // button unchanged.
                boolean isSubscribe = mOnArtistItemClickListener.onFollowClick(view, artistPosition, artistInfo);
                if (isSubscribe && artistInfo != null) {
                    startFollowProgress(artistPosition, artistInfo.getArtistId());
                }
            }
        }
    }
}
