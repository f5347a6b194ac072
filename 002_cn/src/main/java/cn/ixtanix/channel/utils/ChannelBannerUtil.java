/*
 * Builds banner views for a channel page from advertisement panes and entities. Each builder
 * inflates a layout, sizes its images from the width given to the constructor and a design aspect
 * ratio, then hands every image to a binding helper. The helpers load the entity's picture through
 * the shared ImageLoader, store their display options in a shared field and attach a MyListener
 * that routes clicks by entity type through PageManager and records them through DplusManager. A
 * separate movie strip fills up to three film cells from parsed FilmData. Which constructor is
 * used decides which Activity click handlers hand to PageManager and DplusManager.
 */
package cn.ixtanix.channel.utils;

import android.app.Activity;
import android.content.Context;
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

import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.app.user.UTTrackerlTrackerUtils;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.AdviseNewMainEntity;
import cn.ixtanix.commonbusiness.model.AdviseNewPane;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.movie.model.FilmData;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Holds the container width plus layout sizes, and hands out freshly inflated views; each call
 * inflates a new view, so the returned views are not shared between calls.
 */
public class ChannelBannerUtil {

    /**
     * Available width in pixels, taken from the caller. Every image size below is derived from it,
     * so a wrong width scales every banner the same way.
     */
    int width;

    /**
     * Always an Activity: the Activity constructor stores the activity itself and the fragment
     * constructor stores getActivity(). This is why the (Activity) casts in the click and sizing
     * code hold.
     */
    Context mContext;

    LayoutInflater inflater;

    /**
     * Set only by the fragment constructor and null otherwise. MyListener checks it to choose
     * between the fragment's activity and mContext.
     */
    BaseFragment mainFragment;

    /*布局尺寸，顶部广告等*/
    private int oneWidth3 = 710;
    /**
     * Design-size pairs from here down are only used as width/height ratios, never as pixel sizes,
     * except where a constructor overwrites them with computed pixels.
     */
    int oneHight3 = 210;

    /**
     * Reference ratio 700:282 that both constructors use to scale oneHight2 from oneWidth2.
     */
    int oneWidth = 700;
    int oneHight = 282;
    int twobigWidth = 317;
    int twobigHight = 348;

    /**
     * Reference ratio 317:164 used to derive twosmallHight2 from the pixel width computed in the
     * constructor.
     */
    int twosmallWidth = 317;
    int twosmallHight = 164;

    
    /**
     * The "2" fields are recomputed in pixels by the constructors; the literals here are only
     * starting values.
     */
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

    // 电影的
    int imageMovieWidth = 226;
    int imageMovieHight = 340;

    /**
     * Ratios for the pane builders: each builder turns one of these pairs into a height through
     * dImageBl.
     */
    int widthOneImage = 750;
    int heightOneImage = 220;
    int widthTenImage = 750;
    int heightTenImage = 190;

    int widthTwoSmallImage = 370;
    int heightTwoSmallImage = 160;

    int widthThirdleftBigImage = 370;
    int heightThirdleftBigImage = 330;
    int widthThirdRightSmallImage = 370;
    int heightThirdRightSmallImage = 160;

    int widthFourSmallImage = 375;
    int heightFourSmallImage = 160;

    int widthTimeImage = 750;
    int heightTimeImage = 300;

    /**
     * Movie-strip cell views read by loadALlMovieView; its null checks on the cells show they may
     * not be set.
     */
    private TextView tv_redy_name_001, tv_redy_name_002, tv_redy_name_003;

    private ImageView iv_redy_name_001, iv_redy_name_002, iv_redy_name_003;

    private RelativeLayout rl_dgdianying_view_001, rl_dgdianying_view_002, rl_dgdianying_view_003;

    private LinearLayout ll_rydianying_title;


    private LinearLayout ll_all_dianying_view;
    private TextView tv_genduo;


    /**
     * Shared by every image-binding helper: each helper overwrites it before loading, and
     * setfilmEntity reuses whatever the latest helper stored.
     */
    private DisplayImageOptions options;
    /**
     * ImageLoader is a process-wide singleton, so all instances of this class share its cache and
     * configuration.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * All products are multiplied before dividing, so integer truncation happens once. Example at
     * width 1080, if dip2px gives 30, 96 and 126 for 10, 32 and 42: oneWidth2 = 1050 and oneHight2
     * = 1050 * 282 / 700 = 423; oneWidth3 = 984 and oneHight3 = 206640 / 710 = 291; twosmallWidth2
     * = 954 / 2 = 477 and twosmallHight2 = 78228 / 317 = 246; twobigHight2 = 30 + 492 = 522.
     */
    public ChannelBannerUtil(Activity context, int width) {
        this.width = width;
        inflater = context.getLayoutInflater();
        mContext = context;

        oneWidth2 = width - DensityUtil.dip2px(context, 10);
        oneHight2 = oneWidth2 * oneHight / oneWidth;
        oneWidth3 = width - DensityUtil.dip2px(context, 32);
        oneHight3 = oneWidth3 * 210 / 710;
        twosmallWidth2 = (width - DensityUtil.dip2px(context, 42)) / 2;
        twosmallHight2 = twosmallWidth2 * twosmallHight / twosmallWidth;
        twobigWidth2 = twosmallWidth2;
        // The big tile matches two small tiles stacked with a 10dp gap, so both columns end level.
        twobigHight2 = DensityUtil.dip2px(context, 10) + twosmallHight2 * 2;
    }

    /**
     * Same sizing as the Activity constructor, except that the fragment is kept for MyListener.
     * The fragment must already be attached, because getActivity() is read for the inflater, the
     * context and every dip2px call.
     */
    public ChannelBannerUtil(BaseFragment context, int width) {
        this.mainFragment = context;
        this.width = width;
        inflater = context.getActivity().getLayoutInflater();
        mContext = context.getActivity();

        oneWidth2 = width - DensityUtil.dip2px(context.getActivity(), 10);
        oneHight2 = oneWidth2 * oneHight / oneWidth;
        oneWidth3 = width - DensityUtil.dip2px(context.getActivity(), 32);
        oneHight3 = oneWidth3 * 210 / 710;
        twosmallWidth2 = (width - DensityUtil.dip2px(context.getActivity(), 42)) / 2;
        twosmallHight2 = twosmallWidth2 * twosmallHight / twosmallWidth;
        twobigWidth2 = twosmallWidth2;
        twobigHight2 = twosmallHight2 * 2 + DensityUtil.dip2px(context.getActivity(), 10);
    }

    /**
     * 布局
     */
    public View getTitlejianjuView(int status) {
        // Inflating with a null root gives a view with no parent; the root's layout_ attributes
        // are not applied until a caller adds it to a container.
        View inflate = inflater.inflate(R.layout.new_banner_jianju, null);
        inflate.findViewById(R.id.v_bg_jj).setVisibility(View.VISIBLE);
        return inflate;
    }

    /**
     * 获取顶部标题栏view
     */
    public View getTitleView(AdviseNewPane pane, int status) {
        // Fills the title row through setTitle, so a null pane yields a row with every title part
        // hidden.
        View inflate = inflater.inflate(R.layout.new_banner_title, null);
        inflate.findViewById(R.id.v_bg_jj).setVisibility(View.VISIBLE);
        setTitle(inflate, pane);
        return inflate;
    }

    /**
     * 样式
     */
    public View getHeaderView() {
        // Inflates the same spacer layout as getTitlejianjuView and makes the same background view
        // visible.
        View inflate = inflater.inflate(R.layout.new_banner_jianju, null);
        inflate.findViewById(R.id.v_bg_jj).setVisibility(View.VISIBLE);
        return inflate;
    }

    /**
     * 获取四个顶部图片
     */
    public View getFourImgViewty(List<AdviseNewMainEntity> item) {
        // 160 / 187 is about 0.856. Example: at width 1080, width2 = (1080 - 3) / 4 = 269 and
        // height = (int) (0.856 * 269) = 230.
        View inflate = inflater.inflate(R.layout.sports_four_banner_layout, null);
        double dImageBl = dImageBl(187, 160);
        int width2 = (width - 3) / 4;
        int height = (int) (dImageBl * width2);
        ImageView imageOne = (ImageView) inflate.findViewById(R.id.sports_four_banner_one_iv);
        ImageView imageTwo = (ImageView) inflate.findViewById(R.id.sports_four_banner_two_iv);
        ImageView imageThree = (ImageView) inflate.findViewById(R.id.sports_four_banner_three_iv);
        ImageView imageFour = (ImageView) inflate.findViewById(R.id.sports_four_banner_four_iv);

        // Views are bound only for exactly four items; with any other count the inflated images
        // keep no picture and no click handler.
        if (item.size() == 4) {
            getflytImageView(imageOne, item.get(0), width2, height);
            getflytImageView(imageTwo, item.get(1), width2, height);
            getflytImageView(imageThree, item.get(2), width2, height);
            getflytImageView(imageFour, item.get(3), width2, height);
        }

        return inflate;
    }

    /**
     * 获取四个顶部图片
     */
    public View getFourImgView(List<AdviseNewMainEntity> item) {
        // Tiles are square here: the height is set equal to width2. Example: at width 1080, if
        // dip2px(mContext, 15) is 45, then width2 = 1035 / 4 = 258 and each image is 258 by 258.
        View inflate = inflater.inflate(R.layout.sports_four_banner_layouts, null);
        double dImageBl = dImageBl(twoSmallImageWidth, twoSmallImageHight);
        int width2 = (width - DensityUtil.dip2px(mContext, 15)) / 4;
        int height = width2;
        ImageView imageOne = (ImageView) inflate.findViewById(R.id.sports_four_banner_one_iv);
        ImageView imageTwo = (ImageView) inflate.findViewById(R.id.sports_four_banner_two_iv);
        ImageView imageThree = (ImageView) inflate.findViewById(R.id.sports_four_banner_three_iv);
        ImageView imageFour = (ImageView) inflate.findViewById(R.id.sports_four_banner_four_iv);

        // Exactly four items are required for binding, as in getFourImgViewty; any other count
        // leaves the four images unbound.
        if (item.size() == 4) {
            getllytImageView(imageOne, item.get(0), width2, height);
            getllytImageView(imageTwo, item.get(1), width2, height);
            getllytImageView(imageThree, item.get(2), width2, height);
            getllytImageView(imageFour, item.get(3), width2, height);
        }

        return inflate;
    }

    // 小圆角的
    public View getFourSmallImgView(List<AdviseNewMainEntity> item) {
        // Based on oneWidth2 from the constructor rather than the raw width. Example: with
        // oneWidth2 = 1050 and dip2px(mContext, 25) = 75, each square tile is 975 / 4 = 243.
        View inflate = inflater.inflate(R.layout.banner_four_image, null);

        int width2 = (oneWidth2 - DensityUtil.dip2px(mContext, 25)) / 4;
        int height = width2;
        ImageView imageOne = (ImageView) inflate.findViewById(R.id.sports_four_banner_one_iv);
        ImageView imageTwo = (ImageView) inflate.findViewById(R.id.sports_four_banner_two_iv);
        ImageView imageThree = (ImageView) inflate.findViewById(R.id.sports_four_banner_three_iv);
        ImageView imageFour = (ImageView) inflate.findViewById(R.id.sports_four_banner_four_iv);

        if (item.size() == 4) {
            getRoundImageView(imageOne, item.get(0), width2, height);
            getRoundImageView(imageTwo, item.get(1), width2, height);
            getRoundImageView(imageThree, item.get(2), width2, height);
            getRoundImageView(imageFour, item.get(3), width2, height);
        }

        return inflate;
    }

    /**
     * 获取一张首页型广告图
     */
    public View getOneView(AdviseNewPane pane) {
        // Height is 220 / 750 of the width, cast down: at width 1080 that gives (int) 316.8 = 316.
        // Reads paneItemList.get(0), so the pane needs at least one item.
        View inflate = inflater.inflate(R.layout.new_banner_one, null);
        int imgHeight = (int) ((double) heightOneImage / widthOneImage * width);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width, imgHeight);
        View sub_view = inflate.findViewById(R.id.sub_view);
        View v_jianju = inflate.findViewById(R.id.v_jianju);
        // A non-empty title shows the caption block and hides the spacer v_jianju; an empty or
        // null title does the reverse, so exactly one of the two is visible.
        if (!TextUtils.isEmpty(pane.paneItemList.get(0).title)) {
            sub_view.setVisibility(View.VISIBLE);
            v_jianju.setVisibility(View.GONE);
            TextView title_text = (TextView) inflate.findViewById(R.id.title_text);
            title_text.setText(pane.paneItemList.get(0).title);
            TextView sub_text = (TextView) inflate.findViewById(R.id.sub_text);
            // The subtitle line collapses with GONE when empty, so the title alone takes the
            // caption space.
            if (TextUtils.isEmpty(pane.paneItemList.get(0).subTitle)) {
                sub_text.setVisibility(View.GONE);
            } else {
                sub_text.setVisibility(View.VISIBLE);
                sub_text.setText(pane.paneItemList.get(0).subTitle);
            }
        } else {
            v_jianju.setVisibility(View.VISIBLE);
            sub_view.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * 获取一张首页型广告图
     */
    public View getOneView10(AdviseNewPane pane) {
        // Same as getOneView but with the 750:190 ratio: at width 1080 the height is (int) 273.6 =
        // 273.
        View inflate = inflater.inflate(R.layout.new_banner_one, null);
        int imgHeight = (int) (width * dImageBl(widthTenImage, heightTenImage));
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width, imgHeight);
        View sub_view = inflate.findViewById(R.id.sub_view);
        View v_jianju = inflate.findViewById(R.id.v_jianju);
        if (!TextUtils.isEmpty(pane.paneItemList.get(0).title)) {
            sub_view.setVisibility(View.VISIBLE);
            v_jianju.setVisibility(View.GONE);
            TextView title_text = (TextView) inflate.findViewById(R.id.title_text);
            title_text.setText(pane.paneItemList.get(0).title);
            TextView sub_text = (TextView) inflate.findViewById(R.id.sub_text);
            if (TextUtils.isEmpty(pane.paneItemList.get(0).subTitle)) {
                sub_text.setVisibility(View.GONE);
            } else {
                sub_text.setVisibility(View.VISIBLE);
                sub_text.setText(pane.paneItemList.get(0).subTitle);
            }
        } else {
            v_jianju.setVisibility(View.VISIBLE);
            sub_view.setVisibility(View.GONE);
        }

        return inflate;
    }

    /**
     * 获取两张小首页型广告图
     */
    public View getTwoSmallView(AdviseNewPane pane) {
        // Two items side by side. Example: at width 1080, if dip2px(mContext, 5) is 15, then
        // width2 = 1065 / 2 = 532 and height = (int) (532 * 160 / 370.0) = 230. Needs at least two
        // items.
        View inflate = inflater.inflate(R.layout.new_banner_small_two, null);
        double dImageBl = dImageBl(widthTwoSmallImage, heightTwoSmallImage);
        int width2 = (width - DensityUtil.dip2px(mContext, 5)) / 2;
        int height = (int) (dImageBl * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image2), pane.paneItemList.get(1), width2, height);
        return inflate;
    }

    /**
     * 计算图片的高宽比
     */
    private double dImageBl(int widthOne, int heightOne) {
        // The cast forces floating-point division; 160 / 370 in int math would be 0. A zero width
        // gives Infinity or NaN rather than an exception.
        return heightOne / (double) widthOne;
    }

    /**
     * 获取三张图的左联图片形式
     */
    public View getThreeLeftView(AdviseNewPane pane) {
        // image1 gets item 0 at the tall 370:330 ratio and images 2 and 3 share the short 370:160
        // ratio at the same column width. Example: with width2 = 532, the big tile is (int) 474.5
        // = 474 and each small one is 230. Needs at least three items.
        View inflate = inflater.inflate(R.layout.new_banner_three_left, null);
        double dImageBl = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int width2 = (width - DensityUtil.dip2px(mContext, 5)) / 2;
        int height = (int) (dImageBl * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width2, height);

        double dImageBl1 = dImageBl(widthThirdRightSmallImage, heightThirdRightSmallImage);
        width2 = (width - DensityUtil.dip2px(mContext, 5)) / 2;
        height = (int) (dImageBl1 * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image2), pane.paneItemList.get(1), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image3), pane.paneItemList.get(2), width2, height);
        return inflate;
    }

    /**
     * 获取四张小图形式
     */
    public View getFourView(AdviseNewPane pane) {
        // Four items, each half the width less a 1dp gap. Example: at width 1080, if
        // dip2px(mContext, 1) is 3, then width2 = 538 and height = (int) (538 * 160 / 375.0) =
        // 229.
        View inflate = inflater.inflate(R.layout.new_banner_four, null);
        double dImageBl = dImageBl(widthFourSmallImage, heightFourSmallImage);
        int width2 = (width - DensityUtil.dip2px(mContext, 1)) / 2;
        int height = (int) (dImageBl * width2);

        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image2), pane.paneItemList.get(1), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image3), pane.paneItemList.get(2), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image4), pane.paneItemList.get(3), width2, height);
        return inflate;
    }


    /**
     * 获取三张图的右联图片形式
     */
    public View getThreeRightView(AdviseNewPane pane) {
        // Mirrors getThreeLeftView: the tall tile is image3 with item 2, and items 0 and 1 fill
        // image1 and image2 at the short ratio. The item order matters to the layout's view ids,
        // so moving an item changes which slot it lands in.
        View inflate = inflater.inflate(R.layout.new_banner_three_right, null);
        double dImageBl = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int width2 = (width - DensityUtil.dip2px(mContext, 5)) / 2;
        int height = (int) (dImageBl * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image3), pane.paneItemList.get(2), width2, height);
        double dImageBl2 = dImageBl(widthThirdRightSmallImage, heightThirdRightSmallImage);
        int height2 = (int) (dImageBl2 * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image2), pane.paneItemList.get(1), width2, height2);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width2, height2);
        return inflate;
    }

    /**
     * Needs at least one item. Example: 1080 * 300 / 750 = 432 tall. This form has no spacer view
     * to toggle.
     */
    public View getOneViewTime(AdviseNewPane pane) {
        View inflate = inflater.inflate(R.layout.new_banner_one_time, null);
        double dImageBl = dImageBl(widthTimeImage, heightTimeImage);
        int height = (int) (dImageBl * width);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width, height);
        View sub_view = inflate.findViewById(R.id.sub_view);
        // Same title and subtitle rule as getOneView: an empty title hides the whole caption
        // block.
        if (!TextUtils.isEmpty(pane.paneItemList.get(0).title)) {
            sub_view.setVisibility(View.VISIBLE);
            TextView title_text = (TextView) inflate.findViewById(R.id.title_text);
            title_text.setText(pane.paneItemList.get(0).title);
            TextView sub_text = (TextView) inflate.findViewById(R.id.sub_text);
            if (TextUtils.isEmpty(pane.paneItemList.get(0).subTitle)) {
                sub_text.setVisibility(View.GONE);
            } else {
                sub_text.setVisibility(View.VISIBLE);
                sub_text.setText(pane.paneItemList.get(0).subTitle);
            }
        } else {
            sub_view.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * 获取两张大图的左联图片形式
     */
    public View getTwoBigView(AdviseNewPane pane) {
        // Both items use the tall 370:330 ratio, so each is 474 high at width2 = 532. Needs at
        // least two items.
        View inflate = inflater.inflate(R.layout.new_banner_two_big, null);
        double dImageBl = dImageBl(widthThirdleftBigImage, heightThirdleftBigImage);
        int width2 = (width - DensityUtil.dip2px(mContext, 5)) / 2;
        int height = (int) (dImageBl * width2);
        getImageView((ImageView) inflate.findViewById(R.id.image1), pane.paneItemList.get(0), width2, height);
        getImageView((ImageView) inflate.findViewById(R.id.image2), pane.paneItemList.get(1), width2, height);
        return inflate;
    }

    /**
     * Returns the movie-strip title row so a caller can add or toggle it.
     */
    public LinearLayout geiLinearLayout() {
        return ll_rydianying_title;
    }

    /**
     * Casts commonParser.t to FilmData, so the parser must carry FilmData or null. A null FilmData
     * changes nothing; a null or empty movie list hides the title row.
     */
    public void loadALlMovieView(final Activity mActivity, CommonParser commonParser) {
        FilmData filmData = (FilmData) commonParser.t;
        if (filmData != null) {
            List<FilmData.FilmEntity> movieList = filmData.movieList;
            if (movieList != null && movieList.size() > 0) {
                // Cells are made visible first, then the size branches below hide the unused ones.
                if (null != rl_dgdianying_view_001) {
                    rl_dgdianying_view_001.setVisibility(View.VISIBLE);
                }
                if (null != rl_dgdianying_view_002) {
                    rl_dgdianying_view_002.setVisibility(View.VISIBLE);
                }
                if (null != rl_dgdianying_view_003) {
                    rl_dgdianying_view_003.setVisibility(View.VISIBLE);
                }
                ll_rydianying_title.setVisibility(View.VISIBLE);
                // More than three films still fill only three cells. With two or one film the
                // unused cells become INVISIBLE rather than GONE, so they keep their space and the
                // filled cells do not shift.
                if (movieList.size() >= 3) {
                    FilmData.FilmEntity filmEntity1 = movieList.get(0);
                    setfilmEntity(mActivity, rl_dgdianying_view_001, iv_redy_name_001, tv_redy_name_001, filmEntity1);
                    FilmData.FilmEntity filmEntity2 = movieList.get(1);
                    setfilmEntity(mActivity, rl_dgdianying_view_002, iv_redy_name_002, tv_redy_name_002, filmEntity2);
                    FilmData.FilmEntity filmEntity3 = movieList.get(2);
                    setfilmEntity(mActivity, rl_dgdianying_view_003, iv_redy_name_003, tv_redy_name_003, filmEntity3);
                } else if (movieList.size() == 2) {
                    FilmData.FilmEntity filmEntity1 = movieList.get(0);
                    setfilmEntity(mActivity, rl_dgdianying_view_001, iv_redy_name_001, tv_redy_name_001, filmEntity1);
                    FilmData.FilmEntity filmEntity2 = movieList.get(1);
                    setfilmEntity(mActivity, rl_dgdianying_view_002, iv_redy_name_002, tv_redy_name_002, filmEntity2);
                    rl_dgdianying_view_003.setVisibility(View.INVISIBLE);
                } else if (movieList.size() == 1) {
                    FilmData.FilmEntity filmEntity1 = movieList.get(0);
                    setfilmEntity(mActivity, rl_dgdianying_view_001, iv_redy_name_001, tv_redy_name_001, filmEntity1);
                    rl_dgdianying_view_002.setVisibility(View.INVISIBLE);
                    rl_dgdianying_view_003.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_rydianying_title.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Works for any of the three cells; the parameter names follow the third cell but nothing here
     * depends on which cell is passed.
     */
    public void setfilmEntity(final Activity mActivity, final RelativeLayout rl_dgdianying_view_003, ImageView iv_redy_name_003,
                              TextView tv_redy_name_003, FilmData.FilmEntity filmEntity3) {
        tv_redy_name_003.setText(filmEntity3.name);
        // Clearing the background and bitmap first stops a reused cell from showing the previous
        // film's poster while the new one loads.
        iv_redy_name_003.setBackgroundDrawable(null);
        iv_redy_name_003.setImageBitmap(null);
        // Loads with the options field as last set by an image-binding helper. The listener
        // callbacks are empty, so load failures have no effect beyond what those options define.
        imageLoader.displayImage(filmEntity3.s_pic, iv_redy_name_003, options, new ImageLoadingListener() {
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
        // The film is kept in the tag and read back on click, so the handler always opens the film
        // last bound to this cell.
        rl_dgdianying_view_003.setTag(filmEntity3);
        rl_dgdianying_view_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilmData.FilmEntity filmEntity1 = (FilmData.FilmEntity) v.getTag();
                // Opens the movie activity by class name from AppBundle, passing position 2 and
                // the film id as ProjectID.
                Intent intent = new Intent().setClassName(mActivity, AppBundle.MovieMainActivity());
                intent.putExtra("position", 2);
                intent.putExtra("ProjectID", filmEntity1.id);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 添加标题栏
     *
     * @param pane
     */

    public void setTitle(View viewGroup, AdviseNewPane pane) {
        // With a non-null pane the rules combine as follows. Title only: title and title_view
        // show. Subtitle only: sub_title and subtitle_view show. Both: both texts show, but
        // subtitle_view replaces title_view. Neither, or a null pane: all four are hidden.
        TextView title = (TextView) viewGroup.findViewById(R.id.title);
        TextView sub_title = (TextView) viewGroup.findViewById(R.id.sub_title);
        View title_view = viewGroup.findViewById(R.id.title_view);
        View subtitle_view = viewGroup.findViewById(R.id.subtitle_view);
        if (pane != null) {
            if (!TextUtils.isEmpty(pane.title)) {
                title.setVisibility(View.VISIBLE);
                title.setText(pane.title);
                title_view.setVisibility(View.VISIBLE);
                subtitle_view.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
                title_view.setVisibility(View.GONE);
                subtitle_view.setVisibility(View.GONE);
            }
            // This block runs after the title block so that a subtitle wins the choice of
            // decoration view over title_view.
            if (!TextUtils.isEmpty(pane.subTitle)) {
                sub_title.setVisibility(View.VISIBLE);
                sub_title.setText(pane.subTitle);
                subtitle_view.setVisibility(View.VISIBLE);
                title_view.setVisibility(View.GONE);
            } else {
                sub_title.setVisibility(View.GONE);
            }
        } else {
            sub_title.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            title_view.setVisibility(View.GONE);
            subtitle_view.setVisibility(View.GONE);
        }
    }

    /**
     * The two string literals compared below are different, so the else branch runs and the
     * entity's picUrl is displayed unchanged.
     */
    public void getImageView(ImageView image, AdviseNewMainEntity mainEntity, int width, int height) {
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        // The URL is stored as the view's tag, so code holding only the view can find which
        // picture it shows.
        image.setTag(address2);
        options = ImageViewUtil
                .getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                        ImageViewUtil.booleanImage);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // RelativeLayout params sized in pixels, so the image's parent must accept RelativeLayout
        // params; the other helpers differ mainly in this params class, scale type and display
        // options.
        image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * Holds one entity per image so each click acts on the entity that image was bound to.
     */
    class MyListener implements View.OnClickListener {

        AdviseNewMainEntity mainEntity;

        public MyListener(AdviseNewMainEntity entity) {
            mainEntity = entity;
        }

        @Override
        public void onClick(View v) {
            // The tracking source is set before the jump, so the page that opens can read it.
            UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source", "index_AD_M");
            LogUtil.e("a", "===========================" + mainEntity.type);
            // Type 2 passes context as a string extra with id 1. Type 19 wraps it in a LocalBanner
            // for sportJumpClick, always through mContext. Every other type requires context to be
            // a decimal number: Long.parseLong throws NumberFormatException for null or
            // non-numeric text, and that happens before the click is recorded.
            if (mainEntity.type == 2) {
                if (mainFragment != null) {
                    PageManager.bannerJump(mainFragment.getActivity(), mainEntity.type, 1, "", mainEntity.context);
                } else {
                    PageManager.bannerJump((Activity) mContext, mainEntity.type, 1, "", mainEntity.context);
                }
            } else if (mainEntity.type == 19) {
                LocalBanner banner = new LocalBanner();
                banner.type = mainEntity.type;
                banner.value = mainEntity.context;
                PageManager.sportJumpClick((Activity) mContext, banner);
            } else {
                if (mainFragment != null) {
                    PageManager.bannerJump(mainFragment.getActivity(), mainEntity.type, Long.parseLong(mainEntity.context), "", "");
                } else {
                    PageManager.bannerJump((Activity) mContext, mainEntity.type, Long.parseLong(mainEntity.context), "", "");
                }
            }

            // 点击打点
            if (mainFragment != null) {
                DplusManager.dplusClickSportsCity(mainFragment.getActivity(), mainEntity.context, mainEntity.title);
            } else {
                DplusManager.dplusClickSportsCity(mContext, mainEntity.context, mainEntity.title);
            }
        }
    }

    /**
     * Same as getImageView but with LinearLayout params. The screen-info call does not feed into
     * the size, which comes only from the arguments.
     */
    public void getllytImageView(ImageView image, AdviseNewMainEntity mainEntity, int width, int height) {
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        image.setTag(address2);
        options = ImageViewUtil
                .getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                        ImageViewUtil.booleanImage);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        DensityUtil.getScreenInfo((Activity) mContext);

        image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Uses rounded-corner options with radius 3 and CENTER_CROP, so the picture is cropped to the
     * square tile instead of stretched as with FIT_XY.
     */
    public void getRoundImageView(ImageView image, AdviseNewMainEntity mainEntity, int width, int height) {
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        image.setTag(address2);
        options = ImageViewUtil.getRoundImageOptions(3);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DensityUtil.getScreenInfo((Activity) mContext);
        image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * FrameLayout params, for the four-tile layout used by getFourImgViewty.
     */
    public void getflytImageView(ImageView image, AdviseNewMainEntity mainEntity, int width, int height) {
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        image.setTag(address2);
        options = ImageViewUtil
                .getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                        ImageViewUtil.booleanImage);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        DensityUtil.getScreenInfo((Activity) mContext);
        image.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    /**
     * RelativeLayout params whose width follows the parent; only the height argument takes effect.
     */
    public void getImage(ImageView image, AdviseNewMainEntity mainEntity, int width, int height) {
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        image.setTag(address2);
        options = ImageViewUtil
                .getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                        ImageViewUtil.booleanImage);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the height is fixed here.
        image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 加载图片并铺满父布局
     */
    public void getImageView(ImageView image, AdviseNewMainEntity mainEntity) {
        // The image fills its parent in both dimensions with LinearLayout params, so the parent
        // must give it a size.
        String address = mainEntity.picUrl;
        String address2 = "";
        if ("https://mapi.shop.example".equals("http://203.0.113.198:8081")) {
            address2 = ImageAddress.getCustomWidthAndHeightImageAddress(address, 100, 100, 7);
        } else {
            address2 = address;
        }
        image.setTag(address2);
        options = ImageViewUtil
                .getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                        ImageViewUtil.booleanImage);
        imageLoader.displayImage(address2, image, options);
        image.setOnClickListener(new MyListener(mainEntity));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

}
