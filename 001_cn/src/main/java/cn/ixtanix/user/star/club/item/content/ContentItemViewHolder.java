/*
 * Binds one ContentBean to a row view. updateView records the index, wires the tap targets,
 * reports exposure through the shared StarClubUTHelper and then picks loadVipContent or
 * loadNoVipContent. The full path sets the date, a five-line text whose expand toggle is checked
 * after layout, and a video cover, else a nine-image grid. The locked path shows a panel whose
 * button sends the user to login or to the button's destination. Taps open the content detail page
 * when a contentId exists, and otherwise the video player or the image gallery.
 */
package cn.ixtanix.user.star.club.item.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.uikit.view.NineGridlayout;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;



public class ContentItemViewHolder extends Star4ClubBaseViewHolder<ContentBean> {
    /**
     * When set, each method here, including those of the anonymous listeners, passes its signature
     * and arguments to $ipChange and skips its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * The inflated row, which getView returns so that ContentNoVipListViewHolder can add it to its
     * container.
     */
    private View mView;
    private LinearLayout mArtistContentLayout, mNoVipContentLayout;
    private TextView mTvArtistClubData, mTvArtistClubContent, mQuanwenTv, mNoDamaiVipGotoSee;
    private NineGridlayout mArtistClubGridlayout;
    private FrameLayout mArtistClubVideoLayout;//视频帧布局
    private RoundImageView mVideoImage;//视频控件
    private ImageView mDujiaImage;
    private View mArtistClubLine;
    /**
     * Used for navigation, image sizing and, when it is an Activity, the login request.
     */
    private Context mContext;
    /**
     * Reset to false on each bind with text, so the first tap on the toggle expands the text.
     */
    private boolean isQuanwen = true;//是否点击了全文 默认true
    /**
     * Copied from data.index on each bind and sent with exposure and click tracking, including
     * from listeners that run later.
     */
    private int mIndex;//角标
    private StarClubUTHelper mUTHelper;

    public ContentItemViewHolder(Context context, View itemView, StarClubUTHelper utHelper) {
        super(itemView);
        mContext = context;
        mView = itemView;
        mUTHelper = utHelper;
        mArtistContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        // Both panels start hidden, and updateView shows one of them once it gets non-null data.
        mArtistContentLayout.setVisibility(View.GONE);
        mTvArtistClubData = (TextView) itemView.findViewById(R.id.artist_club_item_date);
        mTvArtistClubContent = (TextView) itemView.findViewById(R.id.artist_club_item_content);
        mQuanwenTv = (TextView) itemView.findViewById(R.id.tv_quanwen);
        mArtistClubVideoLayout = (FrameLayout) itemView.findViewById(R.id.fl_artist_club_item_video);
        mVideoImage = (RoundImageView) itemView.findViewById(R.id.image_artist_club_item_video);
        mDujiaImage = (ImageView) itemView.findViewById(R.id.image_dujia);
        mArtistClubGridlayout = (NineGridlayout) itemView.findViewById(R.id.artist_club_item_ninelayout);
        mArtistClubLine = itemView.findViewById(R.id.artist_club_item_line);
        mNoVipContentLayout = (LinearLayout) itemView.findViewById(R.id.no_vip_content);
        mNoVipContentLayout.setVisibility(View.GONE);
        mNoDamaiVipGotoSee = (TextView) itemView.findViewById(R.id.no_vip_goto);

    }

    public View getView() {
        IpChange ipChange = $ipChange;
        return (View) (ipChange != null ? ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this}) : mView);
    }

    @Override
    public void updateView(ContentBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/content/ContentBean;)V", new Object[]{this, data});
        } else if (data != null) {
            mIndex = data.index;

            // With a contentId, taps on the body or on the video frame both open the content
            // detail page with that id. Without one, the body is not clickable and the video frame
            // plays the video found in its tag.
            if (!TextUtils.isEmpty(data.contentId)) {
                mArtistContentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        Bundle args = new Bundle();
                        args.putString("contentId", data.contentId);
                        DMNav.from(mContext).withExtras(args).toUri(NavUri.page("discover_content_detail"));
                    }
                });
                mArtistClubVideoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        Bundle args = new Bundle();
                        args.putString("contentId", data.contentId);
                        DMNav.from(mContext).withExtras(args).toUri(NavUri.page("discover_content_detail"));
                    }
                });
            } else {
                mArtistContentLayout.setOnClickListener(null);
                // videoPlayerClickListener reads the ContentVideoBean from the view tag at click
                // time, so it depends on loadVipContent having tagged the frame; with no tag the
                // tap does nothing.
                mArtistClubVideoLayout.setOnClickListener(videoPlayerClickListener);
            }

            // vid stays empty when there is no video, so exposure is then reported with an empty
            // id. The exclusive badge is shown only when video.exclusive is non-empty, and it is
            // left untouched when video is null.
            String vid = "";
            if (data.video != null) {
                vid = data.video.vid;
                mDujiaImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.video.exclusive)) {
                    mDujiaImage.setVisibility(View.VISIBLE);
                }
            }
            mUTHelper.setDujiaNoVipExposure(mView, vid, data.index);

            // The locked panel is used only when the post is VIP content and artistVip is false.
            // Example: vipContent true with artistVip false goes to loadNoVipContent, while
            // vipContent false with either artistVip value goes to loadVipContent.
            if (data.vipContent) {
                if (data.artistVip) {
                    loadVipContent(data);
                } else {
                    loadNoVipContent(data);
                }
            } else {
                loadVipContent(data);
            }
        }
    }

    //不是vip显示内容
    private void loadNoVipContent(ContentBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadNoVipContent.(Lcn/ixtanix/user/star/club/item/content/ContentBean;)V", new Object[]{this, data});
        } else {
            // This swaps the panels; the body, date and media are not bound on this path.
            mArtistContentLayout.setVisibility(View.GONE);
            mNoVipContentLayout.setVisibility(View.VISIBLE);
            //按钮点击跳转
            mNoDamaiVipGotoSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    //不是登陆状态，跳转登陆页面
                    if (!LoginManager.getInstance().isLogin()) {
                        // Login is requested only from an Activity context, with request code
                        // 1000; any other context makes the tap only track.
                        if (mContext instanceof Activity) {
                            LoginManager.getInstance().notifyLoginForResult((Activity) mContext, new Intent(), 1000);
                        }
                    } else if (data.button != null && !TextUtils.isEmpty(data.button.destination)) {
                        MessageBus.post("ACTION_NEED_REFRESH", null);
                        DMNav.from(mContext).toUri(data.button.destination);
                    }
                    // The click is tracked on every tap, whichever branch ran, including when
                    // nothing navigated.
                    String vid = "";
                    if (data.video != null) {
                        vid = data.video.vid;
                    }
                    UserTrackManager.getInstance().track(mUTHelper.getDujiaNoVipBuild(vid, data.index));
                }
            });
        }
    }

    //是vip显示文章
    private void loadVipContent(ContentBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadVipContent.(Lcn/ixtanix/user/star/club/item/content/ContentBean;)V", new Object[]{this, data});
        } else {
            // This shows the full panel and hides the locked one, the reverse of loadNoVipContent,
            // for a reused row.
            mArtistContentLayout.setVisibility(View.VISIBLE);
            mNoVipContentLayout.setVisibility(View.GONE);
            mTvArtistClubData.setText(data.releaseTime);


            // The toggle check is posted so that it runs after a layout pass; before one,
            // getLayout may return null and the toggle would stay hidden.
            if (!TextUtils.isEmpty(data.content)) {
                mTvArtistClubContent.setVisibility(View.VISIBLE);
                mTvArtistClubContent.setMaxLines(5);
                isQuanwen = false;
                mTvArtistClubContent.setText(data.content);
                mTvArtistClubContent.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            checkContentShowAll();
                        }
                    }
                });
            } else {
                mTvArtistClubContent.setVisibility(View.GONE);
            }
            // Both media views are hidden first, so a row reused from another post shows only the
            // media chosen below, or none.
            mArtistClubVideoLayout.setVisibility(View.GONE);
            mArtistClubGridlayout.setVisibility(View.GONE);

            String vid = "";
            // A video cover wins over images. With a non-empty picUrl, the cover loads with the
            // grey placeholder and error image, and the frame is tagged with the ContentVideoBean
            // for videoPlayerClickListener.
            if (data.video != null && !TextUtils.isEmpty(data.video.picUrl)) {
                String picUrl = data.video.picUrl;
                // Unlike in updateView, vid is taken only when a cover is shown, so a video with
                // an empty picUrl is reported here with an empty id.
                vid = data.video.vid;
                DMImageLoader.instance().load(picUrl)
                        .placeholder(R.drawable.uikit_default_image_bg_grey)
                        .error(R.drawable.uikit_default_image_bg_grey)
                        .into(mVideoImage);
                mArtistClubVideoLayout.setTag(data.video);
                mArtistClubVideoLayout.setVisibility(View.VISIBLE);

            } else if (ListUtil.size(data.images) > 0) {
                // The grid width is the screen width minus 30dp; on a 1080-pixel-wide screen at
                // density 3 that is about 1080 - 90 = 990 pixels.
                int maxSideLength = DensityUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 30.0F);
                setNineImgs(data.images, maxSideLength, data.contentId);
            }
            mUTHelper.setDujiaVipContentExposure(itemView, vid, mIndex);

            // Only the item marked endIndex hides its divider, and ContentNoVipListViewHolder sets
            // that flag on the last item it shows.
            if (data.endIndex) {
                mArtistClubLine.setVisibility(View.GONE);
            } else {
                mArtistClubLine.setVisibility(View.VISIBLE);
            }
        }
    }

    //设置内容是否全文
    private void checkContentShowAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkContentShowAll.()V", new Object[]{this});
        } else {
            // The label is reset and the toggle hidden, and the toggle is shown again only when
            // the layout reports ellipsized characters on its last line. Example: a three-line
            // text reports none, so the toggle stays hidden.
            mQuanwenTv.setText("全文");
            mQuanwenTv.setVisibility(View.GONE);
            Layout layout = mTvArtistClubContent.getLayout();
            // A null layout means no layout pass has run yet, and the toggle stays hidden.
            if (layout != null) {
                int count = layout.getLineCount();
                if (count > 0) {
                    if (layout.getEllipsisCount(count - 1) > 0) {
                        mQuanwenTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            mQuanwenTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The listener is replaced on each check and flips isQuanwen. From false it
                    // lifts the limit to 10000 lines and swaps the label; from true it goes back
                    // to five lines and the first label.
                    if (isQuanwen) {
                        mQuanwenTv.setText("全文");
                        mTvArtistClubContent.setMaxLines(5);
                        isQuanwen = false;
                    } else {
                        mQuanwenTv.setText("收起");
                        mTvArtistClubContent.setMaxLines(10000);
                        isQuanwen = true;
                    }
                }
            });
        }
    }

    //设置图片
    private void setNineImgs(final ArrayList<String> imgs, final int maxSideLength, final String contentId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNineImgs.(Ljava/util/ArrayList;ILjava/lang/String;)V", new Object[]{this, imgs, new Integer(maxSideLength), contentId});
        } else if (mArtistClubGridlayout == null) {
        } else {
            mArtistClubGridlayout.setVisibility(View.VISIBLE);
            // The corner radius of 6dp and the gap of 3dp are converted to pixels for the current
            // screen.
            mArtistClubGridlayout.setRadius(DensityUtil.dip2px(mContext, 6));
            mArtistClubGridlayout.setGap(DensityUtil.dip2px(mContext, 3));
            List<NineGridlayout.Image> imglist = new ArrayList<>();
            // Each URL gets a resize query appended, so that a.jpg becomes
            // a.jpg?x-oss-process=image/resize,m_fill,h_400,w_400,limit_0.
            if (ListUtil.size(imgs) > 0) {
                for (String imgUrl : imgs) {
                    imglist.add(new NineGridlayout.Image(imgUrl + "?x-oss-process=image/resize,m_fill,h_400,w_400,limit_0"));
                }
                mArtistClubGridlayout.setTotalWidth(maxSideLength);
                mArtistClubGridlayout.updateImages(imglist);
                // With a contentId, a tap anywhere on the grid opens the content detail page;
                // without one, the grid's own listener opens the gallery instead.
                if (!TextUtils.isEmpty(contentId)) {
                    mArtistClubGridlayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            Bundle args = new Bundle();
                            args.putString("contentId", contentId);
                            DMNav.from(mContext).withExtras(args).toUri(NavUri.page("discover_content_detail"));
                        }
                    });
                } else {
                    mArtistClubGridlayout.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // The view handed in is cast to NineGridlayout and its tag is parsed
                            // as the starting image, so a missing or non-numeric tag opens at 0.
                            // The gallery gets the original URLs, without the resize query.
                            NineGridlayout layout = (NineGridlayout) view;
                            Bundle args = new Bundle();
                            args.putStringArrayList("images", imgs);
                            int location = 0;
                            if (layout.getTag() != null) {
                                try {
                                    location = Integer.parseInt(layout.getTag() + "");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            args.putInt("location", location);
                            DMNav.from(mContext).withExtras(args).toUri(NavUri.page("gallery_images"));
                            // Gallery clicks are tracked with an empty vid and the row's mIndex.
                            UserTrackManager.getInstance().track(mUTHelper.getDujiaVipContentClickBuild("", mIndex));
                        }
                    });
                }

            } else {
                mArtistClubGridlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is one instance per holder, attached to the video frame only when the post has no
     * contentId.
     */
    public View.OnClickListener videoPlayerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            //单个封面跳转视频页面
            ContentVideoBean video = (ContentVideoBean) v.getTag();
            if (video != null) {
                Bundle bundle = new Bundle();
                ArrayList videoUrls = new ArrayList();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPicUrl(video.picUrl);
                videoInfo.setVid(video.vid);
                videoUrls.add(videoInfo);
                bundle.putParcelableArrayList("video_info", videoUrls);
                bundle.putInt("position", 0);
                DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("videobrowse"));
                UserTrackManager.getInstance().track(mUTHelper.getDujiaVipContentClickBuild(video.vid, mIndex));
            }
        }
    };
}
