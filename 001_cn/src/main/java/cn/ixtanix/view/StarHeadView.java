/*
 * Header of an artist page. It inflates its own layout and loads one image URL twice: once as a
 * round avatar and once as a blurred background that is also handed to the hosting activity. A tap
 * on the join label sends an add or delete request with the login key and the activity's MaiTian
 * id. ArtistDelHandler gets the result from the shared parser and flips the joined state only when
 * it succeeds. isAttending blocks further taps until that handler has run. The host context has to
 * be a StarMaiTianActivity.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.StarMaiTianActivity;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.common.util.DealImageByNative;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * 顶部自定义View
 */

public class StarHeadView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private StarMaiTianActivity mActivity;

    public StarTopBar mTopBar;         // 顶部自定义Bar
    private TextView mAttendTv;        // 加入

    private ImageView mStarHeadImg;       // 头像
    private ImageView mStarHeadImgBig;
    /**
     * Whether the user has joined. It is set from data.artist.isExist and changed afterwards only
     * by a successful request.
     */
    private boolean isGuanzhu = false;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Owned by this view and recycled by releaseBitmap; the same bitmap is also handed to the
     * activity by setTopImageBg.
     */
    private Bitmap mBlurBitmap;

    private StarInfo mStarInfo;

    /**
     * One parser serves both the add and the delete request; the handler reads its t field as the
     * result.
     */
    private CommonParser<ArtistAddDelResult> addDelResultParser;
    /**
     * Set while a request is in flight, so repeated taps send nothing until ArtistDelHandler
     * clears it.
     */
    private boolean isAttending;
    private AnimationDrawable animationDrawable;
    private ImageView mStarImgPro;               // 刷新动画
    private View fuceng;                         // 背景层
    private CheckImage checkImage;

    public StarHeadView(Context context) {
        super(context);
        init(context);
    }

    public StarHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 初始化
    private void init(Context context) {

        imageLoader = ImageLoader.getInstance();
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

        mContext = context;
        // The context is cast directly, so building this view inside any other activity throws
        // ClassCastException.
        mActivity = (StarMaiTianActivity) mContext;
        addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
        LayoutInflater.from(mContext).inflate(R.layout.star_head_view, this);
        mTopBar = (StarTopBar) findViewById(R.id.head_view_top_bar);

        mAttendTv = (TextView) findViewById(R.id.tv_attend);

        mStarHeadImg = (ImageView) findViewById(R.id.img_star_head);
        mStarHeadImgBig = (ImageView) findViewById(R.id.img_star_head_big);
        // 先设置本地图片
        mStarHeadImgBig.setImageResource(R.drawable.com_star_head_bg);

        mStarImgPro = (ImageView) findViewById(R.id.pro_loading_star_head);
        fuceng = findViewById(R.id.img_fuceng);
        // Only the overlay's background drawable gets alpha 40 of 255; its child views are not
        // affected.
        fuceng.getBackground().setAlpha(40);// 0~255透明度值

        registerListener();
    }

    // 事件监听
    private void registerListener() {
        mAttendTv.setOnClickListener(this);
    }

    public void setHeadViewData(StarInfo data) {

        mStarInfo = data;
        mTopBar.setNumData(data);
        //设置头像
        mStarHeadImg.setTag(data.artist.maitianLogoUrl);
        imageLoader.displayImage(data.artist.maitianLogoUrl, mStarHeadImg, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                RoundImageTransformation roundImageTransformation = new RoundImageTransformation();
                Bitmap roudImage = roundImageTransformation.transform(loadedImage);
                mStarHeadImg.setImageBitmap(roudImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        //设置背景图片
        mStarHeadImgBig.setTag(data.artist.maitianLogoUrl);
        imageLoader.displayImage(data.artist.maitianLogoUrl, mStarHeadImgBig, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bt) {
                // Skips a missing or already recycled bitmap, which could not be read for
                // blurring.
                if (bt == null || bt.isRecycled()) {
                    return;
                }

                // The avatar and the overlay become visible only once the background image has
                // arrived.
                mStarHeadImg.setVisibility(View.VISIBLE);
                fuceng.setVisibility(View.VISIBLE);

                // 生成毛玻璃效果背景
                mBlurBitmap = generateBlurBitmap(bt);
                mStarHeadImgBig.setImageBitmap(mBlurBitmap);

                mActivity.setTopImageBg(mBlurBitmap);

            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }
        });

        // isExist 0 means not joined; any other value counts as joined.
        if (data.artist.isExist == 0) {
            isGuanzhu = false;
            mAttendTv.setText("加入");
        } else {
            isGuanzhu = true;
            mAttendTv.setText("已加入");
        }
    }

    /**
     * 生成毛玻璃
     *
     * @param bmpSource 源图
     **/
    private Bitmap generateBlurBitmap(Bitmap bmpSource) {

        //生成毛玻璃效果
        int[] pixels = new int[bmpSource.getWidth() * bmpSource.getHeight()];
        // Copies the pixels row by row into one array, with the stride equal to the width. The
        // native call returns a new array of the same size, and it is written into a fresh
        // ARGB_8888 bitmap with the source's dimensions.
        bmpSource.getPixels(pixels, 0, bmpSource.getWidth(), 0, 0, bmpSource.getWidth(), bmpSource.getHeight());
        pixels = DealImageByNative.getInstance().getImageData(pixels, bmpSource.getHeight(), bmpSource.getWidth(), 5);

        Bitmap blurBitmap = Bitmap.createBitmap(bmpSource.getWidth(), bmpSource.getHeight(), Bitmap.Config.ARGB_8888);
        blurBitmap.setPixels(pixels, 0, bmpSource.getWidth(), 0, 0, bmpSource.getWidth(), bmpSource.getHeight());
        return blurBitmap;
    }

    /**
     * 释放资源
     */
    public void releaseBitmap() {
        // Nulling the field after recycle makes a second call do nothing.
        if (mBlurBitmap != null) {
            mBlurBitmap.recycle();
            mBlurBitmap = null;
        }
    }

    /**
     * 开启刷新动画
     */
    public void refresh() {
        if (mStarImgPro != null) {
            mStarImgPro.setVisibility(View.VISIBLE);
            // The loading view's background must be an AnimationDrawable. It is started only when
            // not already running, so repeated refresh calls do not restart it.
            animationDrawable = (AnimationDrawable) mStarImgPro.getBackground();
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * 关闭刷新动画
     */
    public void stopRefreshAnim() {
        // The loading view is hidden only if the animation was running; otherwise it stays as it
        // is.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            mStarImgPro.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attend:
                attendStar();
                break;
            default:
                break;
        }
    }

    /**
     * 加入与解绑
     */
    private void attendStar() {
        // Drops taps while the previous request has not yet reached the handler.
        if (isAttending) {
            return;
        }
        isAttending = true;
        // 删除
        if (isGuanzhu) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
            // 传递麦田Id
            map.put("maitianId", "" + mActivity.mMaiTianId);
            mActivity.startProgressDialog();
            DamaiHttpUtil2.delArtistToMaitian(map, addDelResultParser, ArtistDelHandler);
        } else {
            // 添加
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
            // 传递麦田Id
            map.put("maitianId", "" + mActivity.mMaiTianId);
            mActivity.startProgressDialog();
            DamaiHttpUtil2.addArtistToMaitian(map, addDelResultParser, ArtistDelHandler);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the view. Every message, success or failure, closes the progress dialog and clears
     * isAttending.
     */
    private Handler ArtistDelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mActivity.stopProgressDialog();
            isAttending = false;
            ArtistAddDelResult obj = addDelResultParser.t;
            // os true counts as success; the joined state, the label and the fan count then flip.
            // On any other outcome only a generic toast is shown and the state stays as it was.
            if (obj != null && obj.os) {
                if (isGuanzhu) {
                    mActivity.toast("已退出!");
                    isGuanzhu = false;
                    mAttendTv.setText("加入");

                    // This view's top bar gets false for leaving and true for joining, and the
                    // activity's own top bar is refreshed from the stored StarInfo.
                    mTopBar.setFansNum(false);
                    mActivity.mTopBar.setNumData(mStarInfo);
                } else {
                    mActivity.toast("已加入!");
                    isGuanzhu = true;
                    mAttendTv.setText("已加入");

                    mTopBar.setFansNum(true);
                    mActivity.mTopBar.setNumData(mStarInfo);
                }
            } else {
                mActivity.toast();
            }
        }
    };
}
