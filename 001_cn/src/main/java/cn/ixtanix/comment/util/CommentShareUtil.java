/*
 * Builds an off-screen comment share card from a CommentShareBean, renders it into a bitmap, saves
 * that image and opens a share page with it. showSharePage inflates and lays out the card, fills
 * its text and starts up to three image loads: poster, avatar and QR code. Each load callback sets
 * its own finished flag and calls checkGotoSharePage, which calls gotoSharePage once all three
 * flags are true. The QR code arrives through CommentShareHandler: code 300 carries a URL to load,
 * 400 uses a bundled drawable, and 500 draws a locally generated code. All state lives in fields
 * of the single instance, so each showSharePage call replaces the previous call's activity, bean,
 * views and handler.
 */
package cn.ixtanix.comment.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentShareBean;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.wxapi.weixin.accesstoken.WeiXinQRCodeUtils;

/**
 * Singleton holding the state of one share-card build at a time; the image callbacks and the
 * handler read these fields later on the same instance.
 */
public class CommentShareUtil {

    private CommentShareUtil(){};

    private static CommentShareUtil mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommentShareUtil getInstance() {
        if (mInstance == null) {
            synchronized (CommentShareUtil.class) {
                mInstance = new CommentShareUtil();
            }
        }
        return mInstance;
    }

    /**
     * One flag per image piece; checkGotoSharePage needs all three true, and gotoSharePage sets
     * all three back to false.
     */
    private boolean isUserHeaderFinished;
    private boolean isProjectPosterFinished;
    private boolean isQRCodeFinished;

    /**
     * Kept as fields because loadQRCode, the handler and gotoSharePage run after showSharePage has
     * returned and still need these views.
     */
    private ImageView mCommentShareQRCode;
    private ScrollView mShareContentScrollView;
    private Activity activity;
    private CommentShareBean commentShareBean;

    /**
     * Replaced on every showSharePage call; it is passed to the QR request and also receives the
     * 400 and 500 messages posted from this class.
     */
    private CommentShareHandler mHandler;

    public void showSharePage(final Activity context, CommentShareBean commentShareBeanParam) {
        mHandler = new CommentShareHandler();
        commentShareBean = commentShareBeanParam;
        activity = context;
        // An empty poster or avatar URL counts as finished at once, since no load starts for it
        // and no callback would ever set the flag; the QR flag always starts false.
        isProjectPosterFinished = TextUtils.isEmpty(commentShareBean.getProjectPoster());
        isUserHeaderFinished = TextUtils.isEmpty(commentShareBean.getUserHeader());
        isQRCodeFinished = false;
        // The screen's pixel size becomes the layout box for the card, which is inflated with no
        // parent and never attached to a window.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.comment_share_layout, null, false);

        final ImageView mProjectPoster = (ImageView) view.findViewById(R.id.project_poster);
        final ImageView mUserHeaderImage = (ImageView) view.findViewById(R.id.user_header_img);

        mCommentShareQRCode = (ImageView) view.findViewById(R.id.comment_share_qrcode);
        TextView mCommentCreateTime = (TextView) view.findViewById(R.id.comment_create_time);
        TextView mUserName = (TextView) view.findViewById(R.id.user_name);
        TextView mShareContent = (TextView) view.findViewById(R.id.comment_share_content);
        TextView mShareTitle = (TextView) view.findViewById(R.id.comment_share_projectname);
        final ImageView mProjectPosterBg = (ImageView) view.findViewById(R.id.project_poster_bg);
        mShareContentScrollView = (ScrollView) view.findViewById(R.id.share_content_scrollview);

        if (!TextUtils.isEmpty(commentShareBean.getUserName())) {
            mUserName.setText(commentShareBean.getUserName());
        }

        if (!TextUtils.isEmpty(commentShareBean.getCommentContent())) {
            mShareContent.setText(commentShareBean.getCommentContent());
        }

        if (!TextUtils.isEmpty(commentShareBean.getCommentCreateTime())) {
            mCommentCreateTime.setText(commentShareBean.getCommentCreateTime());
        }

        // 设置projectName
        if (!TextUtils.isEmpty(commentShareBean.getProjectSubTitle())) {
            // The subtitle wins over the project name; if both are empty the title keeps whatever
            // text the layout gives it.
            mShareTitle.setText("评 [" + commentShareBean.getProjectSubTitle() + "]");
        } else if (!TextUtils.isEmpty(commentShareBean.getProjectName())) {
            mShareTitle.setText("评 [" + commentShareBean.getProjectName() + "]");
        }

        // 设置ProjectPoster图片高度
        setPosterImageParams(context, mProjectPoster);

        // 设置projectTitle距离top的距离margin
        int marginTop = posterImageHeight(context) - DensityUtil.dip2px(context, 132);
        // The title sits 132dp above the poster's bottom edge, so it overlaps the poster's lower
        // part. Example: if 72dp and 132dp convert to 216 and 396 px on a 1080 px wide screen, the
        // poster is 1152 px tall and the top margin is 756 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShareTitle
                .getLayoutParams();
        params.setMargins(DensityUtil.dip2px(context, 18), marginTop,
                DensityUtil.dip2px(context, 18), 0);
        mShareTitle.setLayoutParams(params);

        // A detached view has no size until it is measured and laid out; this must run before
        // screenShot reads the child heights and width.
        layoutView(view, width, height);

        if (!TextUtils.isEmpty(commentShareBean.getProjectPoster())) {
            DMImageCreator creator = DMImageLoader.instance().load(
                    commentShareBean.getProjectPoster());
            creator.succListener(new DMImageCreator.DMImageSuccListener() {

                @Override
                public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                    // A null event or bitmap returns without setting the flag, so the snapshot
                    // keeps waiting on this piece.
                    if (successEvent == null || successEvent.bitmap == null) {
                        return;
                    }
                    // On success the fallback background is hidden, and a blurred copy of the
                    // poster becomes the scroll view background, so the card's backdrop matches
                    // the poster.
                    mProjectPosterBg.setVisibility(View.GONE);
                    Bitmap originBmp = successEvent.bitmap;
                    mProjectPoster.setImageBitmap(originBmp);
                    mProjectPoster.setBackgroundDrawable(null);
                    isProjectPosterFinished = true;
                    Bitmap blurBitmap = ImageUtils.BlurBitmap(originBmp);
                    mShareContentScrollView.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                    checkGotoSharePage();
                }
            }).failListener(new DMImageCreator.DMImageFailListener() {
                @Override
                public void onFail(DMImageCreator.FailEvent failEvent) {
                    // A failed load still counts as finished; the card is then captured with the
                    // fallback background and a plain colour behind the placeholder.
                    isProjectPosterFinished = true;
                    mProjectPosterBg.setVisibility(View.VISIBLE);
                    mProjectPoster.setBackgroundResource(R.color.color_fff0f2f4);
                    checkGotoSharePage();
                }
            }).placeholder(R.drawable.comment_default_icon).error(R.drawable.comment_default_icon)
                    .fetch();
        }

        if (!TextUtils.isEmpty(commentShareBean.getUserHeader())) {
            // The avatar passes through DMCropCircleBitmapProcessor, so onSuccess receives the
            // circle-cropped bitmap.
            DMImageLoader.instance().with(context).load(commentShareBean.getUserHeader())
                    .succListener(new DMImageCreator.DMImageSuccListener() {

                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                            if (successEvent == null || successEvent.bitmap == null) {
                                return;
                            }
                            // Both success and failure set the flag. The snapshot check reads
                            // this flag.
                            isUserHeaderFinished = true;
                            mUserHeaderImage.setImageBitmap(successEvent.bitmap);
                            checkGotoSharePage();
                        }
                    }).failListener(new DMImageCreator.DMImageFailListener() {
                        @Override
                        public void onFail(DMImageCreator.FailEvent failEvent) {
                            isUserHeaderFinished = true;
                            checkGotoSharePage();
                        }
                    }).placeholder(R.drawable.comment_default_icon)
                    .error(R.drawable.comment_default_icon)
                    .processBitmap(new DMCropCircleBitmapProcessor()).fetch();
        }

        if(null != commentShareBean) {
            // A project bean asks WeiXinQRCodeUtils for a code, with the result coming back to
            // mHandler. For project id 123 the scene is "id=123&sc=adr_share". Any other bean
            // posts 400 so the bundled image is used instead.
            if(commentShareBean.isProject()) {
                if (!TextUtils.isEmpty(commentShareBean.getProjectId())) {
                    String page = "pages/perform/index";
                    String scene = "id=" + commentShareBean.getProjectId() + "&sc=adr_share";
                    WeiXinQRCodeUtils.getInstance().getWeiXinQRCodeFromServer(scene, page, mHandler);
                }
            }else{
                mHandler.sendEmptyMessage(400);
            }
        }


    }

    /**
     * Called from handler case 300 with the URL sent back by the server request; an empty URL does
     * nothing, so the QR flag stays false.
     */
    private void loadQRCode(String url){
        if (!TextUtils.isEmpty(url)) {
            DMImageCreator creator = DMImageLoader.instance().with(activity).load(url);
            creator.succListener(new DMImageCreator.DMImageSuccListener() {
                @Override
                public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                    // Only this branch goes through checkGotoSharePage, so the snapshot still
                    // waits for the poster and the avatar.
                    if (successEvent != null && successEvent.bitmap != null) {
                        Bitmap bitmap = successEvent.bitmap;
                        mCommentShareQRCode.setImageBitmap(bitmap);
                        // The snapshot is taken once the poster and the avatar have also
                        // finished, by whichever of them finishes last.
                        isQRCodeFinished = true;
                        checkGotoSharePage();
                    } else {
                        // With a null bitmap a code is drawn locally from the project link and
                        // gotoSharePage is called directly, without checking the other two flags.
                        Bitmap bitmap = QRCodeUtils.getInstance().createQRCodeBitmap(
                                CommentStringUtlis.createMLinkByProjectId(commentShareBean
                                        .getProjectId()));
                        mCommentShareQRCode.setImageBitmap(bitmap);
                        gotoSharePage(activity, mShareContentScrollView);
                    }
                }
            })
                    .failListener(new DMImageCreator.DMImageFailListener() {
                        @Override
                        public void onFail(DMImageCreator.FailEvent failEvent) {
                            // A failed download is routed to handler case 500, which draws the
                            // same locally generated code.
                            mHandler.sendEmptyMessage(500);
                        }
                    })
                    .processBitmap(new DMCropCircleBitmapProcessor()).fetch();
        }
    }

    // 设置ProjectPoster图片高度
    private void setPosterImageParams(Activity activity, ImageView imageView) {
        // The poster is screen width minus 72dp, with a 3:4 width to height ratio; the integer
        // division truncates, so a width of 865 gives 3460 / 3 = 1153.
        int width = DevicesUtil.getScreenWidth() - DensityUtil.dip2px(activity, 72);
        int height = width * 4 / 3;
        FrameLayout.LayoutParams posterParams = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();
        posterParams.width = width;
        posterParams.height = height;
        imageView.setLayoutParams(posterParams);
    }

    // 计算ProjectPoster图片高度
    private int posterImageHeight(Activity activity) {
        // Same formula as setPosterImageParams; the two must stay equal or the title margin in
        // showSharePage no longer lines up with the poster's real height.
        int width = DevicesUtil.getScreenWidth() - DensityUtil.dip2px(activity, 72);
        return width * 4 / 3;
    }

    /**
     * Captures the card, saves it with ImageUtils.createImageFromBitmap, and navigates only if a
     * non-empty image path comes back.
     */
    private void gotoSharePage(Activity activity, ScrollView scrollView) {
        Bitmap bitmap = screenShot(scrollView);
        String imageModeUrl = ImageUtils.createImageFromBitmap(activity, bitmap);
        // Flags are reset before navigating, so the next showSharePage starts from its own initial
        // values.
        isProjectPosterFinished = false;
        isUserHeaderFinished = false;
        isQRCodeFinished = false;

        if (!TextUtils.isEmpty(imageModeUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("imageTitle", "分享评论");
            bundle.putString("imageModeUrl", imageModeUrl);
            bundle.putString("fromWhere", "detailComment");
            if (!TextUtils.isEmpty(commentShareBean.getProjectId())) {
                // The project id is parsed as a long, so a non-numeric id throws
                // NumberFormatException here.
                bundle.putLong("projectId", Long.parseLong(commentShareBean.getProjectId()));
            }
            DMNav.from(activity).withExtras(bundle).toUri("damai://share_main");
        }
    }

    private void checkGotoSharePage() {
        if (isQRCodeFinished && isProjectPosterFinished && isUserHeaderFinished) {
            gotoSharePage(activity, mShareContentScrollView);
        }
    }

    /**
     * The height is the sum of the children's heights, so the bitmap holds the whole scrollable
     * content and not just the visible part. ARGB_4444 uses two bytes per pixel, half of
     * ARGB_8888.
     */
    private final Bitmap screenShot(ScrollView scrollView) {
        if (scrollView == null) {
            throw new IllegalArgumentException("parameter can't be null.");
        }

        int h = 0;
        Bitmap bitmap = null;

        for (int i = 0, count = scrollView.getChildCount(); i < count; i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    /**
     * 使子View从指定的width和height布局
     */
    private void layoutView(View v, int width, int height) {
        // 整个View的大小
        v.layout(0, 0, width, height);
        // 给View指定一个MeasureSpec
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the card take its own content height up to a cap of 5000 px.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        // The second layout applies the measured size; the first call only gave the view bounds
        // before measuring.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Gets the QR result and the fallback cases; any message code other than 300, 400 or 500 is
     * ignored.
     */
    class CommentShareHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first, so a message callback or handleMessage still runs
            // before the switch.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 300:
                    // A 300 message with a null obj does nothing, so the QR flag stays false and
                    // no snapshot is taken.
                    if(msg.obj!=null){
                        String qrcodeUrl = msg.obj.toString();
                        loadQRCode(qrcodeUrl);
                    }
                    break;
                case 400:
                    // The bundled drawable is used in place of a QR code for beans that are not
                    // projects.
                    Bitmap juMubitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.comment_share_repertoire);
                    mCommentShareQRCode.setImageBitmap(juMubitmap);
                    gotoSharePage(activity, mShareContentScrollView);
                    break;
                case 500:
                    Bitmap bitmap = QRCodeUtils.getInstance().createQRCodeBitmap(
                            CommentStringUtlis.createMLinkByProjectId(commentShareBean
                                    .getProjectId()));
                    mCommentShareQRCode.setImageBitmap(bitmap);
                    gotoSharePage(activity, mShareContentScrollView);
                    break;
            }
        }
    }



}
