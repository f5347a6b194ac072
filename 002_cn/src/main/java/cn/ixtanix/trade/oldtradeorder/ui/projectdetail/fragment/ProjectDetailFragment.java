package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;

/**
 * The old trade flow's project detail in the detail host: the old flow shows a project on its own
 * detail screen, which this opens with the host's intent in the host's place.
 */
public class ProjectDetailFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getActivity().getIntent()).setClass(getActivity(), ProjectDetailTradeActivity.class));
        getActivity().finish();
    }
}
