/*
 * Binds the project summary card: title, category and note texts, a tap on the content area that
 * reports the ip id, and a background image cropped and scaled to fit the card. The background
 * path runs from handlerView to loadSummaryBgBitmap, which waits for layout and fetches the image.
 * It continues to setSummaryBackground, which waits for layout again, and then to
 * setScaleSummaryBackgroundBitmap, which crops and scales on a new thread and posts the result to
 * the UI thread. Each load bumps mBgLoadToken, and each callback drops its result when the token
 * has changed, so a slow earlier load never overwrites a newer one.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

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
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectDetailSummaryListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicIpCardBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.uikit.view.RoundImageView;

/**
 * 项目详情Item整体背景
 */

public class ProjectSummaryViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = ProjectSummaryViewHolder.class.getSimpleName();

    private TextView mTvSummaryTitle;
    private TextView mTvSummaryCategory;
    private TextView mTvSummaryNote;
    private RoundImageView mIvSummaryBg;
    private Bitmap mResizeBitmap;
    /**
     * Incremented once per background load and compared by each later callback; volatile so a
     * callback on another thread reads the latest value.
     */
    private volatile int mBgLoadToken;
    /**
     * Screen width minus 36dp, set once in initView; for example, a 1080px screen at density 3
     * gives 1080 - 108 = 972px.
     */
    private int mImageDisplayWidth;
    private LinearLayout mLvSummaryContent;
    private Context mActivity;
    private OnProjectDetailSummaryListener mOnProjectSummaryListener;
    private ProjectDynamicIpCardBean projectDetailSummary;
    /**
     * True once this holder has filled its views. It is reset only when a data holder not yet
     * marked bound arrives, so a bind with an already-bound data holder skips all view updates.
     */
    private boolean hasShot;

    public ProjectSummaryViewHolder(Context activity, OnProjectDetailSummaryListener onProjectSummaryListener, ViewGroup parent) {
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
        mImageDisplayWidth = dm.widthPixels - DensityUtil.dip2px(mActivity, 36);
        mLvSummaryContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnProjectSummaryListener != null && projectDetailSummary != null) {
                    String ipId = projectDetailSummary.getIpId();
                    // Taps with no summary or with an empty ip id are ignored.
                    if (!TextUtils.isEmpty(ipId)) {
                        mOnProjectSummaryListener.onClick(ipId);
                    }
                }
            }
        });
    }

    public void handlerView(ProjectDataHolder projectDataHolder) {
        if (projectDataHolder != null) {
            boolean moduleDataBind = projectDataHolder.isModuleDataBind();
            // The bound flag lives on the data holder, so the first bind of each data holder
            // clears this view holder's state and forces a full refresh, including a new
            // background load.
            if (!moduleDataBind) {
                projectDataHolder.setModuleDataBind(true);
                hasShot = false;
                mResizeBitmap = null;
            }
            if (!hasShot) {
                hasShot = true;
                projectDetailSummary = projectDataHolder.getProjectDetailSummary();
                if (projectDetailSummary != null) {
                    String summaryTitle = projectDetailSummary.getTitle();
                    String summaryCategory = projectDetailSummary.getCategoryName();
                    String summaryNote = projectDetailSummary.getNote();
                    if (!StringUtil.isNullOrEmpty(summaryTitle)) {
                        mTvSummaryTitle.setVisibility(View.VISIBLE);
                        mTvSummaryTitle.setText(summaryTitle);
                    } else {
                        mTvSummaryTitle.setVisibility(View.GONE);
                    }

                    if (!StringUtil.isNullOrEmpty(summaryCategory)) {
                        mTvSummaryCategory.setVisibility(View.VISIBLE);
                        // Category and note get a label prefix; the note goes through
                        // Html.fromHtml, so any markup in it is rendered rather than shown as
                        // text.
                        mTvSummaryCategory.setText("类型：" + summaryCategory);
                    } else {
                        mTvSummaryCategory.setVisibility(View.GONE);
                    }

                    if (!StringUtil.isNullOrEmpty(summaryNote)) {
                        mTvSummaryNote.setVisibility(View.VISIBLE);
                        mTvSummaryNote.setText(Html.fromHtml("简介：" + summaryNote));
                    } else {
                        mTvSummaryNote.setVisibility(View.GONE);
                    }

                    // Once a scaled bitmap exists it is reused for later binds of the same data
                    // holder.
                    if (mResizeBitmap == null) {
                        loadSummaryBgBitmap(projectDetailSummary.getBgPic());
                    } else {
                        mIvSummaryBg.setImageBitmap(mResizeBitmap);
                    }
                    if (mOnProjectSummaryListener != null) {
                        // Exposure is reported on each full bind, after the texts are set and the
                        // background load has started.
                        mOnProjectSummaryListener.onSummaryExposure(itemView, projectDetailSummary.getIpId());
                    }

                }
            }
        }
    }

    private void loadSummaryBgBitmap(final String bgImageUrl) {
        // The pre-increment gives this load a new token and invalidates any load still in flight.
        final int token = ++mBgLoadToken;
        // Posted so the content layout has been measured; the background view's height is then set
        // to the content's height so the image covers the text area.
        mLvSummaryContent.post(new Runnable() {
            @Override
            public void run() {
                int displayWidth = mImageDisplayWidth;
                int displayHeight = mLvSummaryContent.getHeight();
                mIvSummaryBg.getLayoutParams().height = displayHeight;
                DMImageLoader.instance().load(bgImageUrl).succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        if (token != mBgLoadToken) {
                            return;
                        }
                        // A success without a bitmap is handled like a failure and falls back to
                        // the bundled default background.
                        if (successEvent != null && successEvent.bitmap != null) {
                            Bitmap originBitmap = successEvent.bitmap;
                            setSummaryBackground(originBitmap);
                        } else {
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

    private void setSummaryBackground(final Bitmap originBitmap) {
        // Reads the token rather than bumping it, so the scaled result still belongs to the load
        // that triggered it.
        final int token = mBgLoadToken;
        // Posted again so the content height is re-read on the UI thread just before scaling
        // starts.
        mLvSummaryContent.post(new Runnable() {
            @Override
            public void run() {
                int displayWidth = mImageDisplayWidth;
                int displayHeight = mLvSummaryContent.getHeight();
                mIvSummaryBg.getLayoutParams().height = displayHeight;
                setScaleSummaryBackgroundBitmap(originBitmap, displayWidth, displayHeight, token);
            }
        });
    }

    private void setScaleSummaryBackgroundBitmap(final Bitmap originBitmap, final int displayWidth, final int displayHeight, final int token) {
        // Cropping and scaling run on a new thread for each call; only the finished bitmap comes
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bitmapWidth = originBitmap.getWidth();
                int bitmapHeight = originBitmap.getHeight();
                Bitmap tempBitmap = null;
                Bitmap scaledBitmap = null;
                // This scale makes the source exactly as wide as the display area; each crop below
                // keeps, from the top-left corner, the part that fills the display area at the
                // chosen scale.
                float scale = 1.0f * displayWidth / bitmapWidth;
                int tempScaleHeight = (int) (bitmapHeight * scale);
                // Too tall: keep the full width and crop the height. For example, a 1000x600
                // source for a 972x400 area gives scale 0.972 and scaled height 583 > 400, so the
                // crop is 1000 x (400 / 0.972 = 411).
                if (tempScaleHeight > displayHeight) {
                    int tempWidth = bitmapWidth;
                    int tempHeight = (int) (1.0f * displayHeight / scale);
                    // A failed crop, such as one with a zero height because layout had not
                    // happened, leaves tempBitmap null, so nothing is posted and the view keeps
                    // its current image.
                    try {
                        tempBitmap = Bitmap.createBitmap(originBitmap, 0, 0, tempWidth, tempHeight);
                    } catch (Exception ex) {
                    }
                } else if (tempScaleHeight < displayHeight) {
                    // Too short: rescale to match the height and crop the width. For example, a
                    // 1000x300 source for a 972x400 area gives scaled height 291 < 400, so the
                    // scale becomes 1.333 and the crop is 729x300.
                    int tempWidth;
                    int tempHeight;
                    scale = 1.0f * displayHeight / bitmapHeight;
                    tempHeight = bitmapHeight;
                    tempWidth = (int) (displayWidth / scale);
                    try {
                        tempBitmap = Bitmap.createBitmap(originBitmap, 0, 0, tempWidth, tempHeight);
                    } catch (Exception ex) {
                    }
                } else {
                    // When the heights match exactly, the source is used as is. In that case the
                    // source bitmap is not recycled below.
                    tempBitmap = originBitmap;
                }
                if (tempBitmap != null) {
                    int resizeBgBitmapWidth = tempBitmap.getWidth();
                    int resizeBgBitmapHeight = tempBitmap.getHeight();
                    // Final scale to the display width: the 1000x411 crop above becomes 972x399
                    // and the 729x300 crop becomes 972x400; truncation can cost a pixel.
                    float resizeScale = 1.0f * displayWidth / resizeBgBitmapWidth;
                    resizeBgBitmapWidth = (int) (resizeBgBitmapWidth * resizeScale);
                    resizeBgBitmapHeight = (int) (resizeBgBitmapHeight * resizeScale);
                    if (resizeBgBitmapWidth > 0 && resizeBgBitmapHeight > 0) {
                        scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, resizeBgBitmapWidth, resizeBgBitmapHeight, true);
                        // createScaledBitmap can return its input when the size is unchanged, so
                        // the crop is recycled only if it is neither the source nor the result;
                        // the source is never recycled here.
                        if (tempBitmap != originBitmap && tempBitmap != scaledBitmap) {
                            recycleBgBitmap(tempBitmap);
                        }
                    }
                }
                //View调用post方法，在ui线程自动执行run方法
                if (scaledBitmap != null) {
                    final Bitmap resultBitmap = scaledBitmap;
                    mIvSummaryBg.post(new Runnable() {
                        @Override
                        public void run() {
                            // A result from a load that has since been replaced is dropped.
                            if (token != mBgLoadToken) {
                                return;
                            }
                            // Cached even while the activity is finishing; the image is applied
                            // only when it is not.
                            mResizeBitmap = resultBitmap;
                            // The Context passed to the constructor must be an Activity, or this
                            // cast throws.
                            if (mActivity != null && !((Activity) mActivity).isFinishing()) {
                                mIvSummaryBg.setImageBitmap(resultBitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void setSummaryDefaultBackground() {
        // Decoded on the calling thread, then cropped and scaled the same way as a downloaded
        // image.
        Bitmap originBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.project_detail_summary_default_background);
        setSummaryBackground(originBitmap);
    }

    /**
     * 释放bitmap资源
     *
     * @param bitmap
     */
    private void recycleBgBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so a repeated call has no effect.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
