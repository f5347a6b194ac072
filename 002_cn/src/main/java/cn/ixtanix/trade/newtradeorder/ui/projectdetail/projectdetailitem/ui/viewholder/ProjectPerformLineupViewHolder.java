/*
 * Builds the artist section of the project detail page by adding child views to a LinearLayout
 * rather than a RecyclerView. setArtistList picks the layout by count: more than one artist gives
 * one ProjectDetailArtistItemMultiView per non-null entry, exactly one gives a
 * ProjectDetailArtistSingleView as wide as the display, and none leaves the container empty. A
 * follow click goes from a child view through OnArtistFollowClickListener to the shared listener.
 * If the listener accepts it, startFollowProgress flips the artist's sub flag and calls
 * updateFollowStatus to redraw the matching child. Both update methods depend on child order
 * matching the stored list.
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
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnArtistItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistItemMultiView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.ProjectDetailArtistSingleView;

import java.util.List;

/**
 * 艺人卡片内部使用multiview存储展示多个艺人信息
 */
@SuppressWarnings("ALL")
public class ProjectPerformLineupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context used to create child views and to convert padding values through DensityUtil.
     */
    private Context mActivity;

    private OnArtistItemClickListener mOnArtistItemClickListener;

    private LinearLayout mLvArtistMultiContainer;

    /**
     * The same list object the caller passed; updateFollowStatus and startFollowProgress index
     * into it by list position.
     */
    private List<ProjectDynamicArtistBean> mProjectDetailsArtistInfoList;

    /**
     * The list must be non-null, since size() is called on it. Old children are removed first, so
     * repeated calls replace the section instead of stacking views.
     */
    public void setArtistList(List<ProjectDynamicArtistBean> projectDetailsArtistList) {
        mLvArtistMultiContainer.removeAllViews();
        mProjectDetailsArtistInfoList = projectDetailsArtistList;
        /**
         * 艺人展示逻辑：
         * 1、当艺人数量多余1的时候使用专门的multi组件
         * 2、当艺人为1的时候展示单艺人，展示样式为每行一个
         */
        int size = projectDetailsArtistList.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ProjectDynamicArtistBean itemArtistInfo = projectDetailsArtistList.get(i);
                // A null entry adds no child, so children after it sit at lower indices than their
                // list positions. For [A, null, B], B is list position 2 but child 1.
                if (itemArtistInfo != null) {
                    ProjectDetailArtistItemMultiView itemMultiView = new ProjectDetailArtistItemMultiView(mActivity);
                    // The first item gets 18 on both sides and the others 18 on the right only,
                    // giving 18 between items and at both ends.
                    if (i == 0) {
                        itemMultiView.setPadding(DensityUtil.dip2px(mActivity, 18), 0,
                                DensityUtil.dip2px(mActivity, 18), 0);
                    } else {
                        itemMultiView.setPadding(0, 0, DensityUtil.dip2px(mActivity, 18), 0);
                    }
                    itemMultiView.setProjectArtistInfo(projectDetailsArtistList.get(i));
                    itemMultiView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(i, projectDetailsArtistList.get(i)));
                    itemMultiView.setOnInfoContentClickListener(new OnArtistContentClickListener(i, projectDetailsArtistList.get(i)));
                    mLvArtistMultiContainer.addView(itemMultiView);
                    // Exposure is reported with the list index i, not the child index.
                    setArtistExposureTag(itemMultiView, i, itemArtistInfo);
                }
            }
        } else if (size == 1) {
            int position = 0;
            ProjectDynamicArtistBean itemArtistInfo = projectDetailsArtistList.get(0);
            ProjectDetailArtistSingleView artistSingleView = new ProjectDetailArtistSingleView(mActivity);
            // Width is the full display width in pixels, so the single card spans the screen, with
            // 18 of inner padding on each side.
            int artViewWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(artViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            artistSingleView.setPadding(DensityUtil.dip2px(mActivity, 18), 0,
                    DensityUtil.dip2px(mActivity, 18), 0);
            artistSingleView.setLayoutParams(params);
            artistSingleView.setArtistInfo(itemArtistInfo);
            // Just after assignment, mProjectDetailsArtistInfoList.get(0) is the same object as
            // itemArtistInfo.
            artistSingleView.setOnFollowBtnClickListener(new OnArtistFollowClickListener(position, mProjectDetailsArtistInfoList.get(position)));
            artistSingleView.setOnInfoContentClickListener(new OnArtistContentClickListener(position, mProjectDetailsArtistInfoList.get(position)));
            mLvArtistMultiContainer.addView(artistSingleView);
            setArtistExposureTag(artistSingleView, position, itemArtistInfo);
        }
    }

    /**
     * Called once per added child, right after it is attached.
     */
    private void setArtistExposureTag(View view, int position, ProjectDynamicArtistBean itemArtistInfo) {
        if (itemArtistInfo != null && mOnArtistItemClickListener != null) {
            mOnArtistItemClickListener.onArtistExposure(view, position, String.valueOf(itemArtistInfo.getArtistId()));
        }
    }

    /**
     * A position beyond the bound list is ignored. The id check ignores results
     * for an artist no longer at that position. With more than one artist, the child for position
     * must be a multi view.
     */
    public void updateFollowStatus(int position, long artistId, int status) {
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()
                && position < mProjectDetailsArtistInfoList.size()) {
            int size = mProjectDetailsArtistInfoList.size();
            ProjectDynamicArtistBean artistInfo = mProjectDetailsArtistInfoList.get(position);
            if (artistInfo != null && artistInfo.getArtistId() == artistId) {
                if (size > 1) {
                    // The child index comes from ListUtil.nonNullCountBefore, not position,
                    // because setArtistList adds no child for a null entry.
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, position));
                    itemMultiView.setFollowStatus(status);
                } else if (size == 1) {
                    // In the single-artist layout, the only child is at index 0.
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    singleView.setFollowStatus(status);
                }
            }
        }
    }

    /**
     * A toggle. If the artist's sub flag is false, the child shows progress, and 1000 ms later the
     * flag becomes true and status 1 is drawn. If the flag is already true, it is cleared and
     * status 0 is drawn at once, with no progress. The artist at position must still have
     * artistId, or nothing happens.
     */
    public void startFollowProgress(int position, long artistId) {
        if (mProjectDetailsArtistInfoList != null && !mProjectDetailsArtistInfoList.isEmpty()) {
            int size = mProjectDetailsArtistInfoList.size();
            ProjectDynamicArtistBean artistInfo = mProjectDetailsArtistInfoList.get(position);
            if (artistInfo != null && artistInfo.getArtistId() == artistId) {
                if (size > 1) {
                    ProjectDetailArtistItemMultiView itemMultiView = (ProjectDetailArtistItemMultiView) mLvArtistMultiContainer.getChildAt(ListUtil.nonNullCountBefore(mProjectDetailsArtistInfoList, position));
                    if (!artistInfo.isSubFlag()) {
                        itemMultiView.startFollowProgress();
                        // The delayed task runs on the child view's message queue. It sets the
                        // flag on the captured bean, and then updateFollowStatus repeats the id
                        // check, so if the list was replaced meanwhile and position holds another
                        // artist, no view is redrawn.
                        itemMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(position, artistId, 1);
                            }
                        }, 1000);
                    } else {
                        // Unfollow needs no delay, so the flag and the view change together.
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(position, artistId, 0);
                    }
                } else if (size == 1) {
                    ProjectDetailArtistSingleView singleView = (ProjectDetailArtistSingleView) mLvArtistMultiContainer.getChildAt(0);
                    if (!artistInfo.isSubFlag()) {
                        singleView.startFollowProgress();
                        singleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                artistInfo.setSubFlag(true);
                                updateFollowStatus(position, artistId, 1);
                            }
                        }, 1000);
                    } else {
                        artistInfo.setSubFlag(false);
                        updateFollowStatus(position, artistId, 0);
                    }
                }
            }
        }

    }

    /**
     * The container found here is required by setArtistList and both follow-status methods.
     */
    public ProjectPerformLineupViewHolder(Context context, OnArtistItemClickListener listener, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_artist_multi_layout, parent, false));
        mActivity = context;
        mOnArtistItemClickListener = listener;
        mLvArtistMultiContainer = (LinearLayout) itemView.findViewById(R.id.project_detail_artist_multi_container);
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
                // A true return from onFollowClick runs the local toggle in startFollowProgress
                // with this item's list position and id.
                boolean isSubscribe = mOnArtistItemClickListener.onFollowClick(view, artistPosition, artistInfo);
                if (isSubscribe && artistInfo != null) {
                    startFollowProgress(artistPosition, artistInfo.getArtistId());
                }
            }
        }
    }
}
