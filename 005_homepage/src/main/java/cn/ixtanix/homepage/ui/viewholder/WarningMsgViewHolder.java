/*
 * Shows a system warning banner with an acknowledge button. Binding sets the message, stores the
 * data holder as the button's tag and registers an exposure tag for the message. Tapping the
 * button saves the acknowledgement and the message to preferences. It then removes that data entry
 * from the shared HomePageAdapter list, refreshes the adapter, calls HomePageDataHelper's sub and
 * reports the click.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.helper.HomePageDataHelper;
import cn.ixtanix.homepage.ui.adapter.HomePageAdapter;
import cn.ixtanix.homepage.ut.HomePageUTHelper;
import cn.ixtanix.homepage.ut.UTPageCardClickParams;

import java.util.HashMap;
import java.util.Map;

public class WarningMsgViewHolder extends RecyclerView.ViewHolder {

    private TextView mWarningMsg;
    private TextView mIKnownBtn;
    private Activity mActivity;
    private HomePageAdapter mHomePageAdapter;
    /**
     * The removal uses the holder from the tag, so handleView must run before the button can be
     * tapped.
     */
    private View.OnClickListener mIKnownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomePageDataHolder data = (HomePageDataHolder) v.getTag();
            DamaiShareperfence.saveSystemWarningIKnown(true);
            DamaiShareperfence.saveSystemWarningMessage(data.getWarningMessage());
            // Edits the outer adapter's list directly, and the full refresh below is what removes
            // the banner from the screen.
            mHomePageAdapter.getDatas().remove(data);
            mHomePageAdapter.notifyDataSetChanged();
            HomePageDataHelper.getInstance().sub();
            setUt(data.getWarningMessage());
        }
    };

    /**
     * Keeps the outer adapter so the listener can remove this row from it.
     */
    public WarningMsgViewHolder(Activity activity, HomePageAdapter adapter, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.homepage_warning_message, null));
        mActivity = activity;
        mHomePageAdapter = adapter;
        mWarningMsg = (TextView) itemView.findViewById(R.id.homepage_warning_message_content);
        mIKnownBtn = (TextView) itemView.findViewById(R.id.homepage_warning_message_iknown_btn);
        mIKnownBtn.setOnClickListener(mIKnownClickListener);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * The exposure tag sends the warning text as its content label.
     */
    public void handleView(HomePageDataHolder holder) {
        mWarningMsg.setText(holder.getWarningMessage());
        mIKnownBtn.setTag(holder);

        Map<String, String> map = new HashMap<>();
        map.put("contentlabel", holder.getWarningMessage());
        UTHelper.getInstance().setExposureTag(itemView, "suggestmessage", "top", "home", map);
    }

    /**
     * Builds click parameters that carry only the message as the card title.
     */
    private void setUt(String msg) {
        UTPageCardClickParams params = new UTPageCardClickParams();
        params.setPageCardTitle(msg);
        UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance().getHomePageWarnClickBuild(params));
    }
}
