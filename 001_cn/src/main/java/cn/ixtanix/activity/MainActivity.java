package cn.ixtanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.fragment.TypeClassFragment;
import cn.ixtanix.model.Categorys;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.TabLayoutView;

/**
 * The old home screen: the bottom tab bar (TabLayoutView) switches its four tabs inside
 * R.id.main_frame. TAB is the shown tab, CATEGORY_ID the category the category tab opens on.
 */
public class MainActivity extends AppCompatActivity implements TypeClassFragment.OnArticleSelectedListener {
	public int TAB;
	public int CATEGORY_ID;
	public TabLayoutView mMenuDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		mMenuDrawer = (TabLayoutView) findViewById(R.id.main_tab_layout);
	}

	/** The category tab's page changed: the title names the category shown. */
	@Override
	public void onArticleSelected(Categorys category, int position) {
		setTitle(category.CategoryName);
	}

	/** The "my" tab is kept for logged-in users: after a logout the home tab shows again. */
	public void refreshLoginState() {
		if (TAB == 3 && TextUtils.isEmpty(ShareperfenceUtil.getLoginKey(this))) {
			mMenuDrawer.checkMain();
		}
	}
}
