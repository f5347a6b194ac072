/*
 * Binds one promotion entry of the project detail list: the constructor inflates the row layout
 * and looks up its two text views once, and handleView then copies a PromotionBean's tag and
 * content into them each time the row is bound.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PromotionBean;

public class ProjectPromotionViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tvPromotionTag;
    private TextView tvPromotionContent;

    public ProjectPromotionViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_detail_promotion_item, parent, false));
        mContext = context;
        initView(itemView);
    }

    private void initView(View view) {
        tvPromotionTag = view.findViewById(R.id.project_detail_tag_name);
        tvPromotionContent = view.findViewById(R.id.project_detail_tag_desc);
    }

    /**
     * A null bean returns before touching the views, so a recycled row keeps the text of its
     * previous item; a null or empty tag or content is shown as an empty string, which clears the
     * old text.
     */
    public void handleView(PromotionBean promotion) {
        if (promotion == null)
            return;

        String tag = promotion.getTag();
        String content = promotion.getContent();

        tvPromotionTag.setText(TextUtils.isEmpty(tag) ? "" : tag);
        tvPromotionContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
