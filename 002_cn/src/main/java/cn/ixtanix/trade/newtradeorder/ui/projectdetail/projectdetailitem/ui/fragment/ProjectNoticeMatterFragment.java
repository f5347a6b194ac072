package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnCompleteListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;

/**
 * 购票须知 pop layer: the show's notes, one title and content each; closing it tells the host
 * (an OnCompleteListener) that the notice is done.
 */
public class ProjectNoticeMatterFragment extends Fragment {

    public static ProjectNoticeMatterFragment newInstance(long projectId, int displayPage, NoticeMatter noticeMatter) {
        ProjectNoticeMatterFragment fragment = new ProjectNoticeMatterFragment();
        Bundle args = new Bundle();
        args.putLong("projectId", projectId);
        args.putInt("displayPage", displayPage);
        args.putParcelable("noticeMatter", noticeMatter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.project_notice_matter_layout, container, false);
        ((TextView) root.findViewById(R.id.layer_title)).setText(R.string.project_purchase_notice);
        root.findViewById(R.id.layer_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnCompleteListener) {
                    ((OnCompleteListener) getActivity()).onComplete(OnCompleteListener.TYPE_COMPLETE_NOTICE);
                }
            }
        });
        LinearLayout list = (LinearLayout) root.findViewById(R.id.project_notice_matter_lv);
        NoticeMatter noticeMatter = getArguments().getParcelable("noticeMatter");
        for (NoticeMatter.Notice notice : noticeMatter.getNoticeList()) {
            for (NoticeMatter.TicketNote note : notice.getTicketNoteList()) {
                View row = inflater.inflate(R.layout.project_item_pop_support_service_item_layout, list, false);
                ((TextView) row.findViewById(R.id.project_project_support_service_item_tag_name_tv)).setText(note.getTitle());
                ((TextView) row.findViewById(R.id.project_project_support_service_item_tag_desc_tv)).setText(note.getContent());
                list.addView(row);
            }
        }
        return root;
    }
}
