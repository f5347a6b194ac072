/*
 * Builds the home-page banner views: each public get… method inflates one layout, sizes its images
 * from the screen width given to the constructor, loads pictures through the shared ImageLoader
 * and attaches click handlers. The constructors derive pixel sizes once. visibleWidth is the main
 * input for most pane layouts, and each height comes from a width/height pair used as an aspect
 * ratio. Each image helper (getImageView, getRoundImageView, getImage, getFourImageView) sets the
 * image's tag to its URL, sets layout params and installs a MyListener. MyListener turns a click
 * on an entry into a PageManager.bannerJump call based on the entry's type and context. The drama
 * and film helpers open detail screens directly with an Intent.
 */
package cn.ixtanix.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.user.UTTrackerlTrackerUtils;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.model.AdviseNewMainEntity;
import cn.ixtanix.model.AdviseNewPane;
import cn.ixtanix.commonbusiness.model.DramaProject;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Instances are not static helpers: every view they build depends on the activity, inflater and
 * pixel sizes captured by a constructor, so build one per screen width.
 */
public class MainNewBannerUtil {
    /**
     * Width/height field pairs act as aspect ratios: a computed height is the pixel width times
     * height over width of a pair, so only each pair's ratio affects the result.
     */
    private int oneWidth3 = 710;
    int oneHight3 = 210;
    int oneWidth = 700;
    int oneHight = 282;
    int twobigWidth = 317;
    int twobigHight = 348;
    int twosmallWidth = 317;
    int twosmallHight = 164;
    int oneWidth2 = 700;
    int oneHight2 = 282;
    int twobigWidth2 = 345;
    int twobigHight2 = 378;
    int twosmallWidth2 = 359;
    int twosmallHight2 = 185;
    int oneImageWidth = 700;
    int oneImageHight = 282;
    int oneImageXiaoHight = 207;
    int twoSmallImageWidth = 345;
    int twoSmallImageHight = 184;
    int leftThreeImageWidth = 345;
    int leftThreeImageHight = 378;
    int imageTimeWidth = 720;
    int imageTimeHight = 290;
    int imageMovieWidth = 226;
    int imageMovieHight = 340;
    private int widthDramImage = 230;
    private int heightDramaImage = 308;
    int widthFourImage = 375;
    int heightFourImage = 160;
    int widthOneImage = 710;
    int heightOneImage = 208;
    int widthTenImage = 710;
    int heightTenImage = 180;
    int widthTwoSmallImage = 350;
    int heightTwoSmallImage = 151;
    int widthThirdleftBigImage = 350;
    int heightThirdleftBigImage = 312;
    int widthThirdRightSmallImage = 350;
    int heightThirdRightSmallImage = 151;
    int widthFourSmallImage = 350;
    int heightFourSmallImage = 151;
    int widthTimeImage = 710;
    int heightTimeImage = 208;
    private LinearLayout ll_all_dianying_view;
    private LinearLayout ll_rydianying_title;
    private RelativeLayout rl_dgdianying_view_001;
    private RelativeLayout rl_dgdianying_view_002;
    private RelativeLayout rl_dgdianying_view_003;
    private ImageView iv_redy_name_001;
    private ImageView iv_redy_name_002;
    private ImageView iv_redy_name_003;
    private TextView tv_redy_name_001;
    private TextView tv_redy_name_002;
    private TextView tv_redy_name_003;
    private TextView tv_genduo;
    /**
     * Container width in pixels as passed to the constructor; the drama row sizes from it
     * directly, while most other layouts use visibleWidth.
     */
    int width;
    LayoutInflater inflater;
    Activity activity;
    /**
     * width minus a 20dp margin; every single, two-, three- and four-image pane divides this
     * value.
     */
    int visibleWidth;
    /**
     * Shared and overwritten by every image helper call, so it only ever holds the options of the
     * most recent load.
     */
    private DisplayImageOptions options;

    public MainNewBannerUtil(final Activity activity, int width) {
        this.width = width;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        oneWidth2 = width - DensityUtil.dip2px(this.activity, 10);
        // Integer math multiplies before dividing to keep precision; for example, if oneWidth2 is
        // 1050 then 1050 * 282 / 700 gives 423.
        oneHight2 = oneWidth2 * oneHight / oneWidth;
        visibleWidth = width - DensityUtil.dip2px(this.activity, 20);


        oneWidth3 = width - DensityUtil.dip2px(this.activity, 32);
        oneHight3 = oneWidth3 * 210 / 710;
        // Two columns after removing 42dp of margins and gap; e.g. width 1080 and a 42dp value of
        // 126 gives 954 / 2 = 477, and then 164 * 477 / 317 = 246.
        twosmallWidth2 = (width - DensityUtil.dip2px(this.activity, 42)) / 2;
        twosmallHight2 = twosmallHight * twosmallWidth2 / twosmallWidth;
        twobigWidth2 = twosmallWidth2;
        // The tall cell matches two stacked small cells plus a 10dp gap, e.g. 246 * 2 + 30 = 522
        // when 10dp is 30px.
        twobigHight2 = twosmallHight2 * 2 + DensityUtil.dip2px(this.activity, 10);
    }


    /**
     * Same size math as the Activity constructor, and it also keeps the fragment;
     * fragment.getActivity() must return an activity here, since the inflater and all dip2px calls
     * depend on it.
     */
    public MainNewBannerUtil(BaseFragment fragment, int width) {
        this.mainFragment = fragment;
        this.width = width;
        this.inflater = fragment.getActivity().getLayoutInflater();
        this.activity = fragment.getActivity();
        oneWidth2 = width - DensityUtil.dip2px(activity, 10);
        oneHight2 = oneWidth2 * oneHight / oneWidth;
        visibleWidth = width - DensityUtil.dip2px(activity, 20);


        oneWidth3 = width - DensityUtil.dip2px(activity, 32);
        oneHight3 = oneWidth3 * 210 / 710;
        twosmallWidth2 = (width - DensityUtil.dip2px(activity, 42)) / 2;
        twosmallHight2 = twosmallHight * twosmallWidth2 / twosmallWidth;
        twobigWidth2 = twosmallWidth2;
        twobigHight2 = twosmallHight2 * 2 + DensityUtil.dip2px(activity, 10);
    }

    /**
     * index 0 hides the v_bg_jj view and any later index shows it, so callers pass the pane's
     * position in the page; title text handling is left to setTitle.
     */
    public View getTitleView(AdviseNewPane pane, int index) {
        View titleView = inflater.inflate(R.layout.new_banner_title_horizontal, null);
        if (index == 0) {
            titleView.findViewById(R.id.v_bg_jj).setVisibility(View.GONE);
        } else {
            titleView.findViewById(R.id.v_bg_jj).setVisibility(View.VISIBLE);
        }

        setTitle(titleView, pane);
        return titleView;
    }


    public View getHeaderView() {
        View headerView = inflater.inflate(R.layout.main_banner_divider, null);
        return headerView;
    }

    /**
     * Pictures are loaded only when the list holds exactly four entries; any other size returns
     * the layout with empty images and no click handlers.
     */
    public View getFourImgView(List<AdviseNewMainEntity> list) {
        View view = inflater.inflate(R.layout.sports_four_banner_layout, null);
        ImageView one_iv = (ImageView) view.findViewById(R.id.sports_four_banner_one_iv);
        ImageView two_iv = (ImageView) view.findViewById(R.id.sports_four_banner_two_iv);
        ImageView three_iv = (ImageView) view.findViewById(R.id.sports_four_banner_three_iv);
        ImageView four_iv = (ImageView) view.findViewById(R.id.sports_four_banner_four_iv);
        if (list.size() == 4) {
            imageLoader.displayImage(list.get(0).picUrl, one_iv);
            imageLoader.displayImage(list.get(1).picUrl, two_iv);
            imageLoader.displayImage(list.get(2).picUrl, three_iv);
            imageLoader.displayImage(list.get(3).picUrl, four_iv);
        }
        return view;
    }


    /**
     * Uses only the first entry of pane.list, so the list must be non-empty; e.g. visibleWidth
     * 1020 gives a height of 208 / 710 * 1020 = 298.
     */
    public View getOneView(AdviseNewPane pane) {
        View oneView = inflater.inflate(R.layout.banner_one_image, null);

        int hight = (int) (((double) heightOneImage / (double) widthOneImage) * (double) visibleWidth);

        ImageView imageView1 = (ImageView) oneView.findViewById(R.id.image1);
        getRoundImageView(imageView1, pane.list.get(0), visibleWidth, hight, pane);
        View subview = oneView.findViewById(R.id.sub_view);
        View v_jianju = oneView.findViewById(R.id.v_jianju);
        // A non-empty title shows both the caption block and the v_jianju spacer; with no title
        // both are gone and the subtitle is never read.
        if (!TextUtils.isEmpty(pane.list.get(0).title)) {
            subview.setVisibility(View.VISIBLE);
            v_jianju.setVisibility(View.VISIBLE);
            TextView titleTxt = (TextView) oneView.findViewById(R.id.title_text);
            titleTxt.setText(pane.list.get(0).title);
            TextView subTxt = (TextView) oneView.findViewById(R.id.sub_text);
            if (TextUtils.isEmpty(pane.list.get(0).subTitle)) {
                subTxt.setVisibility(View.GONE);
            } else {
                subTxt.setVisibility(View.VISIBLE);
                subTxt.setText(pane.list.get(0).subTitle);
            }
        } else {
            subview.setVisibility(View.GONE);
            v_jianju.setVisibility(View.GONE);
        }

        return oneView;
    }


    /**
     * Same caption handling as getOneView, but the image uses the FIT_XY list options without
     * rounding, and its height comes from the 710x180 ratio, e.g. 1020 wide gives 258.
     */
    public View getOneView10(AdviseNewPane pane) {
        View oneView = inflater.inflate(R.layout.banner_one_small_image, null);
        ImageView one_iv = (ImageView) oneView.findViewById(R.id.image1);
        int hight = (int) (dImageBl(widthTenImage, heightTenImage) * visibleWidth);
        getImageView(one_iv, pane.list.get(0), visibleWidth, hight, pane);
        View subview = oneView.findViewById(R.id.sub_view);
        View v_jianju = oneView.findViewById(R.id.v_jianju);
        if (!TextUtils.isEmpty(pane.list.get(0).title)) {
            subview.setVisibility(View.VISIBLE);
            v_jianju.setVisibility(View.VISIBLE);
            TextView titleTxt = (TextView) oneView.findViewById(R.id.title_text);
            titleTxt.setText(pane.list.get(0).title);
            TextView subTxt = (TextView) oneView.findViewById(R.id.sub_text);
            if (TextUtils.isEmpty(pane.list.get(0).subTitle)) {
                subTxt.setVisibility(View.GONE);
            } else {
                subTxt.setVisibility(View.VISIBLE);
                subTxt.setText(pane.list.get(0).subTitle);
            }
        } else {
            v_jianju.setVisibility(View.GONE);
            subview.setVisibility(View.GONE);
        }
        return oneView;
    }

    /**
     * Needs at least two entries in pane.list; both cells share one width and height.
     */
    public View getTwoSmallView(AdviseNewPane pane) {
        View mview = inflater.inflate(R.layout.banner_two_small_image, null);
        double dianImage = dImageBl(widthTwoSmallImage, heightTwoSmallImage);
        // Two columns with a 5dp gap; e.g. visibleWidth 1020 and a 5dp value of 15 gives 502 wide
        // and 151 / 350 * 502 = 216 high.
        int width = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        int hight = (int) (dianImage * width);
        ImageView image1 = (ImageView) mview.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), width, hight, pane);
        ImageView image2 = (ImageView) mview.findViewById(R.id.image2);
        getRoundImageView(image2, pane.list.get(1), width, hight, pane);
        return mview;
    }

    /**
     * Returns height over width as a double, so callers get a height by multiplying by a pixel
     * width and truncating to int.
     */
    private double dImageBl(int w, int h) {
        return (double) h / (double) w;
    }

    /**
     * Needs three entries: entry 0 fills the big image1 and entries 1 and 2 fill the two small
     * cells. With a 502 column the big height is 312 / 350 * 502 = 447 and each small height is
     * 216.
     */
    public View getThreeLeftView(AdviseNewPane pane) {
        View mview = inflater.inflate(R.layout.banner_three_image_left_big, null);
        double biglDouble = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int bigwidth = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        int bigHight = (int) (biglDouble * bigwidth);

        ImageView image1 = (ImageView) mview.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), bigwidth, bigHight, pane);

        double dianImage = dImageBl(widthThirdRightSmallImage, heightThirdRightSmallImage);
        int width = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        // bigwidth and width are computed the same way, so the small cells have the same width as
        // the big one.
        int hight = (int) (dianImage * bigwidth);

        ImageView image2 = (ImageView) mview.findViewById(R.id.image2);
        getRoundImageView(image2, pane.list.get(1), width, hight, pane);
        ImageView image3 = (ImageView) mview.findViewById(R.id.image3);
        getRoundImageView(image3, pane.list.get(2), width, hight, pane);

        return mview;
    }


    /**
     * Needs four entries in pane.list; all four cells get the same column width and the 350x151
     * ratio height.
     */
    public View getFourView(AdviseNewPane pane) {
        View mview = inflater.inflate(R.layout.banner_four_small_image, null);
        double dianImage = dImageBl(widthFourSmallImage, heightFourSmallImage);
        int small_w = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        int small_h = (int) (dianImage * small_w);
        ImageView image1 = (ImageView) mview.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), small_w, small_h, pane);
        ImageView image2 = (ImageView) mview.findViewById(R.id.image2);
        getRoundImageView(image2, pane.list.get(1), small_w, small_h, pane);
        ImageView image3 = (ImageView) mview.findViewById(R.id.image3);
        getRoundImageView(image3, pane.list.get(2), small_w, small_h, pane);
        ImageView image4 = (ImageView) mview.findViewById(R.id.image4);
        getRoundImageView(image4, pane.list.get(3), small_w, small_h, pane);

        return mview;
    }


    /**
     * Mirror of getThreeLeftView: entry 2 goes to the big image3, and entries 0 and 1 to the small
     * cells, using the same column width and ratios.
     */
    public View getThreeRightView(AdviseNewPane pane) {
        View mview = inflater.inflate(R.layout.banner_three_image_right_big, null);
        double biglDouble = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int bigwidth = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        int bigHight = (int) (biglDouble * bigwidth);

        ImageView image3 = (ImageView) mview.findViewById(R.id.image3);
        getRoundImageView(image3, pane.list.get(2), bigwidth, bigHight, pane);

        double dianImage = dImageBl(widthThirdRightSmallImage, heightThirdRightSmallImage);
        int small_w = bigwidth;
        int small_h = (int) (dianImage * bigwidth);
        ImageView image2 = (ImageView) mview.findViewById(R.id.image2);
        getRoundImageView(image2, pane.list.get(1), small_w, small_h, pane);
        ImageView image1 = (ImageView) mview.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), small_w, small_h, pane);

        return mview;
    }

    /**
     * Like getOneView but with the 710x208 time ratio and no v_jianju spacer to toggle; needs at
     * least one entry.
     */
    public View getOneViewTime(AdviseNewPane pane) {
        View oneView = inflater.inflate(R.layout.banner_one_image_time, null);
        double dianImage = dImageBl(widthTimeImage, heightTimeImage);
        int width = visibleWidth;
        int hight = (int) (dianImage * width);
        ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), width, hight, pane);
        View subview = oneView.findViewById(R.id.sub_view);
        if (!TextUtils.isEmpty(pane.list.get(0).title)) {
            subview.setVisibility(View.VISIBLE);
            TextView titleTxt = (TextView) oneView.findViewById(R.id.title_text);
            titleTxt.setText(pane.list.get(0).title);
            TextView subTxt = (TextView) oneView.findViewById(R.id.sub_text);
            if (TextUtils.isEmpty(pane.list.get(0).subTitle)) {
                subTxt.setVisibility(View.GONE);
            } else {
                subTxt.setVisibility(View.VISIBLE);
                subTxt.setText(pane.list.get(0).subTitle);
            }
        } else {
            subview.setVisibility(View.GONE);
        }

        return oneView;
    }


    /**
     * Two equal cells using the 350x312 ratio, the same one as the big cell in the three-image
     * layouts; needs two entries.
     */
    public View getTwoBigView(AdviseNewPane pane) {
        View mview = inflater.inflate(R.layout.banner_two_big_image, null);
        double biglDouble = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int bigwidth = (visibleWidth - DensityUtil.dip2px(activity, 5)) / 2;
        int bigHight = (int) (biglDouble * bigwidth);
        ImageView image1 = (ImageView) mview.findViewById(R.id.image1);
        getRoundImageView(image1, pane.list.get(0), bigwidth, bigHight, pane);
        ImageView image2 = (ImageView) mview.findViewById(R.id.image2);
        getRoundImageView(image2, pane.list.get(1), bigwidth, bigHight, pane);
        return mview;
    }

    /**
     * The activity argument is only used to start detail screens on click; sizes still come from
     * the activity held by this instance.
     */
    public View getThreeBigView(final Activity activity, List<DramaProject> pane) {
        View mview = inflater.inflate(R.layout.banner_three_horizontal_list, null);
        initDramaListView(activity, mview, pane);

        return mview;
    }

    /**
     * Sizes three fixed item slots and then fills as many as the list provides.
     */
    private void initDramaListView(final Activity activity, View mview, List<DramaProject> pane) {
        View item1 = mview.findViewById(R.id.layout_drama_item_1);
        View item2 = mview.findViewById(R.id.layout_drama_item_2);
        View item3 = mview.findViewById(R.id.layout_drama_item_3);
        FrameLayout layout1 = (FrameLayout) item1.findViewById(R.id.layout_drama_item_pic);
        FrameLayout layout2 = (FrameLayout) item2.findViewById(R.id.layout_drama_item_pic);
        FrameLayout layout3 = (FrameLayout) item3.findViewById(R.id.layout_drama_item_pic);

        ImageView itemImg1 = (ImageView) item1.findViewById(R.id.iv_drama_item_pic);
        ImageView itemImg2 = (ImageView) item2.findViewById(R.id.iv_drama_item_pic);
        ImageView itemImg3 = (ImageView) item3.findViewById(R.id.iv_drama_item_pic);

        double dianImage = dImageBl(widthDramImage, heightDramaImage);

        // Three columns after a 30dp margin and 6px of gaps; e.g. width 1080 and 30dp = 90 gives
        // 984 / 3 = 328 wide and 308 / 230 * 328 = 439 high.
        int small_w = (width - DensityUtil.dip2px(this.activity, 30) - 6) / 3;
        int small_h = (int) (dianImage * small_w);
        itemImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cast requires each picture frame's parent params to be LinearLayout params.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) layout1.getLayoutParams();
        para.height = small_h;
        para.width = small_w;
        layout1.setLayoutParams(para);
        itemImg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) layout2.getLayoutParams();
        para1.height = small_h;
        para1.width = small_w;
        layout2.setLayoutParams(para1);
        itemImg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) layout3.getLayoutParams();
        para2.height = small_h;
        para2.width = small_w;
        layout3.setLayoutParams(para2);

        // With two items the third slot turns INVISIBLE, and with one the last two do, so the row
        // keeps its spacing. A null or empty list leaves all three slots sized but unfilled.
        if (pane != null && pane.size() > 0) {
            if (pane.size() >= 3) {
                setDramaItemEntity(activity, pane.get(0), item1, itemImg1);
                setDramaItemEntity(activity, pane.get(1), item2, itemImg2);
                setDramaItemEntity(activity, pane.get(2), item3, itemImg3);

            } else if (pane.size() == 2) {
                setDramaItemEntity(activity, pane.get(0), item1, itemImg1);
                setDramaItemEntity(activity, pane.get(1), item2, itemImg2);
                item3.setVisibility(View.INVISIBLE);

            } else if (pane.size() == 1) {
                setDramaItemEntity(activity, pane.get(0), item1, itemImg1);
                item2.setVisibility(View.INVISIBLE);
                item3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null project is skipped entirely, leaving that slot's views as inflated and not clickable.
     */
    private void setDramaItemEntity(final Activity activity, final DramaProject dp, View parent, ImageView image) {
        if (dp != null) {
            TextView tvName = (TextView) parent.findViewById(R.id.tv_drama_item_name);
            tvName.setText(dp.projectName);
            TextView tvTime = (TextView) parent.findViewById(R.id.tv_drama_item_time);
            tvTime.setText(dp.showTime);
            //标签
            if (!TextUtils.isEmpty(dp.showTag)) {
                TextView labelTxt = (TextView) parent.findViewById(R.id.tv_drama_item_label);
                labelTxt.setText(dp.showTag);
                labelTxt.setVisibility(View.VISIBLE);
            }

            // Clears any earlier bitmap before the asynchronous load so the old picture is not
            // shown while the new one arrives.
            image.setImageBitmap(null);
            DisplayImageOptions options = ImageViewUtil.getRoundImageOptions(3);
            imageLoader.displayImage(ImageAddress.getProjectIdImage(dp.projectId), image, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
            // The click handler reads the captured dp rather than this tag.
            parent.setTag(dp);
            parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The target activity class comes from TradeManager, and the project id
                    // travels under the "ProjectID" extra.
                    Intent intent = new Intent(activity, TradeManager.getInstance().getConvertDetailCls());
                    intent.putExtra("ProjectID", dp.projectId);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Four equal square cells whose side comes from the application screen width, not the
     * constructor width.
     */
    public View getFourImage(AdviseNewPane pane) {
        View dView = inflater.inflate(R.layout.local_recommand_four_banner, null);
        RelativeLayout rl_one_view = (RelativeLayout) dView.findViewById(R.id.rl_four_one);
        RelativeLayout rl_two_view = (RelativeLayout) dView.findViewById(R.id.rl_four_two);
        RelativeLayout rl_third_view = (RelativeLayout) dView.findViewById(R.id.rl_four_third);
        RelativeLayout rl_four_view = (RelativeLayout) dView.findViewById(R.id.rl_four_four);

        android.widget.LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) rl_one_view.getLayoutParams();
        // E.g. a 1080 screen with 10dp = 30 gives (1080 - 90) / 4 = 247 per side.
        int width = (DamaiApplication.getScreenWidth() - DensityUtil.dip2px(activity, 10) * 3) / 4;
        para.width = width;
        para.height = width;
        // All four cells are given the one params object, so they share its width and height.
        rl_one_view.setLayoutParams(para);
        rl_two_view.setLayoutParams(para);
        rl_third_view.setLayoutParams(para);
        rl_four_view.setLayoutParams(para);

        ImageView one_iv = (ImageView) dView.findViewById(R.id.iv_four_one);
        ImageView two_iv = (ImageView) dView.findViewById(R.id.iv_four_two);
        ImageView third_iv = (ImageView) dView.findViewById(R.id.iv_four_third);
        ImageView four_iv = (ImageView) dView.findViewById(R.id.iv_four_four);
        // Unlike the other pane builders, this one checks the list size per slot, so a short list
        // leaves the later squares empty.
        if (pane != null && pane.list != null) {

            int size = pane.list.size();
            if (size > 0) {
                getFourImageView(one_iv, pane.list.get(0), width);
            }
            if (size > 1) {
                getFourImageView(two_iv, pane.list.get(1), width);
            }
            if (size > 2) {
                getFourImageView(third_iv, pane.list.get(2), width);
            }
            if (size > 3) {
                getFourImageView(four_iv, pane.list.get(3), width);
            }
        }


        return dView;
    }

    /**
     * Square FIT_XY image of side width with a click handler that has no parent pane.
     */
    private void getFourImageView(ImageView iview, AdviseNewMainEntity pane, int width) {
        String url = pane.picUrl;
        iview.setTag(url);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        imageLoader.displayImage(url, iview, options);
        iview.setOnClickListener(new MyListener(pane));
        iview.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams laypara = new RelativeLayout.LayoutParams(width, width);
        iview.setLayoutParams(laypara);
    }


    public LinearLayout geiLinearLayout() {
        return ll_rydianying_title;
    }

    BaseFragment mainFragment;


    /**
     * Fills one film cell: the name text, a rounded poster and a click that opens the movie
     * screen.
     */
    public void setfilmEntity(final Activity activity, RelativeLayout mRelativeLayout, ImageView iview,
                              TextView name, FilmData.FilmEntity fats) {
        name.setText(fats.name);
        // Both background and bitmap are cleared so nothing earlier shows before the new poster
        // loads.
        iview.setBackgroundDrawable(null);
        iview.setImageBitmap(null);
        DisplayImageOptions options = ImageViewUtil.getRoundImageOptions(3);
        imageLoader.displayImage(fats.s_pic, iview, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        mRelativeLayout.setTag(fats);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entity is read back from the tag set just above, so the tag must stay the
                // FilmEntity for the click to work.
                FilmData.FilmEntity entity = (FilmData.FilmEntity) v.getTag();
                Intent intent = new Intent().setClassName(activity, AppBundle.MovieMainActivity());
                // position 2 and the film id are passed as extras to the activity named by
                // AppBundle.MovieMainActivity().
                intent.putExtra("position", 2);
                intent.putExtra("ProjectID", entity.id);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows each text only when non-empty; v_circle follows the subtitle, and layout_title is
     * shown when either text exists.
     */
    public void setTitle(View view, AdviseNewPane pane) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
        if (pane != null) {
            if (!TextUtils.isEmpty(pane.title)) {
                title.setVisibility(View.VISIBLE);
                title.setText(pane.title);

            } else {
                title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pane.subTitle)) {
                sub_title.setVisibility(View.VISIBLE);
                view.findViewById(R.id.v_circle).setVisibility(View.VISIBLE);
                sub_title.setText(pane.subTitle);
            } else {
                sub_title.setVisibility(View.GONE);
                view.findViewById(R.id.v_circle).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pane.title) || !TextUtils.isEmpty(pane.subTitle)) {
                view.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.layout_title).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.layout_title).setVisibility(View.GONE);
        }

    }

    /**
     * Loads with the list options, stretches with FIT_XY, and sizes the image by replacing its
     * params with RelativeLayout params of the given width and height.
     */
    public void getImageView(ImageView iview, AdviseNewMainEntity pane, int width, int height, AdviseNewPane parPane) {
        String url = pane.picUrl;
        if ("https://mapi.example".equals("http://192.168.3.198:8081")) {
            url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        }
        // The tag holds the URL that was requested, whatever later changes are made to the view.
        iview.setTag(url);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        imageLoader.displayImage(url, iview, options);
        // The click handler gets both the entry and its parent pane.
        iview.setOnClickListener(new MyListener(pane, parPane));
        iview.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams laypara = new RelativeLayout.LayoutParams(width, height);
        iview.setLayoutParams(laypara);
    }

    /**
     * An instance initializer runs before either constructor body, so every method can use this
     * singleton loader.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Rounded variant used by most pane layouts: CENTER_CROP plus the round options with a value
     * of 3, sized to the given width and height.
     */
    public void getRoundImageView(ImageView iview, AdviseNewMainEntity pane, int width, int height, AdviseNewPane parPane) {
        String url = pane.picUrl;
        if ("https://mapi.example".equals("http://192.168.3.198:8081")) {
            url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        }
        iview.setTag(url);
        iview.setOnClickListener(new MyListener(pane, parPane));
        iview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        options = ImageViewUtil.getRoundImageOptions(3);
        imageLoader.displayImage(url, iview, options);
        RelativeLayout.LayoutParams laypara = new RelativeLayout.LayoutParams(width, height);
        iview.setLayoutParams(laypara);
    }

    /**
     * Width is MATCH_PARENT and only the height is fixed; the click handler gets no parent pane.
     */
    public void getImage(ImageView iview, AdviseNewMainEntity pane, int width, int imageHight) {
        String url = pane.picUrl;
        if ("https://mapi.example".equals("http://192.168.3.198:8081")) {
            url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        }
        iview.setTag(url);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        imageLoader.displayImage(url, iview, options);
        iview.setOnClickListener(new MyListener(pane));
        iview.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams laypara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHight);
        iview.setLayoutParams(laypara);
    }

    /**
     * Fills its LinearLayout parent in both directions, with the list options and FIT_XY stretch.
     */
    public void getImageView(ImageView iview, AdviseNewMainEntity pane) {
        String url = pane.picUrl;
        if ("https://mapi.example".equals("http://192.168.3.198:8081")) {
            url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        }
        iview.setTag(url);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        imageLoader.displayImage(url, iview, options);
        iview.setOnClickListener(new MyListener(pane));
        iview.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams laypara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        iview.setLayoutParams(laypara);
    }

    /**
     * Click handler for banner entries; parPane is null when the single-argument constructor is
     * used.
     */
    class MyListener implements View.OnClickListener {
        AdviseNewMainEntity pane;
        AdviseNewPane parPane;

        public MyListener(AdviseNewMainEntity pane) {
            this.pane = pane;

        }

        public MyListener(AdviseNewMainEntity pane, AdviseNewPane parPane) {
            this.pane = pane;
            this.parPane = parPane;

        }

        @Override
        public void onClick(View v) {
            // No jump happens without an entry or without an activity to start from.
            if (pane != null && activity != null) {
                // For types other than 2, context must parse as a long; if it does not, including
                // when it is null, the NumberFormatException is caught and printed, and the click
                // does nothing.
                try {
                    // Sets the global tracking property "source" before each jump, so the
                    // following page sees it.
                    UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_M");
                    LogUtil.e("a", "===========================" + pane.type);
                    // Type 2 passes context as the string argument with a fixed id of 1L; every
                    // other type passes the parsed context as the id and empty strings.
                    if (pane.type == 2) {
                        PageManager.bannerJump(activity, pane.type, 1L, "", pane.context);
                    } else
                        PageManager.bannerJump(activity, pane.type, Long.parseLong(pane.context), "", "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
