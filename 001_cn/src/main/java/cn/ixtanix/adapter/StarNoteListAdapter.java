/*
 * Binds each fan note in the list to a reused row view. A note with a topic image shows that
 * image, loaded at a 100 by 100 custom size, above its text; a note without one shows its text on
 * a tiled stencil background chosen by topicClass. Each row wires taps for praising, opening the
 * detail screen, opening the author's page and sharing. Loaded images are remembered by address in
 * shareBitmaps, so the share tap can save that bitmap to storage and pass its path to
 * ShareActivity. setType and setArtistName supply values read during binding and inside the tap
 * handlers.
 */
package cn.ixtanix.adapter;

import cn.ixtanix.base.AbstractListAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.activity.ShareActivity;
import cn.ixtanix.activity.StarNoteDetailActivity;
import cn.ixtanix.activity.UserMaiTianActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.NotePraiseUtil;
import cn.ixtanix.utils.Toastutil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class StarNoteListAdapter extends AbstractListAdapter<StarNote> {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private DamaiApplication mApplication;
	/**
	 * Fifteen stencil backgrounds indexed by topicClass; getTextBg maps classes above 14 to index
	 * 0, so this array must keep at least 15 entries.
	 */
	public int[] drawbles = {R.drawable.publish_stencil_01, R.drawable.publish_stencil_02,
			R.drawable.publish_stencil_03, R.drawable.publish_stencil_04,
			R.drawable.publish_stencil_05, R.drawable.publish_stencil_06,
			R.drawable.publish_stencil_07, R.drawable.publish_stencil_08,
			R.drawable.publish_stencil_09, R.drawable.publish_stencil_10,
			R.drawable.publish_stencil_11, R.drawable.publish_stencil_12,
			R.drawable.publish_stencil_13, R.drawable.publish_stencil_14,
			R.drawable.publish_stencil_15};

	/**
	 * Static, so shared by every instance; the share tap reads it to build the message, and for
	 * any value other than 0 or 1 the message stays empty.
	 */
	public static int type = 0;
	private String artistName;
	/**
	 * When true, author names use the grey colour and tapping the author area does nothing; set
	 * through setType.
	 */
	private boolean isUserUi;
	public StarNoteListAdapter(Activity context) {
		super(context);
		mApplication = (DamaiApplication) context.getApplication();
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	public void setType(boolean isUserUi){
		this.isUserUi = isUserUi;
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; boundNote
	 * records which note the row currently shows.
	 */
	class ViewHolder {
		private RelativeLayout ray_note;
		private RelativeLayout ray_note_img;
		private LinearLayout img_fail_view;
		private ImageView mImgStar;
		private TextView tv_note_text;
		private RelativeLayout ray_action;
		private TextView tv_zan; // 赞
		private TextView tv_discuss; // 评论
		private ImageView tv_share; // 分享
		private ImageView img_note_top; // 置顶
		private TextView tv_description; // 内容描述
		private View mUserRay;
		private TextView fansName; // 粉丝名
		public TextView tv_city;
		public TextView tv_user_name;
		private TextView tv_note_time;

		// 推过动画 begin
		private FrameLayout fay_anim;
		private ImageView img_animate_front;
		private ImageView img_animate_reverse;
		private LinearLayout mZanRay, mDiscussRay;
		// 推过动画 end
		//第一个note上面单独的白色区域
		private View paddingTop;
		/**
		 * Updated on each bind; a praise callback compares it with its own note so it touches the
		 * row only if the row has not been recycled for another note in the meantime.
		 */
		private StarNote boundNote;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StarNote starNote = mList.get(position);
		StarNote note = starNote;
		final ViewHolder holder;
		// A null tag means the view was not built here, so a new row is inflated rather than
		// casting an unknown tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_star_group_note, null);
			holder.ray_note = (RelativeLayout) convertView
					.findViewById(R.id.ray_note);
			holder.ray_note_img = (RelativeLayout) convertView
					.findViewById(R.id.ray_note_img);
			holder.img_fail_view = (LinearLayout) convertView
					.findViewById(R.id.img_fail_view);
			holder.fansName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.img_note_top = (ImageView) convertView
					.findViewById(R.id.img_note_top);
			holder.mImgStar = (ImageView) convertView
					.findViewById(R.id.img_star);
			holder.tv_note_text = (TextView) convertView
					.findViewById(R.id.tv_note_text);
			holder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.mUserRay = convertView.findViewById(R.id.ray_user);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_note_time = (TextView) convertView
					.findViewById(R.id.tv_note_time);
			holder.ray_action = (RelativeLayout) convertView
					.findViewById(R.id.ray_action);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_discuss = (TextView) convertView
					.findViewById(R.id.tv_discuss);
			holder.tv_share = (ImageView) convertView
					.findViewById(R.id.tv_share);
			// 推过动画 begin
			holder.fay_anim = (FrameLayout) convertView
					.findViewById(R.id.fay_anim);
			holder.img_animate_front = (ImageView) convertView
					.findViewById(R.id.img_animate_front);
			holder.img_animate_reverse = (ImageView) convertView
					.findViewById(R.id.img_animate_reverse);
			holder.mZanRay = (LinearLayout) convertView
					.findViewById(R.id.ray_zan);
			holder.mDiscussRay = (LinearLayout) convertView
					.findViewById(R.id.ray_discuss);
			// 推过动画 end
			holder.paddingTop = convertView
					.findViewById(R.id.padding_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置具体数据与listener
		holder.boundNote = note;
		ViewGroup.LayoutParams layoutParams = holder.ray_note.getLayoutParams();
		// Makes the note area as tall as DamaiApplication.currentWidth.
		layoutParams.height = DamaiApplication.currentWidth;
		// Only the first row shows the extra top spacing; the else branch matters because a
		// recycled first row can be reused further down the list.
		if(position == 0){
			holder.paddingTop.setVisibility(View.VISIBLE);
		}else{
			holder.paddingTop.setVisibility(View.GONE);
		}
		if (isUserUi){
			holder.fansName.setTextColor(mContext.getResources().getColor(R.color.light_black_7d7d7d));
		}else {
			holder.fansName.setTextColor(mContext.getResources().getColor(R.color.text_color_007a));
		}
		holder.fansName.setText(note.memberName);
		// ynTop equal to 1 marks a pinned note; any other value hides the pin icon.
		if (note.ynTop == 1) {
			holder.img_note_top.setVisibility(View.VISIBLE);
		} else {
			holder.img_note_top.setVisibility(View.GONE);
		}
		if (!StringUtil.isNullOrEmpty(note.publishTime)) {
			holder.tv_note_time.setText(note.publishTime);
			holder.tv_note_time.setVisibility(View.VISIBLE);
		} else {
			holder.tv_note_time.setVisibility(View.GONE);
		}
		// 设置网络图片
		if (!StringUtil.isNullOrEmpty(note.topicImage)) {
			// Clearing the old drawable first stops a recycled row from showing the previous
			// note's image until the new one arrives.
			holder.mImgStar.setImageDrawable(null);
			// The share tap builds this address with the same arguments, so it can find the bitmap
			// cached under it once loading completes.
			String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(note.topicImage,
					100, 100, 7);
			holder.mImgStar.setTag(urlCustom);
			imageLoader.displayImage(urlCustom, holder.mImgStar,
					options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The image is kept per address. The cache folder holds only the
							// last saved file, so each row's share click saves its own image.
							shareBitmaps.put(imageUri, loadedImage);

						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}
					});
			holder.ray_note_img.setVisibility(View.VISIBLE);
			holder.tv_note_text.setVisibility(View.GONE);
			holder.tv_description.setText(note.topicContent);
			holder.tv_description.setVisibility(View.VISIBLE);
		} else {
			// Text-only note: the image block and description are hidden and the content sits on
			// the stencil background.
			holder.tv_note_text.setText(note.topicContent);
			holder.ray_note_img.setVisibility(View.GONE);
			holder.tv_note_text.setVisibility(View.VISIBLE);
			// 按类型选择背景
			holder.tv_note_text.setBackgroundDrawable(getTextBg(note.topicClass));
			// 描述
			holder.tv_description.setVisibility(View.GONE);
			// Class 0 uses dark text; every other class uses white text over its stencil.
			if (note.topicClass == 0) {
				holder.tv_note_text.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_4444));
			} else {
				holder.tv_note_text.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			}
		}

		String city = note.topicCity;
		if (!StringUtil.isNullOrEmpty(city)) {
			holder.tv_city.setText("来自  " + city + "  ");
			holder.tv_city.setVisibility(View.VISIBLE);
		} else{
			// INVISIBLE rather than GONE, so the empty city label still takes its space in the
			// row.
			holder.tv_city.setVisibility(View.INVISIBLE);
		}
		holder.tv_zan.setText("" + note.favorCount);
		holder.tv_discuss.setText("" + note.recoveryCount);

		// isZan picks which face of the flip animation is shown: the reverse face for an already
		// praised note, the front face otherwise.
		if (note.isZan) {
			holder.img_animate_front.setVisibility(View.GONE);
			holder.img_animate_reverse.setVisibility(View.VISIBLE);
		} else {
			holder.img_animate_front.setVisibility(View.VISIBLE);
			holder.img_animate_reverse.setVisibility(View.GONE);
		}

		// Each bind replaces the listeners, so a recycled row's taps always act on the note it now
		// shows.
		holder.mZanRay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NotePraiseUtil notePraiseUtil = new NotePraiseUtil();
				notePraiseUtil.praiseNote(mContext, note.topicId,
						new NotePraiseUtil.OnPraiseBack() {
							@Override
							public void onPraiseSuccess() {
								// The note is updated before the recycle check, so the new count
								// and praised flag appear the next time the note is bound, even if
								// its row has moved on.
								note.isZan = true;
								note.favorCount++;
								if (holder.boundNote != note) {
									return;
								}
								holder.tv_zan.setText("" + note.favorCount);
								// Animates between the two faces inside fay_anim, ending on the
								// same face that getView would choose for isZan true; the end
								// listener does nothing.
								AnimateUtil.animateRotation3D(holder.fay_anim,
										holder.img_animate_front,
										holder.img_animate_reverse,
										new AnimateUtil.OnAnimateEndListener() {
											@Override
											public void onAnimateEnd() {
											}
										});
							}

							@Override
							public void onPraiseError(String text) {
								Toastutil.showToast(mContext, text);
							}
						});
			}
		});

		holder.mDiscussRay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StarNoteDetailActivity.invoke((Activity) mContext, note, artistName);
			}
		});
		holder.tv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays empty for a text-only note.
				String imageUrl = "";
				if (!TextUtils.isEmpty(note.topicImage)) {
					imageUrl = ImageAddress
							.getCustomWidthAndHeightImageAddress(
									note.topicImage, 100, 100, 7);
				}
				String wxshareUrl;
				String producturl = "http://m.ticketapp.example/download.aspx";
				String detail = "";
				if(StarNoteListAdapter.type == 0){
					detail = note.topicContent+"#"+artistName+"麦田#(通过@票务客户端 发布)  下载：";
				}else if(StarNoteListAdapter.type == 1){
					detail = note.topicContent + "#"+artistName+"麦田#(通过@票务客户端 发布)  下载：";
				}
				// The web link for the note combines topicId with maitianId as a query parameter.
				wxshareUrl = "http://t.ticketapp.example/m/topics-detail/"
						+ note.topicId + "/?mid=" + note.maitianId;

				Intent shareIntent = new Intent(mContext,
						ShareActivity.class);
				shareIntent.putExtra("title", note.title);
				shareIntent.putExtra("message", detail);
				shareIntent.putExtra("imageurl", imageUrl);
				shareIntent.putExtra("producturl", producturl);
				shareIntent.putExtra("starwxshareurl", wxshareUrl);
				shareIntent.putExtra("fromWhere", "starDetail");
				// A bitmap is present only after that address finished loading in some row;
				// without one no file is saved and an empty path is sent.
				Bitmap shareBitmap = shareBitmaps.get(imageUrl);
				// saveBmpToSD receives memberHeadImg together with the topic bitmap; the returned
				// path is kept in the sinaSharePath field and also passed on.
				sinaSharePath = shareBitmap == null ? "" : ImageCacheManager
						.saveBmpToSD(note.memberHeadImg, shareBitmap, mContext);
				shareIntent.putExtra("sinaSharePath", sinaSharePath);
				mContext.startActivity(shareIntent);
			}
		});
		holder.mUserRay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the user's own page the author area is not a link.
				if (!isUserUi) {
					UserMaiTianActivity.invoke(mContext, note);
				}
			}
		});
		// Tapping anywhere else on the row opens the same detail screen as the comment area.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StarNoteDetailActivity.invoke((Activity) mContext, note, artistName);
			}
		});
		return convertView;
	}

	/**
	 * Holds the path produced by the most recent share tap of any row.
	 */
	String sinaSharePath = "";
	/**
	 * Maps each loaded topic image address to its bitmap; entries are added on load completion and
	 * not removed here, so the map grows with each distinct image shown.
	 */
	private final Map<String, Bitmap> shareBitmaps = new HashMap<String, Bitmap>();

	/**
	 * Returns a repeating, dithered drawable of the stencil for the class. Classes above 14 fall
	 * back to stencil 0, and a negative class raises an index error that the catch turns into
	 * null. Running out of memory while decoding also yields null, which leaves the text with no
	 * background.
	 */
	private BitmapDrawable getTextBg(int topicClass) {
		if (topicClass > 14) {
			topicClass = 0;
		}

		try {
			Bitmap bitmap = BitmapFactory.decodeResource(
					mContext.getResources(), drawbles[topicClass]);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bd.setDither(true);
			return bd;
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {

		}
		return null;

	}


	/**
	 * Read when the share and detail taps fire, not when rows are bound, so a later call affects
	 * rows already on screen.
	 */
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
}
