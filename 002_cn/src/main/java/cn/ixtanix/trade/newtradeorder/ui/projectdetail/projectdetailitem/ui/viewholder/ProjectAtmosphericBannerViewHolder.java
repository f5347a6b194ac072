/*
 * Shows a banner image at a fixed width, the screen minus 18 dp on each side, and opens a stored
 * link when it is tapped. The constructor inflates the layout, computes that width and shows a
 * default drawable sized at a 590:150 ratio. handleView then stores the picture and link URLs and
 * starts an asynchronous fetch. On success the height is recomputed from the fetched drawable's
 * intrinsic size before that drawable replaces the one shown.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * 项目详情 - 氛围图素材
 */
public class ProjectAtmosphericBannerViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = ProjectAtmosphericBannerViewHolder.class.getSimpleName();
    /** 上下文 */
    private Context mContext;
    /** 屏幕展示宽度 */
    private int mDisplayWidth;

    private ImageView mIvAtmosphericBanner;
    /**
     * Set by handleView; an empty or null value skips the fetch and leaves whatever drawable is
     * already shown.
     */
    private String mBannerPicUrl;
    /**
     * Read when the tap happens, so a tap follows the link from the latest bind; an empty or null
     * value makes the tap do nothing.
     */
    private String mBannerRedirectUrl;

    public ProjectAtmosphericBannerViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_atmospheric_banner_layout, parent, false));
        mContext = context;
        // Width in pixels given to the banner: screen width minus twice dip2px(18), which leaves
        // 18 dp of margin on each side. Both sizing helpers pin the view to this width.
        mDisplayWidth = DensityUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 18) * 2;
        initView();
    }

    private void initView() {
        mIvAtmosphericBanner = (ImageView) itemView.findViewById(R.id.project_atmospheric_banner_iv);
        // Sizes the view and fills it with the default drawable before any data arrives, so the
        // row has a height even if no image ever loads.
        setImageErrorWidthHeight();
        mIvAtmosphericBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mBannerRedirectUrl)) {
                    LogUtil.d(TAG, "atmospheric banner click.");
                    DMNav.from(mContext).toUri(mBannerRedirectUrl);
                    LogUtil.d(TAG, "atmospheric banner clicked.");
                }
            }
        });
    }

    /**
     * 设置图片加载失败的宽高
     */
    private void setImageErrorWidthHeight() {
        // Height follows a 590:150 ratio; for example, a width of 1000 px gives a scale of
        // 1000/590 ≈ 1.695 and a height of (int)(150 × 1.695) = 254.
        float scale = 1.0f * mDisplayWidth / 590;
        int imageDisplayHeight = (int) (150 * scale);
        setImageDisplayWidthHeight(mDisplayWidth, imageDisplayHeight);
        mIvAtmosphericBanner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.project_atmospheric_banner_default));
    }

    /**
     * 设置图片加载成功的宽高
     */
    private void setImageSuccessWidthHeight(int imageWidth, int imageHeight) {
        // Keeps the image's aspect ratio at the fixed width; for example, a 750×200 drawable at a
        // width of 1000 gives a scale of 1.333 and a height of 266 after truncation.
        float scale = 1.0f * mDisplayWidth / imageWidth;
        int imageDisplayHeight = (int) (imageHeight * scale);
        setImageDisplayWidthHeight(mDisplayWidth, imageDisplayHeight);
    }

    /**
     * 设置ImageView的宽高参数
     * @param displayWidth
     * @param displayHeight
     */
    private void setImageDisplayWidthHeight(int displayWidth, int displayHeight) {
        mIvAtmosphericBanner.getLayoutParams().width = displayWidth;
        mIvAtmosphericBanner.getLayoutParams().height = displayHeight;
    }

    /**
     * 加载氛围图素材
     */
    private void loadAtmosphericPic() {
        if (!TextUtils.isEmpty(mBannerPicUrl)) {
            // The fetched bitmap goes through DMRoundedCornersBitmapProcessor before the listeners
            // receive the drawable.
            DMImageLoader.instance().load(mBannerPicUrl)
                .processBitmap(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(6, 0)})
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override public void onSuccess(DMImageCreator.SuccessEvent e) {
                        if (e != null && e.drawable != null) {
                            Drawable successDrawable = e.drawable;
                            // Resizes first and then swaps the drawable, so the view gets the new
                            // height together with the new image.
                            setImageSuccessWidthHeight(successDrawable.getIntrinsicWidth(), successDrawable.getIntrinsicHeight());
                            LogUtil.d(TAG, "loadAtmosphericPic() success");
                            mIvAtmosphericBanner.setImageDrawable(successDrawable);
                        }
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    // A failed fetch changes nothing, so the default drawable, or the image from
                    // an earlier bind, stays shown.
                    @Override public void onFail(DMImageCreator.FailEvent e) {}
                }).fetch();
        }
    }

    /**
     * 绑定数据进行相关渲染
     * @param dataHolder
     */
    public void handleView(ProjectDataHolder dataHolder) {
        // A null holder leaves the stored URLs and the shown image unchanged.
        if (dataHolder != null) {
            mBannerPicUrl = dataHolder.getBannerPicUrl();
            mBannerRedirectUrl = dataHolder.getBannerRedirectUrl();
            LogUtil.d(TAG, "mBannerRedirectUrl = " + mBannerRedirectUrl);
            loadAtmosphericPic();
        }
    }
}
