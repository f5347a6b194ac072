/*
 * Builds the project detail page: getview inflates a pull-to-refresh scroll view holding the
 * detail layout, wires the four action buttons and asks CommonController for the production
 * content through productionHandler. setupWebView then fills the header from project, configures
 * the WebView and runs PageTask, which merges the stored content into the NewsDetail.html asset
 * and loads it. Pulling to refresh or calling reloadProject asks the controller for the project
 * again through projectHandler, and refreshInfo rebinds the header. Static accessors give the
 * outside listener and handler classes access to the private state, and setContent must be called
 * before setupWebView for the page body to appear.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.pull.lib.PullToRefreshScrollView;
import cn.ixtanix.ui.util.DataDeal;
import cn.ixtanix.util.BigmapRep;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.util.imgdeal.ImageAddress;
import cn.ixtanix.view.fragment.ProjectFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ProjectDetailArrangeClickListener;
import unnamed.ProjectDetailBuyClickListener;
import unnamed.ProjectDetailContentHandler;
import unnamed.ProjectDetailFavoriteClickListener;
import unnamed.ProjectDetailFiltrateClickListener;
import unnamed.ProjectDetailProductionHandler;
import unnamed.ProjectDetailProjectHandler;
import unnamed.ProjectDetailRefreshListener;
import unnamed.ProjectDetailTouchListener;
import unnamed.ProjectDetailWebViewClient;

/**
 * 項目詳細頁
 */

public class ProjectDetailWebView implements RefreshableView.RefreshListener {
	private Context context;
	private FragmentManager fragmentManager;

	public ProjectDetailWebView(Context context,FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}
	private View rootView;
	private View contentView;
	public WebView webView;
	String content;// 新闻内容
	private Project project;
	private long projectId;
	/**
	 * These are static, so every instance shares these two views and each getview call replaces
	 * them with its own.
	 */
	public static PullToRefreshScrollView mPullRefreshScrollView;
	public static ScrollView mScrollView;
	/**
	 * bindProjectInfo sets this to true for a logged-in user whose isRoot preference is true;
	 * nothing in this class sets it back to false.
	 */
	private boolean isRoot = false;
	public View getview() {
		try {
			// The image loader is shared through ProjectFragment and is created here once if that
			// fragment has not made it yet; bindProjectInfo relies on it.
			if (ProjectFragment.checkImage == null) {
				ProjectFragment.checkImage = new CheckImage(context);
			}

			rootView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.pull_to_refresh_scrollviewlayout, null);

			// 拉動更新
			mPullRefreshScrollView = (PullToRefreshScrollView) rootView
					.findViewById(R.id.pull);
			mPullRefreshScrollView
					.setRefreshListener(new ProjectDetailRefreshListener(this));
			mScrollView = mPullRefreshScrollView.getRefreshableView();
			contentView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.project_detail,
					null);
			
			// The detail layout becomes the only child of the refreshable scroll view, so the pull
			// gesture and scrolling apply to the whole page.
			mScrollView.addView(contentView);
			// projectId and project are copied from ProjectFragment's static fields when the view
			// is inflated, so later changes there do not reach this instance unless setProject or
			// another getview call updates them.
			projectId = ProjectFragment.projectId;
			try {
				contentView
						.findViewById(R.id.btn_project_detail_favorite)
						.setOnClickListener(new ProjectDetailFavoriteClickListener(this));
				contentView
						.findViewById(R.id.btn_project_detail_buy)
						.setOnClickListener(new ProjectDetailBuyClickListener(this));
				contentView
						.findViewById(R.id.btn_project_detail_arrange)
						.setOnClickListener(new ProjectDetailArrangeClickListener(this));
				contentView
						.findViewById(R.id.btn_project_detail_filtrate)
						.setOnClickListener(new ProjectDetailFiltrateClickListener(this));							
			} catch (Exception ex) {

			}
				this.project = ProjectFragment.project;
				// The result arrives later on productionHandler, so getview returns before any
				// content is loaded.
				CommonController.getInstance().getProjectProductionById(
						projectId, context, productionHandler);
		} catch (Exception e) {

		}
		return rootView;
	}

	/**
	 * Exposed to callers outside this class through getDetailHandler.
	 */
	private Handler detailHandler = new ProjectDetailContentHandler(this);
	/**
	 * This method is static and takes the instance so outside handler classes can call it. It
	 * needs getview to have run first, because contentView supplies both the header views and the
	 * WebView.
	 */
	public static void setupWebView(ProjectDetailWebView pDetailWebView) {		
		pDetailWebView.bindProjectInfo();

		pDetailWebView.webView = (WebView) pDetailWebView.contentView.findViewById(R.id.webview);

		pDetailWebView.webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Registers this object under the name javatojs, so script in the loaded page can call its
		// public methods.
		pDetailWebView.webView.addJavascriptInterface(pDetailWebView, "javatojs");

		// 设置词条被选中
		pDetailWebView.webView.setSelected(true);
		pDetailWebView.webView.setFocusable(false);
		pDetailWebView.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 添加对页面的监听
		pDetailWebView.webView.setWebViewClient(new ProjectDetailWebViewClient(pDetailWebView));
		pDetailWebView.webView.setOnTouchListener(new ProjectDetailTouchListener(pDetailWebView));

		WebSettings settings = pDetailWebView.webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setNeedInitialFocus(false);
		settings.setSupportZoom(false);
		settings.setDefaultFontSize(14);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// PageTask is created through the instance because it is an inner class that reads
		// content, context and webView from it.
		PageTask task = pDetailWebView.new PageTask();
		task.execute();
	}

	public class PageTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {

			
		}

		@Override
		protected String doInBackground(String... arg0) {

	// content is read on the background thread, so it must already hold the body text, which
	// setContent supplies.
	String body= content;
			String html = null;
			InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open("NewsDetail.html");
                byte[] by = readInputStream(inputStream);
                // The bytes are decoded with the platform default charset.
                html = new String(by);
            } catch (Exception e) {
                Log.e("error", e.toString());
                // If the asset cannot be read, the template becomes empty and the task returns an
                // empty page.
                html = "";
            }
			String res = null;
			try {
				// Every occurrence of the #content# marker is replaced by the body. If content is
				// null, replace throws, res stays null and nothing is loaded.
				res = html.replace("#content#",body);
			}

			catch (Exception ex) {
			}
			return res;
		}
		@Override
		protected void onProgressUpdate(Integer ... progress) {
		}

		@Override
		protected void onPostExecute(String wholeData) {
			// A null result skips loading, but the WebView is still made visible and shows
			// whatever it held before.
			if (wholeData != null) {
				// With the asset base URL, relative links in the template resolve to files in the
				// app's assets folder.
				webView.loadDataWithBaseURL("file:///android_asset/", wholeData,
						"text/html", "utf-8", null);
			}
			webView.setVisibility(View.VISIBLE);
		}

		/** 任务被取消时调用 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	public static void refreshInfo(ProjectDetailWebView projectDetailWebView) {
		projectDetailWebView.bindProjectInfo();
	}

	/**
	 * Any exception in the header part, such as a null project or a missing view, returns before
	 * the button visibility rules run.
	 */
	private void bindProjectInfo() {
		try {
			// Example: projectId 12345 gives folder 123 (integer division by 100) and file
			// 12345_n.jpg, requested at 154 by 207.
			String imgurl = ImageAddress.getCustomWidthAndHeightImageAddress(
					"http://pimg.ixtanix.cn/perform/project/" + projectId / 100
							+ "/" + projectId + "_n.jpg", 154, 207);

			// 儲存在imageview裏面
			ImageView imageView = (ImageView) contentView
					.findViewById(R.id.iv_pdetail_img);
			// The URL is stored as the view's tag, where CheckImage.doTask reads it to fetch the
			// image.
			imageView.setTag(imgurl);
			ProjectFragment.checkImage.doTask(imageView);
			((TextView) contentView.findViewById(R.id.tv_pdetail_name))
					.setText(this.project.p.n);
			((TextView) contentView.findViewById(R.id.tv_pdetail_city))
					.setText(this.project.p.CityName);
			((TextView) contentView.findViewById(R.id.tv_pdetail_date))
					.setText(this.project.p.t);
			TextView status = ((TextView) contentView
					.findViewById(R.id.tv_pdetail_status));
			// The p.s value is mapped to a label and a background drawable for the status view.
			ProjectNameAndImageId projectnameandimg = DataDeal
					.getProjectStateDrawableIdByProjectStateId2(this.project.p.s);
			status.setBackgroundResource(projectnameandimg.stateImageId);
			status.setText(projectnameandimg.stateName);
			((TextView) contentView.findViewById(R.id.tv_pdetail_addr))
					.setText(this.project.p.VenName);
			((TextView) contentView.findViewById(R.id.tv_pdetail_price))
					.setText(this.project.p.p);

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_dash_line_normal);
			View rl_dashline = contentView.findViewById(R.id.rl_dashline);
			// Tiles the dash-line bitmap across rl_dashline's current width.
			Drawable drawable = BigmapRep.createRepeater(
					rl_dashline.getWidth(), bitmap);
			rl_dashline.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			return;
		}
		try {

			// Later checks override earlier ones, so their order matters. Buy follows
			// IsBuyRightNow, but IsToBeAboutTo hides it. Filtrate follows IsXuanZuo, is hidden by
			// IsToBeAboutTo and is shown again for a root user. For example, IsXuanZuo true,
			// IsToBeAboutTo true and a root login leave filtrate visible and buy hidden.
			contentView
					.findViewById(R.id.btn_project_detail_arrange)
					.setVisibility(View.VISIBLE);
			if (this.project.p.IsXuanZuo) {
				contentView.findViewById(R.id.ll_project_detail_seat)
						.setVisibility(View.VISIBLE);

				contentView
						.findViewById(R.id.btn_project_detail_filtrate)
						.setVisibility(View.VISIBLE);// 选座0
			} else {
				contentView.findViewById(R.id.ll_project_detail_seat)
						.setVisibility(View.GONE);
				contentView
						.findViewById(R.id.btn_project_detail_filtrate)
						.setVisibility(View.GONE);// 选座0
			}
			// Only the label changes here; the checks below decide whether buy is shown.
			if (this.project.p.s == 7 || this.project.p.s == 8) {
				((Button) contentView.findViewById(R.id.btn_project_detail_buy))
						.setText("立即预定");
			}
			if (this.project.p.IsBuyRightNow) {
				contentView.findViewById(R.id.btn_project_detail_buy)
						.setVisibility(View.VISIBLE);
			} else {
				contentView.findViewById(R.id.btn_project_detail_buy)
						.setVisibility(View.GONE);
			}
			if (this.project.p.IsToBeAboutTo) {
				contentView.findViewById(R.id.btn_project_detail_buy)
						.setVisibility(View.GONE);
				contentView
						.findViewById(R.id.btn_project_detail_filtrate)
						.setVisibility(View.GONE);
				(contentView.findViewById(R.id.btn_project_detail_upcoming))
						.setVisibility(View.VISIBLE);
			} else {
				contentView.findViewById(R.id.btn_project_detail_upcoming)
						.setVisibility(View.GONE);
			}
			if (this.project.p.IsOpenNotice) {
				contentView.findViewById(R.id.btn_project_detail_favorite)
						.setVisibility(View.VISIBLE);// 关注
			} else {
				contentView.findViewById(R.id.btn_project_detail_favorite)
						.setVisibility(View.GONE);// 关注
			}
			// The isRoot flag is read from the user preferences only when a login is recorded.
			if (SharedPreferenceUtil.isLogin(context)) {
				boolean isroot = SharedPreferenceUtil
						.getUserSharePrerences(context).getBoolean("isRoot", false);
				if (isroot) {
					contentView
							.findViewById(R.id.btn_project_detail_filtrate)
							.setVisibility(View.VISIBLE);
					isRoot = true;
				}
			}
		} catch (Exception e) {
			
		}
	}

	public static void reloadProject(ProjectDetailWebView rootProjectDetailWebView) {
		rootProjectDetailWebView.loadProject();
	}

	/**
	 * onRefresh and reloadProject both use this; the fresh project goes to projectHandler, and
	 * setProject is the setter that stores a project on this instance.
	 */
	private void loadProject() {
		CommonController.getInstance().getProjectById(projectId, context,
				projectHandler);
	}

	public static long getProjectId(ProjectDetailWebView pDetailWebView) {
		return pDetailWebView.projectId;
	}

	public static void setProject(ProjectDetailWebView pDetailWebView,
			Project pdata) {
		pDetailWebView.project = pdata;
	}

	private Handler projectHandler = new ProjectDetailProjectHandler(this);
	private Handler productionHandler = new ProjectDetailProductionHandler(this);
	@Override
	public void onRefresh(RefreshableView view) {
		// Exceptions from the request are swallowed, so the pull gesture cannot crash the page.
		try {
			loadProject();			
		} catch (Exception e) {
		}

	}
	public static Context getContext(ProjectDetailWebView projectDetailWebView) {
		return projectDetailWebView.context;
	}
	public static FragmentManager getFragmentManager(ProjectDetailWebView pDetailWebView) {
		return pDetailWebView.fragmentManager;
	}
	public static Project getProject(ProjectDetailWebView pDetailWebView) {
		return pDetailWebView.project;
	}
	public static void setContent(ProjectDetailWebView pDetailWebView,
			String content) {
		pDetailWebView.content = content ;
	}
	public static Handler getDetailHandler(ProjectDetailWebView pdWebView) {
		
		return pdWebView.detailHandler;
	}
	/**
	 * Reads 4 KB chunks until read returns -1, then closes both streams, so the caller's stream is
	 * closed even though this method did not open it.
	 */
	public byte[] readInputStream(InputStream inStream) throws IOException
	{
	ByteArrayOutputStream bs = new ByteArrayOutputStream();
	byte[] buffer = new byte[1024 * 4];
	int len = -1;
	while ((len = inStream.read(buffer)) != -1)
	{
	bs.write(buffer, 0, len);
	}
	bs.close();
	inStream.close();
	return bs.toByteArray();
	}
	public static boolean isRoot(ProjectDetailWebView projectDetailWebView) {
		return projectDetailWebView.isRoot;
	}
}
