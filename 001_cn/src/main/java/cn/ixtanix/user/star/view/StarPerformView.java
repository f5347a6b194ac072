/*
 * Builds and fills a tour section for a star page: inflate() creates the layout, finds its child
 * views and sets up two horizontal lists, one for videos and one for tour cities, whose click
 * handlers open a page and report a click. dataBinding() fills everything from a StarInfo and
 * hides the whole section when there are no tour projects; createVideoData() splits the videos
 * into picture and video lists for the video browser. animStar() and animStop() start and stop the
 * banner and the notice flipper. inflate() must run before every other method except the
 * constructor and setArea(), because they use the views it looks up. The page and area are written
 * into the shared StarPerformUTHelper singleton, so all instances report with the last values set.
 */
package cn.ixtanix.user.star.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;
import cn.ixtanix.repertoite.view.HorizontalRecyclerView;
import cn.ixtanix.uikit.number.DMDigitTextView;
import cn.ixtanix.uikit.view.DMLabelType;
import cn.ixtanix.uikit.view.DMLabelView;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.uikit.view.autoScroll.AutoScrollRecyclerView;
import cn.ixtanix.user.star.bean.Banner;
import cn.ixtanix.user.star.bean.StarInfo;
import cn.ixtanix.user.star.bean.TourProjects;
import cn.ixtanix.user.star.bean.Videos;
import cn.ixtanix.user.star.ut.StarPerformUTHelper;
import cn.ixtanix.user.view.SpaceItemDecoration;

import com.ali.user.mobile.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class StarPerformView {

	/**
	 * Picture entries (videos with an empty vid), rebuilt by createVideoData and sent to the video
	 * browser as "pic_info".
	 */
	private ArrayList<PicInfo> mPicInfoList = new ArrayList<>();
	/**
	 * Entries that have a vid, rebuilt by createVideoData and sent to the video browser as
	 * "video_info".
	 */
	private ArrayList<VideoInfo> mVideoInfoList = new ArrayList<>();
	private Activity activity;
	private ViewGroup parent;
	private View mView;
	private RoundImageView mItemImage;

	private TextView mTitleTv;
	private TextView mSubTitleTv;
	private View mPriceLayout;
	private DMDigitTextView mPriceTv;

	private HorizontalRecyclerView mVideoHrv;
	private View mVideoLayout;
	private HorizontalVideoAdapter mVideoAdapter;

	private HorizontalRecyclerView mCityHrv;
	private HorizontalCityAdapter mCityAdapter;
	private View mXuxian3;

	private View mXunYanLayout;
	private AutoScrollRecyclerView mXunYanDynamicFlipper;
	private ViewGroup mXunYanBanner;
	private XunYanBanner mBanner;
	private XunYanIndicator mBannerIndicator;

	/**
	 * mBid, mBizType and mMySelf are tracking values copied from artistVO in dataBinding. If
	 * artistVO is null they keep their earlier values, or the defaults "" and 2. The click
	 * handlers read them at click time, so they report what the latest bind set.
	 */
	public String mBid = "";
	public int mBizType = 2;
	public boolean mMySelf;
	private Context mContext;

	/**
	 * The page is stored on the shared helper singleton, not on this instance, so creating another
	 * view replaces it for every click report.
	 */
	public StarPerformView(Activity act, ViewGroup view, String page) {
		activity = act;
		parent = view;
		mContext = act;
		StarPerformUTHelper.getInstance().STAR_PAGE = page;
	}

	/**
	 * Also goes to the shared helper singleton, so it affects reports from every instance.
	 */
	public void setArea(String area) {
		StarPerformUTHelper.getInstance().AREA = area;
	}

	/**
	 * The view is inflated with attachToRoot false, so the caller must add the returned view to
	 * the parent itself.
	 */
	public View inflate() {
		mView = LayoutInflater.from(activity).inflate(R.layout.mine_starindex_fragment_perform, parent, false);

		mTitleTv = (TextView) mView.findViewById(R.id.tv_title);
		mSubTitleTv = (TextView) mView.findViewById(R.id.tv_subtitle);
		mPriceLayout = mView.findViewById(R.id.layout_price);
		mPriceTv = (DMDigitTextView) mView.findViewById(R.id.tv_price);
		mItemImage = (RoundImageView) mView.findViewById(R.id.image_item);

		mVideoLayout = mView.findViewById(R.id.layout_video);
		mVideoHrv = (HorizontalRecyclerView) mView.findViewById(R.id.hrv_video);
		mCityHrv = (HorizontalRecyclerView) mView.findViewById(R.id.hrv_city);
		mXuxian3 = mView.findViewById(R.id.tv_xuxian3);
		// Each list gets its own LinearLayoutManager, because one layout manager can be attached
		// to only one RecyclerView.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mVideoHrv.setLayoutManager(manager);
		mVideoHrv.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(mContext, 6.0f)));

		LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
		manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		mCityHrv.setLayoutManager(manager1);
		mCityHrv.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(mContext, 6.0f)));

		// The clicked view's tag must be a Videos; a null tag is ignored. Both browse lists go to
		// the "videobrowse" page, with tag.index as the starting position and a fixed projectId of
		// "0".
		mVideoAdapter = new HorizontalVideoAdapter(mContext, this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Videos tag = (Videos) v.getTag();
				if (tag != null) {
					Bundle bundle = new Bundle();
					bundle.putString("projectId", "0");
					bundle.putParcelableArrayList("video_info", mVideoInfoList);
					bundle.putParcelableArrayList("pic_info", mPicInfoList);
					bundle.putInt("position", tag.index);
					DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("videobrowse"));

					UserTrackManager.getInstance().reportClick(StarPerformUTHelper.getInstance().getStarVideoClickBuild(tag.vid, AppInfo.getUserCode(), mBid, mBizType, mMySelf
							, tag.index));
				}
			}
		});

		// The tag must be a TourProjects; its projectId opens the "projectdetail" page, and the
		// same id and index are reported.
		mCityAdapter = new HorizontalCityAdapter(mContext, this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TourProjects tag = (TourProjects) v.getTag();
				if (tag != null) {
					Bundle bundle = new Bundle();
					bundle.putString("ProjectID", tag.projectId);
					DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("projectdetail"));
					UserTrackManager.getInstance().reportClick(StarPerformUTHelper.getInstance().getStarTourClickBuild(tag.projectId, AppInfo.getUserCode(), mBid, mBizType, mMySelf
							, tag.index));
				}
			}
		});

		mVideoHrv.setAdapter(mVideoAdapter);
		mCityHrv.setAdapter(mCityAdapter);

		mXunYanLayout = mView.findViewById(R.id.hrv_xunyan_flipper);
		// The flipper is looked up inside its container, and the banner and indicator inside
		// theirs, so these ids must stay nested in the layout.
		mXunYanDynamicFlipper = (AutoScrollRecyclerView) mXunYanLayout.findViewById(R.id.xunyan_dynamic_flipper);
		mXunYanBanner = (ViewGroup) mView.findViewById(R.id.hrv_xunyan_banner);
		mBanner = (XunYanBanner) mXunYanBanner.findViewById(R.id.banner_view_pager);
		mBannerIndicator = (XunYanIndicator) mXunYanBanner.findViewById(R.id.banner_indicator);
		return mView;
	}

	/**
	 * This hides the video list, notice flipper and banner. A later dataBinding sets the flipper
	 * and banner containers visible again when they have data, so call this after binding if they
	 * must stay hidden.
	 */
	public void updateForClubStar() {
		mVideoHrv.setVisibility(View.GONE);
		mXunYanLayout.setVisibility(View.GONE);
		mXunYanBanner.setVisibility(View.GONE);
	}

	/**
	 * The section is shown only when starInfo and tourVO are non-null and tourProjects is not
	 * empty. Otherwise it is set to GONE and no fields change.
	 */
	public void dataBinding(final StarInfo starInfo) {

		if (starInfo != null && starInfo.tourVO != null && ListUtil.size(starInfo.tourVO.tourProjects) != 0) {

			if (starInfo.artistVO != null) {
				// Appending "" turns bid into its string form.
				mBid = starInfo.artistVO.bid + "";
				mBizType = starInfo.artistVO.type;
				mMySelf = starInfo.artistVO.mySelf;
			}

			mView.setVisibility(View.VISIBLE);
			// Scroll back to the first item so that rebinding new data does not keep the old
			// offset.
			mVideoHrv.scrollToPosition(0);
			mCityHrv.scrollToPosition(0);
			// The browse lists are built before the adapter gets the videos, so a click always
			// sends lists from the current data.
			createVideoData(starInfo.tourVO.videos);

			mTitleTv.setText(starInfo.tourVO.tourName);
			if (!TextUtils.isEmpty(starInfo.tourVO.description)) {
				mSubTitleTv.setVisibility(View.VISIBLE);
				mSubTitleTv.setText(starInfo.tourVO.description);
			} else {
				mSubTitleTv.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(starInfo.tourVO.priceLow)) {
				mPriceLayout.setVisibility(View.VISIBLE);
				mPriceTv.setText(starInfo.tourVO.priceLow);
			} else {
				mPriceLayout.setVisibility(View.GONE);
			}
			// The placeholder stays in place until the tour picture loads.
			ImageLoader2.getInstance().load(starInfo.tourVO.tourPic).placeholder(R.drawable.uikit_default_image_bg_gradient).into(mItemImage);

			DMLabelView laeblview = (DMLabelView) mView.findViewById(R.id.laeblview);
			laeblview.setLabelType(DMLabelType.LABEL_TYPE_TOUR).setLabelWidth(DensityUtil.dip2px(activity, 34.0f))
					.setLabelHeight(DensityUtil.dip2px(activity, 24.0f));
			// With no videos the whole video block is hidden. The browse lists then keep their old
			// entries, but nothing can be clicked.
			if (ListUtil.size(starInfo.tourVO.videos) == 0) {
				mVideoLayout.setVisibility(View.GONE);
			} else {
				mVideoAdapter.setData(starInfo.tourVO.videos);
				mVideoLayout.setVisibility(View.VISIBLE);
			}

			mCityAdapter.setData(starInfo.tourVO.tourProjects);

			// A new adapter is created on every bind. Auto-scroll starts here only with more than
			// 3 notices: 3 stay still, 4 start scrolling.
			List<String> xunyan_notices = starInfo.getDynamic();
			if (ListUtil.size(xunyan_notices) > 0) {
				mXunYanLayout.setVisibility(View.VISIBLE);
				XunYanAdapter xunyanAdapter = new XunYanAdapter(activity);
				mXunYanDynamicFlipper.setAdapter(xunyanAdapter);
				xunyanAdapter.setData(xunyan_notices);
				if (xunyan_notices.size() > 3) {
					mXunYanDynamicFlipper.start();
				}
			} else {
				mXunYanLayout.setVisibility(View.GONE);
			}

			List<Banner> xunyan_banner = starInfo.getBanner();
			if (ListUtil.size(xunyan_banner) > 0) {
				mXunYanBanner.setVisibility(View.VISIBLE);
				// The indicator listens to the banner. A banner click reports its position and
				// url, then opens the "webview" page with the url.
				mBanner.setListener(mBannerIndicator);
				mBanner.setBannerClickListener(new XunYanBanner.OnBannerClickListener() {
					@Override
					public void onBannerClick(Banner ad, int position) {
						// Skip the click once the activity is null or finishing, so no page opens
						// from a closing screen.
						if (activity == null || activity.isFinishing()) {
							return;
						}
						UserTrackManager.getInstance().reportClick(StarPerformUTHelper.getInstance().getStarBannerClickBuild(mBid, mBizType, mMySelf, position, ad.url));
						// The Intent only serves to build an extras Bundle that holds "url".
						Intent intent = new Intent();
						intent.putExtra("url", ad.url);
						DMNav.from(activity).withExtras(intent.getExtras()).toUri(NavUri.page("webview"));
					}
				});
				// Tracking values are handed over before update so the banner has them when it
				// shows its items.
				mBanner.addUTParams(mBid, mBizType, mMySelf);
				mBanner.update(xunyan_banner);
			} else {
				mXunYanBanner.setVisibility(View.GONE);
			}

		} else {
			mView.setVisibility(View.GONE);
		}
	}

	/**
	 * Entries with an empty vid become PicInfo (title as description), all others become
	 * VideoInfo, and null entries are skipped. For example, [A with vid "", B with vid "x", null]
	 * gives pictures [A] and videos [B]. Both lists are cleared only when the input is non-empty.
	 */
	private void createVideoData(List<Videos> videos) {
		if (ListUtil.size(videos) > 0) {
			mVideoInfoList.clear();
			mPicInfoList.clear();
			for (int i = 0; i < videos.size(); i++) {
				Videos info = videos.get(i);
				if (info != null) {
					if (TextUtils.isEmpty(info.vid)) {
						PicInfo model = new PicInfo();
						model.setPicUrl(info.picUrl);
						model.setPicDesc(info.title);
						mPicInfoList.add(model);
					} else {
						VideoInfo model = new VideoInfo();
						model.setPicUrl(info.picUrl);
						model.setTitle(info.title);
						model.setVid(info.vid);
						mVideoInfoList.add(model);
					}
				}
			}
		}
	}

	/**
	 * Each part starts only if it is idle. Unlike dataBinding, the flipper starts here whatever
	 * the number of notices.
	 */
	public void animStar() {
		if (!mBanner.isFlipping()) {
			mBanner.startAnimationIfNeed();
		}
		if (!mXunYanDynamicFlipper.isRunning()) {
			mXunYanDynamicFlipper.start();
		}
	}

	/**
	 * Each part stops only if it is running, so calling this twice does nothing extra.
	 */
	public void animStop() {
		if (mBanner.isFlipping()) {
			mBanner.stopAnimation();
		}
		if (mXunYanDynamicFlipper.isRunning()) {
			mXunYanDynamicFlipper.stop();
		}
	}

}
