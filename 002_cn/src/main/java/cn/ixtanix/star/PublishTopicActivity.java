/*
 * Lets a user compose a text post over a tiled stencil background or a cropped photo and send it
 * to a remote endpoint. onCreate builds the screen in a fixed order; after that, the stencil grid
 * in a ViewPager, a layout listener that detects the soft keyboard, and the back key all share the
 * three-element flag array to decide whether the stencil panel, its tip text or the keyboard is
 * showing. topicClass records the chosen background: an index into drawbles for a stencil, or -1
 * once a photo has been picked, cropped and applied. postDataToServer sends the text fields, plus
 * the cached photo file when topicClass is -1, and mHandler reads the parsed result to close the
 * screen or show an error.
 */
package cn.ixtanix.star;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.activity.DamaiCaptureActivity;
import cn.ixtanix.activity.LocationSelectActivity;
import cn.ixtanix.model.LocationInfo;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.model.UploadResult;
import cn.ixtanix.trade.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发待制动态界面
 * 
 */
public class PublishTopicActivity extends BaseActivity {

	/**
	 * header的左边点击事件
	 */
	public void dealHeaderClick(int type) {

	}

	/**
	 * dialog关闭监听回调
	 */
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	LinearLayout ll_header_left;
	TextView tv_header_title;
	ImageButton btn_header_right;
	LinearLayout rootView;
	ImageButton ib_publish_photo;
	ImageButton ib_publish_location;
	ImageButton ib_publish_select_stencil;
	FrameLayout fl_page;
	ViewPager vPager;
	TextView tv_tip_page;
	/**
	 * Its background and text colour follow the chosen stencil or photo, and display() makes its
	 * height equal to width, so the editing area is square.
	 */
	EditText et_content;

	LinearLayout ll_location;
	ImageView iv_img_background;
	TextView tv_location_background;
	TextView tv_location;

	/**
	 * Screen density used by getPix to turn dp into px; it stays 1.0 until initData reads the real
	 * value.
	 */
	private float density = 1.0f;
	/**
	 * Screen width in px, raised to at least 320dp in initData; display() uses it as the height of
	 * et_content.
	 */
	private int width = 720;
	/**
	 * Last measured gap between the root view height and the visible window frame; a value above
	 * 150dp counts as the keyboard being open, and the stencil and photo click handlers read it.
	 */
	private int heightDifference = 0;

	public static final int MAXLINES = 7;

	/**
	 * Starts with the "not display position" string as its name; showLocation and postDataToServer
	 * compare against that string to tell "no location" from a real one.
	 */
	private LocationInfo mLocationInfo;

	/**
	 * Read from the "artistId" extra, -1 when the extra is absent, and sent as maitianId.
	 */
	private long mArtistId;

	/**
	 * -1 means a photo background; 0 to 14 is an index into drawbles. It decides the send icon,
	 * whether empty text is rejected, and whether a file is attached.
	 */
	private int topicClass = -1;

	private boolean isFirst = true;

	/**
	 * flag[0] is set once display() has built the panel, flag[1] while the stencil panel fl_page
	 * is open, flag[2] while the layout listener judges the keyboard open.
	 */
	private boolean[] flag = new boolean[] { false, false, false };

	/**
	 * initData must run before display() because display uses mInflater, mListViews, density and
	 * width; initView must run before display and registerListener because both touch the views,
	 * and display sets flag[0] before the listeners exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_topic_activity);
		initExtra();
		initTitle();
		initData();
		initView();
		display();
		registerListener();

	}

	/**
	 * 初始化外部数据
	 */
	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is missing; the value is later sent unchanged.
			mArtistId = intent.getLongExtra("artistId", -1);
			LogUtil.i("msg", "mArtistId:" + mArtistId);
		}
	}

	/**
	 * 初始化头部
	 */
	private void initTitle() {
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		btn_header_right = (ImageButton) findViewById(R.id.btn_header_right);

		// The left header closes the screen without posting.
		ll_header_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right header icon submits; postDataToServer itself decides whether empty text is
		// allowed.
		btn_header_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postDataToServer();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mParser = new CommonParser<UploadResult>(UploadResult.class);

		density = getResources().getDisplayMetrics().density;
		width = getResources().getDisplayMetrics().widthPixels;
		// Example: density 2.0 and widthPixels 600 give getPix(320)=640, so width becomes 640.
		if (width < getPix(320)) {
			width = getPix(320);
		}

		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();

		mLocationInfo = new LocationInfo();
		// This placeholder name marks the "no location" state.
		mLocationInfo.name = TextFormatUtil.getTextFormat(this, R.string.damai_locationselect_not_display_position);

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		rootView = (LinearLayout) findViewById(R.id.rootView);
		ib_publish_photo = (ImageButton) findViewById(R.id.ib_publish_photo);
		ib_publish_location = (ImageButton) findViewById(R.id.ib_publish_location);
		ib_publish_select_stencil = (ImageButton) findViewById(R.id.ib_publish_select_stencil);
		fl_page = (FrameLayout) findViewById(R.id.fl_page);
		vPager = (ViewPager) findViewById(R.id.vPager);
		tv_tip_page = (TextView) findViewById(R.id.tv_tip_page);
		et_content = (EditText) findViewById(R.id.et_content);

		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		iv_img_background = (ImageView) findViewById(R.id.iv_img_background);
		tv_location_background = (TextView) findViewById(R.id.tv_location_background);
		tv_location = (TextView) findViewById(R.id.tv_location);

		// The location button and row start hidden, and showLocation keeps the row hidden as well.
		ib_publish_location.setVisibility(View.GONE);
		ll_location.setVisibility(View.GONE);
	}

	/**
	 * back返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)

	{

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			LogUtil.i("msg", "back click");

			// Panel and keyboard both flagged open: the key is consumed and nothing changes.
			if (flag[1] && flag[2]) {
				return true;
			} else {

				// Only the panel is open: back closes it and restores the tip and the normal
				// stencil icon instead of leaving.
				if (flag[0] && flag[1]) {

					fl_page.setVisibility(View.GONE);
					tv_tip_page.setVisibility(View.VISIBLE);

					ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil_normal);

					flag[1] = false;

					return true;
				} else {
					// Otherwise finish() is called and the event still passes to super.onKeyDown
					// below.
					finish();
				}

			}
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 注册监听事件
	 */
	private void registerListener() {

		// 监听键盘弹出事件
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// Runs after every layout pass of the tree, including the ones caused by the keyboard
			// showing or hiding.
			@Override
			public void onGlobalLayout() {

				// 获取view的可见区域的bottom
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);

				// 获取屏幕的高度
				int screenHeight = rootView.getRootView().getHeight();

				// bottom-top的大小就是高度，再比较已知的屏幕高度即可知道是否被键盘遮挡
				heightDifference = screenHeight - (r.bottom - r.top);

				LogUtil.i("msg", "heightDifference:" + heightDifference);

				// Example: at density 2.0 the threshold is 300px; a root 1280px tall with a 700px
				// visible frame gives 580, so the keyboard counts as open and both the panel and
				// the tip are hidden.
				if (heightDifference > getPix(150)) {
					fl_page.setVisibility(View.GONE);
					tv_tip_page.setVisibility(View.GONE);

					flag[2] = true;
					ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil);

					LogUtil.i("msg", ">150");

				} else {

					// Keyboard closed: if the panel was open it is shown again with the pressed
					// icon; otherwise the tip returns with the normal icon and flag[0] is marked.
					flag[2] = false;

					if (flag[0] && flag[1]) {
						flag[1] = true;
						fl_page.setVisibility(View.VISIBLE);
						tv_tip_page.setVisibility(View.GONE);

						ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil_pressed);

					}
					// 键盘和页面同时没有显示
					else if (flag[0] && !flag[1]) {
						flag[0] = true;
						flag[1] = false;

						fl_page.setVisibility(View.GONE);
						tv_tip_page.setVisibility(View.VISIBLE);

						ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil);

					}
					else if (!flag[0]) {

						flag[0] = true;
						flag[1] = false;

						fl_page.setVisibility(View.GONE);
						tv_tip_page.setVisibility(View.VISIBLE);

						ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil);

					}

				}

			}
		});

		// 点击选框按钮
		ib_publish_select_stencil.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm;
				// The first tap while the panel is hidden opens it; later taps flip the soft
				// keyboard through toggleSoftInput, and the layout listener then updates the panel
				// and flags.
				if (fl_page.getVisibility() == View.GONE && !flag[1]) {
					fl_page.setVisibility(View.VISIBLE);
					tv_tip_page.setVisibility(View.GONE);
					flag[1] = true;
				} else {

					imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (heightDifference > getPix(150)) {
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		});

		// 点击相机按钮
		ib_publish_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm;
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Closes the keyboard only when it is open, then offers the album-or-camera
				// dialog.
				if (heightDifference > getPix(150)) {
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				goSelectPhoto();
			}
		});

		// 点击位置按钮
		ib_publish_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, LocationSelectActivity.class);
				// The result returns to onActivityResult under REQUEST_LOCATION.
				startActivityForResult(intent, REQUEST_LOCATION);
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// With a stencil the send icon turns pressed only when text exists; with a photo
				// (-1) it is always pressed, because photo posts may have empty text.
				if (s != null && s.length() > 0 && topicClass != -1) {
					btn_header_right.setImageResource(R.drawable.publish_send_press);
				} else {

					if (topicClass == -1) {
						btn_header_right.setImageResource(R.drawable.publish_send_press);
					} else {
						btn_header_right.setImageResource(R.drawable.publish_send_normal);
					}
				}

				if (s.toString().indexOf("\n\r") > 0) {
					LogUtil.i("msg", "ddddd  ddddd");
				}

				LogUtil.i("msg", "start:" + start + "  before:" + before + " count:" + count);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 展示信息
	 */
	private void display() {

		showLocation();

		int tab = 0;
		// Pages = ceil(count/15), since each page holds 3 rows of 5 cells; with 15 drawables,
		// 15%15==0 gives one page.
		if (drawbles.length % 15 == 0) {
			tab = drawbles.length / 15;
		} else {
			tab = drawbles.length / 15 + 1;
		}
		for (int i = 0; i < tab; i++) {
			LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.publish_stencil_tab, null);

			for (int j = 0; j < 3; j++) {
				LinearLayout ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				for (int k = 0; k < 5; k++) {

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					// Example: i=0, j=2, k=3 gives 0+10+3=13, the fourteenth stencil.
					int temp_index = i * 15 + j * 5 + k;
					LogUtil.i("msg", "i:" + i + "  j:" + j + "  k:" + k + "  index:" + temp_index);
					View child = null;
					// Indices past the array get an empty LinearLayout, so each row keeps five
					// equal-weight cells.
					if (temp_index < drawbles.length) {
						child = mInflater.inflate(R.layout.publish_stencil_tab_item, null);

						ImageView iv_img = (ImageView) child.findViewById(R.id.iv_img);
						// On OutOfMemoryError the cell stays without an image,
						// CheckImage.clearAllBitmap runs, and the grid keeps building.
						try {
							iv_img.setImageResource(drawbles[temp_index]);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							CheckImage.clearAllBitmap();
						}

						// The tag holds the stencil index, which the click handler reads back into
						// topicClass.
						child.setTag(temp_index);
						child.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								topicClass = (Integer) (v.getTag());
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
										drawbles[temp_index]);
								BitmapDrawable drawable = new BitmapDrawable(bitmap);
								// The decoded bitmap repeats on both axes to fill the square
								// editor.
								drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
								drawable.setDither(true);

								et_content.setBackgroundDrawable(drawable);

								// Stencil 0 gets dark grey text and hint; every other stencil gets
								// white.
								if (temp_index == 0) {
									et_content.setTextColor(Color.DKGRAY);
									et_content.setHintTextColor(Color.DKGRAY);
								} else {
									et_content.setTextColor(Color.WHITE);
									et_content.setHintTextColor(Color.WHITE);
								}

								// Uses the same rule as the text watcher: with a stencil, send is
								// pressed only when text exists.
								if (et_content.getText().length() > 0) {
									btn_header_right.setImageResource(R.drawable.publish_send_press);
								} else {
									btn_header_right.setImageResource(R.drawable.publish_send_normal);
								}

							}
						});
					} else {
						child = new LinearLayout(mContext);
					}

					params.weight = 1;
					params.gravity = Gravity.CENTER;
					ll.addView(child, params);
				}

				LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first row gets a 22dp top margin and later rows 12dp, with 6dp on each side.
				if (j == 0) {
					params0.topMargin = getPix(22);
				} else {
					params0.topMargin = getPix(12);
				}
				params0.leftMargin = getPix(6);
				params0.rightMargin = getPix(6);

				view.addView(ll, params0);
			}
			mListViews.add(view);
		}

		// Height equals width, so et_content is square.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, width);
		et_content.setLayoutParams(p);

		vPager.setAdapter(new MyPagerAdapter(mListViews));

		// Example: Math.random() 0.437 gives 43.7, 43.7 % 15 = 13.7, cast to 13. The range is 0 to
		// 14, and 0 is bumped to 1, so the first stencil chosen is 1 to 14.
		int index_temp = (int) (((Math.random() * 100) % 15));
		if (index_temp == 0) {
			index_temp++;
		}
		if (index_temp > -1 && index_temp < 15) {

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawbles[index_temp]);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			drawable.setDither(true);

			et_content.setBackgroundDrawable(drawable);

			if (index_temp == 0) {
				et_content.setTextColor(Color.DKGRAY);
				et_content.setHintTextColor(Color.DKGRAY);
			} else {
				et_content.setTextColor(Color.WHITE);
				et_content.setHintTextColor(Color.WHITE);
			}

			// A stencil is preselected, so topicClass starts as an index and empty text is
			// rejected until a photo is applied.
			topicClass = index_temp;

		}

		// Initial state: send icon normal, tip shown, panel hidden; flag[0] then lets the layout
		// listener and the back key treat the panel as built.
		btn_header_right.setImageResource(R.drawable.publish_send_normal);
		tv_tip_page.setVisibility(View.VISIBLE);
		fl_page.setVisibility(View.GONE);

		flag[0] = true;

	}

	/**
	 * 跳转拍照页面
	 */
	private void goSelectPhoto() {

		// Album and camera each start an activity whose result returns to onActivityResult.
		CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style);
		dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

			public void onAlbum() {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, REQUEST_ALBUM);

			}

			public void onPhoto() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo to the cache path that getFilePath returns,
				// where REQUEST_TAKE_PHOTO reads it back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
				startActivityForResult(intent, REQUEST_TAKE_PHOTO);

			}

			public void onDismiss() {

			}
		});
		dialog.show();
	}

	/**
	 * 展示定位
	 */
	private void showLocation() {

		// ll_location stays hidden in every branch; the text views are updated only when the name
		// differs from the placeholder.
		if (mLocationInfo != null) {

			String not_display_position = TextFormatUtil.getTextFormat(this,
					R.string.damai_locationselect_not_display_position);
			if (not_display_position.equals(mLocationInfo.name)) {
				ll_location.setVisibility(View.GONE);
			} else {
				ll_location.setVisibility(View.GONE);
				tv_location.setText(mLocationInfo.name);
				tv_location_background.setText(mLocationInfo.name);
			}

		} else {
			ll_location.setVisibility(View.GONE);
		}
	}

	/**
	 * dp转换成px
	 * 
	 * @param dp
	 */
	private int getPix(int dp) {

		// Truncates toward zero: getPix(150) at density 1.5 is 225, and at 2.625 it is 393.
		return (int) (dp * density);
	}

	private CommonParser<UploadResult> mParser;

	/**
	 * Request codes matched in onActivityResult; REQUEST_CORP marks the return from the crop
	 * screen.
	 */
	public static final int REQUEST_LOCATION = 0X101;
	public static final int REQUEST_ALBUM = 0X102;
	public static final int REQUEST_TAKE_PHOTO = 0X103;
	public static final int REQUEST_CORP = 0X104;

	/**
	 * 向服务器提交数据
	 */
	private void postDataToServer() {
		LogUtil.i("msg", "publish data 0");

		String content = et_content.getText().toString();

		// Empty text is rejected only for a stencil post. Example: topicClass 5 with "" shows the
		// toast and sends nothing, while topicClass -1 with "" posts the photo.
		if (StringUtil.isNullOrEmpty(content) && topicClass != -1) {
			toast(TextFormatUtil.getTextFormat(this, R.string.damai_qrcoderesult_input_text_content_toast));
		} else {
			HashMap<String, String> textMap = new HashMap<String, String>();
			HashMap<String, String> fileMap = new HashMap<String, String>();

			textMap.put("maitianId", "" + mArtistId);
			textMap.put("loginkey", DamaiShareperfence.getLoginKey());
			textMap.put("content", "" + content);
			LogUtil.i("msg", "content:" + content);
			if (topicClass != -1) {
				textMap.put("topicClass", "" + topicClass);
			}

			String not_display_position = TextFormatUtil.getTextFormat(this,
					R.string.damai_locationselect_not_display_position);
			// "x,y" coordinates are added only for a real location, not the placeholder.
			if (mLocationInfo != null && !not_display_position.equals(mLocationInfo.
					name)) {
				textMap.put("Coordinate", mLocationInfo.x + "," + mLocationInfo.y);
			}

			// Photo posts attach the cached image under key "file"; stencil posts send text fields
			// plus topicClass only.
			if (topicClass == -1) {

				fileMap.put("file", getFilePath());
			}

			// The progress dialog opened here is closed first thing in mHandler.
			startProgressDialog();
			// Results come back through mHandler, which reads the parsed object from mParser.t.
			DamaiConnection.postData("https://wxapi.service.example/T/addTopic.aspx", textMap, fileMap, mParser, mHandler);
			LogUtil.i("msg", "publish data 1");

		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.i("msg", "init data!" + msg.what);

			// The dialog closes whatever the outcome.
			stopProgressDialog();

			UploadResult ur = mParser.t;

			// Success needs what == 100, a non-null result and os true: a success toast, then
			// close. Otherwise, when us == 0 the result's error text is shown; any other case, a
			// null result included, falls to the default toast().
			if (msg.what == 100 && ur != null && ur.os) {
				toast(TextFormatUtil.getTextFormat(PublishTopicActivity.this,
						R.string.errcode_success) + "!");
				finish();
			} else {
				if (ur != null && ur.us == 0) {
					toast(ur.error);
				} else {
					toast();
				}
			}

			super.handleMessage(msg);

		}

	};

	/**
	 * Stencil grid pages built in display() and handed to MyPagerAdapter.
	 */
	private List<View> mListViews;
	private LayoutInflater mInflater;

	/**
	 * Serves a fixed list of prebuilt pages through the View-based container callbacks.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Removes the page at that position from the pager.
		 */
		public void destroyItem(View container, int position, Object object) {
			( (ViewPager) container).removeView(mListViews.get(position));
		}

		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Adds the page at child index 0 and returns the view itself, so isViewFromObject can
		 * compare by identity.
		 */
		public Object instantiateItem(View container, int position) {

			View view = mListViews.get(position);

			( (ViewPager) container).addView(view, 0);

			return view;

		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returns null, so no adapter state is saved.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {

		}

	}

	/**
	 * Logs each selected page position.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			LogUtil.i("aa", "onpageselect" + position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * Fifteen stencil backgrounds; an index into this array becomes topicClass and is sent to the
	 * server.
	 */
	public int[] drawbles = new int[] { R.drawable.publish_stencil_01, R.drawable.publish_stencil_02,
			R.drawable.publish_stencil_03, R.drawable.publish_stencil_04,
			R.drawable.publish_stencil_05, R.drawable.publish_stencil_06, R.drawable.publish_stencil_07,
			R.drawable.publish_stencil_08, R.drawable.publish_stencil_09, R.drawable.publish_stencil_10,
			R.drawable.publish_stencil_11, R.drawable.publish_stencil_12, R.drawable.publish_stencil_13,
			R.drawable.publish_stencil_14, R.drawable.publish_stencil_15
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; cancelled results do nothing here.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_LOCATION:
					// Replaces mLocationInfo with the "data" extra, then refreshes the location
					// views.
					mLocationInfo = (LocationInfo) data.getSerializableExtra("data");
					showLocation();
					break;
				case REQUEST_ALBUM: {
					Uri uri = data.getData();
					// An album pick goes straight to the crop screen.
					startPhotoCapture(uri);
					break;
				}

				case REQUEST_TAKE_PHOTO: {

					// The camera result is read from the cache path, not from data, because
					// EXTRA_OUTPUT pointed there.
					File temp = new File(getFilePath());
					startPhotoCapture(Uri.fromFile(temp));
					break;
				}
				case REQUEST_CORP: {

					// Crop finished: -1 switches to photo mode, the send icon turns pressed, and
					// the background is decoded from the cache path.
					topicClass = -1;

					btn_header_right.setImageResource(R.drawable.publish_send_press);

					et_content.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(getFilePath())));

					break;
				}
				default:
					break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the image uri to DamaiCaptureActivity; its result returns as REQUEST_CORP.
	 */
	private void startPhotoCapture(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(mContext, DamaiCaptureActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_CORP);

	}

	/**
	 * One cache path is shared by the camera output, the crop background and the uploaded file.
	 */
	private String getFilePath() {
		return PhotoFileUtil.getCacheFileName(mContext);
	}

	/**
	 * 启动页面公用方法
	 * 
	 * @param activity
	 */
	public static void invoke(Activity activity, long artistId) {

		// The artistId set here is read back by initExtra.
		Intent intent = new Intent(activity, PublishTopicActivity.class);
		intent.putExtra("artistId", artistId);
		activity.startActivity(intent);

	}

}
