/*
 * An event summary card: a title, a category line and an HTML introduction stacked over a rounded
 * background image. The image is cropped to fill exactly the area the text occupies.
 * setProjectSummary fills or hides each text field, then fetches the background. A success hands
 * the bitmap to setSummaryBackground, while a failure or an empty result decodes a bundled default
 * that takes the same path. setSummaryBackground uses post to wait until the text column has been
 * laid out. The column's measured height and the precomputed display width then define the crop
 * box. getProjectSummaryCropBitmapBg trims the image from its top-left corner to the box's aspect
 * ratio.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailSummary;
import cn.ixtanix.uikit.view.RoundImageView;

/**
 * 详情-活动简介信息View
 *
 */

public class ProjectDetailSummaryView extends FrameLayout {

    private final static String TAG = ProjectDetailSummaryView.class.getSimpleName();

    private LinearLayout mLvSummaryContent;
    private RoundImageView mIvSummaryBg;
    private TextView mTvSummaryTitle;
    private TextView mTvSummaryCategory;
    private TextView mTvSummaryNote;
    /**
     * Screen width less 18dp of margin per side; for example, 1080px at density 3 gives 1080 - 108
     * = 972. It is computed once at construction.
     */
    private int mImageDisplayWidth;

    public ProjectDetailSummaryView(Context context) {
        super(context);
        init(context);
    }

    public ProjectDetailSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectDetailSummaryView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.trade_project_detail_summary_layout,
            this);
        mIvSummaryBg = findViewById(R.id.project_detail_summary_bg_iv);
        mIvSummaryBg.setType(1);
        mIvSummaryBg.setBorderRadius(DensityUtil.px2dip(getContext(), 6f));
        mLvSummaryContent = findViewById(R.id.project_detail_summary_content_lv);
        mTvSummaryTitle = findViewById(R.id.project_detail_summary_title_tv);
        mTvSummaryCategory = findViewById(R.id.project_detail_summary_category_tv);
        mTvSummaryNote = findViewById(R.id.project_detail_summary_note_tv);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        mImageDisplayWidth =
            dm.widthPixels - DensityUtil.dip2px(getContext(), 18*2f);
    }

    /**
     * Needs a non-null summary. Each text view shows only when its value is non-null and
     * non-empty, and is set to GONE otherwise. The background is loaded last, and its crop box
     * uses the height the text column ends up with.
     */
    public void setProjectSummary(ProjectDetailSummary projectDetailSummary) {
        String summaryTitle = projectDetailSummary.getTitle();
        String summaryCategory = projectDetailSummary.getParent_category_name();
        String summaryNote = projectDetailSummary.getNote();
        if (!StringUtil.isNullOrEmpty(summaryTitle)) {
            mTvSummaryTitle.setVisibility(View.VISIBLE);
            mTvSummaryTitle.setText(summaryTitle);
        }
        else {
            mTvSummaryTitle.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(summaryCategory)) {
            mTvSummaryCategory.setVisibility(View.VISIBLE);
            mTvSummaryCategory.setText("类型：" + summaryCategory);
        }
        else {
            mTvSummaryCategory.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(summaryNote)) {
            mTvSummaryNote.setVisibility(View.VISIBLE);
            // The label is prepended before HTML parsing, so markup in the note renders rather
            // than showing as tags.
            mTvSummaryNote.setText(Html.fromHtml("简介：" + summaryNote));
        }
        else {
            mTvSummaryNote.setVisibility(View.GONE);
        }
        loadProjectSummaryBgImage(projectDetailSummary.getBg_pic());
    }

    /**
     * Each outcome leads to one background update. A success with a bitmap uses that bitmap. A
     * success without a bitmap, or any failure, uses the default image.
     */
    private void loadProjectSummaryBgImage(String bgImageUrl) {
        DMImageLoader.instance()
            .load(bgImageUrl)
            .succListener(new DMImageCreator.DMImageSuccListener() {
                @Override
                public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                    if (successEvent != null && successEvent.bitmap != null) {
                        Bitmap succBitmap = successEvent.bitmap;
                        setSummaryBackground(succBitmap);
                    }
                    else {
                        setSummaryDefaultBackground();
                    }
                }
            })
            .failListener(new DMImageCreator.DMImageFailListener() {
                @Override
                public void onFail(DMImageCreator.FailEvent failEvent) {
                    setSummaryDefaultBackground();
                }
            })
            .fetch();
    }

    /**
     * Posting to the content layout delays the crop until that layout has been measured. Before
     * layout its height would read 0.
     */
    private void setSummaryBackground(final Bitmap originBitmap) {
        mLvSummaryContent.post(new Runnable() {
            @Override
            public void run() {
                int displayWidth = mImageDisplayWidth;
                int displayHeight = mLvSummaryContent.getHeight();
                // Makes the background as tall as the text column so the image covers exactly that
                // area.
                mIvSummaryBg.getLayoutParams().height = displayHeight;

                Bitmap summaryResultBitmap =
                    getProjectSummaryCropBitmapBg(originBitmap,displayWidth, displayHeight);
                // A null crop leaves the previous image shown. This happens, for example, when the
                // content height is still 0 and createBitmap throws on the zero-height region.
                if (summaryResultBitmap != null) {
                    mIvSummaryBg.setImageBitmap(summaryResultBitmap);
                }
            }
        });
    }

    private void setSummaryDefaultBackground() {
        // Decoded synchronously from resources and sent through the same crop as a downloaded
        // image.
        Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.project_detail_summary_default_background);
        setSummaryBackground(originBitmap);
    }

    /**
     * Returns a top-left sub-region of the source whose aspect ratio matches the display box, or
     * null if createBitmap throws. Take a 972x300 box as an example. A 750x500 source scales to
     * 648 high, which is too tall, so it keeps 750x231 (300 / 1.296). A 750x100 source scales to
     * 129 high, which is too short, so it keeps 324x100 (972 / 3).
     */
    private Bitmap getProjectSummaryCropBitmapBg(Bitmap originBitmap, int displayWidth, int displayHeight) {
        Bitmap resultBitmap = null;
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();
        //以原图宽度为基准，按照展示框缩放比例进行实际高度的对比
        float scaleRate = displayWidth * 1.0f / originWidth;
        // Height the source would have if scaled to exactly the box width.
        int countHeight = (int)(originHeight * scaleRate);
        if (countHeight > displayHeight) {
            //对按照控件等比缩放的高度进行目标高度对比，符合展示条件
            float displayY = displayHeight * 1.0f / scaleRate;
            //进行原图裁切
            int newWidth = originWidth;
            int newHeight = (int)displayY;
            try {
                // Crops from y=0, so the lower part of a tall image is dropped.
                resultBitmap = Bitmap.createBitmap(originBitmap, 0, 0, newWidth, newHeight);
            } catch (Exception e) {
            }
        } else if (countHeight < displayHeight) {
            //进行原图裁切
            float scaleRateNew = displayHeight * 1.0f / originHeight;
            int newWidth = (int)(displayWidth / scaleRateNew);
            int newHeight = originHeight;
            try {
                // Crops from x=0, so the right part of a wide image is dropped. newWidth stays
                // below originWidth because this branch only runs when the source is wider than
                // the box's ratio.
                resultBitmap = Bitmap.createBitmap(originBitmap, 0, 0, newWidth, newHeight);
            } catch (Exception e) {
            }
        } else {
            //比例一致，直接使用原图
            resultBitmap = originBitmap;
        }
        return resultBitmap;
    }

}
