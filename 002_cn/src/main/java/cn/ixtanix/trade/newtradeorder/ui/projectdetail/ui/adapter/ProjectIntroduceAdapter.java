/*
 * Renders introduction sections, one row layout each, with a title and a description that are
 * HTML-like text parsed by HtmlView into two text views. Every section but the last gets a divider
 * beneath it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectIntroduceDetailBean;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.StringUtil;

import com.syreren.common.htmlview.HtmlView;

import java.util.List;

public class ProjectIntroduceAdapter extends MultiItemRecycleViewAdapter<ProjectIntroduceDetailBean.ProjectIntroduceBean> {
    private final static String TAG = ProjectIntroduceAdapter.class.getSimpleName();
    private Context mContext;

    public ProjectIntroduceAdapter(Context context, List<ProjectIntroduceDetailBean.ProjectIntroduceBean> datas) {
        super(context, datas, new MultiItemTypeSupport<ProjectIntroduceDetailBean.ProjectIntroduceBean>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.trade_item_project_introduce;
            }

            @Override
            public int getItemViewType(int position, ProjectIntroduceDetailBean.ProjectIntroduceBean projectIntroduceBean) {
                return 0;
            }
        });
        mContext = context;
    }

    @Override
    public void convert(ViewHolderHelper helper, ProjectIntroduceDetailBean.ProjectIntroduceBean item) {

        TextView titleTv = (TextView) helper.getView(R.id.project_introduce_item_title);
        String title = item.getTitle();
        if(!StringUtil.isNullOrEmpty(title)){
            // Control characters are removed before parsing, and any newline still in the rendered
            // text is dropped afterwards. Setting the result back as a plain String keeps only the
            // characters, so the title shows without the parsed styling.
            title = title.replaceAll("\r|\n|\t", "").trim();
            HtmlView.parseHtml(title).into(titleTv);
            String text = titleTv.getText().toString();
            text = text.replace("\n", "");
            titleTv.setText(text);
        }else{
            titleTv.setText("");
        }

        TextView contentTv = (TextView) helper.getView(R.id.tv_project_introduce);
        String desc = item.getDescription();
        if(!StringUtil.isNullOrEmpty(desc)){
            // 替换为一个<br/>
            desc = desc.replaceAll("\r", "").replaceAll("\n", "<br/>");
            HtmlView.parseHtml(desc).into(contentTv);
        }else{
            contentTv.setText("");
        }

        // INVISIBLE hides the last divider but keeps its space in the layout, unlike GONE.
        if(helper.getAdapterPosition() == getItemCount() - 1){
            helper.getView(R.id.project_introduce_item_divider).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.project_introduce_item_divider).setVisibility(View.VISIBLE);
        }
    }
}
