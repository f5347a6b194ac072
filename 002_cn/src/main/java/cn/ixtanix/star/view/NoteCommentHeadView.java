/*
 * Header view for a note's comment page that shows one StarNote and handles praise, share and
 * author-profile clicks. setHeadData stores the note in mStarNote, and the click handlers read
 * that field, so it must be called before the praise or share areas are tapped. A note with an
 * image shows a thumbnail and a description. A text-only note shows its text over a tiled stencil
 * background chosen by topicClass. Binding also fetches the full image and saves it to storage,
 * keeping the path in sinaSharePath for the share dialog.
 */
package cn.ixtanix.star.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.star.adapter.StarNoteListAdapter;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.star.util.NotePraiseUtil;
import cn.ixtanix.trade.R;

/**
 * 文件描述：日记评论页的头部视图
 */
public class NoteCommentHeadView extends RelativeLayout {
    /**
     * Inserted into the share message text; set it before share is tapped.
     */
    public String artistName = "";
    private ImageView userImage;
    private TextView fansName;
    private TextView tv_note_time;
    private TextView tv_note_text;
    private RelativeLayout ray_note;
    private RelativeLayout mUserRay;
    private RelativeLayout ray_note_img;
    private ImageView mImgStar;
    private TextView tv_description;
    private ImageView tv_share;
    private TextView tv_zan;
    private Context mContext;
    /**
     * Passed to ShareManager.init; stays 0 until setLayoutId is called.
     */
    private int mLayoutId;
    private FrameLayout mContainer;
    private ImageView img_animate_front;
    private ImageView img_animate_reverse;
    private StarNote mStarNote;
    private LinearLayout lay_zan;
    String sinaSharePath = "";    // 新浪微博分享图片路径

    public NoteCommentHeadView(Context context) {
        super(context);
        init(context);
    }


    public NoteCommentHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public NoteCommentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public String getArtistName() {
        return artistName;
    }


    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.list_head_note_comment, this);
        userImage = (ImageView) findViewById(R.id.user_image);
        fansName = (TextView) findViewById(R.id.tv_fans_name);
        tv_note_time = (TextView) findViewById(R.id.tv_note_time);
        tv_note_text = (TextView) findViewById(R.id.tv_note_text);
        ray_note = (RelativeLayout) findViewById(R.id.ray_note);
        ray_note_img = (RelativeLayout) findViewById(R.id.ray_note_img);
        mUserRay = (RelativeLayout) findViewById(R.id.ray_user);
        mImgStar = (ImageView) findViewById(R.id.img_star);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_share = (ImageView) findViewById(R.id.tv_share);
        mContainer = (FrameLayout) findViewById(R.id.fay_anim);
        img_animate_front = (ImageView) findViewById(R.id.img_animate_front);
        img_animate_reverse = (ImageView) findViewById(R.id.img_animate_reverse);
        lay_zan = (LinearLayout) findViewById(R.id.lay_zan);
        // Makes the note area as tall as the screen is wide, so it is square at full width; this
        // must run after inflation, when the layout params exist.
        ray_note.getLayoutParams().height = DevicesUtil.getScreenWidth();
        registerListener();
    }


    private void registerListener() {
        lay_zan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mStarNote is dereferenced here, so a tap before setHeadData fails with a
                // NullPointerException.
                new NotePraiseUtil().praiseNote(mContext, mStarNote.topicId, new NotePraiseUtil.OnPraiseBack() {
                    @Override
                    public void onPraiseSuccess() {
                        // The count is incremented locally after the server reports success; no
                        // fresh count is fetched, so a repeated praise that the server accepts
                        // adds one again.
                        mStarNote.favorCount++;
                        tv_zan.setText(mStarNote.favorCount + "");
                        AnimateUtil.animateRotation3D(mContainer, img_animate_front, img_animate_reverse,
                                new AnimateUtil.OnAnimateEndListener() {
                                    @Override
                                    public void onAnimateEnd() {

                                    }
                                });
                    }

                    @Override
                    public void onPraiseError(String error) {
                        ToastUtil.getInstance().showToast(mContext, error);
                    }
                });

            }
        });
        tv_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String imageUrl = "";
                // Text-only notes share no image URL; image notes share a 100 by 100 variant.
                if (!TextUtils.isEmpty(mStarNote.topicImage)) {
                    imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(mStarNote.topicImage, 100, 100,
                            7);
                }

                String producturl = "http://m.ticketapp.example/download.aspx";
               String detail = mStarNote.topicContent + "#" + artistName + "麦田#(通过@票务客户端 发布)  下载：";
                if(StarNoteListAdapter.type == 0) {
                    detail = mStarNote.topicContent + "#" + artistName + "麦田#(通过@票务客户端 发布)  下载：";
                }else if(StarNoteListAdapter.type == 1) {
                    detail = mStarNote.topicContent + "#" + artistName + "麦田#(通过@票务客户端 发布)  下载：";
                }
                // The share link combines the note's topicId and maitianId.
                String wxshareUrl = "http://t.ticketapp.example/m/topics-detail/" + mStarNote.topicId +"/?mid=" + mStarNote.maitianId;


                Bundle bundle = new Bundle();
                bundle.putString("title", mStarNote.title);
                bundle.putString("message", detail);
                bundle.putString("imageurl", imageUrl);
                bundle.putString("starwxshareurl", wxshareUrl);
                bundle.putString("sinaSharePath", sinaSharePath);
                bundle.putString("producturl", producturl);
                bundle.putString("fromWhere", "starDetail");
                // The cast requires this view to have been created with an Activity context; any
                // other context throws ClassCastException.
                ShareManager.getInstance().init((Activity) mContext, bundle, mLayoutId);
            }
        });
        mUserRay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the praise and share handlers, this one tolerates a missing note.
                if (mStarNote != null) {
                    UserMaiTianActivity.invoke(mContext, mStarNote.memberId);
                }
            }
        });
    }

    public void setHeadData(final StarNote starNote) {
        // A null note is ignored and the previous note stays displayed.
        if (starNote != null) {
            mStarNote = starNote;
            // Cleared so a share made before the new image finishes saving cannot carry the
            // previous note's file path.
            sinaSharePath = "";
            userImage.setTag(starNote.memberHeadImg);
            if (!TextUtils.isEmpty(mStarNote.topicImage)) {
                final ImageView image = new ImageView(mContext);
                // Fetches the full-size topic image so it can be saved to storage; on failure
                // sinaSharePath keeps the cleared value set above.
                DMImageLoader.instance().load(mStarNote.topicImage).placeholder(R.drawable.damai_imagebg).succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        if (successEvent != null && successEvent.drawable != null) {
                            image.setImageDrawable(successEvent.drawable);
                            // The drawable is rendered into a bitmap and written out, and the
                            // returned path becomes the image path handed to the share dialog.
                            sinaSharePath = ImageCacheManager.saveBmpToSD(mStarNote.topicImage, drawableToBitmap(successEvent.drawable), mContext);
                        }
                    }
                }).failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        image.setImageResource(R.drawable.damai_imagebg);
                    }
                }).fetch();
            }
            fansName.setText(starNote.memberName);
            // A null or empty publish time hides the time label rather than showing a blank one.
            if (!StringUtil.isNullOrEmpty(starNote.publishTime)) {
                tv_note_time.setText(starNote.publishTime);
                tv_note_time.setVisibility(VISIBLE);
            } else {
                tv_note_time.setVisibility(GONE);
            }

            // Image notes show the 100 by 100 thumbnail and move the text into the description,
            // hiding the plain-text area.
            if (!StringUtil.isNullOrEmpty(starNote.topicImage)) {
                String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(starNote.topicImage, 100, 100, 7);
                mImgStar.setTag(urlCustom);
                DMImageLoader.instance().load(urlCustom).placeholder(R.drawable.damai_imagebg).error(R.drawable.damai_imagebg).into(mImgStar);
                tv_description.setText(starNote.topicContent);
                tv_description.setVisibility(VISIBLE);
                ray_note_img.setVisibility(VISIBLE);
                tv_note_text.setVisibility(GONE);
                // The zoom screen gets the full-size URL, not the thumbnail URL.
                mImgStar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ZoomImageActivity.class);
                        intent.putExtra("imageurl", starNote.topicImage);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                tv_description.setVisibility(GONE);
                tv_note_text.setText(starNote.topicContent);
                ray_note_img.setVisibility(GONE);
                tv_note_text.setVisibility(VISIBLE);
                // topicClass picks the stencil; for example, 3 selects publish_stencil_04, and 20
                // falls back to publish_stencil_01.
                tv_note_text.setBackgroundDrawable(getTextBg(starNote.topicClass));
                // Class 0 uses dark text and every other class uses white, so the text stays
                // readable on the darker stencils.
                if (starNote.topicClass == 0) {
                    tv_note_text.setTextColor(mContext.getResources().getColor(R.color.text_color_4444));
                } else {
                    tv_note_text.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                // The thumbnail click is removed so a view rebound from an image note to a text
                // note does not keep opening the old image.
                mImgStar.setOnClickListener(null);
            }
            tv_zan.setText(starNote.favorCount + "");
        }
    }

    /**
     * Fifteen stencils at indices 0 to 14, indexed by topicClass in getTextBg.
     */
    public int[] drawbles = {R.drawable.publish_stencil_01, R.drawable.publish_stencil_02
            , R.drawable.publish_stencil_03, R.drawable.publish_stencil_04
            , R.drawable.publish_stencil_05, R.drawable.publish_stencil_06
            , R.drawable.publish_stencil_07, R.drawable.publish_stencil_08
            , R.drawable.publish_stencil_09, R.drawable.publish_stencil_10
            , R.drawable.publish_stencil_11, R.drawable.publish_stencil_12
            , R.drawable.publish_stencil_13, R.drawable.publish_stencil_14, R.drawable.publish_stencil_15};

    private BitmapDrawable getTextBg(int colorCode) {
        // Only values above 14 are remapped, to 0.
        if (colorCode > 14) {
            colorCode = 0;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawbles[colorCode]);
        BitmapDrawable textBgDrawable = new BitmapDrawable(bitmap);
        // Repeat tiling fills the whole text area with the stencil pattern instead of stretching
        // it.
        textBgDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textBgDrawable.setDither(true);
        return textBgDrawable;
    }


    /**
     * Draws the drawable at its intrinsic size into a new bitmap; translucent drawables get
     * ARGB_8888 so alpha is kept, and opaque ones get RGB_565 to use half the memory.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        w,
                        h,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing, or the drawable paints at whatever bounds it last had
        // instead of filling the bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
