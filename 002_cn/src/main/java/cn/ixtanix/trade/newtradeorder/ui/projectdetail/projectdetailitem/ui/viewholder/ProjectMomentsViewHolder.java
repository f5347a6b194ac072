/*
 * Shows a horizontal strip of project photo thumbnails inside one RecyclerView row. The
 * constructor builds a nested adapter and hands it the click listener, and handleView replaces the
 * adapter's list and sets the row's bottom spacing from the data holder. Each thumbnail is loaded
 * into its own item with rounded corners, and tapping one reports its index to the listener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.listeners.OnMomentsClickListener;
import cn.ixtanix.uikit.view.RoundImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;

public class ProjectMomentsViewHolder extends RecyclerView.ViewHolder{
    private Context mContext;
    private OnMomentsClickListener mOnMomentsClickListener;
    private RecyclerView mRecyclerViewMoments;
    private TextView mTvMoreContent;
    private MomentsAdapter mMomentsAdapter;
    public ProjectMomentsViewHolder(Context context, ViewGroup parent, OnMomentsClickListener onMomentsClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_moments_layout, parent, false));
        mContext = context;
        mOnMomentsClickListener = onMomentsClickListener;
        initViews();
    }

    private void initViews(){
        mRecyclerViewMoments = itemView.findViewById(R.id.project_item_moments_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation turns the nested list into a side-scrolling strip rather than a
        // vertical stack.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMomentsAdapter = new MomentsAdapter(mContext);
        mMomentsAdapter.setOnMomentsClickListener(mOnMomentsClickListener);
        mRecyclerViewMoments.setLayoutManager(linearLayoutManager);
        mRecyclerViewMoments.setAdapter(mMomentsAdapter);
        mTvMoreContent = itemView.findViewById(R.id.project_item_more_text_tv);
        // The more text starts hidden and nothing in this class shows it again, so the count label
        // set in handleView is not visible by default.
        mTvMoreContent.setVisibility(View.GONE);
        mTvMoreContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMomentsClickListener != null){
                }
            }
        });
    }

    public void handleView(ProjectDataHolder projectDataHolder){
        if (projectDataHolder != null){
            boolean hasShowLineup = projectDataHolder.hasShowLineup();
            if (hasShowLineup){
                // With a lineup shown, the bottom padding is dropped to 0; otherwise the row keeps
                // a 30dp gap at the bottom.
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
            }else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), DensityUtil.dip2px(mContext, 30));
            }
            ArrayList<PicInfo> momentsPicInfoList = projectDataHolder.getMomentsInfo();
            mMomentsAdapter.setMomentsPicInfoList(projectDataHolder.getMomentsInfo());
            // A null list leaves the adapter empty, since getItemCount then returns 0, and skips
            // the count label, which otherwise embeds the list's size.
            if (momentsPicInfoList != null){
                mTvMoreContent.setText("全部" + momentsPicInfoList.size() + "张剧照");
            }
        }
    }


    /**
     * Adapter over the photo list; it keeps the list by reference and redraws everything whenever
     * a new one is set.
     */
    private static class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private OnMomentsClickListener mOnMomentsClickListener;
        private ArrayList<PicInfo> mMomentsPicInfoList;

        public MomentsAdapter(Context context){
            mContext = context;
        }

        public void setMomentsPicInfoList(ArrayList<PicInfo> momentsPicInfoList){
            mMomentsPicInfoList = momentsPicInfoList;
            // Rebinds every item, as no finer change notification is computed.
            notifyDataSetChanged();
        }

        public void setOnMomentsClickListener(OnMomentsClickListener onMomentsClickListener){
            mOnMomentsClickListener = onMomentsClickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_item_moments_item_layout, parent, false);
            return new MomentsItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MomentsItemViewHolder viewHolder = (MomentsItemViewHolder) holder;
            PicInfo picInfo = mMomentsPicInfoList.get(position);
            // A null entry skips binding, leaving the recycled view's previous padding, image and
            // click handler in place.
            if (picInfo != null){
                // Edge spacing: the first item gets 15dp left and 6dp right, the last 0 left and
                // 15dp right, others 0 left and 6dp right. A list of one item takes the first
                // branch, so it ends with 6dp rather than 15dp on the right.
                if (position == 0){
                    viewHolder.itemView.setPadding(DensityUtil.dip2px(mContext, 15), viewHolder.itemView.getPaddingTop(), DensityUtil.dip2px(mContext, 6), viewHolder.itemView.getPaddingBottom());
                }else if(position == getItemCount() - 1){
                    viewHolder.itemView.setPadding(0, viewHolder.itemView.getPaddingTop(), DensityUtil.dip2px(mContext, 15), viewHolder.itemView.getPaddingBottom());
                }else {
                    viewHolder.itemView.setPadding(0, viewHolder.itemView.getPaddingTop(), DensityUtil.dip2px(mContext, 6), viewHolder.itemView.getPaddingBottom());
                }
                String picUrl = picInfo.getPicUrl();
                // The same default drawable is shown while loading and when the load fails.
                DMImageLoader.instance().load(picUrl).placeholder(R.drawable.project_moment_img_default)
                        .error(R.drawable.project_moment_img_default)
                        .processBitmap(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(6, 0)})
                        .into(viewHolder.mIvMomentItem);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMomentsClickListener != null){
                            // Reports the index captured when this item was bound.
                            mOnMomentsClickListener.onMomentsItemClick(position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mMomentsPicInfoList != null ? mMomentsPicInfoList.size() : 0;
        }

        /**
         * Holds the thumbnail view found once per inflated item.
         */
        private static class MomentsItemViewHolder extends RecyclerView.ViewHolder{
            public RoundImageView mIvMomentItem;
            public MomentsItemViewHolder(View itemView) {
                super(itemView);
                mIvMomentItem = itemView.findViewById(R.id.project_item_moments_item_iv);
            }
        }

    }

}
