/*
 * Supplies the views for a bulletin ticker built on BulletinAdapter, one for each
 * HomePageProjectNoticeBean in the list given to the constructor. getView builds a notice view,
 * fills its round image, title and time, and attaches the bean to the content layout. The shared
 * click listener reads that bean back, reports the click with its title, schema and list position,
 * and then opens its schema.
 */
package cn.ixtanix.homepage.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.ImageLoaderUtils;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.bean.HomePageProjectNoticeBean;
import cn.ixtanix.sport.view.bulletin.BulletinAdapter;
import cn.ixtanix.homepage.ut.HomePageUTHelper;

import java.util.List;

public class HomePageNoticeAdapter extends BulletinAdapter<HomePageProjectNoticeBean> {

    private Activity mActivity;

    /**
     * Holds the views found in one inflated notice item.
     */
    class ViewHolder {
        ImageView mHomePageNoticeImg;
        TextView mHomePageNoticeMainTitle;
        TextView mHomePageNoticeMainTime;
        LinearLayout mHomePageNoticeLayout;
    }

    public HomePageNoticeAdapter(Activity activity, List<HomePageProjectNoticeBean> homePageProjectNoticeBeanList) {
        super(activity, homePageProjectNoticeBeanList);
        this.mActivity = activity;
    }

    @Override
    public View getView(final int position) {
        ViewHolder viewHolder = null;
        View noticeView = null;
        // noticeView is null on entry, so each call inflates a fresh view and looks up its
        // children.
        if (null == noticeView) {
            viewHolder = new ViewHolder();
            noticeView = LayoutInflater.from(mActivity).inflate(
                    R.layout.homepage_notice_item, null);

            viewHolder.mHomePageNoticeImg = (ImageView) noticeView.findViewById(R.id.homepage_notice_img);
            viewHolder.mHomePageNoticeLayout = (LinearLayout) noticeView.findViewById(R.id.homepage_notice_content_layout);
            viewHolder.mHomePageNoticeMainTitle = (TextView) noticeView.findViewById(R.id.homepage_notice_main_title);
            viewHolder.mHomePageNoticeMainTime = (TextView) noticeView.findViewById(R.id.homepage_notice_time);
            noticeView.setTag(noticeView);

        } else {
            viewHolder = (ViewHolder) noticeView.getTag();
        }
        HomePageProjectNoticeBean homePageProjectNoticeBean = mData.get(position);
        // Stores the position on the bean, because the click listener reads it from the bean
        // rather than from the view.
        homePageProjectNoticeBean.setListPosition(position);
        ImageLoaderUtils.displayCircleImage(mActivity, viewHolder.mHomePageNoticeImg, ImageAddress.toWebp(homePageProjectNoticeBean.getPic()));
        viewHolder.mHomePageNoticeMainTitle.setText(homePageProjectNoticeBean.getTitle());

        viewHolder.mHomePageNoticeMainTime.setText(homePageProjectNoticeBean.getProjectDatetime());
        // The bean set as the tag is what the click listener receives; the listener sits on the
        // content layout, not on the whole item.
        viewHolder.mHomePageNoticeLayout.setTag(homePageProjectNoticeBean);
        viewHolder.mHomePageNoticeLayout.setOnClickListener(mOnClickListener);
        return noticeView;
    }

    /**
     * Casts the clicked view's tag back to the bean set in getView, and reports the click before
     * navigating.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomePageProjectNoticeBean bean = (HomePageProjectNoticeBean)view.getTag();
            UTHelper.getInstance().reportClick(HomePageUTHelper.getInstance()
                    .getHomeTouTiaoClickBuild(bean.getTitle(),bean.getSchema(),bean.getListPosition()));
            DMNav.from(mActivity).toUri(bean.getSchema());
        }
    };
}
