/*
 * Binds a section heading row in the project detail list: a title text plus an optional tappable
 * "more" area, with text size and padding chosen by the heading's level and type. The constructor
 * inflates the row, finds its views, builds one click listener and then attaches it to the more
 * area; setupListeners must run after initListeners or it would attach null. handleView stores the
 * bound SectionTitleBean in a field that the shared listener reads at tap time, so a recycled
 * holder reports the section it last bound. Level 0 taps go to onMainMoreClick with the section
 * type and level 1 taps go to onSubMoreClick with the subtitle type.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.SectionTitleBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectSectionTitleListener;

/**
 * <p>
 * 模块title viewholder
 * </p>
 */

public class ModuleTitleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so all instances share it; each constructor overwrites it with 24dp converted to
     * pixels for its own context.
     */
    private static int sPadding;
    private Context mContext;

    private TextView tvTitle;
    private RelativeLayout rvTitleMore;
    private TextView tvTitleMore;

    /**
     * Built once per holder and reused across binds; it captures no bean and reads
     * mSectionTitleBean when tapped.
     */
    private View.OnClickListener mOnMoreBtnClickListener;

    private SectionTitleBean mSectionTitleBean;

    private OnProjectSectionTitleListener mOnProjectSectionTitleListener;

    public ModuleTitleViewHolder(Context context, ViewGroup viewGroup, OnProjectSectionTitleListener onProjectSectionTitleListener) {
        super(LayoutInflater.from(context).inflate(R.layout.project_sub_title_layout, viewGroup, false));
        mContext = context;

        sPadding = DensityUtil.dip2px(mContext, 24);
        mOnProjectSectionTitleListener = onProjectSectionTitleListener;

        initViews();
        initListeners();
        setupListeners();
    }

    private void initViews() {
        tvTitle = itemView.findViewById(R.id.project_sub_title_tv);
        rvTitleMore = itemView.findViewById(R.id.project_sub_title_more_rv);
        tvTitleMore = itemView.findViewById(R.id.project_sub_title_more);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        mOnMoreBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first bind with a title bean, or with no listener passed, do
                // nothing. Levels other than 0 and 1 match neither branch and are ignored.
                if (mOnProjectSectionTitleListener == null || mSectionTitleBean == null) {
                    return;
                }

                // 0: 主标题, 1: 子标题
                int type = mSectionTitleBean.getSectionTitleLevel();
                if (type == 0) {
                    int sectionType = mSectionTitleBean.getSectionType();
                    mOnProjectSectionTitleListener.onMainMoreClick(sectionType);
                } else if (type == 1) {
                    int subType = mSectionTitleBean.getSubTitleType();
                    mOnProjectSectionTitleListener.onSubMoreClick(subType);
                }
            }
        };
    }

    /**
     * 设置各view的监听器
     */
    private void setupListeners() {
        rvTitleMore.setOnClickListener(mOnMoreBtnClickListener);
    }

    public void handleView(DetailDataHolder dataHolder) {
        // If dataHolder is null, the old bean and views stay. If its title is null, the field
        // becomes null, so later taps on the more area do nothing while the old text stays on
        // screen.
        if (dataHolder != null && (mSectionTitleBean = dataHolder.getSectionTitle()) != null) {
            int type = mSectionTitleBean.getSectionTitleLevel();
            SpannableString title = mSectionTitleBean.getSectionTitle();
            boolean hasMoreVisible = mSectionTitleBean.hasMoreVisible();
            String content = mSectionTitleBean.getMoreContent();

            if (type == 0) {

                int sectionType = mSectionTitleBean.getSectionType();

                // Main headings always get 24dp on top; the bottom is 21dp for section type 2,
                // 14dp for type 4 and 24dp for any other type. Type 4, for example, gives top
                // sPadding and bottom dip2px(14).
                if (sectionType == 2) {
                    setMainTitlePadding(sPadding, DensityUtil.dip2px(mContext, 21));
                } else if (sectionType == 4) {
                    setMainTitlePadding(sPadding, DensityUtil.dip2px(mContext, 14));
                } else {
                    setMainTitlePadding(sPadding, sPadding);
                }

                setSectionTitle(title, hasMoreVisible, content);
            } else if (type == 1) {
                int subTitleType = mSectionTitleBean.getSubTitleType();
                setItemPaddingByType(subTitleType);
                setSectionTitle(title, hasMoreVisible, content);
            }

        }
    }

    /**
     * 设置节头title和more内容
     *
     * @param title       主title
     * @param moreVisible more 是否可见
     * @param moreContent more内容
     */
    private void setSectionTitle(SpannableString title, boolean moreVisible, String moreContent) {
        // A null or empty title becomes an empty string, so a recycled row does not keep the
        // previous heading.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        // The more text is set only when the area is shown; a hidden area keeps its previous text
        // while GONE.
        if (moreVisible) {
            rvTitleMore.setVisibility(View.VISIBLE);
            tvTitleMore.setText(TextUtils.isEmpty(moreContent) ? "" : moreContent);
        } else {
            rvTitleMore.setVisibility(View.GONE);
        }
    }

    /**
     * 通过类型设置子标题padding
     *
     * @param type 类型
     */
    private void setItemPaddingByType(int type) {
        // Subtitles use 16dp text and main titles 22dp. The size is set on every bind because a
        // recycled holder may have shown the other level.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Type 0 sets top padding to 0 and type 1 sets 24dp; both use 24dp at the bottom. Any
        // other type changes only the text size and keeps the padding from the previous bind.
        if (type == 0) {
            itemView.setPadding(
                    itemView.getPaddingLeft(),
                    0,
                    itemView.getPaddingRight(),
                    sPadding);
        } else if (type == 1) {
            itemView.setPadding(
                    itemView.getPaddingLeft(),
                    sPadding,
                    itemView.getPaddingRight(),
                    sPadding);
        }
    }

    /**
     * 设置主标题padding
     *
     * @param top    上边距
     * @param bottom 下边距
     */
    private void setMainTitlePadding(int top, int bottom) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        // Left and right padding are read back from itemView, so only the vertical padding
        // changes.
        itemView.setPadding(
                itemView.getPaddingLeft(),
                top,
                itemView.getPaddingRight(),
                bottom);
    }
}
