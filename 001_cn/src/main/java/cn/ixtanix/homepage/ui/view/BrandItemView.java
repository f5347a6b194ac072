/*
 * Builds one horizontal brand card by inflating the venue layout into itself in the constructor
 * and filling it per item in handleView. handleView stores the module title, position and brand id
 * that the click and page-change listeners read later. It then loads the background image
 * asynchronously. When the image arrives, it tints the shade with a colour taken from the bitmap
 * and swaps in a blurred copy; on failure or an empty result it falls back to default drawables.
 * It also splits labelName into up to two keywords and feeds at most five projects into a vertical
 * auto-looping list. Callers drive that list with start and stop, and may call
 * firstExposuretBrandProject to run the page-change handling for the project already shown.
 */
package cn.ixtanix.homepage.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.blur.ImageBlurHelper;
import cn.ixtanix.common.image.c;
import cn.ixtanix.common.image.h;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.f;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.util.DMRGBUtil;
import cn.ixtanix.homepage.bean.HomePageBrand;
import cn.ixtanix.homepage.util.e;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.fq;
import tb.jv;
import tb.kp;

public class BrandItemView extends LinearLayout {
    /**
     * Static hook shared by every instance; whenever it is non-null, each method and listener
     * below passes its signature and arguments to it and returns at once (returning its result for
     * getters) instead of running the rest of its body.
     */
    public static transient IpChange $ipChange;

    private View mClickView;

    /**
     * Inflate is given this view as root, so the layout is attached here and the returned view is
     * this BrandItemView itself; its click listener therefore covers the whole card.
     */
    private View mItemView;

    private View mLeftDivider;

    private View mRightDivider;

    private ImageView mVenueBgImage;

    /**
     * Shade over the background, given a gradient in a colour derived from the loaded bitmap, or a
     * default drawable when there is no bitmap.
     */
    private ImageView mVenueBgShade;

    private TextView mVenueName;

    private TextView mVenueKeywordsFirst;

    /**
     * Visible only when labelName splits into at least two keywords; it is hidden with INVISIBLE,
     * so it keeps its space in the row.
     */
    private View mVenueKeywordsSeparator;

    private TextView mVenueKeywordsSecond;

    private FrameLayout mScrollLayout;

    private AutoLoopRecyclerView mScrollRecyclerView;

    /**
     * At most five projects: a subList view of brandItem.projectVos when that list holds more,
     * otherwise that list itself; onChange indexes it by page position.
     */
    private List<HomePageBrand.BrandItem.BrandItemProject> mProjects;

    private cn.ixtanix.homepage.ui.adapter.a mAapter;

    private String mModuleTitle;

    private String mBrandId;

    private int mPosition;

    /**
     * Set in handleView from the uncapped project count; start runs auto play only when it is
     * true.
     */
    private boolean mCanAutoPlay;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                return;
            }
            // The tag is the brand id set in handleView, sent under the key userId with usertype
            // 4, so this handler depends on handleView having run first.
            String userId = (String) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("usertype", "4");
            DMNav.a(BrandItemView.this.getContext()).a(bundle).a(NavUri.a(fq.W));
            f.a().a(kp.a().d(mModuleTitle, userId, mPosition));
        }
    };

    private AutoLoopRecyclerView.OnPageChangeListener mOnPageChangeListener = new AutoLoopRecyclerView.OnPageChangeListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onChange(View current, int position) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onChange.(Landroid/view/View;I)V", new Object[] { this, current, position });
                return;
            }
            // Skips the call when no projects are bound; otherwise position must lie between 0 and
            // mProjects.size() - 1.
            if (ListUtil.size(mProjects) > 0) {
                HomePageBrand.BrandItem.BrandItemProject mData = mProjects.get(position);
                kp.a().a(current, mModuleTitle, mBrandId, mData.projectId, mPosition, position);
            }
        }
    };

    /**
     * initView runs here, so every view field and listener exists before handleView, start or stop
     * can be called.
     */
    public BrandItemView(@NonNull Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[] { this });
            return;
        }
        mItemView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_venues_item, this);
        mLeftDivider = findViewById(R.id.homepage_venues_item_left_divider);
        mRightDivider = findViewById(R.id.homepage_venues_item_right_divider);
        mVenueBgImage = findViewById(R.id.homepage_venues_image);
        mVenueBgShade = findViewById(R.id.homepage_venues_shade);
        mVenueName = findViewById(R.id.homepage_venues_name);
        mVenueKeywordsFirst = findViewById(R.id.homepage_venues_keywords_first);
        mVenueKeywordsSeparator = findViewById(R.id.homepage_venues_keywords_separator);
        mVenueKeywordsSecond = findViewById(R.id.homepage_venues_keywords_second);
        mScrollLayout = findViewById(R.id.homepage_venues_project_list_layout);
        mScrollRecyclerView = findViewById(R.id.homepage_venues_project_list);
        mClickView = findViewById(R.id.homepage_venues_project_click);
        mClickView.setOnClickListener(mOnClickListener);

        a layoutManager = new a(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mScrollRecyclerView.setLayoutManager(layoutManager);
        mScrollRecyclerView.setHasFixedSize(true);
        jv exposureItemDecoration = new jv(9);
        mScrollRecyclerView.addItemDecoration(exposureItemDecoration);
        mAapter = new cn.ixtanix.homepage.ui.adapter.a();
        mScrollRecyclerView.setAdapter(mAapter);
        mScrollRecyclerView.setOnPageChangeListener(mOnPageChangeListener);
        // With nested scrolling off, the project list does not hand its scroll events to an
        // enclosing scrolling parent.
        mScrollRecyclerView.setNestedScrollingEnabled(false);
        // The whole card and the inner click area share one listener, and handleView gives both
        // the same tag.
        mItemView.setOnClickListener(mOnClickListener);
    }

    /**
     * Binds one brand item; brandItem must not be null, since its fields are read directly. Auto
     * play is not started here, so callers call start afterwards.
     */
    public void handleView(final HomePageBrand.BrandItem brandItem, String moduleTitle, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handleView.(Lcn/ixtanix/homepage/bean/HomePageBrand$BrandItem;Ljava/lang/String;I)V",
                    new Object[] { this, brandItem, moduleTitle, position });
            return;
        }
        mModuleTitle = moduleTitle;
        mPosition = position;
        mBrandId = brandItem.brandId;

        // The background is requested at 213 by 158 dp, converted to pixels for this screen, with
        // separate success and failure listeners attached.
        c.a().a(brandItem.backgroundPic, DensityUtil.dip2px(getContext(), 213.0f), DensityUtil.dip2px(getContext(), 158.0f)).a(new DMImageCreator.DMImageSuccListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(DMImageCreator.c successEvent) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[] { this, successEvent });
                    return;
                }
                // With a bitmap, two independent callbacks follow: the colour listener tints the
                // shade, and the blur callback puts a blurred copy into the background. A null
                // event or bitmap falls back to the same defaults as onFail.
                if (successEvent != null && successEvent.b != null) {
                    DMRGBUtil.a(0.7f, successEvent.b, brandItem.backgroundPic, new DMRGBUtil.OnFetchColorListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onFetchColor(int color) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onFetchColor.(I)V", new Object[] { this, new Integer(color) });
                                return;
                            }
                            e.a(mVenueBgShade, GradientDrawable.Orientation.LEFT_RIGHT, DensityUtil.dip2px(getContext(), 2f), color);
                        }
                    });

                    h.a(getContext(), brandItem.backgroundPic, successEvent.b, new ImageBlurHelper.BlurImageCallback() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onBlurResult(String url, Bitmap bitmap) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onBlurResult.(Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[] { this, url, bitmap });
                                return;
                            }
                            mVenueBgImage.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    mVenueBgImage.setImageResource(R.drawable.homepage_waterflow_venues_default_bg);
                    mVenueBgShade.setImageResource(R.drawable.homepage_waterflow_venues_default_shade);
                }
            }
        }).a(new DMImageCreator.DMImageFailListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(DMImageCreator.b failEvent) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[] { this, failEvent });
                    return;
                }
                mVenueBgImage.setImageResource(R.drawable.homepage_waterflow_venues_default_bg);
                mVenueBgShade.setImageResource(R.drawable.homepage_waterflow_venues_default_shade);
            }
        }).a();

        mVenueName.setText(brandItem.name);

        // labelName is split on a literal '|', escaped because split takes a regex.
        // "Live|Music|Art" fills both keyword views with Live and Music and shows the separator.
        // "Live|" splits to just ["Live"] because trailing empty strings are dropped, so only the
        // first keyword is set and the separator is hidden.
        if (!TextUtils.isEmpty(brandItem.labelName)) {
            if (brandItem.labelName.contains("|")) {
                String[] labels = brandItem.labelName.split("\\|");
                if (labels.length >= 2) {
                    cn.ixtanix.homepage.util.c.a(mVenueKeywordsFirst, labels[0]);
                    cn.ixtanix.homepage.util.c.a(mVenueKeywordsSecond, labels[1]);
                    mVenueKeywordsSeparator.setVisibility(View.VISIBLE);
                } else {
                    cn.ixtanix.homepage.util.c.a(mVenueKeywordsFirst, labels[0]);
                    mVenueKeywordsSeparator.setVisibility(View.INVISIBLE);
                }
            } else {
                cn.ixtanix.homepage.util.c.a(mVenueKeywordsFirst, brandItem.labelName);
                mVenueKeywordsSeparator.setVisibility(View.INVISIBLE);
            }
        } else {
            mVenueKeywordsSeparator.setVisibility(View.INVISIBLE);
        }

        // mOnClickListener reads these tags back as the id to navigate with.
        mClickView.setTag(brandItem.brandId);
        mItemView.setTag(brandItem.brandId);
        // Auto play needs at least two projects, counted before the five-item cap.
        mCanAutoPlay = ListUtil.size(brandItem.projectVos) > 1;
        // Caps the list at five: eight projects give indices 0 to 4 of projectVos, while three
        // projects are used as they are.
        mProjects = ListUtil.size(brandItem.projectVos) > 5 ? brandItem.projectVos.subList(0, 5) : brandItem.projectVos;
        // The item count and the adapter data both come from the capped list, so page positions
        // match indices into mProjects.
        mScrollRecyclerView.setItemCount(ListUtil.size(mProjects));
        mAapter.a(mProjects);
    }

    /**
     * Runs the page-change handling for the project on screen now, without waiting for the first
     * page change. For example, with current index 7 and five items, onChange gets position 7 % 5
     * = 2.
     */
    public void firstExposuretBrandProject() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("firstExposuretBrandProject.()V", new Object[] { this });
            return;
        }
        // The modulo folds the current index into 0..itemCount-1 before onChange uses it on
        // mProjects. With an item count of zero there is nothing to report.
        if (mScrollRecyclerView.getItemCount() == 0) {
            return;
        }
        mOnPageChangeListener.onChange(mScrollRecyclerView.getChildAt(mScrollRecyclerView.getCurrentIndex()), mScrollRecyclerView.getCurrentIndex() % mScrollRecyclerView.getItemCount());
    }

    public FrameLayout getScrollLayout() {
        IpChange change = $ipChange;
        if (change != null) {
            return (FrameLayout) change.ipc$dispatch("getScrollLayout.()Landroid/widget/FrameLayout;", new Object[] { this });
        }
        return mScrollLayout;
    }

    public String getBrandId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBrandId.()Ljava/lang/String;", new Object[] { this });
        }
        return mBrandId;
    }

    public String getModuleTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getModuleTitle.()Ljava/lang/String;", new Object[] { this });
        }
        return mModuleTitle;
    }

    /**
     * Starts auto play only when handleView bound more than one project; with zero or one it does
     * nothing.
     */
    public void start() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[] { this });
            return;
        }
        if (mScrollRecyclerView != null && mCanAutoPlay) {
            mScrollRecyclerView.start();
        }
    }

    /**
     * Stops the list whatever mCanAutoPlay is, so stop can be called whether or not start ran auto
     * play.
     */
    public void stop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("stop.()V", new Object[] { this });
            return;
        }
        if (mScrollRecyclerView != null) {
            mScrollRecyclerView.stop();
        }
    }

    /**
     * Despite the name, this only gives the left divider a width of DensityUtil.dip2px(context, 9f) and full
     * height. Its visibility is left as is.
     */
    public void setItemDividerVisible() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setItemDividerVisible.()V", new Object[] { this });
            return;
        }
        if (mLeftDivider != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 9f), ViewGroup.LayoutParams.MATCH_PARENT);
            mLeftDivider.setLayoutParams(params);
        }
    }

    /**
     * Makes the right divider visible; no method here changes it back.
     */
    public void setRightDividerVisible() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRightDividerVisible.()V", new Object[] { this });
            return;
        }
        if (mRightDivider != null) {
            mRightDivider.setVisibility(View.VISIBLE);
        }
    }
}
