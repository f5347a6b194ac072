/*
 * Header for a user's profile list in UserMaiTianActivity. It shows follow, fan and note counts, a
 * round avatar loaded with Universal Image Loader, a background color chosen by sex, and a loading
 * animation. Taps on the count areas open UserAttendActivity for the stored member id in one of
 * two directions, or switch the host activity to its note tab. setHeadViewData should run before
 * taps so the member id is set. The context must be a UserMaiTianActivity.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.UserAttendActivity;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.model.UserMaiTianData;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class UserStarHeadView extends RelativeLayout implements View.OnClickListener {
	private CheckImage checkImage;
	private Context mContext;
	private ImageView mStarImgPro;
	private AnimationDrawable animationDrawable;
	private TextView mTvAttendNum;
	private TextView mTvFunsNum;
	private TextView mTvNotesNum;
	/**
	 * Cast from the constructor context, so any other host throws ClassCastException at
	 * construction.
	 */
	private UserMaiTianActivity mActivity;
	public CommonStarSortBar mSortBar;
	private ImageView mStarHeadImg;
	private ImageView mStarHeadImgBig;
	/**
	 * Member id from the last setHeadViewData and passed to UserAttendActivity on taps; it is 0
	 * until data arrives.
	 */
	private long mMaitianId;

	private View fuceng;

	public UserStarHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserStarHeadView(Context context) {
		super(context);
		init(context);
	}

	public UserStarHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		mActivity = (UserMaiTianActivity) context;
		LayoutInflater.from(mContext).inflate(R.layout.list_headview_star_user,
				this);
		mSortBar = (CommonStarSortBar) findViewById(R.id.rp_sort_bar);
		mStarHeadImg = (ImageView) findViewById(R.id.img_star_head);
		mStarHeadImgBig = (ImageView) findViewById(R.id.img_star_head_big);
		mTvAttendNum = (TextView) findViewById(R.id.tv_attend_num);
		mTvFunsNum = (TextView) findViewById(R.id.tv_user_fans_num);
		mTvNotesNum = (TextView) findViewById(R.id.tv_user_note_num);
		mStarImgPro = (ImageView) findViewById(R.id.pro_loading_star_head);
		// The user block in the shared layout is made visible for this header.
		findViewById(R.id.lay_user).setVisibility(View.VISIBLE);
		fuceng = findViewById(R.id.img_fuceng);
		// A background alpha of 40 out of 255 makes the overlay a light tint over the large head
		// image.
		fuceng.getBackground().setAlpha(40);
		registerListener();
	}

	private void registerListener() {
		findViewById(R.id.ray_attend).setOnClickListener(this);
		findViewById(R.id.ray_user_fans).setOnClickListener(this);
		findViewById(R.id.ray_user_note).setOnClickListener(this);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * A null userInfo is ignored, so the earlier counts, avatar and id stay in place.
	 */
	public void setHeadViewData(UserMaiTianData.UserInfo userInfo) {
		if (null == userInfo)
			return;
		mMaitianId = userInfo.memberId;
		mTvAttendNum.setText("" + userInfo.memberFavorotherCount);
		mTvFunsNum.setText("" + userInfo.memberFavorCount);
		mTvNotesNum.setText("" + userInfo.topicCount);
		// The avatar URL is stored as the view's tag.
		mStarHeadImg.setTag(userInfo.memberHeadImg);
		imageLoader.displayImage(userInfo.memberHeadImg, mStarHeadImg, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Only a completed load changes the image, which is replaced by a rounded
						// copy from RoundImageTransformation. The other callbacks do nothing.
						mStarHeadImg.setImageBitmap(new RoundImageTransformation().transform(loadedImage));
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	/**
	 * sex 0 gives the blue-green background; any other value gives pink.
	 */
	public void setStarHeadBgColor(int sex) {
		if (sex == 0) {
			// boy
			mStarHeadImgBig.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_color_blue_green));
		} else {
			// girl
			mStarHeadImgBig.setBackgroundColor(mContext.getResources()
					.getColor(R.color.bg_color_pink));
		}
	}

	/**
	 * Shows the loading image and starts its background AnimationDrawable if it is not already
	 * running. The drawable is kept so stopRefreshAnim can stop it.
	 */
	public void refresh() {
		if (mStarImgPro != null) {
			mStarImgPro.setVisibility(View.VISIBLE);
			animationDrawable = (AnimationDrawable) mStarImgPro
					.getBackground();
			if (animationDrawable != null && !animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		}
	}

	/**
	 * Hides the loading image only while the animation is running; if refresh never ran, nothing
	 * changes.
	 */
	public void stopRefreshAnim() {
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
			mStarImgPro.setVisibility(View.GONE);
		}
	}

	/**
	 * The note area switches tabs in the host activity. Follow and fan areas open
	 * UserAttendActivity with ATTEND_TO_OTHER or ATTEND_TO_ME for the current member id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ray_user_note:
			mActivity.selectNoteTab();
			break;
		case R.id.ray_attend:
			UserAttendActivity.invoke(mContext, mMaitianId,
					UserAttendActivity.ATTEND_TO_OTHER);
			break;
		case R.id.ray_user_fans:
			UserAttendActivity.invoke(mContext, mMaitianId,
					UserAttendActivity.ATTEND_TO_ME);
			break;

		default:
			break;
		}

	}

}
