/*
 * Builds the artist row of a project detail page inside a RecyclerView item and keeps it in step
 * with follow actions. handlerView takes the artist list from a ProjectDataHolder and hands it to
 * setArtistList. setArtistList clears the container and adds one full-width single view for one
 * artist, or one card per non-null artist for several, reporting each as exposed. Click listeners
 * built for each child forward to the OnArtistItemClickListener, and a follow click that returns
 * true leads to startFollowProgress. That method flips the bean's sub flag and calls
 * updateFollowStatus to redraw the matching child. Both update methods index the list stored by
 * the last setArtistList call, so they must run after it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnArtistItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistItemMultiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistSingleView;

import java.util.List;

/**
 * 项目详情多个相关艺人信息
 */

public class ProjectArtistsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives clicks and exposure events; when null, clicks and exposure reports are dropped.
     */
    private OnArtistItemClickListener mOnArtistItemClickListener;
    /**
     * Context used to create child views and to read display metrics for dp and width values.
     */
    private Context mActivity;
    /**
     * Holds one child per rendered artist; the update methods fetch and cast these children by
     * index.
     */
    private LinearLayout mLvArtistMultiContainer;
    /**
     * The list last passed to setArtistList; positions given to the update methods refer to it,
     * null entries included.
     */
    private List<ProjectDynamicArtistBean> mProjectDetailsArtistInfoList;
    /**
     * While false, handlerView rebuilds the artist views from the data holder.
     */
    private boolean hasShot;

    public ProjectArtistsViewHolder(Context context, OnArtistItemClickListener listener, ViewGroup parent) {
        // Inflates against parent to get its layout params but does not attach, since RecyclerView
        // adds the item view itself.
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_artist_multi_layout, parent, false));
        mActivity = context;
        mOnArtistItemClickListener = listener;
        initView();
    }

    private void initView() {
        mLvArtistMultiContainer = (LinearLayout) itemView.findViewById(R.id.project_detail_artist_multi_container);
    }


    /**
     * On the holder's first visit it marks the data holder bound and clears hasShot. While hasShot
     * is false, a non-empty artist list replaces the container's children, and a null or empty
     * list leaves the previous children in place.
     */
    public void handlerView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            boolean isModuleDataBind = dataHolder.isModuleDataBind();
            if (!isModuleDataBind) {
                dataHolder.setModuleDataBind(true);
                hasShot = false;
            }
            if (!hasShot) {
                List<ProjectDynamicArtistBean> artistInfoList = dataHolder.getArtists();
                if (artistInfoList != null && !artistInfoList.isEmpty()) {
                    setArtistList(artistInfoList);
                }
            }
        }
    }

    public void setArtistList(List<ProjectDynamicArtistBean> projectDetailsArtistList) {
        // Clearing first makes each call a full rebuild, so repeated binds do not stack duplicate
        // children.
        mLvArtistMultiContainer.removeAllViews();
        mProjectDetailsArtistInfoList = projectDetailsArtistList;
        int size = projectDetailsArtistList.size();

        // Example: a list of three with a null middle entry adds two cards, and the artist at
        // position 2 becomes child 1. For this reason the update methods pass the position through
        // ListUtil.nonNullCountBefore instead of using it directly as the child index.
        if (size > 1) {//多个艺人
            for (int i = 0; i < size; i++) {
                ProjectDynamicArtistBean itemArtistInfo = projectDetailsArtistList.get(i);
                if (itemArtistInfo != null) {
                    ProjectDetailArtistItemMultiView itemMultiView = new ProjectDetailArtistItemMultiView(mActivity);
                    // The first card gets 18 dp on both sides and later cards only on the right,
                    // so the row has 18 dp at each edge and between neighbours.
                    if (i == 0) {
                        itemMultiView.setPadding(DensityUtil.dip2px(mActivity, 18), 0, DensityUtil.dip2px(mActivity, 18), 0);
                    } else {
                        itemMultiView.setPadding(0, 0, DensityUtil.dip2px(mActivity, 18), 0);
                    }
                    itemMultiView.setProjectArtistInfo(projectDetailsArtistList.get(i));
                    // Each listener captures the list index i, not the child index, so callbacks
                    // report positions in the data list.
                    itemMultiView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(i, projectDetailsArtistList.get(i)));
                    itemMultiView.setOnInfoContentClickListener(new OnArtistContentClickListener(i, projectDetailsArtistList.get(i)));
                    mLvArtistMultiContainer.addView(itemMultiView);
                    setArtistExposureTag(itemMultiView, i, itemArtistInfo);
                }
            }
        } else if (size == 1) {//单个艺人
            ProjectDynamicArtistBean itemArtistInfo = projectDetailsArtistList.get(0);

            ProjectDetailArtistSingleView artistSingleView = new ProjectDetailArtistSingleView(mActivity);
            // The single view is sized to the full screen width in pixels with wrap-content
            // height, unlike the cards in the multi-artist branch.
            int artViewWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(artViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            artistSingleView.setPadding(DensityUtil.dip2px(mActivity, 18), 0, DensityUtil.dip2px(mActivity, 18), 0);
            artistSingleView.setLayoutParams(params);
            artistSingleView.setArtistInfo(itemArtistInfo);
            // mProjectDetailsArtistInfoList is the list just stored above, so index 0 is the entry
            // being shown.
            artistSingleView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(0, mProjectDetailsArtistInfoList.get(0)));
            artistSingleView.setOnInfoContentClickListener(new OnArtistContentClickListener(0, mProjectDetailsArtistInfoList.get(0)));
            mLvArtistMultiContainer.addView(artistSingleView);
            setArtistExposureTag(artistSingleView, 0, itemArtistInfo);
        }
    }

    /**
     * 艺人曝光
     *
     * @param artistInfo 相关艺人信息
     */
    private void setArtistExposureTag(View itemView, int position, ProjectDynamicArtistBean artistInfo) {
        // Sends the artist id as a string; a null artist or a missing listener means no exposure
        // is reported.
        if (artistInfo != null && mOnArtistItemClickListener != null) {
            mOnArtistItemClickListener.onArtistExposure(itemView, position, String.valueOf(artistInfo.getArtistId()));
        }
    }

    /**
     * Redraws the follow state of one rendered artist. The position must fall inside the stored
     * list and its entry must still carry artistId, so a late call for a list that has since been
     * replaced does not touch the wrong child.
     */
    public void updateFollowStatus(int artistPosition, long artistId, int followStatus) {
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()
                && artistPosition < mProjectDetailsArtistInfoList.size()) {
            int size = mProjectDetailsArtistInfoList.size();
            ProjectDynamicArtistBean artistInfo = mProjectDetailsArtistInfoList.get(artistPosition);
            if (artistInfo != null && (artistInfo.getArtistId() == artistId)) {
                if (size > 1) {//多个艺人
                    // Casts the child to the card type, which is the type used only for lists of
                    // two or more.
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, artistPosition));
                    itemMultiView.setFollowStatus(followStatus);
                } else if (size == 1) {//单个艺人
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    singleView.setFollowStatus(followStatus);
                }
            }
        }
    }


    /**
     * Toggles one artist's follow state locally. If the bean's sub flag is clear, it starts the
     * view's progress, then after 1000 ms sets the flag and shows status 1. If the flag is set, it
     * clears it and shows status 0 at once.
     */
    public void startFollowProgress(int artistPosition, long artistId) {
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()) {
            int size = mProjectDetailsArtistInfoList.size();
            final ProjectDynamicArtistBean artistInfo = mProjectDetailsArtistInfoList.get(artistPosition);
            if (artistInfo != null && (artistInfo.getArtistId() == artistId)) {
                if (size > 1) {//多个艺人
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, artistPosition));
                    if (!artistInfo.isSubFlag()) {
                        itemMultiView.startFollowProgress();
                        // The delayed task holds the bean itself, so the flag is set on it even if
                        // the list was replaced meanwhile; the view update still goes through
                        // updateFollowStatus, which rechecks the id.
                        itemMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(artistPosition, artistId, 1);
                            }
                        }, 1000L);
                    } else {
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(artistPosition, artistId, 0);
                    }
                } else if (size == 1) {//单个艺人
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    if (!artistInfo.isSubFlag()) {
                        singleView.startFollowProgress();
                        singleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(artistPosition, artistId, 1);
                            }
                        }, 1000L);
                    } else {
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(artistPosition, artistId, 0);
                    }
                }
            }
        }
    }

    /**
     * 关注事件
     */
    private class OnArtistFollowClickListener implements View.OnClickListener {
        private int artistPosition;
        private ProjectDynamicArtistBean artistInfo;

        /**
         * Position and bean are fixed when setArtistList builds the child.
         */
        public OnArtistFollowClickListener(int mPosition, ProjectDynamicArtistBean artistInfo) {
            artistPosition = mPosition;
            this.artistInfo = artistInfo;
        }

        /**
         * The boolean from onFollowClick gates the local toggle, and startFollowProgress runs only
         * when it is true and the bean is non-null; with no listener the click does nothing.
         */
        @Override
        public void onClick(View v) {
            if (mOnArtistItemClickListener != null) {
                boolean isLogin = mOnArtistItemClickListener.onFollowClick(v, artistPosition, artistInfo);
                if (isLogin && artistInfo != null) {
                    startFollowProgress(artistPosition, artistInfo.getArtistId());
                }
            }
        }
    }

    /**
     * 艺人信息点击事件
     */
    private class OnArtistContentClickListener implements View.OnClickListener {
        private int artistPosition;
        private ProjectDynamicArtistBean artistInfo;

        public OnArtistContentClickListener(int mPosition, ProjectDynamicArtistBean artistInfo) {
            artistPosition = mPosition;
            this.artistInfo = artistInfo;
        }

        @Override
        public void onClick(View v) {
            // Forwards the click with the position and bean captured at build time; nothing
            // happens without a listener.
            if (mOnArtistItemClickListener != null) {
                mOnArtistItemClickListener.onArtistInfoClick(v, artistPosition, artistInfo);
            }
        }
    }
}
