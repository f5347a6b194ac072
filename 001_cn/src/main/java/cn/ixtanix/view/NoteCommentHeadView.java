/*
 * Builds the header shown above a note's comment list. init inflates the layout and sets up the
 * praise, share and user-page clicks once, and setHeadData later fills the views from a StarNote.
 * The click handlers read the StarNote that setHeadData stores. The praise and share handlers use
 * it without a null check, so setHeadData must run before those taps. For sharing, setHeadData
 * also loads the topic image into an off-screen ImageView, saves it to storage when it arrives and
 * keeps the file path for the share intent.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.ShareActivity;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.adapter.StarNoteListAdapter;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.NotePraiseUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NoteCommentHeadView extends RelativeLayout {

	/**
	 * Added to the share message as a topic tag, so set it before the share button is tapped.
	 */
	public String artistName = "";
	/**
	 * Local path of the saved topic image, reset to empty by every setHeadData call.
	 */
	String sinaSharePath = "";
	private DamaiApplication mApplication;
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView userImage, mImgStar, tv_share, img_animate_front, img_animate_reverse;
	private TextView fansName, tv_note_time, tv_note_text, tv_zan, tv_description;
	private LinearLayout lay_zan;
	private StarNote mStarNote;
	private RelativeLayout ray_note, ray_note_img, mUserRay;// ray_note存放文字或图片段子容器
	private FrameLayout mContainer;

	/**
	 * Every constructor ends in init, so the child views and listeners exist however the view is
	 * created.
	 */
	public NoteCommentHeadView(Context context) {
		super(context);
		this.init(context);
	}

	public NoteCommentHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.init(context);
	}

	public NoteCommentHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.init(context);
	}
	
	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		mApplication = DamaiApplication.instance;
		// Passing this as the root attaches the layout's children to this RelativeLayout, which is
		// why the findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.list_head_note_comment,
				this);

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

		ViewGroup.LayoutParams layoutParams = ray_note.getLayoutParams();
		// The note area's height is set to DamaiApplication.currentWidth. This must follow inflation,
		// because ray_note comes from the layout.
		layoutParams.height = DamaiApplication.currentWidth;

		// 注册监听器
		registerListener();
	}

	/**
	 * 注册监听器
	 */
	private void registerListener() {
		lay_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A successful praise raises only the local favorCount (for example 12 becomes
				// 13), shows the new count and plays the 3D flip between the front and reverse
				// images. An error string is shown as a toast.
				new NotePraiseUtil().praiseNote(mContext,
						mStarNote.topicId, new NotePraiseUtil.OnPraiseBack() {

							@Override
							public void onPraiseSuccess() {
								mStarNote.favorCount++;
								tv_zan.setText("" + mStarNote.favorCount);
								AnimateUtil.animateRotation3D(mContainer,
										img_animate_front, img_animate_reverse,
										new AnimateUtil.OnAnimateEndListener() {

											@Override
											public void onAnimateEnd() {
											}
										});
							}

							@Override
							public void onPraiseError(String error) {
								Toastutil.showToast(mContext, error);
							}
						});
			}
		});

		// 分享
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stays empty for text notes, while image notes share a 100 x 100 version of the
				// topic image.
				String imageUrl = "";

				if (!TextUtils.isEmpty(mStarNote.topicImage)) {
					imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(
							mStarNote.topicImage, 100, 100, 7);
				}

				String producturl = "http://m.shop.example/download.aspx";
				String message = mStarNote.topicContent + "#" + artistName
						+ "麦田#(通过@大麦客户端 发布)  下载：";
				// Both type branches build the same text as the default above, so
				// StarNoteListAdapter.type does not change the message.
				if (StarNoteListAdapter.type == 0)
				{
					message = mStarNote.topicContent + "#" + artistName
							+ "麦田#(通过@大麦客户端 发布)  下载：";
				} else if (StarNoteListAdapter.type == 1)
				{
					message = mStarNote.topicContent + "#" + artistName
							+ "麦田#(通过@大麦客户端 发布)  下载：";
				}
				// The link carries topicId in the path and maitianId as the mid query value.
				String wxshareUrl = "http://t.shop.example/m/topics-detail/"
						+ mStarNote.topicId + "/?mid=" + mStarNote.maitianId;

				Intent intent = new Intent(mContext, ShareActivity.class);
				intent.putExtra("title", mStarNote.title);
				intent.putExtra("message", message);
				intent.putExtra("imageurl", imageUrl);
				intent.putExtra("starwxshareurl", wxshareUrl);
				// sinaSharePath is filled only after the topic image has loaded and been saved. A
				// tap before that sends "".
				intent.putExtra("sinaSharePath", sinaSharePath);
				intent.putExtra("producturl", producturl);
				// 来自哪个页面
				intent.putExtra("fromWhere", "starDetail");

				mContext.startActivity(intent);
			}
		});

		// 打开用户主页
		mUserRay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike praise and share, this handler accepts a missing note and then does
				// nothing.
				if (mStarNote != null) {
					UserMaiTianActivity.invoke(mContext, mStarNote.memberId);
				}
			}
		});
	}

	/**
	 * Fifteen tiled backgrounds for text notes, chosen by topicClass through getTextBg.
	 */
	public int[] drawbles = { R.drawable.publish_stencil_01,
			R.drawable.publish_stencil_02, R.drawable.publish_stencil_03,
			R.drawable.publish_stencil_04, R.drawable.publish_stencil_05,
			R.drawable.publish_stencil_06, R.drawable.publish_stencil_07,
			R.drawable.publish_stencil_08, R.drawable.publish_stencil_09,
			R.drawable.publish_stencil_10, R.drawable.publish_stencil_11,
			R.drawable.publish_stencil_12, R.drawable.publish_stencil_13,
			R.drawable.publish_stencil_14, R.drawable.publish_stencil_15 };

	/**
	 * One option set is reused for the avatar, the topic thumbnail and the share preload.
	 */
	private DisplayImageOptions options = ImageViewUtil.getListOptions(
					R.drawable.damai_imagebg, R.drawable.damai_imagebg,
			ImageViewUtil.booleanImage);

	/**
	 * 给控件赋值
	 * 
	 * @param starNote
	 */
	public void setHeadData(final StarNote starNote) {
		// A null note leaves the header and the previous note unchanged.
		if (starNote == null) {
			return;
		}
		mStarNote = starNote;
		// Cleared first so that a share tap before the new image is saved does not send the
		// previous note's file.
		sinaSharePath = "";

		userImage.setTag(starNote.memberHeadImg);
		imageLoader.displayImage(starNote.memberHeadImg,userImage, options);

		// 准备分享图片
		if (!TextUtils.isEmpty(mStarNote.topicImage)) {
			// This ImageView is never added to the layout. It only gives the loader a target, so
			// that onLoadingComplete receives the bitmap.
			ImageView image = new ImageView(mContext);
			imageLoader.displayImage(mStarNote.topicImage,
							image, options,
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String url,
										View view) {

								}

								@Override
								public void onLoadingFailed(String arg0,
										View arg1, FailReason arg2) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// The path returned by saveBmpToSD becomes the share image. If
									// loading fails or is cancelled, the path stays empty.
									sinaSharePath = ImageCacheManager.saveBmpToSD(mStarNote.topicImage,loadedImage, mContext);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

								}
							});
		}

		fansName.setText(starNote.memberName);

		// The time row is hidden rather than shown blank when publishTime is null or empty.
		if (!StringUtil.isNullOrEmpty(starNote.publishTime)) {
			tv_note_time.setText(starNote.publishTime);// publish_time
			tv_note_time.setVisibility(VISIBLE);
		} else {
			tv_note_time.setVisibility(GONE);
		}
		
		// Image notes show a thumbnail with the content as a caption, and text notes show the
		// content on a patterned background.
		if (!StringUtil.isNullOrEmpty(starNote.topicImage)){//图片
			String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(starNote.topicImage, 100, 100, 7);
				mImgStar.setTag(urlCustom);
				imageLoader.displayImage(urlCustom, mImgStar, options);
			
			tv_description.setText(starNote.topicContent);
			tv_description.setVisibility(VISIBLE);
			
			ray_note_img.setVisibility(VISIBLE);
			tv_note_text.setVisibility(GONE);// content

			mImgStar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ZoomImageActivity.class);
					// Zoom opens the full topicImage address, not the 100 x 100 thumbnail address.
					intent.putExtra("imageurl", starNote.topicImage);
					mContext.startActivity(intent);
				}
			});

		}else{//文字
			tv_description.setVisibility(GONE);
			
			tv_note_text.setText(starNote.topicContent);
			ray_note_img.setVisibility(GONE);
			tv_note_text.setVisibility(VISIBLE);
			tv_note_text.setBackgroundDrawable(getTextBg(starNote.topicClass));
			
			// topicClass 0 gets the dark text colour, and every other class gets white text.
			if(starNote.topicClass == 0){
				tv_note_text.setTextColor(mContext.getResources().getColor(R.color.text_color_4444));
			}else{
				tv_note_text.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			// Clearing the listener stops a zoom handler left by an earlier image note from acting
			// on a text note.
			mImgStar.setOnClickListener(null);
		}

		// Passed as a string so setText shows the number instead of treating it as a resource id.
		tv_zan.setText("" + starNote.favorCount);
	}

	private BitmapDrawable getTextBg(int flag) {
		// Values above 14 fall back to the first background, so topicClass 20 uses
		// publish_stencil_01, while 0 to 14 index drawbles directly.
		if (flag > 14) {
			flag = 0;
		}
		// 获取背景图
		Bitmap image = BitmapFactory.decodeResource(mContext.getResources(),drawbles[flag]);
		BitmapDrawable bd = new BitmapDrawable(image);
		// 平铺背景图
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);// 抖动
		return bd;
	}
}
