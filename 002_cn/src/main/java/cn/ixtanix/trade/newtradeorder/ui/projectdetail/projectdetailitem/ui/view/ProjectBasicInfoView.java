/*
 * Builds the top block of a project detail screen from one inflated layout: a poster with a
 * rounded outline, an agency tag, an atmospheric image, the project name, price texts, a row of
 * show tags, a coupon and promotion strip, and a notification bar. Every constructor runs init,
 * which looks up the child views, hides the optional parts and moves the content below the title
 * bar and status bar. The caller then fills the block through the public setters. Most optional
 * parts stay hidden until a setter gets non-empty data or an explicit visibility setter shows
 * them. The atmospheric image can also be fetched from a URL, and the loader callbacks show or
 * hide it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view.autofittext.AutoFitTextView;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;
import cn.ixtanix.uikit.tag.DMCategroyTagView;
import cn.ixtanix.uikit.view.RoundImageView;

import java.util.List;

public class ProjectBasicInfoView extends FrameLayout {

    /**
     * Hidden in init and shown only once setProjectPosterImage receives a non-null bitmap, so no
     * shadow appears around an empty poster.
     */
    private ImageView mIvPosterShadow;
    private RoundImageView mIvProjectPoster;
    private DMCategroyTagView mFlTagAgency;
    private ImageView mIvAtmospheric;
    private TextView mTvImageTotalNum;
    private AutoFitTextView mTvProjectName;
    private FlowLayout mFlProjectShowTags;
    private TextView mTvPrice;
    private TextView mTvDashPrice;
    private View mViewPromotionDivider;
    private RelativeLayout mRvPromotionDetail;
    /**
     * Holds at most two tags, the coupon tag and then the promotion tag, and is rebuilt on each
     * setCouponTag call.
     */
    private FlowLayout mFlCouponPromotionTags;
    private TextView mTvCouponPromotionPrompt;
    private RelativeLayout mRvNotificationBar;
    private TextView mTvNotificationContent;
    private DMIconFontTextView mTvNotificationIndicator;

    /**
     * Each constructor calls init, so the layout is inflated whether the view is created in code
     * or from XML.
     */
    public ProjectBasicInfoView(Context context) {
        super(context);
        init();
    }

    public ProjectBasicInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectBasicInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root makes the layout's views children of this FrameLayout,
        // and the findViewById lookups below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.project_item_basic_info_layout, this);
        mIvPosterShadow = (ImageView) findViewById(R.id.project_item_poster_shadow_image_iv);
        mIvPosterShadow.setVisibility(View.GONE);
        mIvProjectPoster = (RoundImageView) findViewById(R.id.project_item_poster_image_iv);
        initPosterShadow();
        mFlTagAgency = (DMCategroyTagView) findViewById(R.id.project_detail_agency_tag_fv);
        mFlTagAgency.setVisibility(View.GONE);
        mIvAtmospheric = (ImageView) findViewById(R.id.project_detail_atmospheric_image);
        mIvAtmospheric.setVisibility(View.GONE);
        mTvImageTotalNum = (TextView) findViewById(R.id.project_detail_image_num_tv);
        mTvImageTotalNum.setVisibility(View.GONE);
        mTvProjectName = (AutoFitTextView) findViewById(R.id.project_detail_project_name_tv);
        mFlProjectShowTags = (FlowLayout) findViewById(R.id.project_show_tags_fl);
        mFlProjectShowTags.setSingleLine(true);
        mFlProjectShowTags.setVisibility(View.GONE);
        mTvPrice = (TextView) findViewById(R.id.project_price_tv);
        mTvDashPrice = (TextView) findViewById(R.id.project_dash_price_tv);
        mViewPromotionDivider = findViewById(R.id.project_promotion_divider_view);
        mViewPromotionDivider.setVisibility(View.GONE);
        mRvPromotionDetail = (RelativeLayout) findViewById(R.id.project_promotion_detail_rv);
        mRvPromotionDetail.setVisibility(View.GONE);
        mFlCouponPromotionTags = (FlowLayout) findViewById(R.id.project_coupon_promotion_tags_fl);
        mFlCouponPromotionTags.setSingleLine(true);
        mTvCouponPromotionPrompt = (TextView) findViewById(R.id.project_promotion_prompt_tv);
        mRvNotificationBar = (RelativeLayout) findViewById(R.id.project_notification_bar_rv);
        mRvNotificationBar.setVisibility(View.GONE);
        mTvNotificationContent = (TextView) findViewById(R.id.project_notification_content_tv);
        mTvNotificationIndicator = (DMIconFontTextView) findViewById(R.id.project_notification_indicator_tv);
        setProjectBasicLayoutPadding();
    }

    /**
     * Adds to the existing top padding instead of replacing it, so it runs once, from init.
     */
    private void setProjectBasicLayoutPadding() {
        try {
            // For example, 0 px of existing padding, a main_title_height of 144 px and a 72 px
            // status bar give a top padding of 216 px. If the context is not an Activity, the cast
            // throws and the catch leaves the padding as it was.
            int statusBarHeight = StatusBarCompat.getStatusBarHeight((Activity) getContext());
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.main_title_height) + statusBarHeight;
            setPadding(this.getPaddingLeft(), this.getPaddingTop() + paddingTop, this.getPaddingRight(),
                this.getPaddingBottom());
        } catch (Exception e) {

        }
    }

    private void initPosterShadow() {
        // Outline providers exist only from Lollipop on, so older versions keep the poster's
        // default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The rounded rectangle covers the whole view with a 50 px corner radius,
                        // and it is rebuilt from the current width and height each time the
                        // outline is requested.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 50.0F);
                    }
                }
            };
            mIvProjectPoster.setOutlineProvider(viewOutlineProvider);

        }
    }

    public void setProjectPosterImage(Bitmap bitmap) {
        // A null bitmap is ignored and leaves the current image and shadow as they were.
        if (bitmap != null) {
            mIvProjectPoster.setImageBitmap(bitmap);
            mIvPosterShadow.setVisibility(View.VISIBLE);
        }
    }

    public void setOnProjectPosterClickListener(OnClickListener onProjectPosterClickListener){
        mIvProjectPoster.setOnClickListener(onProjectPosterClickListener);
    }

    public void setAgencyTag(String agencyText) {
        // Null or empty text hides the agency tag instead of showing a blank one.
        if (!TextUtils.isEmpty(agencyText)) {
            mFlTagAgency.setTagName(agencyText);
            setAgencyTagVisibility(VISIBLE);
        } else {
            setAgencyTagVisibility(GONE);
        }
    }

    public void setAgencyTagVisibility(int visibility) {
        mFlTagAgency.setVisibility(visibility);
    }

    public void setAtmosphericUrl(String atmosphericImgUrl) {
        // Loading is asynchronous, so the image's visibility changes only when the loader reports
        // back, or at once if the URL is empty.
        loadAtmosphericImage(atmosphericImgUrl);
    }

    public void setAtmosphericImage(Bitmap bitmap) {
        // Null hides the image view, and any earlier bitmap stays in the hidden view.
        if (bitmap != null) {
            mIvAtmospheric.setImageBitmap(bitmap);
            setAtmosphericVisible(VISIBLE);
        } else {
            setAtmosphericVisible(GONE);
        }
    }

    public void setAtmosphericVisible(int visible) {
        mIvAtmospheric.setVisibility(visible);
    }

    public void setTotalImageNum(String totalNum) {
        mTvImageTotalNum.setText(totalNum);
    }

    public void setTotalNumTextVisibility(int visibility) {
        mTvImageTotalNum.setVisibility(visibility);
    }

    public void setProjectName(String projectName) {
        // Null or empty input becomes "" so the name is cleared rather than left unchanged.
        mTvProjectName.setText(TextUtils.isEmpty(projectName) ? "" : projectName);
    }

    public void setPrice(String price) {
        mTvPrice.setText(TextUtils.isEmpty(price) ? "" : price);
    }

    public void setDashPrice(CharSequence dashPrice) {
        mTvDashPrice.setText(TextUtils.isEmpty(dashPrice) ? "" : dashPrice);
    }

    public void setDashPriceVisibility(int visibility) {
        mTvDashPrice.setVisibility(visibility);
    }

    public void setShowTags(List<String> showTags) {
        // Clearing first makes repeated calls replace the tags instead of appending to them.
        mFlProjectShowTags.removeAllViews();
        // showTags must not be null. Blank entries are skipped, so ["Concert", "", "Live"] adds
        // two tag views. Visibility is left to setShowTagsVisibility.
        int showTagsSize = showTags.size();
        for (int i = 0; i < showTagsSize; i++) {
            String showTag = showTags.get(i);
            if (!TextUtils.isEmpty(showTag)) {
                mFlProjectShowTags.addView(getProjectShowTag(showTag));
            }
        }
    }

    public void setShowTagsVisibility(int visibility) {
        mFlProjectShowTags.setVisibility(visibility);
    }

    public void setCouponPromotionInfoVisibility(int visible) {
        // The divider and the promotion detail are always shown or hidden together.
        mViewPromotionDivider.setVisibility(visible);
        mRvPromotionDetail.setVisibility(visible);
    }

    public void setCouponTag(String couponTag, String promotionTag, String prompt) {
        // Coupon tag first, then promotion tag, each added only if non-empty. When both are empty
        // the row is left empty, the prompt is still set, and the block's visibility is not
        // changed here.
        mFlCouponPromotionTags.removeAllViews();
        if (!TextUtils.isEmpty(couponTag)) {
            mFlCouponPromotionTags.addView(getCouponPromotionTagView(couponTag));
        }
        if (!TextUtils.isEmpty(promotionTag)) {
            mFlCouponPromotionTags.addView(getCouponPromotionTagView(promotionTag));
        }
        // The prompt is set as given, even when it is null or empty.
        mTvCouponPromotionPrompt.setText(prompt);
    }

    public void setOnCouponPromotionClickListener(OnClickListener onCouponPromotionClickListener){
        mRvPromotionDetail.setOnClickListener(onCouponPromotionClickListener);
    }

    public void setNotificationBarVisibility(int visibility) {
        mRvNotificationBar.setVisibility(visibility);
    }

    public void setNotificationIndicatorVisibility(int visibility) {
        // Separate from setNotificationContent, which toggles only the bar, so the caller decides
        // whether the indicator shows.
        mTvNotificationIndicator.setVisibility(visibility);
    }

    public void setNotificationContent(String notification) {
        // Empty text hides the whole bar, and the previous text stays in the hidden view.
        if (!TextUtils.isEmpty(notification)) {
            setNotificationBarVisibility(VISIBLE);
            mTvNotificationContent.setText(notification);
        } else {
            setNotificationBarVisibility(GONE);
        }
    }

    public void setOnNotificationBarClickListener(OnClickListener onNotificationBarClickListener){
        mRvNotificationBar.setOnClickListener(onNotificationBarClickListener);
    }

    private void loadAtmosphericImage(String atmosphericImgUrl) {
        if (!TextUtils.isEmpty(atmosphericImgUrl)) {
            DMImageLoader.instance()
                .load(atmosphericImgUrl)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        // A missing event or a missing bitmap is handled like a failure and hides
                        // the image.
                        if (successEvent != null) {
                            Bitmap bitmap = successEvent.bitmap;
                            if (bitmap != null) {
                                mIvAtmospheric.setImageBitmap(bitmap);
                                setAtmosphericVisible(VISIBLE);
                            } else {
                                setAtmosphericVisible(GONE);
                            }
                        } else {
                            setAtmosphericVisible(GONE);
                        }
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        // On failure the view is only hidden, and whatever bitmap it held before
                        // stays in it.
                        setAtmosphericVisible(GONE);
                    }
                })
                .fetch();
        } else {
            setAtmosphericVisible(GONE);
        }
    }

    private TextView getCouponPromotionTagView(String tagText) {
        // Each call inflates a new view, so tags are never shared between calls or rows.
        TextView tagView = getTagView(mFlCouponPromotionTags);
        tagView.setBackgroundResource(R.drawable.project_detail_promotion_tag_bg);
        tagView.setText(tagText);
        return tagView;
    }

    private TextView getProjectShowTag(String showTag) {
        TextView tagView = getTagView(mFlProjectShowTags);
        tagView.setBackgroundResource(R.drawable.project_detail_show_tag_bg);
        tagView.setText(showTag);
        return tagView;
    }

    private TextView getTagView(ViewGroup parentView) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent from the tag layout's attributes without adding the view, and the caller
        // adds it.
        TextView tagView = (TextView) LayoutInflater.from(getContext())
            .inflate(R.layout.project_item_basic_tag_layout, parentView, false);
        return tagView;
    }

    private ViewGroup.LayoutParams getTagLayoutParams(ViewGroup tagView) {
        ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams != null) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        marginLayoutParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 6.0F), 0);
        return marginLayoutParams;
    }
}
