/*
 * Login screen with two ViewPager pages, one for a damai account and one for a Sina Weibo account,
 * switched by tapping the tab labels or by swiping. onCreate fetches the fragment manager and the
 * user preferences. onActivityCreated then builds the tiled background, positions the tab cursor,
 * inflates both pages, fills in saved accounts and passwords when the remember flags allow, and
 * attaches listener objects that each receive this fragment. Those listeners and
 * UserFragmentHandler reach private fields through the static host accessors, so the widgets and
 * flags set up here are the state they read and change.
 */
package cn.ixtanix.view.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.BigmapRep;
import cn.ixtanix.adapter.MyPagerAdapter;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserFragmentHandler;
import unnamed.DamaiRememberClickListener;
import unnamed.SinaPageClickListener;
import unnamed.DamaiPageClickListener;
import unnamed.PageClickListener;
import unnamed.ViewPagerTouchListener;
import unnamed.LoginClickListener;
import unnamed.DamaiSubmitClickListener;
import unnamed.SkipClickListener;
import unnamed.SinaSubmitClickListener;

public class UserFragment extends DamaiSuperFragment {

	private FragmentManager fragmentManager;
	private SharedPreferences userPreferences;
	private View rootView;

	/**
	 * Static and reset to false each time onActivityCreated runs; nothing in this file reads it.
	 */
	public static boolean refreshArtistDetailFalg = false;
	private String damaiAccount, sinaAccount;
	private String damaiPassword, sinaPassword;
	/**
	 * Both remember flags start true and are overwritten in onActivityCreated from the stored
	 * preferences.
	 */
	private boolean damaiRemember = true;
	private boolean sinaRemember = true;
	/**
	 * Set from the isNeedToGoBack argument; it decides whether the skip button is shown.
	 */
	public boolean isNeedToGoToLastPage;
	private boolean rememberFlag = true;
	/**
	 * Set from the isCollectionLogin argument; stays false when that argument is absent.
	 */
	public boolean isCollectionLogin;
	// some views of pages
	private View damaiPage, sinaPage;
	private Button loginButton, damaiSubmitButton, sinaSubmitButton;
	private EditText damaiAccountEdit, damaiPwdEdit, sinaAccountEdit,
			sinaPwdEdit;
	private ImageView damaiRememberImage, sinaRememberImage;

	ViewPager viewPager;// 页卡内容
	private List<View> pageViews;// Tab页面列表

	ImageView cursorImage;
	TextView damaiTab;// 页卡头标
	TextView sinaTab;
	private Button skipButton;
	/**
	 * Pixel width of the bussnissman drawable, used with cursorOffset to size the cursor slide.
	 */
	int cursorWidth;// 动画图片宽度
	/**
	 * Left margin that centres the cursor within the left half of the screen; it stays 0 if the
	 * measuring block throws.
	 */
	int cursorOffset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exceptions here are swallowed and leave the fields unset; onActivityCreated later reads
		// userPreferences inside its own outer catch.
		try {
			fragmentManager = getFragmentManager();
			userPreferences = SharedPreferenceUtil
					.getUserSharePrerences(getActivity());
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.user_layout, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			refreshArtistDetailFalg = false;

			// 背景图片重复显示
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.bg);
			View otherView = getActivity().findViewById(
					R.id.damai_fragment_layout);
			// The bg bitmap is passed to BigmapRep.createRepeater together with the current width
			// and height of damai_fragment_layout, and the result becomes this layout's
			// background.
			rootView.findViewById(R.id.user_layout_base).setBackgroundDrawable(
					BigmapRep.createRepeater(otherView.getWidth(),
							otherView.getHeight(), bitmap));

			getActivity().findViewById(R.id.damai_buttom_navigate)
					.setVisibility(View.GONE);
			// 登录界面需要知道是否需要登录完成后返回到之前的界面
			Bundle bundle = this.getArguments();

			// Each flag is read only when its key is present, so a missing bundle or key keeps the
			// field's earlier value.
			if (bundle != null && bundle.containsKey("isNeedToGoBack")) {
				isNeedToGoToLastPage = bundle.getBoolean("isNeedToGoBack",
						false);
			}
			if (bundle != null && bundle.containsKey("isCollectionLogin")) {
				isCollectionLogin = bundle.getBoolean("isCollectionLogin",
						false);
			}

			// This block and the next two each have their own catch, so a failure in one still
			// lets the later ones run.
			try {
				// 初始化光标
				cursorImage = (ImageView) rootView
						.findViewById(R.id.cursor_image);
				// 获取光标的宽度
				cursorWidth = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.bussnissman).getWidth();
				DisplayMetrics dm = new DisplayMetrics();

				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				int picWidth = cursorWidth;

				// Centres the cursor in the left half of the screen: for a 720-pixel-wide display
				// and a 100-pixel cursor, (720 / 2 - 100) / 2 = 130 pixels.
				cursorOffset = ((dm.widthPixels / 2) - picWidth) / 2;

				Matrix matrix = new Matrix();
				// Shifting through the image matrix places the cursor under the first tab without
				// changing its layout parameters.
				matrix.postTranslate(cursorOffset, 0);
				cursorImage.setImageMatrix(matrix);
			} catch (Exception e) {
			}
			try {
				// The tab labels are looked up in the activity's view tree, not in rootView.
				damaiTab = (TextView) getActivity().findViewById(
						R.id.text_dm_account);
				sinaTab = (TextView) getActivity().findViewById(
						R.id.text_xl_account);
				// Index 0 selects the damai page and index 1 the Sina page, matching the order in
				// which the pages are added to pageViews.
				damaiTab.setOnClickListener(new MyOnClickListener(this, 0));// 绑定事件
				sinaTab.setOnClickListener(new MyOnClickListener(this, 1));
			} catch (Exception e) {
			}
			// 初始化页卡内容
			try {
				viewPager = (ViewPager) rootView
						.findViewById(R.id.user_page_viewpager);
				pageViews = new ArrayList<View>();

				LayoutInflater inflater = getActivity().getLayoutInflater();
				// Inflated with no parent; MyPagerAdapter receives them as standalone views.
				damaiPage = inflater.inflate(R.layout.user_damai_page, null);
				sinaPage = inflater.inflate(R.layout.user_sina_page, null);
				damaiRememberImage = (ImageView) damaiPage
						.findViewById(R.id.damai_bsae_remember_image);
				sinaRememberImage = (ImageView) sinaPage
						.findViewById(R.id.sina_bsae_remember_image);
				LinearLayout sinaWeibo = (LinearLayout) sinaPage
						.findViewById(R.id.sina_weibo_base_button);
				// 记住 点击事件 begin
				damaiRememberImage.setOnClickListener(new DamaiRememberClickListener(this));
				sinaWeibo.setOnClickListener(new SinaPageClickListener(this));
				// 记住 点击事件 end
				pageViews.add(damaiPage);
				// Order matters: position 0 is damaiPage and position 1 is sinaPage, and both
				// MyOnClickListener and MyOnPageChangeListener rely on this.
				pageViews.add(sinaPage);

				viewPager.setAdapter(new MyPagerAdapter(pageViews));
				viewPager.setCurrentItem(0); // 设置开始的页卡
				// The page-change listener computes its slide distance in its constructor, so
				// cursorOffset and cursorWidth must already be set by this point.
				viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
			} catch (Exception e) {
			}
			// This line sits outside the pager try block; if that block failed before damaiPage
			// was inflated, this line throws and the outer catch skips the rest of setup.
			damaiPage.findViewById(R.id.damai_forget_password).setOnClickListener(
					new DamaiPageClickListener(this));
			rootView.findViewById(R.id.text_register).setOnClickListener(
					new PageClickListener(this));

			rootView.findViewById(R.id.user_page_viewpager).setOnTouchListener(
					new ViewPagerTouchListener(this));
			// 取控件
			loginButton = (Button) rootView
					.findViewById(R.id.user_layout_login_button);
			damaiSubmitButton = (Button) damaiPage
					.findViewById(R.id.damai_user_sure_button);
			skipButton = (Button) damaiPage
					.findViewById(R.id.damai_user_skip_button);
			sinaSubmitButton = (Button) sinaPage
					.findViewById(R.id.sina_user_sure_button);
			damaiAccountEdit = (EditText) damaiPage
					.findViewById(R.id.damai_bsae_account);
			damaiPwdEdit = (EditText) damaiPage
					.findViewById(R.id.damai_bsae_password);
			sinaAccountEdit = (EditText) sinaPage
					.findViewById(R.id.sina_base_user_account);
			sinaPwdEdit = (EditText) sinaPage
					.findViewById(R.id.sina_base_user_password);

			// The skip button is shown only when the caller asked to return to the previous page
			// after login.
			if (isNeedToGoToLastPage != false) {
				skipButton.setVisibility(View.VISIBLE);
			} else {
				skipButton.setVisibility(View.GONE);
			}
			// The flag defaults to true, so on first use the checkmark shows and the fields are
			// filled with the stored values, or with empty strings when nothing is stored.
			if (userPreferences.getBoolean("damaiRemember", true)) {
				damaiRemember = true;
				damaiAccountEdit.setText(userPreferences.getString(
						"damaiAccount", ""));
				damaiPwdEdit.setText(userPreferences.getString("damaiPwd", ""));
				damaiRememberImage
						.setImageResource(R.drawable.ic_business_choise);
			} else {
				damaiRemember = false;
				// Resource id 0 clears the checkmark image.
				damaiRememberImage.setImageResource(0);
			}
			// 新浪微博 begin
			if (userPreferences.getBoolean("sinaRemember", true)) {
				sinaRemember = true;
				sinaAccountEdit.setText(userPreferences.getString("sinaAccount",
						""));
				sinaPwdEdit.setText(userPreferences.getString("sinaPwd", ""));
				sinaRememberImage
						.setImageResource(R.drawable.ic_business_choise);
			} else {
				sinaRemember = false;
				sinaRememberImage.setImageResource(0);
			}
			// 新浪微博 end

			loginButton.setOnClickListener(new LoginClickListener(UserFragment.this));
			damaiSubmitButton.setOnClickListener(new DamaiSubmitClickListener(this));
			skipButton.setOnClickListener(new SkipClickListener(UserFragment.this));
			// 新浪微博 begin
			sinaSubmitButton.setOnClickListener(new SinaSubmitClickListener(this));
			// 新浪微博 end

		} catch (Exception e) {
			// Only the exception message is printed; the fragment stays on screen with whatever
			// setup had completed.
			System.out.println("userfragment-->" + e.getMessage());
		}

	}

	public static FragmentManager getHostFragmentManager(UserFragment host) {
		return host.fragmentManager;
	}

	public static void setDamaiRemember(UserFragment host,
			boolean damaiRemember) {
		host.damaiRemember = damaiRemember;
	}

	public static boolean getDamaiRemember(UserFragment host) {
		return host.damaiRemember;
	}

	public static void setSinaRemember(UserFragment host, boolean sinaRemember) {
		host.sinaRemember = sinaRemember;
	}

	public static boolean getSinaRemember(UserFragment host) {
		return host.sinaRemember;
	}

	public static void setRememberFlag(UserFragment host, boolean rememberFlag) {
		host.rememberFlag = rememberFlag;
	}

	public static boolean getRememberFlag(UserFragment host) {
		return host.rememberFlag;
	}

	public static EditText getDamaiAccountEdit(UserFragment host) {
		return host.damaiAccountEdit;
	}

	public static EditText getDamaiPwdEdit(UserFragment host) {
		return host.damaiPwdEdit;
	}

	public static EditText getSinaAccountEdit(UserFragment host) {
		return host.sinaAccountEdit;
	}

	public static EditText getSinaPwdEdit(UserFragment host) {
		return host.sinaPwdEdit;
	}

	public static ImageView getDamaiRememberImage(UserFragment host) {
		return host.damaiRememberImage;
	}

	public static ImageView getSinaRememberImage(UserFragment host) {
		return host.sinaRememberImage;
	}

	public static void setDamaiAccount(UserFragment host, String damaiAccount) {
		host.damaiAccount = damaiAccount;
	}

	public static String getDamaiAccount(UserFragment host) {
		return host.damaiAccount;
	}

	public static void setSinaAccount(UserFragment host, String sinaAccount) {
		host.sinaAccount = sinaAccount;
	}

	public static String getSinaAccount(UserFragment host) {
		return host.sinaAccount;
	}

	public static SharedPreferences getUserPreferences(UserFragment host) {
		return host.userPreferences;
	}

	public static void setDamaiPassword(UserFragment host, String damaiPassword) {
		host.damaiPassword = damaiPassword;
	}

	public static String getDamaiPassword(UserFragment host) {
		return host.damaiPassword;
	}

	public static void setSinaPassword(UserFragment host, String sinaPassword) {
		host.sinaPassword = sinaPassword;
	}

	public static String getSinaPassword(UserFragment host) {
		return host.sinaPassword;
	}

	/**
	 * Field initializers run in declaration order during construction, so this handler already
	 * exists before onCreate.
	 */
	private Handler handler = new UserFragmentHandler(UserFragment.this);

	public static Handler getHandler(UserFragment host) {
		return host.handler;
	}

	/**
	 * Click listener for a tab label that moves the pager to the page index fixed at construction.
	 */
	public static class MyOnClickListener implements View.OnClickListener {

		private int pageIndex = 0;
		final UserFragment fragment;

		public MyOnClickListener(UserFragment uf, int i) {
			fragment = uf;
			pageIndex = 0;
			pageIndex = i;
		}

		public void onClick(View view) {
			fragment.viewPager.setCurrentItem(pageIndex);
		}
	}

	public static class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		final UserFragment fragment;
		int translateX;
		public MyOnPageChangeListener(UserFragment uf) {
			fragment = uf;
			// Distance between the two cursor positions: with the 130-pixel offset and 100-pixel
			// cursor from above, 130 * 2 + 100 = 360, which is half of the 720-pixel screen.
			translateX = fragment.cursorOffset * 2 + fragment.cursorWidth;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

		}

		/**
		 * Page 0 animates the cursor from translateX back to 0 and page 1 from 0 to translateX.
		 * The selected tab turns my_red and the other turns my_blue.
		 */
		public void onPageSelected(int index) {
			Animation animation = null;
			try {
				switch (index) {
				case 0:
					animation = new TranslateAnimation(translateX, 0.0F, 0.0F,
							0.0F);
					fragment.damaiTab.setTextColor(fragment.getResources()
							.getColor(R.color.my_red));
					fragment.sinaTab.setTextColor(fragment.getResources()
							.getColor(R.color.my_blue));
					break;
				case 1:
					animation = new TranslateAnimation(0.0F, translateX,
							0.0F, 0.0F);
					fragment.sinaTab.setTextColor(fragment.getResources()
							.getColor(R.color.my_red));
					fragment.damaiTab.setTextColor(fragment.getResources()
							.getColor(R.color.my_blue));
					break;
				}
				// Fill-after keeps the cursor at the animation's end position, since no layout
				// change moves it.
				animation.setFillAfter(true);
				animation.setDuration(300L);
				fragment.cursorImage.startAnimation(animation);
			} catch (Exception localException) {
			}
		}
	}
}
