/*
 * Builds and fills two home-page recommendation cards: a ticket card split into a wide left panel
 * and a narrow right panel, and a strong-IP card. Callers get the shared instance from getInstance
 * with the current Activity, inflate a card with getTicketView or getStrongIpView, and then pass
 * its data bean to hanldeTicketView or handleStrongIpView. The inflate methods store child views
 * in instance fields, and the fill methods write to those fields, so each fill call needs its
 * matching inflate call to run first. Both fill methods end in initVideoView, which shows either a
 * looping muted video or an auto-playing image banner as the card background.
 */
package cn.ixtanix.homepage.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.DensityUtil;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.banner.GlideImageLoader;
import cn.ixtanix.homepage.bean.HomePageHotStrongIp;
import cn.ixtanix.homepage.bean.HomePageHotTicket;
import cn.ixtanix.homepage.ui.widgets.DamaiRelativeLayout;
import cn.ixtanix.homepage.util.ColorCheckUtil;
import cn.ixtanix.uikit.banner.Banner;
import cn.ixtanix.uikit.banner.Transformer;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HotRecommandHelper {
    /**
     * Single shared instance, created lazily by getInstance; its view fields always point at the
     * views of the most recently inflated card.
     */
    private static HotRecommandHelper sHotRecommandHelper;
    /**
     * Replaced on every getInstance call and used for inflating, reading resources, converting dp
     * and checking the network, so it is whichever Activity asked last.
     */
    private static Activity sActivity;
    private Banner mStrongIpBg;
    private TaoLiveVideoView mStrongIpVideoView;
    private Banner mTicketBg;
    private TaoLiveVideoView mTicketVideoView;
    private TextView mProjectTitle;
    private TextView mProjectSubtitle;
    /**
     * Title, subtitle, title line and like-count fields are shared by both card types;
     * getStrongIpView and getTicketView each overwrite them.
     */
    private TextView mProjectMainTitle;
    private TextView mProjectTime;
    private TextView mProjectDate;
    private TextView mProjectLikeCount;
    private TextView mProjectLikeCountLabel;
    private View mTitleLine;
    private LinearLayout mProjectInfoLayout;
    private DamaiRelativeLayout mStrongIpLeftLayout;
    private DamaiRelativeLayout mStrongIpRightLayout;
    private View mTicketLeftBg;
    private View mTicketRightBg;
    private TextView mProjectStatus;
    private ImageView mTicketMaskImage;
    private LinearLayout mNotBeginLayout;
    private ImageView mBeginImage;

    public static HotRecommandHelper getInstance(Activity activity) {
        sActivity = activity;
        if (sHotRecommandHelper == null) {
            sHotRecommandHelper = new HotRecommandHelper();
        }
        return sHotRecommandHelper;
    }

    /**
     * Divides the container width with integer arithmetic, so a remainder is dropped. For example,
     * width 1000 with 1dp = 3px gives left 333 * 2 + 3 = 669 and right 333 - 3 = 330, which sum to
     * 999. Both halves take the full container height.
     */
    public View getTicketView(int containerpWidth, int containerpHeight) {
        int leftWidth = containerpWidth / 3 * 2 + DensityUtil.dip2px(sActivity, 1);
        int rightWidth = containerpWidth / 3 - DensityUtil.dip2px(sActivity, 1);

        View ticketView = LayoutInflater.from(sActivity).inflate(R.layout.homepage_hot_recommand_ticket_layout, null);
        mTicketMaskImage = (ImageView) ticketView.findViewById(R.id.homepage_hot_recommand_ticket_mask);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTicketMaskImage.getLayoutParams();
        // The divider bitmap is decoded only to read its width. Shifting the mask left by half
        // that width centres the divider on the left/right seam: with a 20px bitmap and a 669px
        // left half, the left margin is 659.
        Bitmap bitmap = BitmapFactory.decodeResource(sActivity.getResources(), R.drawable.homepage_hot_recommand_light_divider);
        int leftMargin = bitmap.getWidth() / 2;
        layoutParams.setMargins(leftWidth - leftMargin, 0, 0, 0);
        mTicketMaskImage.setLayoutParams(layoutParams);

        // Sizing the two halves with explicit LinearLayout params overrides whatever widths the
        // layout file gives them.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(leftWidth, containerpHeight);
        mStrongIpLeftLayout = (DamaiRelativeLayout) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_left_layout);
        mStrongIpLeftLayout.setLayoutParams(leftParams);


        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(rightWidth, containerpHeight);
        mStrongIpRightLayout = (DamaiRelativeLayout) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_right_layout);
        mStrongIpRightLayout.setLayoutParams(rightParams);
        mProjectInfoLayout = (LinearLayout) ticketView.findViewById(R.id.homepage_hot_recommand_project_info_layout);
        mTicketLeftBg = ticketView.findViewById(R.id.homepage_hot_recommand_ticket_left_bg);
        mTicketRightBg = ticketView.findViewById(R.id.homepage_hot_recommand_ticket_right_bg);
        mProjectMainTitle = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_main_title);
        mTitleLine = ticketView.findViewById(R.id.homepage_hot_recommand_strongip_title_line);
        mProjectSubtitle = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_subtitle);
        mProjectTitle = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_project_title);
        mProjectLikeCount = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_like_count);
        mProjectLikeCountLabel = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_like_count_label);
        mProjectDate = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_project_date);
        mProjectTime = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_project_time);
        mProjectStatus = (TextView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_project_status);
        mNotBeginLayout = (LinearLayout)ticketView.findViewById(R.id.homepage_hot_recommand_strongip_right_not_begin);
        mBeginImage = (ImageView)ticketView.findViewById(R.id.homepage_hot_recommand_strongip_right_begin);
        mTicketVideoView = (TaoLiveVideoView) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_video);
        mTicketBg = (Banner) ticketView.findViewById(R.id.homepage_hot_recommand_strongip_image);

        return ticketView;
    }

    /**
     * Relies on getTicketView having run first, since every field used here is bound there. Colors
     * pass through ColorCheckUtil.getColor before Color.parseColor, and each text color comes from
     * its own bean field.
     */
    public void hanldeTicketView(HomePageHotTicket ticket) {
        // Style 1 selects the light set of drawables; every other style value selects the weight
        // set. The same rule picks the like icon and the sale icon below.
        mTicketMaskImage.setBackgroundResource(ticket.getStyle() == 1 ? R.drawable.homepage_hot_recommand_light_divider : R.drawable.homepage_hot_recommand_weight_divider);
        mProjectMainTitle.setText(ticket.getCategoryName());
        mProjectMainTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getTagColor())));
        mProjectSubtitle.setText(ticket.getTag());
        mProjectSubtitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getTagColor())));
        mTitleLine.setBackgroundColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getTagColor())));
        mProjectTitle.setText(ticket.getProjectName());
        mProjectTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getTitleColor())));
        // The raw wish count is shortened by getWish, for example 12345 shows as 1.2万.
        mProjectLikeCount.setText(getWish(ticket.getWish()));
        mProjectLikeCount.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getWishColor())));
        int likeIcon;
        if (ticket.getStyle() == 1){
            likeIcon = R.drawable.homepage_eye;
        } else {
            likeIcon = R.drawable.homepage_hot_recommand_weight_browse;
        }
        mProjectLikeCount.setCompoundDrawablesWithIntrinsicBounds(likeIcon, 0, 0, 0);
        mProjectLikeCountLabel.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getWishColor())));
        // The start-sell value is a string of epoch milliseconds; date and time are formatted
        // separately from it, and an unparsable value shows the 1970 epoch instead.
        mProjectDate.setText(getDate(ticket.getStartSellDatetime()));
        mProjectDate.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getRightDateColor())));
        mProjectTime.setText(getTime(ticket.getStartSellDatetime()));
        mProjectTime.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getRightDateColor())));
        boolean isStart;
        // An empty start time counts as not yet on sale. Otherwise sale has begun once that
        // instant is at or before the current clock.
        if (TextUtils.isEmpty(ticket.getStartSellDatetime())) {
            isStart = false;
        } else {
            isStart = Long.parseLong(ticket.getStartSellDatetime()) <= System.currentTimeMillis();
        }
        mProjectStatus.setText("即将开售");
        // The not-begun layout and the begin image are always set to opposite visibilities, so
        // exactly one of them is shown.
        mNotBeginLayout.setVisibility(isStart ? View.GONE : View.VISIBLE);
        int saleIcon;
        if (ticket.getStyle() == 1){
            saleIcon = R.drawable.homepage_recommand_snap_up_light;
        } else {
            saleIcon = R.drawable.homepage_recommand_snap_up_weight;
        }
        mBeginImage.setImageResource(saleIcon);
        mBeginImage.setVisibility(isStart ? View.VISIBLE : View.GONE);
        mProjectStatus.setTextColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getButtonTextColor())));
        mProjectStatus.getPaint().setFakeBoldText(true);
        mStrongIpRightLayout.setBackgroundColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getRightBackgroundColor())));
        mProjectSubtitle.getPaint().setFakeBoldText(true);
        mProjectTitle.getPaint().setFakeBoldText(true);
        // Sets the left panel background to a video or an image banner, depending on the ticket's
        // file type.
        initVideoView(
                mTicketBg,
                mTicketVideoView,
                ticket.getFileType(),
                ticket.getVideoUrl(),
                ticket.getVideoCoverUrl(),
                ticket.getPic1(),
                ticket.getPic2(),
                ticket.getPic3()
        );


        // Builds a left-to-right gradient from fully transparent to the left background color.
        int[] colors = {Color.parseColor("#00000000"), Color.parseColor(ColorCheckUtil.getColor(ticket.getLeftBackgroundColor()))};
        GradientDrawable ticketLeftBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 16) {
            mTicketLeftBg.setBackgroundDrawable(ticketLeftBg);
        } else {
            mTicketLeftBg.setBackground(ticketLeftBg);
        }
        // The right strip uses the gradient's end color, so it continues the gradient without a
        // visible seam.
        mTicketRightBg.setBackgroundColor(colors[1]);
        // A rectangle with a 6px corner radius, filled with the button color, serves as the status
        // label's background.
        GradientDrawable statusBtnBg = new GradientDrawable();
        statusBtnBg.setShape(GradientDrawable.RECTANGLE);
        statusBtnBg.setCornerRadius(6);
        statusBtnBg.setColor(Color.parseColor(ColorCheckUtil.getColor(ticket.getRightButtonColor())));
        if (sdk < 16) {
            mProjectStatus.setBackgroundDrawable(statusBtnBg);
        } else {
            mProjectStatus.setBackground(statusBtnBg);
        }
    }

    /**
     * Rebinds the shared title, subtitle, line and like-count fields to this card's views, so a
     * ticket card inflated earlier no longer receives those updates.
     */
    public View getStrongIpView() {
        View strongIpView = LayoutInflater.from(sActivity).inflate(R.layout.homepage_hot_recommand_strongip, null);
        mStrongIpBg = (Banner) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_bg);
        mStrongIpVideoView = (TaoLiveVideoView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_video);
        mProjectMainTitle = (TextView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_main_title);
        mTitleLine = strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_title_line);
        mProjectSubtitle = (TextView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_subtitle);
        mProjectTitle = (TextView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_project_title);
        mProjectLikeCount = (TextView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_like_count);
        mProjectLikeCountLabel = (TextView) strongIpView.findViewById(R.id.homepage_hot_recommand_strongip_like_count_label);
        mProjectSubtitle.getPaint().setFakeBoldText(true);
        mProjectTitle.getPaint().setFakeBoldText(true);
        return strongIpView;
    }

    /**
     * Needs getStrongIpView to have run first. This card gets the same title and like-count
     * coloring as the ticket card, without the sale date or status parts.
     */
    public void handleStrongIpView(HomePageHotStrongIp strongIp) {
        mProjectMainTitle.setText(strongIp.getCategory_name());
        mProjectMainTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getTag_color())));
        mProjectSubtitle.setText(strongIp.getTag());
        mProjectSubtitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getTag_color())));
        mTitleLine.setBackgroundColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getTag_color())));
        mProjectTitle.setText(strongIp.getProject_name());
        mProjectTitle.setTextColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getTitle_color())));
        mProjectLikeCount.setText(getWish(strongIp.getWish()));
        mProjectLikeCount.setTextColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getWish_color())));
        mProjectLikeCountLabel.setTextColor(Color.parseColor(ColorCheckUtil.getColor(strongIp.getWish_color())));
        initVideoView(mStrongIpBg, mStrongIpVideoView, strongIp.getFile_type(), strongIp.getVideo_url(), strongIp.getVideo_cover_url(), strongIp.getPic1(), strongIp.getPic2(), strongIp.getPic3());
    }

    /**
     * Does nothing when the banner is null. Empty image URLs are skipped and the rest are
     * converted by ImageAddress.toWebp, so the banner may receive an empty list when all three are
     * empty.
     */
    private void initStrongIpBg(Banner strongIpBg, String... images) {
        if (strongIpBg != null) {
            List<String> imageList = new ArrayList<>();
            for (String image : images) {
                if (!TextUtils.isEmpty(image)){
                    imageList.add(ImageAddress.toWebp(image));
                }
            }
            // Configures style, loader, transition and auto-play before start(), so the banner
            // begins cycling with these settings.
            strongIpBg.setBannerStyle(0);
            strongIpBg.setImageLoader(new GlideImageLoader("homepage_hot_recommond"));
            strongIpBg.setImages(imageList);
            strongIpBg.setBannerAnimation(Transformer.HotRecommand);
            strongIpBg.isAutoPlay(true);
            strongIpBg.setDelayTime(1000);
            strongIpBg.start();
        }
    }

    /**
     * Builds a fresh config on every call, labelled TBLive, with fixed scenario, scale, player and
     * render settings.
     */
    private TaoLiveVideoViewConfig initVideoViewConfig() {
        TaoLiveVideoViewConfig config = new TaoLiveVideoViewConfig("TBLive");
        config.mScenarioType = 2;
        config.mScaleType = 1;
        config.mPlayerType = 1;
        config.mRenderType = 2;
        return config;
    }

    /**
     * A file type of 1 selects video; any other value selects the image banner built from
     * imageUrl.
     */
    private void initVideoView(Banner banner, final TaoLiveVideoView taoLiveVideoView, int fileType, final String videoUrl, String videoCoverUrl, String... imageUrl) {
        // The banner is hidden in the video branch, whatever the network state.
        if (fileType == 1) {
            if (banner != null){
                banner.setVisibility(View.GONE);
            }
            taoLiveVideoView.initConfig(initVideoViewConfig());
            // The video is set up only on Wi-Fi. Without Wi-Fi, nothing further happens and the
            // video view keeps whatever visibility it already had.
            if (NetWorkUtil.isWifiConnected(sActivity)) {
                // With neither a video URL nor a cover URL, both the video and the banner are
                // hidden and the player is released, which leaves the panel without media.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoCoverUrl)) {
                    if (taoLiveVideoView != null) {
                        taoLiveVideoView.setVisibility(View.GONE);
                        taoLiveVideoView.release();
                    }
                    if (banner != null){
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    if (taoLiveVideoView != null) {
                        taoLiveVideoView.setVisibility(View.VISIBLE);
                    }
                    // The video loops and is muted, so it plays as a silent background.
                    taoLiveVideoView.setVideoPath(videoUrl);
                    taoLiveVideoView.setLooping(true);
                    taoLiveVideoView.setMuted(true);
                    // The cover image loads asynchronously and is applied only if the load
                    // succeeds.
                    DMImageLoader.instance().load(videoCoverUrl).succListener(new DMImageCreator.DMImageSuccListener() {
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent succEvent) {
                            taoLiveVideoView.setCoverImg(succEvent.drawable, true);
                        }
                    }).fetch();

                    taoLiveVideoView.setSurfaceListener(new TaoLiveVideoView.SurfaceListener() {
                    });
                    taoLiveVideoView.registerOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                                                                });

                    taoLiveVideoView.registerOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    });

                    taoLiveVideoView.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    });
                }
            }



        } else {
            // In the image branch the player is released before the banner is shown, so no video
            // keeps running behind the images.
            if (taoLiveVideoView != null) {
                taoLiveVideoView.setVisibility(View.GONE);
                taoLiveVideoView.release();
            }
            if (banner != null){
                banner.setVisibility(View.VISIBLE);
            }
            initStrongIpBg(banner, imageUrl);
        }
    }


    /**
     * Long.parseLong throws NumberFormatException for both null and non-numeric input, and either
     * case falls back to 0. The result is formatted as year.month.day in the device's default time
     * zone, so "0" gives the epoch date in that zone.
     */
    private String getDate(String millisStr) {
        long millis = 0;
        try {
            millis = Long.parseLong(millisStr);
        } catch (NumberFormatException e) {
            // unparsable value falls back to 0
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Uses the same parsing and fallback as getDate, but formats a 24-hour hour:minute, for
     * example 19:30.
     */
    private String getTime(String millisStr) {
        long millis = 0;
        try {
            millis = Long.parseLong(millisStr);
        } catch (NumberFormatException e) {
            // unparsable value falls back to 0
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Counts up to 9999 are shown as plain digits, and negative counts are shown as they are.
     * Larger counts are shown in units of 万, which means ten thousand.
     */
    private String getWish(int number) {
        String wish;
        if (number > 9999) {
            DecimalFormat formater = new DecimalFormat();
            formater.setMaximumFractionDigits(1);
            formater.setGroupingSize(0);
            formater.setRoundingMode(RoundingMode.FLOOR);
            // Above 100000, integer division drops the fraction: 123456 becomes 12万. From 10000 to
            // 100000, the value is divided by 10000 and floored to one decimal: 12345 becomes
            // 1.2万, 10000 becomes 1万, and 100000 becomes 10万.
            wish = String.format("%1$s%2$s", number > 100000 ? number / 10000 : formater.format(number / 10000d), "万");
        } else {
            wish = String.valueOf(number);
        }

        return wish;
    }
}
