package cn.ixtanix.user.star.club.item.fans;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

/**
 * The fans' love rank of a star club: the viewer's name, score and rank, and one row per task. A
 * share task hands the share to the page (ITaskHandler); a guard task opens its link.
 */
public class FansLoveViewHolder extends Star4ClubBaseViewHolder<FansLoveModuleBean> {

    public interface ITaskHandler {
        void doShareTask();

        LifecycleOwner getLifecycleOwner();
    }

    private final ITaskHandler mTaskHandler;
    private final StarClubUTHelper mUTHelper;

    public FansLoveViewHolder(View itemView, ITaskHandler taskHandler, StarClubUTHelper utHelper) {
        super(itemView);
        this.mTaskHandler = taskHandler;
        this.mUTHelper = utHelper;
    }

    @Override
    public void updateView(FansLoveModuleBean data) {
        ((TextView) itemView.findViewById(R.id.fans_love_nick)).setText(data.nickName);
        ((TextView) itemView.findViewById(R.id.fans_love_score)).setText(
                (data.score < 0 ? "-" : String.valueOf(data.score)) + " / " + (data.rank < 0 ? "-" : "No." + data.rank));
        ViewGroup tasks = (ViewGroup) itemView.findViewById(R.id.fans_love_tasks);
        tasks.removeAllViews();
        if (data.task == null) {
            return;
        }
        for (int i = 0; i < data.task.size(); i++) {
            final FansLoveModuleBean.TaskBean task = data.task.get(i);
            final int index = i;
            TextView row = new TextView(itemView.getContext());
            row.setPadding(0, 12, 0, 12);
            row.setText(task.name + "  " + (task.desc == null ? "" : task.desc));
            row.setEnabled(task.canClick);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackManager.getInstance().reportClick(mUTHelper.getShouHuYingyuanClickBuild(task.name, index));
                    if (task.isShareTask()) {
                        mTaskHandler.doShareTask();
                    } else if (task.url != null) {
                        DMNav.from(v.getContext()).withExtras(new Bundle()).toUri(task.url);
                    }
                }
            });
            tasks.addView(row);
        }
    }
}
