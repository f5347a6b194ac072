/*
 * Shows the home page notice list in a BulletinView, which cycles through its entries. Each bind
 * builds a new HomePageNoticeAdapter from the holder's notice list and starts flipping if it is
 * not already running.
 */
package cn.ixtanix.homepage.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageProjectNoticeBean;
import cn.ixtanix.homepage.dataholder.HomePageDataHolder;
import cn.ixtanix.homepage.ui.adapter.HomePageNoticeAdapter;
import cn.ixtanix.sport.view.bulletin.BulletinView;

import java.util.List;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    private BulletinView mBulletinView;
    private Activity mActivity;
    private HomePageNoticeAdapter mAdapter;

    /**
     * The activity is kept because each bind needs it to build a new adapter.
     */
    public NoticeViewHolder(Activity activity, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.homepage_notice, null));
        mActivity = activity;
        mBulletinView = (BulletinView) itemView.findViewById(R.id.homepage_bulletinView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    public void handleView(HomePageDataHolder holder) {
        List<HomePageProjectNoticeBean> datas = holder.getHomePageProjectNoticeDatas();
        // A new adapter is created on every bind instead of being updated in place.
        mAdapter = new HomePageNoticeAdapter(mActivity, datas);
        mBulletinView.setAdapter(mAdapter);
        // The check keeps a rebind from restarting the flip cycle while it is already running.
        if (!mBulletinView.isFlipping()) {
            mBulletinView.startFlipping();
        }
    }
}
