/*
 * Shows a banner image inside the project detail item that opens a redirect link when tapped. At
 * construction it inflates its layout, sizes the image to the screen width minus margins, and
 * shows a local placeholder at a fixed default aspect ratio. Calling setBannerUrl or handleView
 * stores the picture and redirect URLs and starts an asynchronous load. On a successful load the
 * image is resized to the loaded drawable's own aspect ratio and replaces the placeholder. On
 * failure the placeholder stays.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectAtmosphericBannerViewHolder;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class AtmosphericBannerView extends FrameLayout {

    private static final String TAG = ProjectAtmosphericBannerViewHolder.class.getSimpleName();

    private ImageView mIvAtmosphericBanner;
    private String mBannerPicUrl;
    private String mBannerRedirectUrl;

    /**
     * Together with DEFAULT_IMAGE_HEIGHT this gives the aspect ratio used to size the placeholder
     * before any picture has loaded.
     */
    private static final int DEFAULT_IMAGE_WIDTH = 590;

    private static final int DEFAULT_IMAGE_HEIGHT = 150;

    /**
     * Width in pixels that every image state is stretched to. It is computed once in initView, so
     * later screen width changes are not picked up.
     */
    private int mDisplayWidth;

    public AtmosphericBannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AtmosphericBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AtmosphericBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_atmospheric_banner_layout, this);
        // screen width minus an 18dp margin on each side
        mDisplayWidth = DensityUtil.getDisplayMetrics(getContext()).widthPixels
                - DensityUtil.dip2px(getContext(), 18f) * 2;
        // The ImageView exists only after the inflate above, and setImageErrorWidthHeight relies
        // on both it and mDisplayWidth.
        mIvAtmosphericBanner = (ImageView) findViewById(R.id.project_atmospheric_banner_iv);
        setImageErrorWidthHeight();
        mIvAtmosphericBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redirect URL is read when the tap happens, so it follows the most recent
                // setBannerUrl or handleView call. Taps do nothing while it is null or empty.
                if (!TextUtils.isEmpty(mBannerRedirectUrl)) {
                    LogUtil.d(TAG, "atmospheric banner click.");
                    DMNav.from(getContext()).toUri(mBannerRedirectUrl);
                    LogUtil.d(TAG, "atmospheric banner clicked.");
                }
            }
        });
    }

    private void setImageErrorWidthHeight() {
        // Example: with mDisplayWidth 1008, coef is 1008 / 590 ≈ 1.708, so the height is (int)(150
        // × 1.708) = 256. The width is multiplied by 1.0f so the division is done in floating
        // point and not truncated to 1.
        float coef = mDisplayWidth * 1.0f / DEFAULT_IMAGE_WIDTH;
        int imageDisplayHeight = (int) (DEFAULT_IMAGE_HEIGHT * coef);
        setImageDisplayWidthHeight(mDisplayWidth, imageDisplayHeight);
        mIvAtmosphericBanner.setImageDrawable(getResources().getDrawable(R.drawable.project_atmospheric_banner_default));
    }

    private void setImageSuccessWidthHeight(int sourceWidth, int sourceHeight) {
        // Keeps the loaded picture's aspect ratio at the fixed display width. For example, a
        // 750×200 drawable with mDisplayWidth 1008 gives coef 1.344 and height (int)268.8 = 268.
        float coef = mDisplayWidth * 1.0f / sourceWidth;
        int imageDisplayHeight = (int) (sourceHeight * coef);
        setImageDisplayWidthHeight(mDisplayWidth, imageDisplayHeight);
    }

    private void setImageDisplayWidthHeight(int width, int height) {
        // Only the existing layout params are changed, so the new size shows up on the view's next
        // layout pass.
        mIvAtmosphericBanner.getLayoutParams().width = width;
        mIvAtmosphericBanner.getLayoutParams().height = height;
    }

    private void loadAtmosphericPic() {
        // With an empty URL no request is made, and whatever image the view already shows stays as
        // it is.
        if (!TextUtils.isEmpty(mBannerPicUrl)) {
            DMImageLoader.instance().load(mBannerPicUrl)
                    .processBitmap(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(6, 0)})
                    .succListener(new DMImageCreator.DMImageSuccListener() {
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                            // The event and its drawable are null-checked before use. The view is
                            // resized before the drawable is set, so the picture never appears at
                            // the placeholder's height.
                            if (null != successEvent && null != successEvent.drawable) {
                                Drawable drawable = successEvent.drawable;
                                setImageSuccessWidthHeight(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                LogUtil.d(TAG, "loadAtmosphericPic() success");
                                mIvAtmosphericBanner.setImageDrawable(drawable);
                            }
                        }
                    })
                    .failListener(new DMImageCreator.DMImageFailListener() {
                        // Left empty, so after a failed load the placeholder or the previously
                        // loaded picture stays visible.
                        @Override
                        public void onFail(DMImageCreator.FailEvent failEvent) {
                        }
                    }).fetch();
        }
    }

    /**
     * Both URLs are overwritten, including with null, and a load is then started.
     */
    public void setBannerUrl(String bannerPicUrl, String bannerRedirUrl) {
        mBannerPicUrl = bannerPicUrl;
        mBannerRedirectUrl = bannerRedirUrl;
        loadAtmosphericPic();
    }

    public void handleView(ProjectDataHolder dataHolder) {
        // A null holder is ignored, so the current URLs and image are kept.
        if (dataHolder != null) {
            this.mBannerPicUrl = dataHolder.getBannerPicUrl();
            this.mBannerRedirectUrl = dataHolder.getBannerRedirectUrl();
            LogUtil.d(TAG, "mBannerRedirectUrl = " + mBannerRedirectUrl);
            loadAtmosphericPic();
        }
    }
}
