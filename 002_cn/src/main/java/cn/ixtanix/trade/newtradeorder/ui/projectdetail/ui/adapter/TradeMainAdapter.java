/*
 * Builds the product detail page list. Each DetailDataHolder in the supplied list is one row, and
 * its module type serves as both the RecyclerView view type and the key for choosing a view holder
 * class. onCreateViewHolder builds a holder for a type and gives it the activity plus whichever
 * click listener or project values that kind of row needs. onBindViewHolder casts the holder back
 * to the same class and passes it the row's data. The listeners and the project id, name and image
 * URL are set through setters and read only when a holder is constructed, so they take effect only
 * if set before the list first creates its holders.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateBrowseAllListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnEvaluateMineListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnExtendInfoImageItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnGroupChatListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectArtistListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectCommonProblemListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectDetailSummaryListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectSectionTitleListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnRecommendItemClickListener;
import cn.ixtanix.trade.TradeMainActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ModuleTitleViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailArtistsViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailBlankViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailCommonProblemViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailEvaluateMineViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailEvaluateMoreViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailEvaluateViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailExtendInfoViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailGroupChatViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailSummaryViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailsNoticePromptViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.RecommendViewHolder;

import java.util.List;

/**
 * description
 * 商品详情, adapter + 各种holder
 */

public class TradeMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag for the debug line logged at the start of each adapter callback.
     */
    private static final String TAG = TradeMainAdapter.class.getSimpleName();
    //各模块
    private List<DetailDataHolder> mDetailDataHolderList;
    //保存activity
    private TradeMainActivity mActivity;
    //各个点击事件
    private OnGroupChatListener mOnGroupChatItemClickListener;
    /**
     * Each listener is handed to one holder class's constructor; a holder created while its
     * listener field is still null keeps that null even if the setter runs later, because only the
     * reference value is passed.
     */
    private OnProjectDetailSummaryListener mOnProjectSummaryListener;
    private OnProjectArtistListener mOnProjectArtistListener;
    private OnRecommendItemClickListener mOnRecommendItemClickListener;
    private OnExtendInfoImageItemClickListener mOnExtendInfoImageItemClickListener;
    private OnEvaluateMineListener mOnEvaluateMineListener;
    private OnProjectSectionTitleListener mOnProjectSectionTitleListener;
    private OnProjectCommonProblemListener mOnProjectCommonProblemListener;
    private OnEvaluateBrowseAllListener mOnEvaluateBrowseAllListener;

    /**
     * Handed only to the type 9 evaluation holder at creation; both stay null until setProjectInfo
     * runs.
     */
    private String mProjectName, mProjectImageUrl;
    /**
     * Defaults to 0 until setProjectId is called; holders of types 7, 9 and 10 receive it when
     * they are created.
     */
    private long mProjectId; //商品id, 向各holder传值

    /**
     * A null list is tolerated by getItemCount, which then reports zero rows; listeners and
     * project values are supplied afterwards through the setters.
     */
    public TradeMainAdapter(TradeMainActivity activity, List<DetailDataHolder> detailDataHolderList) {
        mActivity = activity;
        mDetailDataHolderList = detailDataHolderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the module type that getItemViewType read from a row, so for example a
        // row with module type 6 gets a ModuleTitleViewHolder wired to the section title listener.
        LogUtil.d(TAG, "onCreateViewHolder(), viewType = " + viewType);

        // Most cases pass the parent ViewGroup, but type 9 takes the project id, name and image
        // URL instead; a type with no case reaches default and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 2:
                viewHolder = new ProjectDetailSummaryViewHolder(mActivity, mOnProjectSummaryListener, parent);
                break;
            case 1:
                viewHolder = new ProjectDetailArtistsViewHolder(mActivity, mOnProjectArtistListener, parent);
                break;
            case 6:
                viewHolder = new ModuleTitleViewHolder(mActivity, parent, mOnProjectSectionTitleListener);
                break;
            case 3:
                viewHolder = new ProjectDetailExtendInfoViewHolder(mActivity, parent, mOnExtendInfoImageItemClickListener);
                break;
            case 4:
                viewHolder = new ProjectDetailCommonProblemViewHolder(mActivity, mOnProjectCommonProblemListener, parent);
                break;
            case 9:
                viewHolder = new ProjectDetailEvaluateViewHolder(mActivity, mProjectId, mProjectName, mProjectImageUrl);
                break;
            case 7:
                viewHolder = new ProjectDetailEvaluateMoreViewHolder(mActivity, mOnEvaluateBrowseAllListener, mProjectId, parent);
                break;
            case 0:
                viewHolder = new ProjectDetailEvaluateMineViewHolder(mActivity, mOnEvaluateMineListener, parent);
                break;
            case 10:
                viewHolder = new ProjectDetailGroupChatViewHolder(mActivity, mOnGroupChatItemClickListener, mProjectId, parent);
                break;
            case 5:
                viewHolder = new RecommendViewHolder(mActivity, mOnRecommendItemClickListener, parent);
                break;
            case 14:
                viewHolder = new ProjectDetailsNoticePromptViewHolder(mActivity, parent);
                break;
            case 15:
                viewHolder = new ProjectDetailBlankViewHolder(mActivity, parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindViewHolder(), position = " + position);

        // Rows are bound by their own module type rather than by the holder's class, so each case
        // here must name the same class as the matching case in onCreateViewHolder or the cast
        // throws ClassCastException.
        DetailDataHolder detailDataHolder = mDetailDataHolderList.get(position);
        if (null != detailDataHolder) {
            // For example, a row of type 7 reaches case 7, is cast to
            // ProjectDetailEvaluateMoreViewHolder and handed to handleView; the summary and artist
            // holders expose handlerView instead, and null rows or unknown types are left unbound.
            switch (detailDataHolder.getModuleType()) {
                case 2:
                    ((ProjectDetailSummaryViewHolder) holder).handlerView(detailDataHolder);
                    break;
                case 1:
                    ((ProjectDetailArtistsViewHolder) holder).handlerView(detailDataHolder);
                    break;
                case 6:
                    ((ModuleTitleViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 3:
                    ((ProjectDetailExtendInfoViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 4:
                    ((ProjectDetailCommonProblemViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 9:
                    ((ProjectDetailEvaluateViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 7:
                    ((ProjectDetailEvaluateMoreViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 0:
                    ((ProjectDetailEvaluateMineViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 10:
                    ((ProjectDetailGroupChatViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 5:
                    ((RecommendViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 14:
                    ((ProjectDetailsNoticePromptViewHolder) holder).handleView(detailDataHolder);
                    break;
                case 15:
                    ((ProjectDetailBlankViewHolder) holder).handleView(detailDataHolder);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        LogUtil.d(TAG, "getItemCount() ");
        // A null list counts as empty, so RecyclerView asks for no rows.
        return mDetailDataHolderList == null ? 0 : mDetailDataHolderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.d(TAG, "getItemViewType(), position = " + position);
        // The list is read without a null check, so this relies on RecyclerView calling it only
        // for positions below getItemCount.
        return mDetailDataHolderList.get(position).getModuleType();
    }

    /**
     * Only evaluation holders created after this call see the new name and URL; holders already
     * built keep what they were given.
     */
    public void setProjectInfo(String projectName, String imageUrl) {
        mProjectName = projectName;
        mProjectImageUrl = imageUrl;
    }

    /**
     * As with the project info, only holders constructed after this call pick up the new id.
     */
    public void setProjectId(long projectId) {
        mProjectId = projectId;
    }

    /**
     * Each setter only replaces the field; holders that already exist are not updated.
     */
    public void setOnGroupChatItemClickListener(OnGroupChatListener onGroupChatItemClickListener) {
        mOnGroupChatItemClickListener = onGroupChatItemClickListener;
    }


    public void setOnProjectSummaryListener(OnProjectDetailSummaryListener onProjectSummaryListener) {
        mOnProjectSummaryListener = onProjectSummaryListener;
    }

    public void setOnProjectArtistListener(OnProjectArtistListener onProjectArtistListener) {
        mOnProjectArtistListener = onProjectArtistListener;
    }

    public void setOnRecommendItemClickListener(OnRecommendItemClickListener onRecommendItemClickListener) {
        mOnRecommendItemClickListener = onRecommendItemClickListener;
    }

    public void setOnExtendInfoImageItemClickListener(OnExtendInfoImageItemClickListener onExtendInfoImageItemClickListener) {
        mOnExtendInfoImageItemClickListener = onExtendInfoImageItemClickListener;
    }

    public void setOnEvaluateMineListener(OnEvaluateMineListener onEvaluateMineListener) {
        mOnEvaluateMineListener = onEvaluateMineListener;
    }

    public void setOnProjectSectionTitleListener(OnProjectSectionTitleListener onProjectSectionTitleListener) {
        mOnProjectSectionTitleListener = onProjectSectionTitleListener;
    }

    public void setOnProjectCommonProblemListener(OnProjectCommonProblemListener onProjectCommonProblemListener) {
        mOnProjectCommonProblemListener = onProjectCommonProblemListener;
    }

    public void setOnEvaluateBrowseAllListener(OnEvaluateBrowseAllListener onEvaluateBrowseAllListener) {
        mOnEvaluateBrowseAllListener = onEvaluateBrowseAllListener;
    }
}
