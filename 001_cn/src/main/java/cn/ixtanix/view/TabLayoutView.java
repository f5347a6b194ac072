/*
 * Bottom tab bar of MainActivity. It inflates four radio buttons, builds the four tab fragments,
 * and gives them with the RadioGroup to a FragmentTabAdapter that shows them in main_frame. On
 * each tab change the adapter callback updates MainActivity.TAB, refreshes the options menu and
 * stores the tab's name as the RadioGroup tag, which addCurrentTab later reads to recheck the
 * matching button. The check methods set TAB and the title directly. The context must be a
 * MainActivity.
 */
package cn.ixtanix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.LoginActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.adapter.FragmentTabAdapter;
import cn.ixtanix.movie.ui.fragment.CinemaFragment;
import cn.ixtanix.fragment.MainRecommendFragment;
import cn.ixtanix.fragment.MyFragment;
import cn.ixtanix.fragment.TypeClassFragment;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutView extends LinearLayout {
	private Context mContext;
	private RadioGroup main_radio;
	private RadioButton lay_main;
	private RadioButton lay_category;
	private RadioButton lay_cinema;
	private RadioButton lay_setting;
	private LinearLayout lay_action;
	private ImageView img_head;
	/**
	 * Cast from the constructor context, so inflating this view in any other context throws
	 * ClassCastException.
	 */
	private MainActivity mMainActivity;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Created in initView and used by getCurFragement to return the fragment now shown.
	 */
	FragmentTabAdapter tabAdapter;

	public TabLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	public TabLayoutView(Context context) {
		super(context);
		initView(context);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TabLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
	}

	/**
	 * Restores the checked button from the name saved in the tag; an unknown name leaves the group
	 * as it is.
	 */
	public void addCurrentTab() {
		String tag = (String) main_radio.getTag();
		if (tag.equals("lay_main") || tag.equals("lay_main")) {
			lay_main.setChecked(true);
		} else if (tag.equals("lay_category")) {
			lay_category.setChecked(true);
		} else if (tag.equals("lay_cinema")) {
			lay_cinema.setChecked(true);
		} else if (tag.equals("lay_setting")) {
			lay_setting.setChecked(true);
		}
	}

	private void initView(Context context) {
		this.mContext = context;
		mMainActivity = (MainActivity) context;
		LayoutInflater.from(mContext).inflate(R.layout.layer_tab, this, true);
		// The fragments are added next in tab order, so index 0 to 3 matches TAB values 0 to 3.
		img_head = (ImageView) findViewById(R.id.img_star_head);
		// 主界面 Fragment
		fragments.add(new MainRecommendFragment());
		// 分类Fragment

		fragments.add(new TypeClassFragment());

		// 电影Fragment
		fragments.add(new CinemaFragment());

		// 设置fragment
		fragments.add(new MyFragment());

		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		lay_main = (RadioButton) findViewById(R.id.lay_main);
		lay_category = (RadioButton) findViewById(R.id.lay_category);
		lay_cinema = (RadioButton) findViewById(R.id.lay_cinema);
		lay_setting = (RadioButton) findViewById(R.id.lay_setting);
		// Default state is the main tab: tag, TAB and checked button all agree on index 0.
		main_radio.setTag("lay_main");
		mMainActivity.TAB = 0;
		lay_main.setChecked(true);
		// Built after the fragment list and buttons exist, since it receives both together with
		// the main_frame container.
		tabAdapter = new FragmentTabAdapter(mMainActivity, fragments,
				R.id.main_frame, main_radio, 0);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// Each known button checks itself, sets TAB, refreshes the menu and saves
						// its name as the tag for addCurrentTab.
						switch (checkedId) {
						case R.id.lay_main:
							setRadioGroupCheck(checkedId);
							mMainActivity.TAB = 0;
							mMainActivity.supportInvalidateOptionsMenu();
							main_radio.setTag("lay_main");
							break;

						case R.id.lay_category:
							setRadioGroupCheck(checkedId);
							mMainActivity.TAB = 1;
							mMainActivity.supportInvalidateOptionsMenu();
							main_radio.setTag("lay_category");
							break;

						case R.id.lay_cinema:
							setRadioGroupCheck(checkedId);
							mMainActivity.TAB = 2;
							mMainActivity.supportInvalidateOptionsMenu();
							main_radio.setTag("lay_cinema");
							break;

						// With no stored login key, TAB keeps its old value and LoginActivity
						// opens with request code 1008. The tag is still set to lay_setting.
						case R.id.lay_setting:
							setRadioGroupCheck(checkedId);
							if (!TextUtils.isEmpty(ShareperfenceUtil
									.getLoginKey(mMainActivity))) {
								mMainActivity.TAB = 3;
							} else {
								Intent intent = new Intent();
								intent.setClass(mMainActivity,
										LoginActivity.class);
								mMainActivity.startActivityForResult(intent,
										1008);
							}
							mMainActivity.supportInvalidateOptionsMenu();
							main_radio.setTag("lay_setting");
							break;

						default:
							break;
						}

					}
				});

	}

	/**
	 * Field initializers run before the constructor body, so this list already exists when
	 * initView adds to it.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Shows the city name stored in preferences in the city_name text.
	 */
	public void setCityName() {
		TextView text = ((TextView) findViewById(R.id.city_name));
		text.setText(ShareperfenceUtil.getCityName(mMainActivity));
	}

	private void setRadioGroupCheck(int id) {
		RadioButton radioButton = (RadioButton) findViewById(id);
		radioButton.setChecked(true);
	}

	/**
	 * Maps TAB 0 to 3 onto the main, category, cinema and setting buttons in that order.
	 */
	public void setRadioGroup(int TAB) {
		int checkid = 0;
		if (TAB == 0) {
			checkid = R.id.lay_main;
		} else if (TAB == 1) {
			checkid = R.id.lay_category;
		} else if (TAB == 2) {
			checkid = R.id.lay_cinema;
		} else if (TAB == 3) {
			checkid = R.id.lay_setting;
		}
		setRadioGroupCheck(checkid);
	}

	// 首页
	public void checkMain() {
		mMainActivity.TAB = 0;
		mMainActivity.setTitle(mMainActivity.getResources().getString(
				R.string.text_main));
		mMainActivity.supportInvalidateOptionsMenu();
		setRadioGroupCheck(R.id.lay_main);
	}

	public void checkMy() {
		mMainActivity.TAB = 3;
		mMainActivity.setTitle(mMainActivity.getResources().getString(
				R.string.text_my));
		mMainActivity.supportInvalidateOptionsMenu();
		setRadioGroupCheck(R.id.lay_setting);
	}

	public void checkMovie() {
		mMainActivity.TAB = 2;
		mMainActivity.setTitle(mMainActivity.getResources().getString(
				R.string.text_cinema));
		mMainActivity.supportInvalidateOptionsMenu();
		setRadioGroupCheck(R.id.lay_cinema);
	}

	/**
	 * Also stores catId in CATEGORY_ID and sets TypeClassFragment.currentIndex to 1 before
	 * switching to the category tab.
	 */
	public void checkCategory(int catId) {
		mMainActivity.TAB = 1;
		mMainActivity.CATEGORY_ID = catId;
		mMainActivity.setTitle(mMainActivity.getResources().getString(
				R.string.text_category));
		mMainActivity.supportInvalidateOptionsMenu();
		TypeClassFragment.currentIndex = 1;
		setRadioGroupCheck(R.id.lay_category);
	}

	public Fragment getCurFragement() {
		return tabAdapter.getCurrentFragment();
	}

}
