/*
 * Profile header for a user's page. It shows follow, fan and note counts and a circle-cropped
 * avatar, and tints the large background image by sex. The Context must be a UserMaiTianActivity.
 * The follow and fan taps pass the member id stored by setHeadViewData to UserAttendActivity, so
 * they pass 0 until data has been set. The note tap switches the activity's tab instead. refresh
 * and stopRefreshAnim start and stop the frame animation of the loading spinner.
 */
package cn.ixtanix.star.view;

import cn.ixtanix.view.CommonStarSortBar;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.star.UserAttendActivity;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.model.UserMaiTianData;
import cn.ixtanix.trade.R;

public class UserStarHeadView extends RelativeLayout implements View.OnClickListener {
    public CommonStarSortBar mSortBar;
    private CheckImage checkImage;
    private ImageView mStarHeadImg, mStarHeadImgBig, mStarImgPro;
    private TextView mTvNotesNum, mTvFunsNum, mTvAttendNum;
    private UserMaiTianActivity mActivity;
    private Context mContext;
    private View fuceng;
    private AnimationDrawable animationDrawable;
    /**
     * Member id of the shown user; it stays 0 until setHeadViewData receives data that is not
     * null.
     */
    private long mMaitianId;

    public UserStarHeadView(Context context) {
        super(context);
        init(context);
    }

    public UserStarHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserStarHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // This cast means the view can only be created inside a UserMaiTianActivity; any other
        // Context throws ClassCastException.
        mActivity = (UserMaiTianActivity) context;
        LayoutInflater.from(mContext).inflate(R.layout.list_headview_star_user, this);
        mSortBar = (CommonStarSortBar) findViewById(R.id.rp_sort_bar);
        mStarHeadImg = (ImageView) findViewById(R.id.img_star_head);
        mStarHeadImgBig = (ImageView) findViewById(R.id.img_star_head_big);
        mTvAttendNum = (TextView) findViewById(R.id.tv_attend_num);
        mTvFunsNum = (TextView) findViewById(R.id.tv_user_fans_num);
        mTvNotesNum = (TextView) findViewById(R.id.tv_user_note_num);
        mStarImgPro = (ImageView) findViewById(R.id.pro_loading_star_head);
        findViewById(R.id.lay_user).setVisibility(VISIBLE);
        fuceng = findViewById(R.id.img_fuceng);
        // An alpha of 40 out of 255 leaves the overlay about 16% opaque.
        fuceng.getBackground().setAlpha(40);
        registerListener();
    }

    private void registerListener() {
        findViewById(R.id.ray_attend).setOnClickListener(this);
        findViewById(R.id.ray_user_fans).setOnClickListener(this);
        findViewById(R.id.ray_user_note).setOnClickListener(this);
    }

    public void setHeadViewData(UserMaiTianData.UserInfo data) {
        // Null data leaves the counts, the avatar and mMaitianId as they were.
        if (data != null) {
            mMaitianId = data.memberId;
            mTvAttendNum.setText(data.memberFavorotherCount + "");
            mTvFunsNum.setText(data.memberFavorCount + "");
            mTvNotesNum.setText(data.topicCount + "");
            mStarHeadImg.setTag(data.memberHeadImg);
            // The avatar is cropped to a circle and shows damai_imagebg while loading and on
            // error.
            DMImageLoader.instance().load(data.memberHeadImg).
                    placeholder(R.drawable.damai_imagebg).
                    error(R.drawable.damai_imagebg).
                    processBitmap(new DMCropCircleBitmapProcessor()).
                    into(mStarHeadImg);
        }

    }


    /**
     * A sex of 0 gives blue-green; every other value, including unexpected ones, gives pink.
     */
    public void setStarHeadBgColor(int sex) {
        if (sex == 0) {
            mStarHeadImgBig.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_blue_green));
        } else {
            mStarHeadImgBig.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_pink));
        }
    }

    /**
     * Takes the frame animation from the spinner's background and starts it only if it is not
     * already running, so repeated calls are harmless.
     */
    public void refresh() {
        if (mStarImgPro != null) {
            mStarImgPro.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) mStarImgPro.getBackground();
            if (animationDrawable != null) {
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }

        }
    }


    /**
     * The spinner is hidden only while an animation is running, so calling this before refresh
     * leaves its visibility unchanged.
     */
    public void stopRefreshAnim() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                mStarImgPro.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ray_attend) {
            // Both count taps open UserAttendActivity for mMaitianId and differ only in the mode
            // constant.
            UserAttendActivity.invoke(mContext, mMaitianId, UserAttendActivity.ATTEND_TO_OTHER);

        } else if (i == R.id.ray_user_fans) {
            UserAttendActivity.invoke(mContext, mMaitianId, UserAttendActivity.ATTEND_TO_ME);

        } else if (i == R.id.ray_user_note) {
            // 帖子
            mActivity.selectNoteTab();
        }

    }
}
