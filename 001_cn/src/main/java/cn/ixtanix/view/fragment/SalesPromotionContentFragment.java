/*
 * Shows one promotion message with a title, time, source and web content, plus a detail button.
 * onActivityCreated reads push_msg_id from the arguments. If the user is logged in it reports the
 * message as read through CommonController, and myhandler receives the reply. Otherwise it pushes
 * a login screen and reports the message once this fragment is shown again. PageTask builds the
 * page off the main thread by putting content into the NewsDetail2.html asset template and loading
 * it into webView.
 */
package cn.ixtanix.view.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.ui.util.CurrentBottomState;
import cn.ixtanix.util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import unnamed.PromotionDetailClickListener;
import unnamed.SalesPromotionContentHandler;

public class SalesPromotionContentFragment extends DamaiSuperFragment {
	public TextView titleView;
	public TextView timeView;
	public TextView sourceView;
	public WebView webView;
	public String content;

	Button detailButton;
	public FragmentManager fragmentManager;
	int pushMsgId;
	public String summary;
	/**
	 * Pattern "yyyy/MM/dd HH:mm"; helpers reach it through getDateFormat.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

	public Handler myhandler = new SalesPromotionContentHandler(this);

	public static SimpleDateFormat getDateFormat(SalesPromotionContentFragment fragment) {
		return fragment.dateFormat;
	}

	/**
	 * Copies the stream in chunks of up to 4096 bytes until read returns -1, then closes both
	 * streams. Example: a 10000-byte stream whose reads fill the buffer is copied as 4096, 4096
	 * and 1808 bytes.
	 */
	public byte[] readInputStream(InputStream stream) throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int readed;
		while ((readed = stream.read(buffer)) != -1) {
			byteStream.write(buffer, 0, readed);
		}
		byteStream.close();
		stream.close();
		return byteStream.toByteArray();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sales_promotion_content, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CurrentBottomState.changeBottomButtonsState(getActivity(), 4);
		this.webView = (WebView) getActivity().findViewById(R.id.sales_promotion_content_webview);
		titleView = (TextView) getActivity().findViewById(R.id.sales_promotion_content_title_tv);
		timeView = (TextView) getActivity().findViewById(R.id.sales_promotion_content_time_tv);
		sourceView = (TextView) getActivity().findViewById(R.id.sales_promotion_content_source_tv);
		detailButton = (Button) getActivity().findViewById(R.id.promotion_content_detail_btn);
		Bundle bundle = getArguments();
		// Stays -1 when there are no arguments; if arguments exist but lack the key, getInt gives
		// 0.
		pushMsgId = -1;
		if (bundle != null) {
			pushMsgId = bundle.getInt("push_msg_id");
		}
		detailButton.setOnClickListener(new PromotionDetailClickListener(this));
		// Without a login, marking the message read waits until onHiddenChanged runs after the
		// login screen closes.
		if (!SharedPreferenceUtil.isLogin(getActivity())) {
			showLoginPage();
		} else {
			markMessageRead();
		}
	}

	public static void openLoginPage(SalesPromotionContentFragment salesPromotionContentFragment) {
		salesPromotionContentFragment.showLoginPage();
	}

	/**
	 * Hides the fragment tagged "salespromotioncontent" and pushes a UserFragment onto the back
	 * stack with isNeedToGoBack set. isRefreshAfterLogin makes onHiddenChanged mark the message
	 * read after returning.
	 */
	private void showLoginPage() {
		FragmentTransaction transaction;
		Bundle bundle;
		isRefreshAfterLogin = true;
		transaction = getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(getFragmentManager().findFragmentByTag("salespromotioncontent"));
		UserFragment fragment = new UserFragment();
		bundle = new Bundle();
		bundle.putBoolean("isNeedToGoBack", true);
		fragment.setArguments(bundle);
		transaction.add(R.id.activity_damai, fragment, "user");
		transaction.addToBackStack("user");
		transaction.commit();
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && isRefreshAfterLogin) {
			isRefreshAfterLogin = false;
			markMessageRead();
		}
	}

	/**
	 * Sends the stored login key and pushMsgId; the reply goes to myhandler.
	 */
	private void markMessageRead() {
		CommonController.getInstance().setMessageRead(getActivity(), SharedPreferenceUtil.getLoginKey(getActivity()),
				pushMsgId, this.myhandler);
	}

	/**
	 * Static, so it keeps only the explicit fragment reference, through which it reads content,
	 * the assets and webView.
	 */
	public static class PageTask extends AsyncTask<String, Integer, String> {
	    final SalesPromotionContentFragment fragment;

	    public PageTask(SalesPromotionContentFragment salesPromotionContentFragment) {
	        this.fragment = salesPromotionContentFragment;
	    }

	    protected void onPreExecute() {
	    }

	    protected void onProgressUpdate(Integer[] values) {
	    }

	    /**
	     * The asset base URL lets relative paths in the template resolve against the app's assets;
	     * a null result loads nothing, but the view is still made visible.
	     */
	    protected void onPostExecute(String html) {
	        if (html != null) {
	            this.fragment.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	        }
	        this.fragment.webView.setVisibility(View.VISIBLE);
	    }

	    protected String doInBackground(String[] params) {
	        String htmlTemplate;
	        String html;
	        // If content is null, replace throws, the error is logged and null is returned. If the
	        // template cannot be read, it becomes "" and the result is an empty page.
	        String htmlContent = this.fragment.content;
	        try {
	            InputStream htmlMemoryStream = this.fragment.getActivity().getAssets().open("NewsDetail2.html");
	            byte[] htmlBuffer = this.fragment.readInputStream(htmlMemoryStream);
	            // Decodes the template with the platform's default charset.
	            htmlTemplate = new String(htmlBuffer);
	        } catch (Exception e) {
	            htmlTemplate = "";
	            Log.e("error", e.toString());
	        }
	        try {
	            htmlTemplate = htmlTemplate.replace("#content#", htmlContent);
	            html = htmlTemplate;
	            return html;
	        } catch (Exception e2) {
	            Log.e("error", e2.toString());
	        }
	        return null;
	    }

	    protected void onCancelled() {
	        super.onCancelled();
	    }
	}
}
