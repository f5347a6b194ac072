/*
 * Shows a swipeable intro of the bundled images in a PhotoGallery, with a row of page markers
 * below it that numbers the current page. Item selection drives setCurPage. The gallery's listener
 * callbacks handleLogic and cancelLogic arm and cancel a delayed runnable; on the last page that
 * runnable stores the installed version name through ShareperfenceUtil and opens MainActivity.
 * Tapping the last image stores the version the same way but opens CityListActivity instead.
 * endIndex, written by the adapter's getView, and ok are the state that links the adapter to that
 * timer.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.commonbusiness.view.PhotoGallery;

/**
 * 闪屏页
 *
 */
public class IntroductActivity extends BaseActivity implements PhotoGallery.IPhotoGalleryListener {

	private PhotoGallery pg_introduct;
	private BaseAdapter adapter;
	private LinearLayout ll_introduct_index;
	String url;
	int[] resIds;
	/**
	 * Set to true by a runnable run that found endIndex equal to the page count, and the next run
	 * then navigates. cancelLogic clears it, and so does handleLogic when called away from the
	 * last page.
	 */
	private boolean ok;
	public IntroductActivity() {
		// Page order and count come from this array, and both the adapter count and the marker row
		// use its length, 4 here.
		resIds = new int[] { R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3,R.drawable.intro_4 };
	}
	private final Handler handler = new Handler();
	// 停留在最后一页时延时进入主页
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// A run leaves the intro only if an earlier run already set ok. So with the 3000 ms
			// delay posted by handleLogic, the first post on the last page only arms the flag, and
			// a later post navigates.
			if (ok) {
				String version = "";
				try {
					// The version name comes from the package manager; if the lookup fails it
					// stays the empty string and is still stored.
					PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
					version = pinfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				ShareperfenceUtil.setOldVersion(mContext,version);
				startActivity(new Intent(mContext, MainActivity.class));
				finish();
			}
			// endIndex is one past the position of the view that getView built most recently, so
			// with four pages it equals 4 only after page index 3 was built.
			if (endIndex == adapter.getCount()) {
				ok = true;
			} else {
				ok = false;
			}
		}
	};
	private int endIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduct);
		pg_introduct = (PhotoGallery) findViewById(R.id.pg_introduct);
		ll_introduct_index = (LinearLayout)findViewById(R.id.ll_introduct_index);
		adapter = new GalleryAdapter();
		pg_introduct.setAdapter(adapter);
		pg_introduct.setPhotoGalleryListener(this);
		// Each selection rebuilds the whole marker row for the new position.
		pg_introduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				setCurPage(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the intro cannot be left with the back key; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public void setCurPage(int position){
		// A negative position, such as AdapterView's invalid position, leaves the current markers
		// unchanged.
		if(position < 0){
			return;
		}
		// The row is cleared and rebuilt from scratch, with one ImageView per page whose id is its
		// index.
		ll_introduct_index.removeAllViews();
		for(int index = 0; index < resIds.length; index++){
			ImageView imgCur = new ImageView(mContext);
			imgCur.setId(index);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			params.setMargins(10, 0, 10, 0);
			imgCur.setLayoutParams(params);
			// For the current page a bold white number (position plus one, e.g. 2 for position 1)
			// is added as a TextView just before that page's ImageView, which is hidden, so the
			// number takes the marker's place.
			if(imgCur.getId() == position) {
				int num = index+1;
				String iconStr = "<b><i><font color='white'>"+num+"</font></i></b>";
				TextView tv = new TextView(this);
				imgCur.setVisibility(View.GONE);
				tv.setLayoutParams(params);
				tv.getPaint()
					.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setTextSize(11);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 0, 3, 0);
				tv.setText(Html.fromHtml(iconStr));
				SpannableStringBuilder span = new SpannableStringBuilder("" + (index + 1));
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);//样式
				span.setSpan(styleSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ll_introduct_index.addView(tv);
			}
			ll_introduct_index.addView(imgCur);
		}
	}
	@Override
	public void handleAnim() {
	}

	@Override
	public void handleLogic() {
		// The delayed runnable is posted only when the last page has been built; otherwise the
		// armed flag is dropped.
		if (endIndex == adapter.getCount()) {
			handler.postDelayed(runnable, 3000);
		} else {
			ok = false;
		}
	}

	@Override
	public void cancelLogic() {
		// Clears the armed flag and any pending run, so navigation needs the last page to be
		// reached and held again.
		ok = false;
		handler.removeCallbacks(runnable);
	}

	@Override
	public void dealHeaderClick(int id) {
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}

	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resIds.length;
		}

		@Override
		public Object getItem(int position) {
			return resIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int resId = resIds[position];
			HoldeView holdeView = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.introduct_item, null);
				holdeView = new HoldeView();
				holdeView.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holdeView.iv_glide = (ImageView) convertView
						.findViewById(R.id.iv_glide);
				convertView.setTag(holdeView);
			} else {
				holdeView = (HoldeView) convertView.getTag();
			}

			if (holdeView.iv_image != null) {
				
				// Only the last page gets a click handler. It stores the version like the timer
				// does, but starts CityListActivity with the extra data set to 1.
				if (position == resIds.length-1) {
					holdeView.iv_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String version = "";
							try {
								PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
								version = pinfo.versionName;
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							ShareperfenceUtil.setOldVersion(mContext,version);
							Intent intent = new Intent(mContext,CityListActivity.class);
							intent.putExtra("data", "1");
							startActivity(intent);
							finish();
						}
					});
				}

				holdeView.iv_image.setImageResource(resId);
			}

			// The arrow hint animates only on the first page and is hidden on every other page.
			if (position == 0) {
				if (holdeView.iv_glide != null) {
					Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.gui_arrow);
					holdeView.iv_glide.setAnimation(animation);
					animation.start();
				}
			}else {
				holdeView.iv_glide.setVisibility(View.GONE);
			}

			// Records how far page building has reached; handleLogic and the runnable read it to
			// detect the last page.
			endIndex = position + 1;

			return convertView;
		}

		private class HoldeView {
			ImageView iv_image = null;
			ImageView iv_glide = null;
		}
	}
}
