package cn.ixtanix.commonbusiness.search.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

/**
 * One project row of the category, brand and star lists: poster, name, time and venue (with the
 * city where the page shows locations), and the price or the project's status.
 */
public class ProjectItemViewHolder extends RecyclerView.ViewHolder {

    /** The list the row is shown in. */
    public enum PageType {
        CATEGORY_PAGE
    }

    private final Context mContext;
    private final ImageView mImage;
    private final TextView mNameTv;
    private final TextView mTimeAndAddressTv;
    private final TextView mPriceTv;
    private final TextView mPriceQiTv;
    private String mXFlushTag;
    private String mXFlushCode;
    private String mXFlushMsg;

    public ProjectItemViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.category_list_project, null));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContext = context;
        mImage = (ImageView) itemView.findViewById(R.id.iv_project_image);
        mNameTv = (TextView) itemView.findViewById(R.id.tv_project_name);
        mTimeAndAddressTv = (TextView) itemView.findViewById(R.id.tv_project_time_address);
        mPriceTv = (TextView) itemView.findViewById(R.id.tv_project_price);
        mPriceQiTv = (TextView) itemView.findViewById(R.id.tv_price_qi);
    }

    /** A poster that fails to load is reported to XFlush under this tag, code and message. */
    public void loadXFlushData(String tag, String code, String msg) {
        mXFlushTag = tag;
        mXFlushCode = code;
        mXFlushMsg = msg;
    }

    public void bind(ProjectItemBean bean) {
        handleView(bean, null, false);
    }

    public void bindData(ProjectItemBean bean) {
        handleView(bean, null, false);
    }

    public void handleView(final ProjectItemBean bean, PageType pageType, boolean showLocation) {
        if (bean == null) {
            return;
        }
        DMImageCreator creator = DMImageLoader.instance().with(mContext).load(bean.verticalPic)
                .placeholder(R.drawable.uikit_default_image_bg_grey)
                .error(R.drawable.uikit_default_image_bg_grey);
        if (mXFlushCode != null) {
            creator.failListener(new DMImageCreator.DMImageFailListener() {
                @Override
                public void onFail(DMImageCreator.FailEvent failEvent) {
                    XFlushUtil.commit(mXFlushTag + ":url=" + failEvent.url, mXFlushCode, mXFlushMsg);
                }
            });
        }
        creator.into(mImage);
        mNameTv.setText(bean.name);
        String venue = TextUtils.isEmpty(bean.venueName)
                ? mContext.getString(R.string.damai_projectdetail_tbd) : bean.venueName;
        if (showLocation && !TextUtils.isEmpty(bean.venueCity)) {
            venue = bean.venueCity + " " + venue;
        }
        mTimeAndAddressTv.setText(TextUtils.isEmpty(bean.showTime) ? venue : bean.showTime + "｜" + venue);
        if (!TextUtils.isEmpty(bean.displayStatus)) {
            mPriceQiTv.setVisibility(View.GONE);
            mPriceTv.setText(bean.displayStatus);
        } else if (TextUtils.isEmpty(bean.formattedPriceStr)) {
            mPriceQiTv.setVisibility(View.GONE);
            mPriceTv.setText(R.string.damai_search_prize);
        } else {
            mPriceQiTv.setVisibility(View.VISIBLE);
            mPriceTv.setText(bean.formattedPriceStr);
        }
    }
}
