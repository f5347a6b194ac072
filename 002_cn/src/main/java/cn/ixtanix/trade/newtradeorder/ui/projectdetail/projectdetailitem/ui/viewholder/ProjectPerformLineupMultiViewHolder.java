/*
 * Shows a horizontally scrolling row of artists inside one item of the project detail list. The
 * constructor inflates the card and wires an inner RecyclerView to a horizontal
 * LinearLayoutManager and a PerformLineupAdapter that shares the outer click listener. handleView
 * then passes the data holder's artist list to that adapter, which binds each artist into a
 * MultiShowLineupViewHolder. Clicks and exposure reports all go to the single
 * OnArtistItemClickListener, each tagged with the artist's index in the list.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnArtistItemClickListener;
import cn.ixtanix.uikit.image.DMImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.List;

@SuppressWarnings("ALL")
public class ProjectPerformLineupMultiViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    /**
     * Created once in initView and reused for every bind of this holder; only its list changes.
     */
    private PerformLineupAdapter mPerformLineupAdapter;
    private OnArtistItemClickListener mOnArtistItemClickListener;
    private RecyclerView mRlvPerformLineup;

    /**
     * The listener is stored before initView runs, because initView hands it to the adapter;
     * reversing the two steps would give the adapter a null listener.
     */
    public ProjectPerformLineupMultiViewHolder(Context context,
                                               OnArtistItemClickListener onArtistItemClickListener, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_show_lineup_multi_layout, parent, false));
        mContext = context;
        mOnArtistItemClickListener = onArtistItemClickListener;
        initView();
    }

    @SuppressWarnings("all")
    private void initView() {
        mRlvPerformLineup = itemView.findViewById(R.id.project_item_perform_lineup_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvPerformLineup.setLayoutManager(linearLayoutManager);
        mPerformLineupAdapter = new PerformLineupAdapter(mContext);
        // The adapter keeps its own reference, so replacing mOnArtistItemClickListener after
        // construction would not reach the rows.
        mPerformLineupAdapter.setOnArtistItemClickListener(mOnArtistItemClickListener);
        mRlvPerformLineup.setAdapter(mPerformLineupAdapter);
    }

    /**
     * Reset to false whenever a data holder not yet marked as bound arrives; the artist list is
     * pushed to the adapter only while it is false.
     */
    private boolean hasShot = false;

    /**
     * A null data holder changes nothing. The first call for a given holder marks it bound through
     * setModuleDataBind(true).
     */
    public void handleView(ProjectDataHolder dataHolder) {
        if (dataHolder != null) {
            boolean isModuleDataBind = dataHolder.isModuleDataBind();
            if (!isModuleDataBind) {
                dataHolder.setModuleDataBind(true);
                hasShot = false;
            }
            if (!hasShot) {
                List<ProjectDynamicArtistBean> artistInfoList = dataHolder.getArtists();
                // A null or empty list leaves the adapter's current list and rows in place.
                if (artistInfoList != null && !artistInfoList.isEmpty()) {
                    // The adapter keeps this list object itself, not a copy, and redraws all rows
                    // through notifyDataSetChanged.
                    mPerformLineupAdapter.setProjectDetailsArtistInfoList(artistInfoList);
                }
            }
        }
    }

    /**
     * Static nested adapter, so it holds no reference to the outer holder; context and listener
     * are passed in explicitly.
     */
    private static class PerformLineupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;

        private OnArtistItemClickListener mOnArtistItemClickListener;

        private List<ProjectDynamicArtistBean> mProjectDetailsArtistInfoList;

        public PerformLineupAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setProjectDetailsArtistInfoList(List<ProjectDynamicArtistBean> projectDetailsArtistInfoList) {
            mProjectDetailsArtistInfoList = projectDetailsArtistInfoList;
            notifyDataSetChanged();
        }

        public void setOnArtistItemClickListener(OnArtistItemClickListener onArtistItemClickListener) {
            mOnArtistItemClickListener = onArtistItemClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the adapter's stored context rather than the parent's.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_item_show_lineup_multi_item_layout, parent, false);
            return new MultiShowLineupViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates
            // MultiShowLineupViewHolder.
            MultiShowLineupViewHolder viewHolder = (MultiShowLineupViewHolder) holder;
            ProjectDynamicArtistBean artistBean = mProjectDetailsArtistInfoList.get(position);
            // A null entry still takes a row, but nothing in that row is set.
            if (artistBean != null) {
                // Padding is set on every bind because recycled rows move between positions. First
                // row: left 15, right 6. Last row: left 0, right 15. Others: left 0, right 6. So
                // each gap between rows is 6, with 15 at both ends. With a single artist, position
                // 0 takes the first branch, so it gets left 15 and right 6, not 15. Top and bottom
                // padding keep the layout's values.
                if (position == 0) {
                    viewHolder.itemView.setPadding(DensityUtil.dip2px(mContext, 15), viewHolder.itemView.getPaddingTop(),
                            DensityUtil.dip2px(mContext, 6), viewHolder.itemView.getPaddingBottom());
                } else if (position == getItemCount() - 1) {
                    viewHolder.itemView.setPadding(0, viewHolder.itemView.getPaddingTop(),
                            DensityUtil.dip2px(mContext, 15), viewHolder.itemView.getPaddingBottom());
                } else {
                    viewHolder.itemView.setPadding(0, viewHolder.itemView.getPaddingTop(),
                            DensityUtil.dip2px(mContext, 6), viewHolder.itemView.getPaddingBottom());
                }
                setProjectArtistInfo(viewHolder, artistBean);
                // A new listener is made on each bind, capturing the position and bean current at
                // that bind.
                viewHolder.itemView.setOnClickListener(new OnArtistContentClickListener(position, artistBean, mOnArtistItemClickListener));
                // Exposure is reported on every bind, so a row scrolled out and back in is
                // reported again.
                setArtistExposureTag(viewHolder.itemView, position, artistBean);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until setProjectDetailsArtistInfoList has been called with a list.
            return mProjectDetailsArtistInfoList != null ? mProjectDetailsArtistInfoList.size() : 0;
        }

        private void setArtistExposureTag(View view, int position, ProjectDynamicArtistBean itemArtistInfo) {
            if (itemArtistInfo != null && mOnArtistItemClickListener != null) {
                // The numeric artist id is passed as text through String.valueOf.
                mOnArtistItemClickListener.onArtistExposure(view, position, String.valueOf(itemArtistInfo.getArtistId()));
            }
        }

        /**
         * 设置艺人信息
         */
        @SuppressWarnings("all")
        public void setProjectArtistInfo(MultiShowLineupViewHolder viewHolder, ProjectDynamicArtistBean artistInfo) {
            /**
             * 艺人icon
             */
            DMImageLoader.instance().with(mContext)
                    .load(artistInfo.getPicUrl())
                    .placeholder(R.drawable.project_detail_artist_default_icon)
                    .error(R.drawable.project_detail_artist_default_icon)
                    .processBitmap(new BitmapProcessor[]{new DMCropCircleBitmapProcessor()})
                    .into(viewHolder.ivIcon);
            // 设置艺人名称信息
            String artistName = artistInfo.getArtistName();
            // An empty name is written as "" so a recycled row does not keep the previous artist's
            // name.
            if (!TextUtils.isEmpty(artistName)) {
                viewHolder.tvName.setText(artistName);
            } else {
                viewHolder.tvName.setText("");
            }
            // 设置艺人标签
            String artistTag = artistInfo.getTag();
            // A missing tag is hidden with INVISIBLE, not GONE, so the tag keeps its space and row
            // heights stay even.
            if (!TextUtils.isEmpty(artistTag)) {
                viewHolder.tvTag.setVisibility(View.VISIBLE);
                viewHolder.tvTag.setText(artistTag);
            } else {
                viewHolder.tvTag.setText("");
                viewHolder.tvTag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Looks up its three child views once, at creation, so binding does no view searches.
     */
    private static class MultiShowLineupViewHolder extends RecyclerView.ViewHolder {

        public DMImageView ivIcon;
        public TextView tvName;
        public TextView tvTag;

        public MultiShowLineupViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            ivIcon = itemView.findViewById(R.id.project_item_show_lineup_item_image_iv);
            tvName = itemView.findViewById(R.id.project_item_show_lineup_item_name_tv);
            tvTag = itemView.findViewById(R.id.project_item_show_lineup_item_tag_tv);
        }
    }

    /**
     * Static, so the outer listener is passed in; a null listener makes the click do nothing.
     */
    private static class OnArtistContentClickListener implements View.OnClickListener {
        private int artistPosition;
        private ProjectDynamicArtistBean artistInfo;
        private OnArtistItemClickListener mOnArtistItemClickListener;

        public OnArtistContentClickListener(int artistPosition, ProjectDynamicArtistBean artistInfo, OnArtistItemClickListener mOnArtistItemClickListener) {
            this.artistPosition = artistPosition;
            this.artistInfo = artistInfo;
            this.mOnArtistItemClickListener = mOnArtistItemClickListener;
        }

        @Override
        public void onClick(View view) {
            if (mOnArtistItemClickListener != null) {
                mOnArtistItemClickListener.onArtistInfoClick(view, artistPosition, artistInfo);
            }
        }
    }
}
