/*
 * Wraps an inflated content layout in a RelativeLayout, optionally topped by a header bar whose
 * child views are exposed as public fields. The constructor's mode value chooses which extras to
 * inflate, then adds the content at full size. The setButtonTypeAndInfo overloads set the title
 * and choose the left icon and the right-side controls by numeric type codes. Every header method
 * uses those fields, so it needs a mode that inflated the header.
 */
package cn.ixtanix.baseview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * 抽象出的基类layout
 */
public class BaseLayout extends RelativeLayout {

	private Context mContext;

	/**
	 * The constructor's switch compares against the same literal values; 3 is the combination of 1
	 * and 2.
	 */
	private static final int HEADER = 0x0001;
	private static final int PROGRESS = 0x0002;
	private static final int HEADERANDPROGRESS = 0x0003;

	/**
	 * 顶部上的一条
	 */
	public View header_bar;
	/**
	 * 标题
	 */
	public TextView tv_header_title;
	/**
	 * 左侧的图标
	 */
	public ImageView iv_left_icon;
	/**
	 * 右侧的文字按钮
	 */
	public Button btn_header_right;
	/**
	 * 右侧的扫描按钮
	 */
	public ImageButton btn_erweima;
	/**
	 * 右侧布局
	 */
	public LinearLayout ll_header_set;
	/**
	 * 右侧图标
	 */
	public ImageView iv_header_right_icon;
	/**
	 * 左侧布局
	 */
	public LinearLayout ll_header_left;
	/**
	 * 右侧布局，包含城市区域
	 */
	public LinearLayout ll_header_right;
	/**
	 * 右上角城市部分
	 */
	public TextView tv_city;

	public View progressbg;

	public Button btn_refresh;

	public BaseLayout(Context context, int resid, int needHeaderOrProgress) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Example: mode 3 inflates the header and then calls setProgressBg; 0 or any unlisted
		// value adds only the content.
		switch (needHeaderOrProgress) {
		case 0x0001:
			setHeaderBar(inflater);
			break;
		case 0x0002:
			setProgressBg(inflater);
			break;
		case 0x0003:
			setHeaderBar(inflater);
			setProgressBg(inflater);
			break;

		default:
			break;
		}

		View contentView = inflater.inflate(resid, null);
		RelativeLayout.LayoutParams layParams_content = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The content is placed below the header_bar id only while progressbg is null;
		// setProgressBg here never assigns it.
		if (progressbg == null) {
			layParams_content.addRule(RelativeLayout.BELOW,
					cn.ixtanix.R.id.header_bar);
		}
		addView(contentView, layParams_content);
	}

	protected void setHeaderBar(LayoutInflater inflater) {
		header_bar = inflater.inflate(cn.ixtanix.R.layout.header, null);
		tv_header_title = (TextView) header_bar
				.findViewById(cn.ixtanix.R.id.tv_header_title);
		iv_left_icon = (ImageView) header_bar
				.findViewById(cn.ixtanix.R.id.iv_left_icon);
		btn_header_right = (Button) header_bar
				.findViewById(cn.ixtanix.R.id.btn_header_right);
		btn_erweima = (ImageButton) header_bar
				.findViewById(cn.ixtanix.R.id.btn_erweima);
		ll_header_set = (LinearLayout) header_bar
				.findViewById(cn.ixtanix.R.id.ll_header_set);
		iv_header_right_icon = (ImageView) header_bar
				.findViewById(cn.ixtanix.R.id.iv_header_right_icon);
		ll_header_left = (LinearLayout) header_bar
				.findViewById(cn.ixtanix.R.id.ll_header_left);
		ll_header_right = (LinearLayout) header_bar
				.findViewById(cn.ixtanix.R.id.ll_header_right);
		tv_city = (TextView) header_bar.findViewById(cn.ixtanix.R.id.tv_city);
		RelativeLayout.LayoutParams layParams_header = new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The header's root must carry the id header_bar for the content's BELOW rule to find it.
		layParams_header.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(header_bar, layParams_header);
	}

	/**
	 * Hiding the button leaves its previous click handler in place.
	 */
	public void setErweimaImageButton(boolean getview,
			OnClickListener onclicklistener) {
		if (getview) {
			btn_erweima.setVisibility(View.VISIBLE);
			btn_erweima.setOnClickListener(onclicklistener);
		} else
			btn_erweima.setVisibility(View.GONE);
	}

	protected void setProgressBg(LayoutInflater inflater) {

	}

	/**
	 * Left type 2 (back icon) and right type 0, which hides both right-hand controls.
	 */
	public void setButtonTypeAndInfo(String title) {
		setButtonTypeAndInfo(2, title, 0, "");
	}

	/**
	 * Despite the shared name, this goes to the three-argument form with right type 3, so the left
	 * icon is not changed.
	 */
	public void setButtonTypeAndInfo(String title, int styleicon) {
		setButtonTypeAndInfo(title, 3, styleicon);
	}

	public void setButtonTypeAndInfo(int iconLeftType, String title) {
		setButtonTypeAndInfo(iconLeftType, title, 0, "");
	}

	/**
	 * Right type 1 shows the city name as the right button's text.
	 */
	public void setButtonTypeAndInfo(String title, String cityname) {
		setButtonTypeAndInfo(2, title, 1,
				cityname);
	}

	public void setButtonTypeAndInfo(String title, int iconRightType,
			String cityname) {
		setButtonTypeAndInfo(2, title, iconRightType, cityname);
	}

	/**
	 * Left codes 0 and 1 give the menu icon, 3 the black back icon, and any other value the plain
	 * back icon. Right codes: 1 text button, 2 city area, 3 settings area, 4 hides the right
	 * button and the left icon, others hide the button and city area. Codes only show or hide
	 * views and never restore the others, so after type 4 the left icon stays hidden on later
	 * calls.
	 */
	public void setButtonTypeAndInfo(int iconLeftType, String title,
			int iconRightType, String cityname) {
		if (iconLeftType == 0) {
			iv_left_icon.setImageResource(R.drawable.btn_top_menu);
		} else if (iconLeftType == 2) {
			iv_left_icon.setImageResource(R.drawable.icon_base_left_back);
		} else if (iconLeftType == 1) {
			iv_left_icon.setImageResource(R.drawable.btn_top_menu);
		} else if (iconLeftType == 3) {
			iv_left_icon
					.setImageResource(R.drawable.project_details_back_black_icon);
		}
		else {
			iv_left_icon.setImageResource(R.drawable.icon_base_left_back);
		}
		tv_header_title.setText(title);
		if (1 == iconRightType) {
			btn_header_right.setText(cityname);
			ll_header_right.setVisibility(View.GONE);
			btn_header_right.setVisibility(View.VISIBLE);
		} else if (2 == iconRightType) {
			tv_city.setText(cityname);
			ll_header_right.setVisibility(View.VISIBLE);
			btn_header_right.setVisibility(View.GONE);
		} else if (3 == iconRightType) {
			ll_header_set.setVisibility(View.VISIBLE);
		} else if (4 == iconRightType) {
			btn_header_right.setVisibility(View.GONE);
			iv_left_icon.setVisibility(View.GONE);
		} else {
			ll_header_right.setVisibility(View.GONE);
			btn_header_right.setVisibility(View.GONE);
		}
	}

	/**
	 * Only right type 3 changes the right side; a styleicon of 0 keeps the current icon
	 * background.
	 */
	public void setButtonTypeAndInfo(String title, int iconRightType,
			int styleicon) {
		tv_header_title.setText(title);
		if (3 == iconRightType) {
			ll_header_set.setVisibility(View.VISIBLE);
			if (styleicon != 0) {
				iv_header_right_icon.setBackgroundDrawable(getResources()
						.getDrawable(styleicon));
			}
			

		}
		
	}
	/**
	 * Here showImage also sets the icon's visibility, but only when styleicon is nonzero.
	 */
	public void setButtonTypeAndInfo(String title, int iconRightType,
			int styleicon,boolean showImage){
		tv_header_title.setText(title);
		if (3 == iconRightType) {
			ll_header_set.setVisibility(View.VISIBLE);
			if (styleicon != 0) {
				if(showImage){
					iv_header_right_icon.setVisibility(View.VISIBLE);
				}else{
					iv_header_right_icon.setVisibility(View.GONE);
				}
				iv_header_right_icon.setBackgroundDrawable(getResources()
						.getDrawable(styleicon));
			}
			
		}
	}
}
