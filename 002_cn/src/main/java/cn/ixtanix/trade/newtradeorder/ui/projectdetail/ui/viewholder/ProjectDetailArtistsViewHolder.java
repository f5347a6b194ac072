/*
 * Shows the artist module: handleView builds child views into one LinearLayout, then skips later
 * binds until it gets a data holder whose module-bind flag is unset. Two or more artists give one
 * ProjectDetailArtistItemMultiView per non-null entry; a single artist gives one
 * ProjectDetailArtistSingleView sized to the screen width. Each child gets follow and content
 * click listeners that carry its list index, and each child's exposure is reported when it is
 * added. When the listener accepts a follow tap, startFollowProgress toggles the artist's
 * subscription flag and calls updateFollowStatus to redraw that child; following goes through a
 * one-second progress delay.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectArtistListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistItemMultiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistSingleView;

import java.util.List;

/**
 * 演出人物
 */
public class ProjectDetailArtistsViewHolder extends RecyclerView.ViewHolder {

    private final static String TAG = ProjectDetailArtistsViewHolder.class.getSimpleName();

    private Context mActivity;

    private LinearLayout mLvArtistMultiContainer;

    private OnProjectArtistListener mOnProjectArtistListener;

    /**
     * The list last passed to setArtistList. Positions in click callbacks and follow updates index
     * into this list, not into the container's children.
     */
    private List<ProjectDetailsArtistInfo> mProjectDetailsArtistInfoList;

    /**
     * True once this holder has handled the current data; it is reset only when a data holder
     * arrives with its bind flag unset.
     */
    private boolean hasShot;

    public ProjectDetailArtistsViewHolder(Context activity, OnProjectArtistListener onProjectArtistListener, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.project_detail_artist_multi_layout, parent, false));
        mActivity = activity;
        mOnProjectArtistListener = onProjectArtistListener;
        initView();
    }

    private void initView() {
        mLvArtistMultiContainer = itemView.findViewById(R.id.project_detail_artist_multi_container);
    }

    public void handlerView(DetailDataHolder dataHolder) {
        if (dataHolder != null) {
            // The flag is stored on the data holder. A fresh data holder therefore forces a
            // rebuild even on a holder that has already built views. Binding the same data holder
            // again to the same view holder skips the work.
            boolean showHeader = dataHolder.isModuleDataBind();
            if (!showHeader) {
                dataHolder.setModuleDataBind(true);
                hasShot = false;
            }

            if (!hasShot) {
                LogUtil.d("ProjectDetail", TAG + ", handlerView()");
                hasShot = true;
                List<ProjectDetailsArtistInfo> akpList = dataHolder.getArts();
                // A null or empty list returns with hasShot already true, so the container keeps
                // its earlier children and rebinds of the same data skip.
                if (akpList == null || akpList.isEmpty()) {
                    return;
                }
                setArtistList(akpList);
            }

        }
    }

    /**
     * Captures the artist's list index and data when the view is built, so a tap reports the
     * artist the view was made for.
     */
    private class OnArtistFollowClickListener implements View.OnClickListener {

        private int artistPosition;

        private ProjectDetailsArtistInfo artistInfo;

        public OnArtistFollowClickListener(int pos, ProjectDetailsArtistInfo artist) {
            artistPosition = pos;
            artistInfo = artist;
        }

        @Override
        public void onClick(View view) {
            if (mOnProjectArtistListener != null) {
                // startFollowProgress runs only when onFollowClick returns true and the artist is
                // not null.
                boolean isFollowing = mOnProjectArtistListener.onFollowClick(view, artistPosition, artistInfo);
                if (isFollowing && artistInfo != null) {
                    startFollowProgress(artistPosition, artistInfo.getArt_id());
                }
            }

        }
    }

    private class OnArtistContentClickListener implements View.OnClickListener {

        private int artistPosition;

        private ProjectDetailsArtistInfo artistInfo;

        public OnArtistContentClickListener(int pos, ProjectDetailsArtistInfo artist) {
            artistPosition = pos;
            artistInfo = artist;
        }

        @Override
        public void onClick(View view) {
            if (mOnProjectArtistListener != null) {
                mOnProjectArtistListener.onArtistInfoClick(view, artistPosition, artistInfo);
            }
        }
    }

    public void setArtistList(List<ProjectDetailsArtistInfo> projectDetailsArtistList) {
        // Clears earlier children first, because a recycled holder may still show another list's
        // artists.
        mLvArtistMultiContainer.removeAllViews();
        mProjectDetailsArtistInfoList = projectDetailsArtistList;

        int size = projectDetailsArtistList.size();
        // Null entries are skipped. For [A, null, C] the children are A and C, so list index 2 is
        // child 1. This is why follow updates find the child through ListUtil.nonNullCountBefore
        // and not through the position itself.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ProjectDetailsArtistInfo itemArtistInfo = projectDetailsArtistList.get(i);
                if (itemArtistInfo != null) {
                    ProjectDetailArtistItemMultiView itemMultiView = new ProjectDetailArtistItemMultiView(mActivity);
                    // Only the first card gets 18dp on the left; every card gets 18dp on the
                    // right, so neighbouring cards are separated by one 18dp gap.
                    if (i == 0) {
                        itemMultiView.setPadding(DensityUtil.dip2px(mActivity, 18), 0, DensityUtil.dip2px(mActivity, 18), 0);
                    } else {
                        itemMultiView.setPadding(0, 0, DensityUtil.dip2px(mActivity, 18), 0);
                    }
                    itemMultiView.setArtistInfo(projectDetailsArtistList.get(i));
                    itemMultiView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(i, projectDetailsArtistList.get(i)));
                    itemMultiView.setOnInfoContentClickListener(new OnArtistContentClickListener(i, projectDetailsArtistList.get(i)));
                    mLvArtistMultiContainer.addView(itemMultiView);

                    setArtistExposureTag(itemMultiView, i, itemArtistInfo);
                }
            }
        } else if (size == 1) {
            // A single artist fills the screen width with 18dp padding on both sides; its
            // listeners and exposure report index 0.
            ProjectDetailsArtistInfo itemArtistInfo = projectDetailsArtistList.get(0);

            ProjectDetailArtistSingleView artistSingleView = new ProjectDetailArtistSingleView(mActivity);
            int artViewWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(artViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            artistSingleView.setPadding(DensityUtil.dip2px(mActivity, 18), 0, DensityUtil.dip2px(mActivity, 18), 0);
            artistSingleView.setLayoutParams(params);
            artistSingleView.setArtistInfo(itemArtistInfo);
            artistSingleView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(0, mProjectDetailsArtistInfoList.get(0)));
            artistSingleView.setOnInfoContentClickListener(new OnArtistContentClickListener(0, mProjectDetailsArtistInfoList.get(0)));
            mLvArtistMultiContainer.addView(artistSingleView);

            setArtistExposureTag(artistSingleView, 0, itemArtistInfo);
        }
    }

    private void setArtistExposureTag(View view, int pos, ProjectDetailsArtistInfo artistInfo) {
        // Skipped for a null artist or when no listener was given; the artist id is passed as a
        // string.
        if (artistInfo != null && mOnProjectArtistListener != null) {
            mOnProjectArtistListener.onArtistExposure(view, pos, String.valueOf(artistInfo.getArt_id()));
        }
    }

    /**
     * 更新关注状态
     *
     * @param position   当前下标
     * @param artId      id
     * @param subVisible 当前关注状态
     */
    public void updateFollowStatus(int position, long artId, int subVisible) {
        // A position outside the current list is ignored. The view changes only when the
        // artist there still has artId, so a callback for a replaced list leaves the views alone.
        // Status 1 means followed and 0 means not followed.
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()) {
            int size = mProjectDetailsArtistInfoList.size();
            ProjectDetailsArtistInfo artistInfo = position >= 0 && position < size ? mProjectDetailsArtistInfoList.get(position) : null;
            if (artistInfo != null && artistInfo.getArt_id() == artId) {
                // The list size chooses the same view class that setArtistList built for this
                // list, so the cast matches the child that was added.
                if (size > 1) {
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, position));
                    itemMultiView.setFollowStatus(subVisible);
                } else if (size == 1) {
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    singleView.setFollowStatus(subVisible);
                }
            }
        }
    }

    public void startFollowProgress(final int position, final long artId) {
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()) {
            int size = mProjectDetailsArtistInfoList.size();
            // The artist object is captured, so the delayed task flips the flag on this same
            // instance even if the list is replaced later. updateFollowStatus then ignores the
            // redraw if that position now holds another artist.
            final ProjectDetailsArtistInfo artistInfo = mProjectDetailsArtistInfoList.get(position);
            if (artistInfo != null && artistInfo.getArt_id() == artId) {
                if (size > 1) {
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, position));
                    // Not yet followed: show progress, then after 1000 ms mark the artist followed
                    // and redraw with status 1. Already followed: clear the flag and redraw with
                    // status 0 at once, with no progress step.
                    if (!artistInfo.isSubFlag()) {
                        itemMultiView.startFollowProgress();

                        itemMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(position, artId, 1);
                            }
                        }, 1000);
                    } else {
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(position, artId, 0);
                    }
                } else if (size == 1) {
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    if (!artistInfo.isSubFlag()) {
                        singleView.startFollowProgress();

                        singleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(position, artId, 1);
                            }
                        }, 1000);
                    } else {
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(position, artId, 0);
                    }
                }
            }
        }
    }
}
