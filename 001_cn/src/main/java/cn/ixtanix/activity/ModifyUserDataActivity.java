/*
 * Shows and edits the signed-in user's profile: head photo, nickname, real name, sex and birthday.
 * onCreate builds the screen and requests the profile with the stored login key, and parseUserData
 * fills the text views and the birth and mSex fields. Tapping a row opens a dialog that writes
 * straight into a text view; the photo goes from camera or album through the crop screen and ends
 * in mHeadPicPath. The header save button reads the views back, checks them, and posts text fields
 * plus a file map in one request; on success it broadcasts a refresh and closes.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.view.EditUserNameDialog;
import cn.ixtanix.mine.view.SelectDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserDataActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mShowDataLay;
	private LinearLayout mModifyName;
	private LinearLayout mModifySex;
	private LinearLayout mModifyBirth;
	private RelativeLayout mRayHead;
	private RelativeLayout mRayNickName;
	private RelativeLayout mRayName;
	private RelativeLayout mRaySex;
	private RelativeLayout mRayBirth;
	private ImageView mImgHead;
	private TextView tv_nick_name;
	private TextView tv_name;
	private TextView tv_sex;
	private TextView tv_birthday;
	private TextView mTvFeeling;
	private String nickName;
	private String realName;
	/**
	 * 0 is shown as female and any other value as male, matching setUserSex; it is loaded from the
	 * server and recomputed from the sex label on save.
	 */
	private int mSex = 0;
	/**
	 * Display form of the birthday, as in yyyy年MM月dd日; it is only shown, and what is posted is
	 * birth.
	 */
	private String mBirthDate;
	/**
	 * Server form yyyy-MM-dd, and the value actually sent as "birthday" on save, set on load, on
	 * fallback and by the date picker.
	 */
	private String birth;
	private String marriage = "单身";
	private DisplayImageOptions options;
	/**
	 * Null until a crop result arrives, then the cache file path; it is always put into the file
	 * map as "file", even when null.
	 */
	private String mHeadPicPath;// 图片缓存

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CheckImage checkImage;

	/**
	 * Request codes that tell the three activity results apart; camera and album results both lead
	 * on to REQUEST_CORP.
	 */
	public static final int REQUEST_ALBUM = 0x101;
	public static final int REQUEST_TAKE_PHOTO = 0x102;
	public static final int REQUEST_CORP = 0x103;
	/**
	 * Panel being edited, set by startModify and cleared by finishModify; refreshUserData branches
	 * on it.
	 */
	private View currentModifyView;

	public static void invoke(Activity context) {
		Intent intent = new Intent(context, ModifyUserDataActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Image options for the head photo, with the same drawable used as placeholder and error
		// image.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
				ImageViewUtil.booleanImage);
		setView(R.layout.modify_user_data_activity, 1);
		setTitle("个人资料", 1, "保存");
		initView();
		registerListener();
		getUserData();
	}

	private void initView() {
		baseLayout.btn_header_right.setBackgroundColor(Color.TRANSPARENT);
		baseLayout.btn_header_right.setTextColor(Color.WHITE);
		mRayHead = (RelativeLayout) findViewById(R.id.ray_user_head);
		mRayNickName = (RelativeLayout) findViewById(R.id.ray_user_nickname);
		mRayName = (RelativeLayout) findViewById(R.id.ray_user_name);
		mRaySex = (RelativeLayout) findViewById(R.id.ray_user_sex);
		mRayBirth = (RelativeLayout) findViewById(R.id.ray_user_birth);
		mShowDataLay = (LinearLayout) findViewById(R.id.lay_show_data);
		mModifyName = (LinearLayout) findViewById(R.id.lay_modify_name);
		mModifySex = (LinearLayout) findViewById(R.id.lay_modify_sex);
		mModifyBirth = (LinearLayout) findViewById(R.id.lay_modify_birth);
		mImgHead = (ImageView) findViewById(R.id.img_user_head);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
	}

	private void registerListener() {
		mRayHead.setOnClickListener(this);
		mRayNickName.setOnClickListener(this);
		mRayName.setOnClickListener(this);
		mRaySex.setOnClickListener(this);
		mRayBirth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not handled here fall through to the base class so its own click handling keeps
		// working.
		switch (v.getId()) {
		case R.id.ray_user_head:
			showPhotoDialog();
			break;
		case R.id.ray_user_nickname:
			// The current text becomes the dialog's default; the "nickname" and "username" keys
			// must match the strings tested in showEditNameDialog.
			final String nickName = tv_nick_name.getText().toString();
			showEditNameDialog("nickname", nickName);
			break;
		case R.id.ray_user_name:
			final String realName = tv_name.getText().toString();
			showEditNameDialog("username", realName);
			break;
		case R.id.ray_user_sex:
			selectSex();
			break;
		case R.id.ray_user_birth:
			selectBirth();
			break;
		default:
			super.onClick(v);
			break;
		}
	}


	/**
	 * 设置性别
	 */
	private void selectSex() {
		final SelectDialog dialog = new SelectDialog(this, R.style.custom_dialog_style);
		// The first option is male and maps to sex 1, the second female maps to 0, which
		// setUserSex renders back to the same labels.
		dialog.setDialogData("男", "女");
		dialog.setOnDialogClickListener(new SelectDialog.OnDialogClickListener() {

			@Override
			public void onSecondSel() {
				setUserSex(0);
			}

			@Override
			public void onFirstSel() {
				setUserSex(1);
			}

			@Override
			public void onDismiss() {
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, but super is still called for every result.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_ALBUM:
				startPhotoCapture(data.getData());
				break;
			case REQUEST_TAKE_PHOTO:
				// The camera was told to write to this cache file through EXTRA_OUTPUT, so the
				// file is rebuilt from the same name instead of read from the returned intent.
				File temp = new File(PhotoFileUtil.getCacheFileName(mContext));
				startPhotoCapture(Uri.fromFile(temp));
				break;
			case REQUEST_CORP:
				// The crop result is taken from the same cache file name, and the bitmap decoded
				// from it is shown at once without going through the image loader.
				mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
				mImgHead.setImageBitmap(BitmapFactory.decodeFile(mHeadPicPath));
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the chosen image to the crop screen, whose result returns with REQUEST_CORP.
	 */
	private void startPhotoCapture(Uri uri) {
		Intent intent = new Intent();
		intent.setClass(this, DamaiCaptureActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_CORP);
	}

	private void showPhotoDialog() {
		CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style);
		dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

			@Override
			public void onDismiss() {

			}

			@Override
			public void onPhoto() {
				Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoFileUtil.getCacheFileName(mContext))));
				startActivityForResult(intentPhoto, REQUEST_TAKE_PHOTO);
			}

			@Override
			public void onAlbum() {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, REQUEST_ALBUM);
			}
		});
		dialog.show();
	}

	/**
	 * Passes 10 for the real name and 16 for others, which are half the save-time limits of 20 and
	 * 32; with empty current text no default is set.
	 */
	private void showEditNameDialog(final String strType, String nickName) {
		final EditUserNameDialog dialog = new EditUserNameDialog(this, R.style.custom_dialog_style);
		if (!TextUtils.isEmpty(nickName)) {
			if (strType.equals("username")) {
				dialog.setDefaultName(nickName, 10);
			} else {
				dialog.setDefaultName(nickName, 16);
			}
		}
		dialog.setOnDialogClickListener(new EditUserNameDialog.OnDialogClickListener() {

			@Override
			public void onSure(String code) {
				if ("nickname".equals(strType)) {
					tv_nick_name.setText(code);
				} else if ("username".equals(strType)) {
					tv_name.setText(code);
				}
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.show();
	}

	private void getUserData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		// The handler gets what 100 on success with the response string in obj; any other code
		// shows the generic toast.
		DamaiConnection.getData2(this, "https://api.tickets.example/user/info/getUserInfo.aspx", params, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 100) {
					String result = (String) msg.obj;
					parseUserData(result);
				} else {
					toast();
				}
			}
		});
	}

	private void parseUserData(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// A missing or false "os" flag counts as failure, since optBoolean returns false for
			// an absent key.
			boolean success = object.optBoolean("os");
			if (!success) {
				toast();
			} else {
				String headUrl = object.optString("userHeadPhoto");
				nickName = object.optString("nickName");// 昵称
				realName = object.optString("realName");// 姓名
				birth = object.optString("birthday");// 生日
				mSex = object.optInt("sex");// 性别
				if (!TextUtils.isEmpty(headUrl)) {
					// Asks for a 160x160 version, then appends a random "ran" value so each load
					// has a distinct URL and an earlier cached image for it is not reused.
					String url = ImageAddress.getCustomWidthAndHeightImageAddress(headUrl, 160, 160);
					Random random = new Random();
					url = url + "&ran=" + random.nextInt();
					LogUtil.d("--------url--" + url);
					mImgHead.setTag(url);
					imageLoader.displayImage(url, mImgHead, options);
				}

				// 昵称
				if (!TextUtils.isEmpty(nickName)) {
					tv_nick_name.setText(nickName);
				}
				// 姓名
				if (!TextUtils.isEmpty(realName)) {
					tv_name.setText(realName);
				}

				// Always called, so a missing "sex" key reads as 0 through optInt and is shown as
				// female.
				setUserSex(mSex);

				// 生日
				if (!TextUtils.isEmpty(birth)) {
					parseBirthDay(birth);
				} else {
					// With no birthday both the posted and the shown value fall back to the same
					// fixed default.
					birth = "1970-01-01";
					tv_birthday.setText("1970年01月01日");
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Converts the server form to the display form; a string that does not parse falls back to the
	 * same default as an empty birthday.
	 */
	private void parseBirthDay(String birthday) {
		try {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			Date date = formater.parse(birthday);
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			mBirthDate = format.format(date);
			tv_birthday.setText(mBirthDate);
		} catch (ParseException e1) {
			LogUtil.e(e1);
			birth = "1970-01-01";
			tv_birthday.setText("1970年01月01日");
		}
	}

	/**
	 * Rewrites the views only for the panel in currentModifyView; blank trimmed names leave both
	 * field and view unchanged.
	 */
	private void refreshUserData() {
		if (currentModifyView == mModifyName) {
			String tempNick = tv_nick_name.getText().toString().trim();
			if (!StringUtil.isNullOrEmpty(tempNick)) {
				nickName = tempNick;
				tv_nick_name.setText(nickName);
			}

			String tempReal = tv_name.getText().toString().trim();
			if (!StringUtil.isNullOrEmpty(tempReal)) {
				realName = tempReal;
				tv_name.setText(realName);
			}
		} else if (currentModifyView == mModifySex) {
			setUserSex(mSex);
		} else if (currentModifyView == mModifyBirth) {
			tv_birthday.setText(mBirthDate);
		}
	}

	/**
	 * 设置用户性别
	 */
	private void setUserSex(int sex) {
		tv_sex.setCompoundDrawablePadding(10);
		if (sex == 0) {
			tv_sex.setText("女");
		} else {
			tv_sex.setText("男");
		}
	}

	/**
	 * Locals shadow the fields of the same names; checks run in order and the first failure shows
	 * a toast and returns.
	 */
	private void postModifyData() {
		String nickName = tv_nick_name.getText().toString();
		String realName = tv_name.getText().toString();
		String strSet = tv_sex.getText().toString();
		String mBirthDate = tv_birthday.getText().toString();

		if (TextUtils.isEmpty(nickName)) {
			Toastutil.showToast(this, "请填写昵称");
			return;
		}
		// Uses getWordCount, so "ab" scores 2 and is rejected while two CJK characters score 4 and
		// pass, with at most 32 units.
		if (getWordCount(nickName) < 4 || getWordCount(nickName) > 32) {
			Toastutil.showToast(this, "昵称长度为2-16个字符");
			return;
		}
		if (TextUtils.isEmpty(realName)) {
			Toastutil.showToast(this, "请填写姓名");
			return;
		}
		if (getWordCount(realName) < 4 || getWordCount(realName) > 20) {
			Toastutil.showToast(this, "姓名长度为2-10个字符");
			return;
		}
		if (TextUtils.isEmpty(mBirthDate)) {
			Toastutil.showToast(this, "请选择出生日期");
			return;
		}

		// Sex is rebuilt from the label, so anything other than the female label posts 1.
		if ("女".equals(strSet)) {
			mSex = 0;
		} else {
			mSex = 1;
		}
		HashMap<String, String> textMap = new HashMap<String, String>();
		HashMap<String, String> fileMap = new HashMap<String, String>();
		textMap.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		textMap.put("nickName", nickName + "");
		textMap.put("birthday", birth + "");
		textMap.put("realName", realName + "");
		textMap.put("sex", mSex + "");

		fileMap.put("file", mHeadPicPath);
		// The progress dialog is stopped at the start of the callback whatever its result.
		startProgressDialog();
		DamaiConnection.postData("https://api.tickets.example/user/info/setUserInfo.aspx", textMap, fileMap, new DamaiConnection.ICallback() {
			@Override
			public void onResponse(int reqType, String result) {
				stopProgressDialog();
				if (reqType == 100) {
					parseModifyData(result);
				} else {
					Toastutil.showToast(ModifyUserDataActivity.this, "修改失败,请稍后重试");
				}
			}
		});

	}

	/**
	 * Counts chars with a code point up to 255 as one unit and any other as two; "a张" gives 1 + 2
	 * = 3.
	 */
	public int getWordCount(String s) {
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			int ascii = Character.codePointAt(s, i);
			if (ascii >= 0 && ascii <= 255)
				length++;
			else
				length += 2;

		}

		return length;

	}

	/**
	 * A JSON parse failure shows the generic failure toast; a false "os" shows the server's
	 * "error" text, which may be empty.
	 */
	private void parseModifyData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = jsonObject.optBoolean("os");
			String error = jsonObject.optString("error");
			if (success) {
				Toastutil.showToast(this, "修改成功");
				// Other screens listening for this action can reload the profile before this
				// screen finishes.
				Intent intent = new Intent("refresh_user_broadcast");
				sendBroadcast(intent);
				finish();
			} else {
				Toastutil.showToast(this, error);
			}
		} catch (JSONException e) {
			LogUtil.e(e);
			Toastutil.showToast(this, "修改失败,请稍后重试");
		}
	}

	private void changeEditState() {
		postModifyData();
	}

	/**
	 * Slides the data panel out to the left and the edit panel in from the right, and records
	 * which panel is open.
	 */
	private void startModify(View view) {
		currentModifyView = view;
		animateLeft(mShowDataLay, false);
		animateLeft(view, true);
		setTitle("编辑资料");
	}

	/**
	 * refreshUserData runs before currentModifyView is cleared because it branches on that field.
	 */
	private void finishModify() {
		animateRight(mShowDataLay, true);
		animateRight(currentModifyView, false);
		setTitle("编辑资料", 1, "保存");
		refreshUserData();
		currentModifyView = null;
	}

	/**
	 * 选择日期
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		// Clamps a future pick to today, then sets both birthday forms and the view.
		@Override
		public void onDateSet(DatePicker datePicker, int y, int m, int d) {
			// 选出时间与当前时间对比
			Calendar maxDate = Calendar.getInstance();
			// Only year, month and day are set, so the picked date keeps the current time of day
			// for the comparison.
			maxDate.set(Calendar.YEAR, y);
			maxDate.set(Calendar.MONTH, m);
			maxDate.set(Calendar.DATE, d);
			// 获取当前系统时间
			Calendar calendar = Calendar.getInstance();
			if (maxDate.after(calendar)) { // 如果选择的时间晚于当前时间，则用系统的当前时间
				Date currnetTime = new Date();
				// Date years count from 1900 and months from zero, which matches the picker's
				// zero-based m.
				y = currnetTime.getYear() + 1900;
				m = currnetTime.getMonth();
				d = currnetTime.getDate();
			}
			// Display text is not zero-padded here, unlike parseBirthDay; with m = 2 and d = 5 it
			// shows 3月5日 while birth ends in -03-05.
			mBirthDate = y + "年" + (m + 1) + "月" + d + "日";
			String day = d < 10 ? "0" + d : String.valueOf(d);
			if ((m + 1) < 10) {
				birth = y + "-0" + (m + 1) + "-" + day;
			} else {
				birth = y + "-" + (m + 1) + "-" + day;
			}
			tv_birthday.setText(mBirthDate);
		}
	};

	/**
	 * 选择出生日期
	 */
	private void selectBirth() {
		// The picker opens on today's date, not on the stored birthday.
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Showing slides the view in from the right screen edge to 0; hiding slides it from 0 to minus
	 * the screen width over 800 ms.
	 */
	private void animateLeft(final View view, final boolean visible) {
		int fromX, toX;
		if (visible) {
			view.setVisibility(View.VISIBLE);
			fromX = DamaiApplication.currentWidth;
			toX = 0;
		} else {
			fromX = 0;
			toX = -DamaiApplication.currentWidth;
		}
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		translateAnimation.setDuration(800);
		view.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden views are set GONE only after the animation ends, so they stay visible
				// while sliding out.
				if (!visible) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Mirror of animateLeft: showing comes in from the left edge and hiding moves right by the
	 * screen width.
	 */
	private void animateRight(final View view, final boolean visible) {
		int fromX, toX;
		if (visible) {
			view.setVisibility(View.VISIBLE);
			fromX = -DamaiApplication.currentWidth;
			toX = 0;
		} else {
			fromX = 0;
			toX = DamaiApplication.currentWidth;
		}
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		translateAnimation.setDuration(800);
		view.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!visible) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Flag 4 closes without saving; flag 5 runs the save through changeEditState.
	 */
	@Override
	public void dealHeaderClick(int flag) {
		if (flag == 4) {
			finish();
		} else if (flag == 5) {
			changeEditState();
		}
	}
}
