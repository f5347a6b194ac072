/*
 * Header for an artist page. It shows the artist's logo twice: cropped to a circle in the small
 * image, and blurred as the large background once it has loaded. It also lets the user follow or
 * unfollow the artist. setHeadViewData sets mStarInfo and isGuanzhu and must run before the follow
 * button is tapped. A tap on tv_attend sends an add or delete request through DamaiHttpUtil2 using
 * one shared parser. ArtistDelHandler then reads that parser's result, flips isGuanzhu, updates
 * the button label and adjusts the fan count on this view's top bar and on the activity's. The
 * Context must be a StarMaiTianActivity.
 */
package cn.ixtanix.star.view;

import cn.ixtanix.view.StarTopBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.common.util.BitmapUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.star.StarMaiTianActivity;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.trade.R;

import java.util.HashMap;

public class StarHeadView extends RelativeLayout implements View.OnClickListener {
    private CheckImage checkImage;
    private ImageView mStarHeadImg, mStarHeadImgBig, mStarImgPro;
    public StarTopBar mTopBar;
    private StarMaiTianActivity mActivity;
    private TextView mAttendTv;
    private StarInfo mStarInfo;
    private Context                       mContext;
    private View fuceng;
    private Bitmap                        mBlurBitmap;
    /**
     * Blocks overlapping requests: it is set when a request is sent and cleared in
     * ArtistDelHandler when the reply arrives, whether the request succeeded or failed.
     */
    private boolean isAttending;
    /**
     * Whether the artist is currently followed; it chooses between the add and delete requests and
     * picks the button label.
     */
    private boolean isGuanzhu = false;
    private AnimationDrawable       animationDrawable;
    /**
     * Shared by both requests; ArtistDelHandler reads the last parsed response from its t field.
     */
    private CommonParser<ArtistAddDelResult> addDelResultParser;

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

    private void init(Context context) {
        mContext = context;
        // This cast means the view can only be created inside a StarMaiTianActivity; any other
        // Context throws ClassCastException.
        mActivity = (StarMaiTianActivity) mContext;
        addDelResultParser = new CommonParser(ArtistAddDelResult.class);
        LayoutInflater.from(mContext).inflate(R.layout.star_head_view, this);
        mTopBar = (StarTopBar) findViewById(R.id.head_view_top_bar);
        mAttendTv = (TextView) findViewById(R.id.tv_attend);
        mStarHeadImg = (ImageView) findViewById(R.id.img_star_head);
        mStarHeadImgBig = (ImageView) findViewById(R.id.img_star_head_big);
        mStarHeadImgBig.setImageResource(R.drawable.com_star_head_bg);
        mStarImgPro = (ImageView) findViewById(R.id.pro_loading_star_head);
        fuceng = findViewById(R.id.img_fuceng);
        // An alpha of 40 out of 255 leaves the overlay about 16% opaque.
        fuceng.getBackground().setAlpha(40);
        registerListener();

    }

    private void registerListener() {
        mAttendTv.setOnClickListener(this);
    }

    public void setHeadViewData(StarInfo data) {
        mStarInfo = data;
        mTopBar.setNumData(data);
        mStarHeadImg.setTag(data.artist.maitianLogoUrl);
        // The small avatar is cropped to a circle and shows damai_imagebg while loading and on
        // error.
        DMImageLoader.instance().load(data.artist.maitianLogoUrl).
                placeholder(R.drawable.damai_imagebg).
                error(R.drawable.damai_imagebg).
                processBitmap(new DMCropCircleBitmapProcessor()).
                into(mStarHeadImg);
        mStarHeadImgBig.setTag(data.artist.maitianLogoUrl);
        // The same URL is fetched again for the background, where a successful load is blurred
        // instead of being shown directly.
        DMImageLoader.instance()
                .load(data.artist.maitianLogoUrl)
                .placeholder(R.drawable.damai_imagebg)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        // With no drawable the placeholder stays and the small avatar and overlay
                        // keep their visibility.
                        if (event == null || event.drawable == null) {
                            return;
                        }
                        mStarHeadImg.setVisibility(View.VISIBLE);
                        fuceng.setVisibility(View.VISIBLE);
                        // The blurred copy is kept so that releaseBitmap can recycle it, and the
                        // activity also uses it for its top image.
                        mBlurBitmap = generateBlurBitmap(drawableToBitmap(event.drawable));
                        mStarHeadImgBig.setImageBitmap(mBlurBitmap);
                        mActivity.setTopImageBg(mBlurBitmap);
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent event) {
                        mStarHeadImgBig.setImageResource(R.drawable.damai_imagebg);
                    }
                }).fetch();
        // An isExist of 0 means not followed; any other value counts as followed and selects the
        // shuju_string_07 label.
        if (data.artist.isExist == 0) {
            isGuanzhu = false;
            mAttendTv.setText(TextFormatUtil.getTextFormat(mActivity, R.string.shuju_string_06));
        } else {
            isGuanzhu = true;
            mAttendTv.setText(TextFormatUtil.getTextFormat(mActivity, R.string.shuju_string_07));
        }
    }

    /**
     * Copies the source pixels into an int array row by row with a stride equal to the width, so
     * 400x300 gives 120000 ints. It passes them with the height, width and 5 to
     * BitmapUtil.getImageData, then writes the result into a new ARGB_8888 bitmap of the same
     * size.
     */
    private Bitmap generateBlurBitmap(Bitmap bmpSource) {
        int pixels[] = new int[bmpSource.getWidth() * bmpSource.getHeight()];
        bmpSource.getPixels(pixels, 0, bmpSource.getWidth(), 0, 0, bmpSource.getWidth(), bmpSource.getHeight());

        int[] dest = BitmapUtil.getImageData(pixels, bmpSource.getHeight(), bmpSource.getWidth(), 5);
        Bitmap blurBitmap = Bitmap.createBitmap(bmpSource.getWidth(), bmpSource.getHeight(), Bitmap.Config.ARGB_8888);
        blurBitmap.setPixels(dest, 0, bmpSource.getWidth(), 0, 0, bmpSource.getWidth(), bmpSource.getHeight());
        return blurBitmap;
    }

    /**
     * After this call mStarHeadImgBig and the activity must no longer draw the recycled bitmap, so
     * call it only once those views are done with it.
     */
    public void releaseBitmap() {
        if (mBlurBitmap != null) {
            mBlurBitmap.recycle();
            mBlurBitmap = null;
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
        if (i == R.id.tv_attend) {
            attendStar();

        }

    }

    private void attendStar() {
        // A second tap while a request is still pending does nothing.
        if (false == isAttending) {
            isAttending = true;
            if (isGuanzhu) {
                HashMap<String, String> mParams = new HashMap();
                mParams.put("loginkey", DamaiShareperfence.getLoginKey());
                // Both requests send the same login key and the activity's maitian id; only the
                // endpoint differs.
                mParams.put("maitianId", mActivity.mMaiTianId + "");
                mActivity.startProgressDialog();
                DamaiHttpUtil2.delArtistToMaitian(mParams, addDelResultParser, ArtistDelHandler);
            } else {
                HashMap<String, String> mParams = new HashMap();
                mParams.put("loginkey", DamaiShareperfence.getLoginKey());//User的loginkey
                mParams.put("maitianId", mActivity.mMaiTianId + "");
                mActivity.startProgressDialog();
                DamaiHttpUtil2.addArtistToMaitian(mParams, addDelResultParser, ArtistDelHandler);
            }
        }
    }

    /**
     * Created with no Looper argument, so it handles replies on the thread that constructed this
     * view.
     */
    private Handler ArtistDelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mActivity.stopProgressDialog();
            isAttending = false;
            ArtistAddDelResult mArtistDelResult = addDelResultParser.t;
            // Success needs a parsed result with os set to true. The branch follows the state
            // before the request, so an unfollow that succeeded sets isGuanzhu to false and
            // removes one fan.
            if (mArtistDelResult != null && mArtistDelResult.os) {
                if (isGuanzhu) {
                    mActivity.toast(TextFormatUtil.getTextFormat(mActivity, R.string.data_string_026));
                    isGuanzhu = false;
                    mAttendTv.setText(TextFormatUtil.getTextFormat(mActivity, R.string.shuju_string_06));
                    // setFansNum changes the count on the StarInfo that setHeadViewData passed to
                    // mTopBar, and the activity's bar then reads that same object again.
                    mTopBar.setFansNum(false);
                    mActivity.mTopBar.setNumData(mStarInfo);
                } else {
                    mActivity.toast(TextFormatUtil.getTextFormat(mActivity, R.string.shuju_string_07));
                    isGuanzhu = true;
                    mAttendTv.setText(TextFormatUtil.getTextFormat(mActivity, R.string.shuju_string_07));
                    mTopBar.setFansNum(true);
                    mActivity.mTopBar.setNumData(mStarInfo);
                }
            } else {
                // On failure or a missing response, isGuanzhu and the label keep their earlier
                // values.
                mActivity.toast();
            }

        }
    };

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap. Opaque drawables use RGB_565 to
     * halve the memory, and all others use ARGB_8888 to keep their alpha. An intrinsic size of -1
     * makes createBitmap throw.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
