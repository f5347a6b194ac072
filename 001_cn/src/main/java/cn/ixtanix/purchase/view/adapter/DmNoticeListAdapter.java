/*
 * Shows notice entries as rows, each showing a bean's title and content. Each holder inflates its
 * row layout with no parent and then sets match-parent width and wrap-content height on the row.
 * onBindViewHolder can cast every holder to NoticeViewHolder because onCreateViewHolder creates no
 * other holder type.
 */
package cn.ixtanix.purchase.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.ultron.secondpage.notice.bean.DmNotifyBean;

import java.util.List;

public class DmNoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DmNotifyBean> ticketNoteList;
    Context context;

    public DmNoticeListAdapter(Context context, List<DmNotifyBean> ticketNoteList) {
        this.ticketNoteList = ticketNoteList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ignores viewType and parent, so every row uses the same holder type and layout.
        return new NoticeViewHolder(LayoutInflater.from(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NoticeViewHolder) holder).handlerView(ticketNoteList.get(position));
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(ticketNoteList);
    }


    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNoticeTitle;
        private TextView mTvNoticeDesc;

        public NoticeViewHolder(LayoutInflater inflater) {
            // The layout is inflated with a null root, so the root's XML layout params are not
            // applied; the next two lines set them instead.
            super(inflater.inflate(R.layout.dm_purchase_notice_list_item, null));
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            mTvNoticeTitle = (TextView) itemView.findViewById(R.id.tv_notice_title);
            mTvNoticeDesc = (TextView) itemView.findViewById(R.id.tv_notice_desc);
        }

        public void handlerView(DmNotifyBean bean) {
            // A null bean leaves both text views as they were.
            if (bean != null) {
                mTvNoticeTitle.setText(bean.title);
                mTvNoticeDesc.setText(bean.content);
            }
        }
    }
}
