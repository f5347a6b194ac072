/*
 * Shows a pageable set of e-ticket cards, one per ticket, from a serialized result passed in the
 * launching intent. Each card shows the show time, seat, price and validation number, and loads a
 * QR image through the image loader. onCreate runs the steps in a fixed order: initData settles
 * the ET list, initView binds the views, registerListener hooks page changes, and fillContent
 * builds the pages and the dot indicator. setData and setCurrentIndex share the dots in ll_index,
 * where the selected page's dot uses the pressed drawable. While the activity is shown, the window
 * brightness is forced to full.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.adapter.MyPagerAdapter;
import cn.ixtanix.model.ETicket;
import cn.ixtanix.model.ETicket2;
import cn.ixtanix.model.SecurityTicketEticket;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ETicketActivity extends BaseActivity {

	/**
	 * Read from the intent in initData; its ET list sets how many pages and indicator dots exist.
	 */
	private SecurityTicketEticket mETicketResultEticket;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	ViewPager viewpager;
	LinearLayout ll_index;
	/**
	 * One inflated card per ticket, in ET order, handed to the pager adapter.
	 */
	List<View> views;
	View title;
	ImageView show_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_ticket_activity);
		// Must be built before fillContent, which passes these options to every displayImage call.
		options = ImageViewUtil.getListOptions(-1, R.drawable.icon_erweima_none_3x, R.drawable.icon_erweima_none_3x, -1, true);
		setScreenLight();
		// initData must run before fillContent, which reads ET, and initView must run before
		// registerListener, which needs viewpager bound.
		initData();
		initView();
		registerListener();
		fillContent();
	}

	/**
	 * Uses the window's brightness override, so it applies only to this window, not to the system
	 * setting.
	 */
	public void setScreenLight() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);
	}

	protected void fillContent() {
		// With no tickets the pager gets no adapter and no dots are built.
		if (mETicketResultEticket == null || mETicketResultEticket.ET == null || mETicketResultEticket.ET.size() <= 0) {
			return;
		}
		views = new ArrayList<View>();
		for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
			View viewItem = mInflater.inflate(R.layout.e_ticket_item, null);
			final ETicket eTikcet = mETicketResultEticket.ET.get(i);
			TextView time = (TextView) viewItem.findViewById(R.id.tv_time);
			TextView seat = (TextView) viewItem.findViewById(R.id.tv_set);
			TextView price = (TextView) viewItem.findViewById(R.id.tv_price);
			TextView code = (TextView) viewItem.findViewById(R.id.tv_code);
			final ImageView image = (ImageView) viewItem.findViewById(R.id.iv_qrcode);

			time.setText(eTikcet.PerformTime);

			// String concatenation turns null into the text "null", so a missing floor would show
			// "null" before the row and seat.
			if (eTikcet.StandAndFloor == null) {
				eTikcet.StandAndFloor = "";
			}
			seat.setText(eTikcet.StandAndFloor + eTikcet.RowAndSeat);
			price.setText(eTikcet.Price);

			code.setText(eTikcet.ValidateNum);
			final String url = eTikcet.Img;
			// The tag holds the same full address that is handed to the loader, so the view can be
			// matched to its image.
			image.setTag("http://ticket-api.example" + url);
			image.setMinimumHeight(280);
			image.setMinimumWidth(280);
			imageLoader.displayImage("http://ticket-api.example" + url, image, options);

			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shows the full-screen overlay; a tap on the overlay hides it again (see
					// initView).
					setshowImage(url);

				}
			});

			views.add(viewItem);
		}

		viewpager.setAdapter(new MyPagerAdapter(views));
		// setData builds the dots with dot 0 pressed. ll_index is then set, so setCurrentIndex(0)
		// only recolours the existing children.
		setData();
		setCurrentIndex(0);
	}

	public void setshowImage(String url) {
		show_image.setVisibility(View.VISIBLE);

	}

	private void initData() {

		mETicketResultEticket = (SecurityTicketEticket) getIntent().getSerializableExtra("ETicketResult");
		List<ETicket2> eTicket2s = mETicketResultEticket.otherETicketInfoList;
		// A non-empty other-info list replaces ET entirely, converting each entry field by field;
		// otherwise ET from the extra is kept as is.
		if (eTicket2s != null && eTicket2s.size() > 0) {
			List<ETicket> newET = new ArrayList<ETicket>();
			for (int i = 0; i < eTicket2s.size(); i++) {
				ETicket et1 = new ETicket();
				ETicket2 et2 = eTicket2s.get(i);
				et1.OrderID = et2.orderCtId;
				et1.Price = et2.price;
				et1.ProjectName = et2.projectName;
				et1.PerformTime = et2.playTime;
				et1.VenueName = et2.venueName;
				et1.Price = et2.price;
				et1.RowAndSeat = et2.seat;
				et1.ValidateNum = et2.validateNum;
				String qrCode = et2.qrCode;
				LogUtil.e("a", "==================qrCode:" + qrCode);

				// The QR path is stored as Img, and fillContent appends it to the host address
				// when loading.
				et1.Img = qrCode;
				LogUtil.e("a", "==================et1.Img:" + et1.Img);
				newET.add(et1);
			}

			mETicketResultEticket.ET = newET;
		}
	}

	private void initView() {

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		show_image = (ImageView) findViewById(R.id.show_image);
		show_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show_image.setVisibility(View.GONE);
			}
		});
		// The header's left area closes the activity.
		title = findViewById(R.id.ll_header_left);
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void registerListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the pressed dot in step with the visible page.
				setCurrentIndex(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public void setData() {

		ll_index = (LinearLayout) findViewById(R.id.ll_index);
		ll_index.removeAllViews();
		// A single ticket hides the indicator with INVISIBLE, which keeps its layout space.
		if (mETicketResultEticket.ET.size() == 1) {
			ll_index.setVisibility(View.INVISIBLE);
		} else {
			ll_index.setVisibility(View.VISIBLE);
			for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				if (i == 0) {
					imageView.setImageResource(R.drawable.c_vt_cutover_press);

				} else {
					imageView.setImageResource(R.drawable.c_vt_cutover_normal);

				}
				// Converts 3 dp to pixels, and the cast truncates: a density of 1.5 gives 4.5, so
				// 4 px on each side.
				int padding = (int) (3 * DamaiApplication.metrics.density);
				imageView.setPadding(padding, 0, padding, 0);
				ll_index.addView(imageView);
			}
		}
	}

	private void setCurrentIndex(int index) {
		// With one ticket there is no dot to move. This check reads ET.size(), so ET must be
		// non-null here.
		if (mETicketResultEticket == null || mETicketResultEticket.ET.size() == 1) {
			return;
		}
		// This branch runs only if setData has not built the dots yet; it builds them with the
		// given index pressed.
		if (ll_index == null) {
			ll_index = (LinearLayout) findViewById(R.id.ll_index);

			// 先移除所有索引
			ll_index.removeAllViews();
			if (mETicketResultEticket.ET.size() == 1) {
				ll_index.setVisibility(View.INVISIBLE);
			} else {
				ll_index.setVisibility(View.VISIBLE);
				for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
					ImageView imageView = new ImageView(mContext);
					if (i == index) {
						imageView.setImageResource(R.drawable.c_vt_cutover_press);

					} else {
						imageView.setImageResource(R.drawable.c_vt_cutover_normal);

					}
					int padding = (int) (3 * DamaiApplication.metrics.density);
					imageView.setPadding(padding, 0, padding, 0);
					ll_index.addView(imageView);
				}
			}
		} else {
			// Recolours the existing children by position, so the child count must match
			// ET.size(), as setData makes it.
			for (int i = 0; i < mETicketResultEticket.ET.size(); i++) {
				if (i == index) {
					((ImageView) ll_index.getChildAt(i)).setImageResource(R.drawable.c_vt_cutover_press);

				} else {
					((ImageView) ll_index.getChildAt(i)).setImageResource(R.drawable.c_vt_cutover_normal);

				}
			}
		}
	}

	/**
	 * Empty here; the header's back area is wired directly in initView.
	 */
	@Override
	public void dealHeaderClick(int id) {
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialogInterface) {

	}
}
