package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.ProjectDetailWebView;

/**
 * The details' "remind me" button: asks to be told when the show's sale opens (answered on the
 * details' content handler); the user must be signed in.
 */
public class ProjectDetailFavoriteClickListener implements View.OnClickListener {
	private final ProjectDetailWebView page;

	public ProjectDetailFavoriteClickListener(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (!SharedPreferenceUtil.isLogin(ProjectDetailWebView.getContext(page))) {
			Toast.makeText(ProjectDetailWebView.getContext(page), R.string.oldviews_login_first, Toast.LENGTH_SHORT).show();
			return;
		}
		UserController.getInstance().setSellNotice(ProjectDetailWebView.getProjectId(page),
				SharedPreferenceUtil.getLoginKey(ProjectDetailWebView.getContext(page)),
				ProjectDetailWebView.getContext(page), ProjectDetailWebView.getDetailHandler(page));
	}
}
