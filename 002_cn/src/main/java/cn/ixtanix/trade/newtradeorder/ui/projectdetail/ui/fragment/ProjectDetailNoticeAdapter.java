/*
 * Shows a list of notice beans in a RecyclerView, with every row built by the same view holder
 * type. Binding passes each holder its bean together with the list size and the row position, so
 * the holder can tell where the row sits in the list.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectNoticeBaseBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder.ProjectDetailNoticeViewHolder;

import java.util.ArrayList;

public class ProjectDetailNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mActivity;

    /**
     * Holds the caller's list by reference, so the row count and content follow whatever that list
     * holds at bind time.
     */
    private ArrayList<ProjectNoticeBaseBean> noticeBaseBeans;

    public ProjectDetailNoticeAdapter(Activity mActivity, ArrayList<ProjectNoticeBaseBean> noticeBaseBeans) {
        this.mActivity = mActivity;
        this.noticeBaseBeans = noticeBaseBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses one holder class.
        return new ProjectDetailNoticeViewHolder(mActivity,parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast depends on onCreateViewHolder always returning this holder type.
        ProjectNoticeBaseBean bean = noticeBaseBeans.get(position);
        ((ProjectDetailNoticeViewHolder)holder).handleView(bean,noticeBaseBeans.size(),position);
    }

    @Override
    public int getItemCount() {
        return noticeBaseBeans.size();
    }
}
