/*
 * Binds each StarNote into a list row. Image notes load a sized thumbnail, and text-only notes get
 * a tiled stencil background picked by topicClass. Every loaded thumbnail is copied into
 * shareBitmaps under its sized address. A share click rebuilds that address to find the bitmap,
 * save it and put its path in the share bundle. The holder keeps the note it last showed, so a
 * praise reply that arrives after the row was recycled updates only the model. The setters are
 * read at click time, so they take effect on the next click, even for rows already on screen.
 */
package cn.ixtanix.star.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.base.AbstractListAdapter;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.star.StarNoteDetailActivity;
import cn.ixtanix.star.UserMaiTianActivity;
import cn.ixtanix.model.StarNote;
import cn.ixtanix.star.util.NotePraiseUtil;
import cn.ixtanix.trade.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 吧贴适配器
 *
 */
public class StarNoteListAdapter extends AbstractListAdapter<StarNote> {

	/**
	 * Static, so one value is shared by every instance. The share click reads it at click time,
	 * and only 0 and 1 fill the share message; any other value leaves it empty.
	 */
	public static int type = 0;
	/**
	 * Read at bind time for the name colour and at click time by the avatar handler, so setType
	 * changes the avatar behaviour of rows already shown.
	 */
	private boolean isUserUi; // true为个人吧贴界面
	/**
	 * Passed unchanged to ShareManager.init on each share click; it is 0 until setLayoutId is
	 * called.
	 */
	private int mLayoutId; // 第三方分享参数
	/**
	 * Used twice in the share message format and passed to the detail screen; it stays null until
	 * setArtistName is called.
	 */
	private String artistName;
	/**
	 * Fifteen tile images indexed by topicClass 0 to 14; getTextBg sends any class above 14 to
	 * index 0.
	 */
	public int[] drawbles = {
			R.drawable.publish_stencil_01, R.drawable.publish_stencil_02, R.drawable.publish_stencil_03, R.drawable.publish_stencil_04,
			R.drawable.publish_stencil_05, R.drawable.publish_stencil_06, R.drawable.publish_stencil_07, R.drawable.publish_stencil_08,
			R.drawable.publish_stencil_09, R.drawable.publish_stencil_10, R.drawable.publish_stencil_11, R.drawable.publish_stencil_12,
			R.drawable.publish_stencil_13, R.drawable.publish_stencil_14, R.drawable.publish_stencil_15 };
	/**
	 * Set by a share click to the path its note's image was saved to. The loaded images are kept
	 * per address, because the cache folder holds only the last saved file.
	 */
	String sinaSharePath = "";
	/**
	 * Keyed by the sized thumbnail address. The loader's success callback fills it, and the share
	 * click reads it after rebuilding the same address from topicImage with the same arguments, so
	 * the two keys match.
	 */
	private final Map<String, Bitmap> shareBitmaps = new HashMap<String, Bitmap>();

	public StarNoteListAdapter(Activity context) {
		super(context);
	}

	/**
	 * 设置是否在个人吧贴当中复用
	 */
	public void setType(boolean isUserUi) {
		this.isUserUi = isUserUi;
	}

	/**
	 * 设置分享时使用的LayoutId
	 */
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setLayoutId(int layoutId) {
		this.mLayoutId = layoutId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every listener below captures this note, so each click acts on the note bound in this
		// call, not on whatever the row shows later.
		final StarNote starNote = mList.get(position);
		ViewHolder holder;
		// A recycled view with no ViewHolder tag is treated like no view and inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_star_group_note, null);

			holder.ray_note = (RelativeLayout) convertView.findViewById(R.id.ray_note);
			holder.ray_note_img = (RelativeLayout) convertView.findViewById(R.id.ray_note_img);
			holder.img_fail_view = (LinearLayout) convertView.findViewById(R.id.img_fail_view);
			holder.fansName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.img_note_top = (ImageView) convertView.findViewById(R.id.img_note_top);

			holder.mImgStar = (ImageView) convertView.findViewById(R.id.img_star);
			holder.tv_note_text = (TextView) convertView.findViewById(R.id.tv_note_text);

			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.mUserRay = convertView.findViewById(R.id.ray_user);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_note_time = (TextView) convertView.findViewById(R.id.tv_note_time);

			holder.ray_action = (RelativeLayout) convertView.findViewById(R.id.ray_action);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
			holder.tv_share = (ImageView) convertView.findViewById(R.id.tv_share);

			holder.fay_anim = (FrameLayout) convertView.findViewById(R.id.fay_anim);
			holder.img_animate_front = (ImageView) convertView.findViewById(R.id.img_animate_front);
			holder.img_animate_reverse = (ImageView) convertView.findViewById(R.id.img_animate_reverse);

			holder.mZanRay = (LinearLayout) convertView.findViewById(R.id.ray_zan);
			holder.mDiscussRay = (LinearLayout) convertView.findViewById(R.id.ray_discuss);
			holder.paddingTop = convertView.findViewById(R.id.padding_top);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Lets the praise callback, which can finish after this row was reused for another
		// position, tell whether the row still shows this note.
		holder.boundNote = starNote;
		// 设置图片的默认高度和宽度相等
		holder.ray_note.getLayoutParams().height = DevicesUtil.getScreenWidth();
		// Only the first row shows the top spacer. Views are recycled, so every other position
		// must hide it explicitly.
		if (position == 0) {
			holder.paddingTop.setVisibility(View.VISIBLE);
		} else {
			holder.paddingTop.setVisibility(View.GONE);
		}
		if (isUserUi) {
			holder.fansName.setTextColor(mContext.getResources().getColor(R.color.light_black_7d7d7d));
		} else {
			holder.fansName.setTextColor(mContext.getResources().getColor(R.color.text_color_007a));
		}
		holder.fansName.setText(starNote.memberName);
		// 置顶
		if (starNote.ynTop == 1) {
			holder.img_note_top.setVisibility(View.VISIBLE);
		} else {
			holder.img_note_top.setVisibility(View.GONE);
		}
		// 时间
		if (!StringUtil.isNullOrEmpty(starNote.publishTime)) {
			holder.tv_note_time.setText(starNote.publishTime);
			holder.tv_note_time.setVisibility(View.VISIBLE);
		} else {
			holder.tv_note_time.setVisibility(View.GONE);
		}

		// 当前吧贴是图片吧贴
		if (!StringUtil.isNullOrEmpty(starNote.topicImage)) {
			// Cleared first so a recycled row does not keep the previous note's image while the
			// placeholder and new load take over.
			holder.mImgStar.setImageDrawable(null);
			String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(starNote.topicImage, 100, 100, 7);
			holder.mImgStar.setTag(urlCustom);
			// On each successful load the drawable is copied into a new bitmap and stored under
			// urlCustom, replacing any earlier entry for that address. A share clicked before this
			// callback finds no bitmap.
			DMImageLoader.instance().load(urlCustom).placeholder(R.drawable.damai_imagebg)
					.succListener(new DMImageCreator.DMImageSuccListener() {

						@Override
						public void onSuccess(DMImageCreator.SuccessEvent event) {
							if (event != null && event.drawable != null) {
								shareBitmaps.put(urlCustom, drawableToBitmap(event.drawable));
							}
						}
					}).into(holder.mImgStar);
			holder.ray_note_img.setVisibility(View.VISIBLE);
			holder.tv_note_text.setVisibility(View.GONE);
			holder.tv_description.setText(starNote.topicContent);
			holder.tv_description.setVisibility(View.VISIBLE);
		} else {
			// 当前吧贴只有文字
			holder.tv_note_text.setText(starNote.topicContent);
			holder.ray_note_img.setVisibility(View.GONE);
			holder.tv_note_text.setVisibility(View.VISIBLE);
			// 设置字和背景
			holder.tv_note_text.setBackgroundDrawable(getTextBg(starNote.topicClass));
			holder.tv_description.setVisibility(View.GONE);
			// Class 0 gets dark text; every other class gets white text over its stencil.
			if (starNote.topicClass == 0) {
				holder.tv_note_text.setTextColor(mContext.getResources().getColor(R.color.text_color_4444));
			} else {
				holder.tv_note_text.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}
		// 城市信息
		if (!StringUtil.isNullOrEmpty(starNote.topicCity)) {
			holder.tv_city.setText(TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_04, starNote.topicCity));
			holder.tv_city.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the city line's space, so rows with and without a
			// city keep the same layout.
			holder.tv_city.setVisibility(View.INVISIBLE);
		}
		// 赞
		holder.tv_zan.setText("" + starNote.favorCount);
		holder.tv_discuss.setText("" + starNote.recoveryCount);
		// A praised note shows the reverse image and hides the front one, the same state the flip
		// animation leaves after a successful praise.
		if (starNote.isZan) {
			holder.img_animate_front.setVisibility(View.GONE);
			holder.img_animate_reverse.setVisibility(View.VISIBLE);
		} else {
			holder.img_animate_front.setVisibility(View.VISIBLE);
			holder.img_animate_reverse.setVisibility(View.GONE);
		}
		final ViewHolder finalHolder = holder;
		// 赞
		holder.mZanRay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotePraiseUtil praiseUtil = new NotePraiseUtil();
				praiseUtil.praiseNote(mContext, starNote.topicId, new NotePraiseUtil.OnPraiseBack() {

					@Override
					public void onPraiseSuccess() {
						// The model is changed even if the row has been recycled, so the next
						// getView for this note shows the new count and the praised image.
						starNote.isZan = true;
						starNote.favorCount += 1;
						// The holder now shows a different note, and updating its views here would
						// put this note's count into that row.
						if (finalHolder.boundNote != starNote) {
							return;
						}
						finalHolder.tv_zan.setText("" + starNote.favorCount);
						// Flips from the front image to the reverse one inside fay_anim; the end
						// listener does nothing.
						AnimateUtil.animateRotation3D(finalHolder.fay_anim, finalHolder.img_animate_front,
								finalHolder.img_animate_reverse, new AnimateUtil.OnAnimateEndListener() {

									@Override
									public void onAnimateEnd() {
									}
								});
					}

					@Override
					public void onPraiseError(String errorMsg) {
						ToastUtil.getInstance().showToast(mContext, errorMsg);
					}
				});
			}
		});
		// 评论
		holder.mDiscussRay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StarNoteDetailActivity.invoke((Activity) mContext, starNote, artistName);
			}
		});
		holder.tv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String imageUrl = "";
				// With no topicImage the address stays empty, so the bitmap lookup below finds
				// nothing and no image is saved.
				if (!TextUtils.isEmpty(starNote.topicImage)) {
					imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(starNote.topicImage, 100, 100, 7);
				}
				String producturl = "http://m.shop.example/download.aspx";

				String detail = "";
				// Both branches build the same text. With type neither 0 nor 1, the message is an
				// empty string.
				if (type == 0) {
					detail = TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_05, starNote.topicContent, artistName,
							artistName);
				} else if (type == 1) {
					detail = TextFormatUtil.getTextFormat(mContext, R.string.shuju_string_05, starNote.topicContent, artistName,
							artistName);
				}
				// The path ends in topicId, followed by a mid query holding maitianId; ids 5 and 9
				// give .../5/?mid=9.
				String wxshareUrl = "http://t.shop.example/m/topics-detail/" + starNote.topicId + "/?mid="
						+ starNote.maitianId;
				Bundle bundle = new Bundle();
				bundle.putString("title", starNote.title);
				bundle.putString("message", detail);
				bundle.putString("imageurl", imageUrl);
				bundle.putString("producturl", producturl);
				bundle.putString("starwxshareurl", wxshareUrl);
				bundle.putString("fromWhere", "starDetail");
				// Only a thumbnail already loaded for this exact address is saved. Otherwise
				// sinaSharePath is set to an empty string and sent that way in the bundle.
				Bitmap shareBitmap = shareBitmaps.get(imageUrl);
				sinaSharePath = shareBitmap == null ? "" : ImageCacheManager.saveBmpToSD(starNote.memberHeadImg,
						shareBitmap, mContext);
				bundle.putString("sinaSharePath", sinaSharePath);
				// Hands the bundle and the layout id from setLayoutId to the share manager, which
				// handles the rest of the share.
				ShareManager.getInstance().init((Activity) mContext, bundle, mLayoutId);
			}
		});

		// 头像
		holder.mUserRay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the user's own note page, tapping the avatar does nothing.
				if (!isUserUi) {
					UserMaiTianActivity.invoke(mContext, starNote);
				}
			}
		});
		// 点击条目跳转到详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StarNoteDetailActivity.invoke((Activity) mContext, starNote, artistName);
			}
		});
		return convertView;
	}

	/**
	 * Decodes the stencil for a class and wraps it in a drawable that repeats in both directions,
	 * so it fills a text area of any size. A negative class makes the array lookup throw, and the
	 * first catch swallows it. An out-of-memory error while decoding is swallowed too, and in both
	 * cases null is returned.
	 */
	private BitmapDrawable getTextBg(int topicClass) {
		if (topicClass > 14) {
			topicClass = 0;
		}
		BitmapDrawable bp = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawbles[topicClass]);
			bp = new BitmapDrawable(bitmap);
			bp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bp.setDither(true);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return bp;
	}

	/**
	 * Drawable转换成Bitmap
	 * 
	 * @param d
	 *            Drawable
	 * @return Bitmap
	 */
	public Bitmap drawableToBitmap(Drawable d) {
		// Draws the drawable at its intrinsic size onto a new bitmap of that size.
		// Bitmap.createBitmap rejects a width or height of zero or less, so the drawable needs a
		// positive intrinsic size.
		int w = d.getIntrinsicWidth(); // 取 drawable 的长宽
		int h = d.getIntrinsicHeight();
		// Opaque drawables use RGB_565 at 2 bytes per pixel, and others use ARGB_8888 at 4 bytes
		// to keep alpha. A 100 by 100 opaque image therefore takes 20,000 bytes instead of 40,000.
		Bitmap.Config config = d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config); // 建立对应 bitmap
		Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
		// Bounds must cover the whole bitmap before draw, or the drawable paints into whatever
		// bounds it already had.
		d.setBounds(0, 0, w, h); // 把 drawable 内容画到画布中
		d.draw(canvas);
		return bitmap;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is inflated. It also keeps
	 * boundNote, the note last bound, which the praise callback checks.
	 */
	class ViewHolder {
		private RelativeLayout ray_note;
		private RelativeLayout ray_note_img;
		private LinearLayout img_fail_view;
		private TextView fansName;
		private ImageView img_note_top;
		private ImageView mImgStar;
		private TextView tv_note_text;
		private TextView tv_description;
		private View mUserRay;
		public TextView tv_city;
		public TextView tv_user_name;
		private TextView tv_note_time;
		private RelativeLayout ray_action;
		private TextView tv_zan;
		private TextView tv_discuss;
		private ImageView tv_share;
		private FrameLayout fay_anim;
		private ImageView img_animate_front;
		private ImageView img_animate_reverse;
		private LinearLayout mZanRay;
		private LinearLayout mDiscussRay;
		private View paddingTop;
		private StarNote boundNote;
	}

}
