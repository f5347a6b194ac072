/*
 * Lets the user write a text post for an artist, with either one of fifteen tiled stencil
 * backgrounds or a cropped photo behind the text, and uploads it as a multipart post. onCreate
 * runs setup in a fixed order: intent extras, header buttons, metrics and parser, view lookup,
 * building the stencil pager, then listeners. The flag array and heightDifference are shared
 * state: the global layout listener writes them, and the back key and stencil button read them to
 * decide whether the keyboard or the stencil pager is showing. topicClass holds the chosen stencil
 * index, or -1 once a photo background is set, and decides whether the upload sends a topicClass
 * field or the cached photo file. Photos go from camera or album through a crop screen, and the
 * upload result comes back through mHandler.
 */
package cn.ixtanix.activity;

import android.app.Activity;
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
import android.util.Log;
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

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.model.LocationInfo;
import cn.ixtanix.model.UploadResult;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*************************************
 * 作用描述：发布主题
 *************************************/
public class PublishTopicActivity extends BaseActivity {

	/**
	 * Shared with mHandler: after the post completes, handleMessage reads the parsed result from
	 * mParser.t.
	 */
	private CommonParser<UploadResult> mParser;

	LinearLayout rootView;

	/**
	 * Screen density factor used by getPix to turn dp into pixels; it stays 1.0 until initData
	 * reads the display metrics.
	 */
	private float density = 1.0f;

	ImageButton ib_publish_photo;

	ImageButton ib_publish_location;
	
	ImageButton ib_publish_select_stencil;
	
	FrameLayout fl_page;
	
	ViewPager vPager;
	
	TextView tv_tip_page;

	private LayoutInflater mInflater;

	LinearLayout ll_location;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; REQUEST_CORP
	 * marks the return from the crop screen.
	 */
	public static final int REQUEST_LOCATION = 0x101;

	public static final int REQUEST_ALBUM = 0x102;

	public static final int REQUEST_TAKE_PHOTO = 0x103;

	public static final int REQUEST_CORP = 0x104;

	ImageView iv_img_background;

	TextView tv_location_background;

	TextView tv_location;

	/**
	 * Becomes the height of et_content in display, so the text area is as tall as the screen is
	 * wide, with a floor of 320dp.
	 */
	private int width = 720;

	/**
	 * Pixels of the root window hidden below the visible frame, recomputed on every layout pass; a
	 * value above getPix(150) is treated as the soft keyboard being open.
	 */
	private int heightDifference = 0 ; 
	
	public static final int MAXLINES = 7 ;
	
	LinearLayout ll_header_left ; 
	
	TextView tv_header_title ; 
	
	ImageButton btn_header_right ; 
	
	/**
	 * -1 means a photo background (or none chosen yet); 0 to 14 index into drawbles.
	 */
	private int topicClass = -1 ; 
	
	private boolean isFirst = true ; 
	
	EditText et_content ; 
	
	/**
	 * flag[0] is set by display once the pager is built, flag[1] by the stencil button and back
	 * key, and flag[2] by the layout listener while the keyboard height exceeds getPix(150).
	 */
	private boolean[] flag = {false,false,false} ; //0.显示默认提示 1.显示背景选项  2.显示Menu
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initView call findViewById, and initData
		// must run before display, which needs mInflater, mListViews, width and density.
		setContentView(R.layout.publish_topic_activity);
		
		initExtra();
		initTitle();
		initData() ; 
		initView();
		display();
		registerListener();
	}

	private long mArtistId;

	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			// Falls back to -1 when the extra is absent; the value is sent as maitianId.
			mArtistId = intent.getLongExtra("artistId", -1);
			LogUtil.i("msg", "mArtistId:"+mArtistId) ; 

		}

	}
	
	private void initTitle() {
		ll_header_left = (LinearLayout) findViewById(R.id.ll_header_left);
		tv_header_title = (TextView) findViewById(R.id.tv_header_title);
		btn_header_right = (ImageButton) findViewById(R.id.btn_header_right);
		
		ll_header_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublishTopicActivity.this.finish() ; 
			}
		});
		
		btn_header_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postDataToServer();
            }
        });
	}

	private List<View> mListViews;

	private void initData() {
		mParser = new CommonParser<UploadResult>(UploadResult.class);
		density = getResources().getDisplayMetrics().density;
		width = getResources().getDisplayMetrics().widthPixels ;
		// Example: a 240px-wide screen at density 1.0 gives getPix(320) = 320, so width is raised
		// to 320.
		if(width < getPix(320)){
			width = getPix(320);
		}
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		mLocationInfo = new LocationInfo();
		// Placeholder name that showLocation and postDataToServer compare against to mean "no
		// location chosen".
		mLocationInfo.name = "不显示位置";

	}

	/**
	 * Fifteen stencils fill exactly one 3x5 pager page; index 0 gets dark gray text, every other
	 * index white.
	 */
	public int[] drawbles = { R.drawable.publish_stencil_01,
			R.drawable.publish_stencil_02,
			R.drawable.publish_stencil_03,
			R.drawable.publish_stencil_04,
			R.drawable.publish_stencil_05, 
			R.drawable.publish_stencil_06,
			R.drawable.publish_stencil_07, 
			R.drawable.publish_stencil_08,
			R.drawable.publish_stencil_09, 
			R.drawable.publish_stencil_10,
			R.drawable.publish_stencil_11, 
			R.drawable.publish_stencil_12,
			R.drawable.publish_stencil_13, 
			R.drawable.publish_stencil_14,
			R.drawable.publish_stencil_15 };

	private void initView() {
		rootView  = (LinearLayout) findViewById(R.id.rootView);
		ib_publish_photo = (ImageButton) findViewById(R.id.ib_publish_photo);
		ib_publish_location = (ImageButton) findViewById(R.id.ib_publish_location);
		ib_publish_select_stencil = (ImageButton) findViewById(R.id.ib_publish_select_stencil);
		fl_page = (FrameLayout) findViewById(R.id.fl_page);
		vPager = (ViewPager) findViewById(R.id.vPager);
		tv_tip_page = (TextView) findViewById(R.id.tv_tip_page);
		et_content = (EditText) findViewById(R.id.et_content);
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		iv_img_background = (ImageView) findViewById(R.id.iv_img_background);
		tv_location_background = (TextView)findViewById(R.id.tv_location_background);
		tv_location = (TextView) findViewById(R.id.tv_location);
		// The location button and row start hidden, so the location chooser is not offered from
		// this screen's initial layout.
		ib_publish_location.setVisibility(View.GONE);
		ll_location.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pager open with keyboard up: the key is consumed. Pager open with keyboard down: the
		// pager closes and the tip returns. Otherwise the activity finishes and the event still
		// goes on to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			LogUtil.i("msg", "back click") ; 
			if(flag[1] && flag[2]){
				return true ; 
			}else if(flag[0] && flag[1]){
				fl_page.setVisibility(View.GONE) ;
				tv_tip_page.setVisibility(View.VISIBLE) ;
				ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil_normal) ; 
				flag[1] = false ; 
				return true; 
			}else{
				finish() ; 
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void registerListener(){
		
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootView.getWindowVisibleDisplayFrame(r);
                final int screenHeight = rootView.getRootView().getHeight();
                // Example: root height 1280 and visible frame 0 to 700 gives 580; at density 2 the
                // threshold getPix(150) is 300, so the keyboard counts as open and the pager is
                // hidden.
                heightDifference = screenHeight - (r.bottom - r.top);
                LogUtil.i("msg", "heightDifference:"+heightDifference) ; 
                if (heightDifference > getPix(150)) {
                	fl_page.setVisibility(View.GONE) ;
                	tv_tip_page.setVisibility(View.GONE) ;
                	flag[2] = true ; 
                	ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil) ; 
                	LogUtil.i("msg", ">150") ; 
                } else {
                	flag[2] = false ; 
                	// Keyboard closed: if the pager was open before the keyboard appeared it is
                	// shown again; otherwise the tip text is shown instead.
                	if(flag[0] && flag[1]){
                		flag[1] = true ; 
                		fl_page.setVisibility(View.VISIBLE) ;
                		tv_tip_page.setVisibility(View.GONE) ;
                		ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil_pressed) ; 
                	}else if(flag[0] && !flag[1]){
                		flag[0] = true ;
                		flag[1] = false ; 
                		fl_page.setVisibility(View.GONE) ;
                		tv_tip_page.setVisibility(View.VISIBLE) ;
                		ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil) ; 
                	}else if(!flag[0]){
                		flag[0] = true ;
                		flag[1] = false ; 
                		fl_page.setVisibility(View.GONE) ;
                		tv_tip_page.setVisibility(View.VISIBLE) ;
                		ib_publish_select_stencil.setBackgroundResource(R.drawable.publish_stencil) ; 
                	}
                }
            }
        });
		
		ib_publish_select_stencil.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // First press opens the pager. Later presses toggle the soft input, and the layout
			    // listener then hides or restores the pager as the keyboard height changes.
			    if(fl_page.getVisibility() == View.GONE && !flag[1] ){
			        fl_page.setVisibility(View.VISIBLE) ;
			        tv_tip_page.setVisibility(View.GONE) ;
			        flag[1] = true ; 
			    }else{
			        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
                    if(heightDifference > getPix(150)){
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }else{
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
			}
		}) ; 
		
		ib_publish_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is toggled closed before the photo source dialog appears.
				if(heightDifference > getPix(150)){
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
				goSelectPhoto();
			}
		});

		ib_publish_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext, LocationSelectActivity.class);

				startActivityForResult(intent, REQUEST_LOCATION);

			}

		});
		
		
	      et_content.addTextChangedListener(new TextWatcher() {
	            
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            		
	                // The send icon shows pressed when there is text with a stencil chosen, and
	                // always while topicClass is -1 (photo background).
	                if(s!=null && s.length() > 0 && topicClass != -1){
	                    btn_header_right.setImageResource(R.drawable.publish_send_press) ;  
	                }else if(topicClass == -1){
	                	btn_header_right.setImageResource(R.drawable.publish_send_press) ; 
	                }else{
	                    btn_header_right.setImageResource(R.drawable.publish_send_normal) ;  
	                }
	                
	                if(s.toString().indexOf("\n\r") > 0 ){
	                	LogUtil.i("msg", "ddddd  ddddd") ; 
	                }
	                LogUtil.i("msg", "start:"+start+"  before:"+before + " count:"+count) ; 
	                
	            }
	            
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	            }
	            
	            @Override
	            public void afterTextChanged(Editable s) {
	                
	            	
	            }
	        }) ; 
	}
	
	
	private void display(){
		
		showLocation() ;
		int tab ; 
		// Number of 15-cell pages, rounded up; with 15 stencils tab is 1, while 16 would give two
		// pages, the second holding one stencil and fourteen empty cells.
		if(drawbles.length % 15 == 0){
			tab = drawbles.length/15;
		}else{
			tab = drawbles.length/15+1;
		}
		
		for (int i = 0; i < tab; i++) {
			LinearLayout view = (LinearLayout) mInflater.inflate(
					R.layout.publish_stencil_tab, null);

			for (int j = 0; j < 3; j++) {
				LinearLayout ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				
				for (int k = 0; k < 5; k++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					 
					// Flat stencil index from page, row and column; for example i=0, j=2, k=3
					// gives 13.
					final int temp_index = i*15 + j * 5 + k ; 
					
					LogUtil.i("msg", "i:"+i+"  j:"+j+"  k:"+k+"  index:"+temp_index) ; 
					
					final View child ;
					if(temp_index < drawbles.length){
						child = mInflater.inflate(
								R.layout.publish_stencil_tab_item, null);
	
						ImageView iv_img = (ImageView) child
								.findViewById(R.id.iv_img);
						
						// If decoding the stencil runs out of memory, cached bitmaps are cleared
						// through CheckImage and that cell is left without an image.
						try{
							iv_img.setImageResource(drawbles[temp_index]);
						}catch (OutOfMemoryError e) {
							e.printStackTrace();
							CheckImage.clearAllBitmap() ;
						}

						// The tag carries the index back to the click handler, which stores it in
						// topicClass.
						child.setTag(temp_index);
	
						child.setOnClickListener(new View.OnClickListener() {
	
							@Override
							public void onClick(View v) {
								topicClass = (Integer) v.getTag() ; 
								
								// Each click decodes the full stencil resource again and tiles it
								// in both directions behind the text.
								Bitmap bitmap = BitmapFactory.decodeResource(PublishTopicActivity.this.getResources(), drawbles[temp_index]);
								BitmapDrawable drawable = new BitmapDrawable(bitmap);
								drawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
								drawable.setDither(true);
								et_content.setBackgroundDrawable(drawable);
								if(temp_index == 0){
									et_content.setTextColor(Color.DKGRAY) ; 
									et_content.setHintTextColor(Color.DKGRAY) ; 
								}else{
									et_content.setTextColor(Color.WHITE) ; 
									et_content.setHintTextColor(Color.WHITE) ; 
								}
								
								// The send icon reflects whether any text has been typed yet.
								if(et_content.getText().length() > 0){
								    btn_header_right.setImageResource(R.drawable.publish_send_press) ;  
								}else{
								    btn_header_right.setImageResource(R.drawable.publish_send_normal) ; 	
	                            }
							}
	
						});
					}else{
						// Empty placeholder so each row keeps five equal columns even when the
						// stencils run out.
						child = new LinearLayout(mContext);
					}
					

					// Weight 1 on every cell splits the row width evenly among the five cells.
					params.weight = 1;
					params.gravity = Gravity.CENTER;
					ll.addView(child, params);
				}

				LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first row gets a larger top margin than the two rows below it.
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

		// Uses width as the height, making the text area square.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				width);
		et_content.setLayoutParams(p) ; 

		vPager.setAdapter(new MyPagerAdapter(mListViews));
		
		// Math.random()*100 lies in [0,100), and mod 15 gives 0 to 14; for example 47.3 % 15 =
		// 2.3, which truncates to 2. A 0 is bumped to 1, so the starting background is never
		// stencil 0.
		int index_temp = (int) ((Math.random()*100)%15) ; 

		if(index_temp == 0){
			index_temp = index_temp+1;  
		}
		
		if( index_temp > -1 && index_temp < 15 ){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawbles[index_temp]);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
			drawable.setDither(true);
			et_content.setBackgroundDrawable(drawable);
			
			if(index_temp == 0){
				et_content.setTextColor(Color.DKGRAY) ; 
				et_content.setHintTextColor(Color.DKGRAY) ; 
			}else{
				et_content.setTextColor(Color.WHITE) ; 
				et_content.setHintTextColor(Color.WHITE) ; 
			}
			topicClass = index_temp ; 
		}
		
		// Initial state: send icon normal, tip visible, pager hidden, and flag[0] true so the
		// layout listener takes its flag[0] branches.
		btn_header_right.setImageResource(R.drawable.publish_send_normal) ;
		tv_tip_page.setVisibility(View.VISIBLE) ;
		fl_page.setVisibility(View.GONE) ;
		flag[0] = true ; 
	}
	
	private void goSelectPhoto() {
		// Dialog offering camera or album. Either choice returns through onActivityResult and is
		// passed to the crop screen.
		CustomDialog dialog = new CustomDialog(this,R.style.custom_dialog_style);
		dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
			@Override
			public void onDismiss() {
			}

			@Override
			public void onPhoto() {
				// The camera writes to the path from PhotoFileUtil.getCacheFileName, the same call
				// getFilePath uses to read the shot back.
				Intent intent = new Intent(
						""+"android.media.action.IMAGE_CAPTURE");
				intent.putExtra(""+"output",
						Uri.fromFile(new File(PhotoFileUtil
								.getCacheFileName(mContext))));

				startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			}

			@Override
			public void onAlbum() {
				// Picks from the external image store; the chosen item's content URI comes back in
				// the result data.
				Intent intent = new Intent(""+"android.intent.action.PICK",
						null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, REQUEST_ALBUM);
			}
		});
		dialog.show();
	}

	/**
	 * Serves pages that display built in advance. Each page view is added to the pager when
	 * instantiated and removed when destroyed, and because instantiateItem returns the view
	 * itself, identity is enough for isViewFromObject.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View view = mListViews.get(arg1);
			((ViewPager) arg0).addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Page-change callback that only logs the index of the selected page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			Log.i("aa", "onpageselect" + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private LocationInfo mLocationInfo;

	/**
	 * Hides the location row in every case. For a name other than the placeholder, it also copies
	 * that name into both location text views.
	 */
	private void showLocation() {
		if (mLocationInfo != null) {
			if ("不显示位置".equals(mLocationInfo.name)) {
				ll_location.setVisibility(View.GONE);
			} else {
				ll_location.setVisibility(View.GONE);
				tv_location.setText(mLocationInfo.name);
				tv_location_background.setText(mLocationInfo.name) ;
			}
		} else {
			ll_location.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismisses the progress dialog first. Then it finishes on msg.what 100 with ur.os true, shows
	 * the server's error text when ur.us is 0, or shows the generic toast otherwise.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			LogUtil.i("msg", "init data!" + msg.what);
			stopProgressDialog();

			UploadResult ur = mParser.t;
			if (msg.what == 100 && ur != null && ur.os) {
				toast("发送成功!");
				finish();
			} else if (ur != null && ur.us == 0) {
				toast(ur.error);
			} else {
				toast();
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Truncates toward zero; for example 150dp at density 1.5 gives 225 px.
	 */
	private int getPix(int dp) {
		return (int) (dp * density);
	}

	private void postDataToServer() {
		LogUtil.i("msg", "publish data 0");
		String content = et_content.getText().toString();
		 
		// Blank text is refused only with a stencil background; with a photo background (-1) the
		// post goes out even without text.
		if(StringUtil.isNullOrEmpty(content) && topicClass !=-1){
			toast("请输入文字内容！") ; 
		}else{
			HashMap<String, String> textMap = new HashMap<String, String>();
			HashMap<String, String> fileMap = new HashMap<String, String>();

			textMap.put("maitianId", "" + mArtistId);
			textMap.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
			
			textMap.put("content", "" + content);
			LogUtil.i("msg", "content:"+content) ; 
			// A stencil post sends its index as topicClass, while a photo post sends the cached
			// image under "file" instead.
			if(topicClass!=-1){
				textMap.put("topicClass", ""+topicClass) ;
			}
			if (mLocationInfo != null
					&& !"不显示位置".equals(mLocationInfo.name)) {
				// Coordinates are sent as "x,y" only when a real location was chosen, not the
				// placeholder.
				textMap.put("Coordinate", mLocationInfo.x + "," + mLocationInfo.y);
			}
			
			if(topicClass==-1){
				fileMap.put("file", getFilePath()) ;
			}

			// Shown before posting; mHandler dismisses it whatever the result.
			startProgressDialog();

			DamaiConnection.postData(
					"https://wxapi.example/T/addTopic.aspx", textMap, fileMap,
					mParser, mHandler);

			LogUtil.i("msg", "publish data 1");
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		// Only RESULT_OK results are handled; cancelled camera, album, crop or location screens
		// leave the state unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_TAKE_PHOTO: {
				// The camera wrote to the cache path set in onPhoto, so that file is handed to the
				// crop screen.
				File temp = new File(getFilePath());
				startPhotoCapture(Uri.fromFile(temp));
			}
				break;
			case REQUEST_ALBUM: {
				Uri uri = data.getData();
				startPhotoCapture(uri);
			}
				break;

			case REQUEST_CORP: {
			    // After cropping, the file at the cache path becomes the text background, and
			    // topicClass -1 makes the upload attach that file.
			    topicClass = -1 ; 
			    btn_header_right.setImageResource(R.drawable.publish_send_press) ; 
				
			    et_content.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(getFilePath()))) ; 
			}
				break;

			case REQUEST_LOCATION: {
				// The location chooser returns its LocationInfo under the "data" extra.
				mLocationInfo = (LocationInfo) data
						.getSerializableExtra("data");
				showLocation();
			}

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the source image URI to the crop activity, whose result arrives as REQUEST_CORP.
	 */
	private void startPhotoCapture(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(mContext, DamaiCaptureActivity.class);
		intent.setData(uri);

		startActivityForResult(intent, REQUEST_CORP);
	}

	/**
	 * The same cache path is used for the camera output, the cropped background and the uploaded
	 * file.
	 */
	private String getFilePath(){
		return PhotoFileUtil.getCacheFileName(mContext);
	}
	
	@Override
	public void dealHeaderClick(int id) {
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Entry point for other screens; the artistId extra is read back by initExtra.
	 */
	public static void invoke(Activity activity, long artistId) {
		Intent intent = new Intent(activity, PublishTopicActivity.class);
		intent.putExtra("artistId", artistId);

		activity.startActivity(intent);
	}

}
