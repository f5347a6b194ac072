/*
 * Renders the summary card of a project detail list: title, category and HTML note text, a
 * clickable content area that reports the item's ip id, and a background image cropped and scaled
 * to fit the card. The bind method fills the text once per data holder and then starts a load
 * chain. A post waits for layout so the card height can be read, the image loader fetches bg_pic,
 * and a worker thread crops and scales the image. A final post to the main thread shows the
 * result. A counter token lets each stage drop results that belong to an earlier load.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailSummary;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectDetailSummaryListener;
import cn.ixtanix.uikit.view.RoundImageView;

/**
 * Description : 剧详详情--剧集简介模块--ViewHolder封装
 */

public class ProjectDetailSummaryViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = ProjectDetailSummaryViewHolder.class.getSimpleName();

    private Context mActivity;
    private LinearLayout mLvSummaryContent;
    private RoundImageView mIvSummaryBg;
    private TextView mTvSummaryTitle;
    private TextView mTvSummaryCategory;
    private TextView mTvSummaryNote;
    /**
     * Target width for the scaled background: screen width in pixels minus 36dp, fixed once at
     * construction.
     */
    private int mImageDisplayWidth;
    /**
     * Scaled background kept across binds of the same data holder. Once it is set, later binds of
     * that data holder reuse it instead of loading bg_pic again.
     */
    private Bitmap mResizeBitmap;
    /**
     * Incremented at the start of each load; every later stage carries the value it started with
     * and stops if the field has moved on, so an older, slower load cannot overwrite a newer one.
     * Volatile so a change is visible to whichever thread runs the loader callbacks.
     */
    private volatile int mBgLoadToken;
    private OnProjectDetailSummaryListener mOnProjectSummaryListener;
    /**
     * Set once the current data holder has been rendered, so later binds of the same holder skip
     * all work; it is cleared only when a data holder not yet marked bound arrives.
     */
    private boolean hasShot;
    private ProjectDetailSummary projectDetailSummary;

    public ProjectDetailSummaryViewHolder(Context activity, OnProjectDetailSummaryListener onProjectSummaryListener,
                                          ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.trade_project_detail_summary_layout, parent, false));
        mActivity = activity;
        mOnProjectSummaryListener = onProjectSummaryListener;
        initView();
    }

    private void initView() {
        mIvSummaryBg = (RoundImageView) itemView.findViewById(R.id.project_detail_summary_bg_iv);
        mIvSummaryBg.setType(1);
        mIvSummaryBg.setBorderRadius(DensityUtil.px2dip(mActivity, 6));
        mLvSummaryContent = (LinearLayout) itemView.findViewById(R.id.project_detail_summary_content_lv);
        mTvSummaryTitle = (TextView) itemView.findViewById(R.id.project_detail_summary_title_tv);
        mTvSummaryCategory = (TextView) itemView.findViewById(R.id.project_detail_summary_category_tv);
        mTvSummaryNote = (TextView) itemView.findViewById(R.id.project_detail_summary_note_tv);

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide at density 3 gives 1080 - 108 = 972 px.
        mImageDisplayWidth = dm.widthPixels - DensityUtil.dip2px(mActivity, 36);

        mLvSummaryContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when a listener, a bound summary and a non-empty ip
                // id all exist; otherwise it is ignored.
                if (mOnProjectSummaryListener != null) {
                    if (projectDetailSummary != null) {
                        String ipId = projectDetailSummary.getIp_id();
                        if (!TextUtils.isEmpty(ipId)) {
                            mOnProjectSummaryListener.onClick(ipId);
                        }
                    }
                }
            }
        });
    }

    public void handlerView(DetailDataHolder dataHolder) {
        if (dataHolder == null)
            return;

        // A data holder not yet marked bound has never been rendered, so the render flag and the
        // cached bitmap from the previous holder are cleared before rendering it.
        boolean isModuleDataBind = dataHolder.isModuleDataBind();
        if (!isModuleDataBind) {
            dataHolder.setModuleDataBind(true);
            hasShot = false;
            mResizeBitmap = null;
        }
        if (hasShot)
            return;

        LogUtil.d("ProjectDetail", TAG + ", handlerView()");
        // The flag is set before the null check, so a holder with no summary is not retried on
        // later binds either.
        hasShot = true;
        projectDetailSummary = dataHolder.getProjectDetailSummary();

        if (projectDetailSummary == null) {
            return;
        }

        String summaryTitle = projectDetailSummary.getTitle();
        String summaryCategory = projectDetailSummary.getParent_category_name();
        String summaryNote = projectDetailSummary.getNote();
        // title
        if (!StringUtil.isNullOrEmpty(summaryTitle)) {
            mTvSummaryTitle.setVisibility(View.VISIBLE);
            mTvSummaryTitle.setText(summaryTitle);
        } else {
            mTvSummaryTitle.setVisibility(View.GONE);
        }

        // category
        if (!StringUtil.isNullOrEmpty(summaryCategory)) {
            mTvSummaryCategory.setVisibility(View.VISIBLE);
            mTvSummaryCategory.setText("类型：" + summaryCategory);
        } else {
            mTvSummaryCategory.setVisibility(View.GONE);
        }

        // note
        if (!StringUtil.isNullOrEmpty(summaryNote)) {
            mTvSummaryNote.setVisibility(View.VISIBLE);
            // The note is parsed as HTML, so markup inside it is rendered rather than shown as
            // literal text.
            mTvSummaryNote.setText(Html.fromHtml("简介：" + summaryNote));
        } else {
            mTvSummaryNote.setVisibility(View.GONE);
        }

        // Only the first render of a data holder loads the image. Later renders reuse the scaled bitmap.
        if (mResizeBitmap == null) {
            loadSummaryBgBitmap(projectDetailSummary.getBg_pic());
        } else {
            mIvSummaryBg.setImageBitmap(mResizeBitmap);
        }

        // 曝光打点：传入简介item的itemView
        if (mOnProjectSummaryListener != null) {
            // Exposure is reported only on a render that passes the checks above, not on every
            // bind.
            mOnProjectSummaryListener.onSummaryExposure(itemView, projectDetailSummary.getIp_id());
        }
    }

    private void loadSummaryBgBitmap(final String bgImageUrl) {
        // Taking a new token here invalidates any load still in flight.
        final int token = ++mBgLoadToken;
        // Posting defers the work until after the pending layout pass, so the content area's
        // height is measured; the background view is then given that same height.
        mLvSummaryContent.post(new Runnable() {
            @Override
            public void run() {
                final int displayWidth = mImageDisplayWidth;
                final int displayHeight = mLvSummaryContent.getHeight();
                LogUtil.d(TAG, "display width = " + displayWidth);
                LogUtil.d(TAG, "display height = " + displayHeight);
                mIvSummaryBg.getLayoutParams().height = displayHeight;
                DMImageLoader.instance().load(bgImageUrl).succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        if (token != mBgLoadToken) {
                            return;
                        }
                        // A success without a bitmap falls back to the default drawable, the same
                        // as a failure below.
                        if (successEvent != null && successEvent.bitmap != null) {
                            final Bitmap originBitmap = successEvent.bitmap;
                            LogUtil.d(TAG, "load image success, setSummaryBackground()");
                            LogUtil.d(TAG, "image width = " +originBitmap.getWidth());
                            LogUtil.d(TAG, "image height = " + originBitmap.getHeight());
                            setSummaryBackground(originBitmap);
                        }else {
                            setSummaryDefaultBackground();
                        }
                    }
                }).failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        if (token != mBgLoadToken) {
                            return;
                        }
                        setSummaryDefaultBackground();
                    }
                }).fetch();
            }
        });
    }

    /**
     * Runs on a new thread. It crops the source to the display area's aspect ratio, keeping the
     * top edge or the left edge, then scales the crop to displayWidth. Example with a 1000x400
     * area: a 500x500 source scales to 1000x1000, which is taller than 400, so its top 500x200 is
     * cut and scaled by 2 to 1000x400. A 1000x200 source scales to 1000x200, which is shorter, so
     * the height ratio 2 gives a left 500x200 cut, again scaled to 1000x400.
     */
    private void setScaleSummaryBackgroundBitmap(final Bitmap originBitmap,
                                                 final int displayWidth, final int displayHeight, final int token) {
        LogUtil.d(TAG, "setScaleSummaryBackgroundBitmap()");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 图片适应显示区域后被切割后的原图bitmap
                Bitmap cutOriginBitmap = null;
                Bitmap resizeBitmap = null;
                int originImgWidth = originBitmap.getWidth();
                int originImgHeight = originBitmap.getHeight();
                float widthScale = 1.0f * displayWidth / originImgWidth;
                int heightAfterScale = (int) (originImgHeight * widthScale);
                // 此种情况，按比例缩小后的高度大于显示区域高度，需要对原图进行裁剪，只保留图片的顶部部分
                int startX;
                int startY;
                int cutWidth;
                int cutHeight;
                if (heightAfterScale > displayHeight) {
                    startX = 0;
                    startY = 0;
                    cutWidth = originImgWidth;
                    // 在缩小后的比例大小上计算出需要截取的高度，再反推原图相应截取的位置
                    cutHeight = (int) (1.0f * displayHeight / widthScale);
                    try {
                        cutOriginBitmap = Bitmap.createBitmap(originBitmap, startX, startY,
                                cutWidth, cutHeight);
                    } catch (Exception e) {
                        // 无法进行图片裁剪时，不设置背景
                        cutOriginBitmap = null;
                    }
                } else if (heightAfterScale < displayHeight) {
                    // 此种情况，按比例缩放后的高度小于显示区域高度，按高度比例对原图宽度进行裁剪
                    widthScale = 1.0f * displayHeight / originImgHeight;
                    startX = 0;
                    startY = 0;
                    cutWidth = (int) (1.0f * displayWidth / widthScale);
                    cutHeight = originImgHeight;
                    try {
                        cutOriginBitmap = Bitmap.createBitmap(originBitmap, startX, startY,
                                cutWidth, cutHeight);
                    } catch (Exception e) {
                        cutOriginBitmap = null;
                    }
                } else {
                    // The aspect ratios already match, so the source is used as is and only the
                    // width scaling below applies.
                    cutOriginBitmap = originBitmap;
                }

                // 此时，cutOriginBitmap已经变成了适应显示区域的bitmap，需要按显示宽度进行缩放
                if (cutOriginBitmap != null) {
                    int cutOriginWidth = cutOriginBitmap.getWidth();
                    int cutOriginHeight = cutOriginBitmap.getHeight();
                    float widthScale2= 1.0f * displayWidth / cutOriginWidth;
                    int imageWidth = (int) (cutOriginWidth * widthScale2);
                    int imageHeight = (int) (cutOriginHeight * widthScale2);
                    // Guards against a zero width or height, which createScaledBitmap rejects.
                    if (imageWidth > 0 && imageHeight > 0) {
                        resizeBitmap = Bitmap.createScaledBitmap(cutOriginBitmap, imageWidth, imageHeight, true);
                        // createScaledBitmap may return the source itself when no scaling is needed
                        if (resizeBitmap != cutOriginBitmap && cutOriginBitmap != originBitmap) {
                            // Only the intermediate crop made above is freed; the source bitmap
                            // itself is left alone.
                            recycleBgBitmap(cutOriginBitmap);
                        }
                    }
                }

                if (resizeBitmap != null) {
                    final Bitmap scaledBitmap = resizeBitmap;
                    mIvSummaryBg.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because a newer load may have
                            // begun while the worker was scaling.
                            if (token != mBgLoadToken) {
                                return;
                            }
                            mResizeBitmap = scaledBitmap;
                            // The context must be an Activity for this cast. The bitmap is cached
                            // even while the activity is finishing, but it is shown only when it
                            // is not.
                            if (mActivity != null && !((Activity)mActivity).isFinishing()) {
                                mIvSummaryBg.setImageBitmap(mResizeBitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void recycleBgBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are ignored, so a repeated call does nothing.
        if (bitmap == null || bitmap.isRecycled())
            return;

        bitmap.recycle();
    }

    private void setSummaryBackground(final Bitmap originBitmap) {
        // Captures the token current at this call rather than taking a new one, so the scaled
        // result, including the default image used after a failure, stays tied to the load that
        // requested it.
        final int token = mBgLoadToken;
        // Posted again so the height is read after any layout change since the load started.
        mLvSummaryContent.post(new Runnable() {
            @Override
            public void run() {
                final int displayWidth = mImageDisplayWidth;
                final int displayHeight = mLvSummaryContent.getHeight();
                mIvSummaryBg.getLayoutParams().height = displayHeight;
                setScaleSummaryBackgroundBitmap(originBitmap, displayWidth, displayHeight, token);
            }
        });
    }

    private void setSummaryDefaultBackground() {
        LogUtil.d(TAG, "load image error, setSummaryDefaultBackground()");
        // The default drawable goes through the same crop and scale path as a downloaded image.
        Bitmap originBitmap = BitmapFactory.decodeResource(mActivity.getResources(),
                R.drawable.project_detail_summary_default_background);
        setSummaryBackground(originBitmap);
    }
}
