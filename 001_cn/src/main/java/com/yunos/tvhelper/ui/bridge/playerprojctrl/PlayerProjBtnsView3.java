/*
 * A vertical, centred panel that shows the error text of a projection and a row of control buttons
 * (definition, language, play speed, retry, exit) and keeps them in step with the DLNA projection
 * state. The host fragment calls onFragmentViewCreated, which replays the outcome of an earlier
 * request and registers mProjListener; onFragmentDestroyView unregisters it and drops the
 * fragment. Each listener callback refills mBtns2, and updateBtns_2 then rebuilds the button views
 * from that list. Clicks are routed by view id to the fragment's plugin or to the DLNA stop call.
 * The play speed text is saved in the current request's attributes so that a later success can
 * bring the speed button back.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Check;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.List;

public class PlayerProjBtnsView3 extends LinearLayout implements UiAppDef.IFragmentEvtListener {

	/**
	 * Key under which updatePlaySpeed stores the speed text in the current request's attribute
	 * map; onProjSucc reads it back from there.
	 */
	private static final String PROP_PLAYSPEED_INFO = "player_playspeed_info";

	/**
	 * Makes sure the error view is looked up only once, even if onFinishInflate runs again.
	 */
	private boolean mOnFinishInflateCalled;
	private PlayerProjCtrlFragment3 mFragment;

	/**
	 * Each constant pairs the id given to its generated button with a fixed string resource, or -1
	 * when the label is taken from the BtnEntry text.
	 */
	private enum ProjCtrlBtn {
		DEFINITION(R.id.player_proj_definition, -1),
		RETRY(R.id.player_proj_retry, R.string.player_proj_retry), 
		LANG(R.id.player_proj_lang, -1),
		EXIT(R.id.player_proj_exit, R.string.player_proj_exit), 
		PLAYSPEED(R.id.player_proj_playspeed, -1)
		
		;
		
		final int mViewId;
		final int mTextResId;
		
		ProjCtrlBtn(int viewId, int textResId) {
			this.mViewId = viewId;
			this.mTextResId = textResId;
		}
	}

	/**
	 * One entry in the button row; text is used only when the button's mTextResId is -1.
	 */
	private static class BtnEntry {
		ProjCtrlBtn button;
		String text;
		
		BtnEntry(ProjCtrlBtn button) {
			this.button = button;
			this.text = null;
		}
		
		BtnEntry(ProjCtrlBtn button, String text) {
			this.button = button;
			this.text = text;
		}
		
		/**
		 * Entries compare equal by button kind alone, so two entries with different text but the
		 * same button match each other.
		 */
		@Override
		public boolean equals(@Nullable Object obj) {
			boolean ret = super.equals(obj);
			if (!ret && obj != null) {
				if (obj instanceof BtnEntry) {
					ret = (((BtnEntry) obj).button == this.button);
				}
				else {
					ret = false;
				}
			}
			return ret;
		}
	}

	/**
	 * Ordered list of buttons to show; updateBtns_2 creates exactly one view per entry, in this
	 * order.
	 */
	private List<BtnEntry> mBtns2 = new ArrayList<>();

	/**
	 * Shared by every generated button and dispatched on view id; clicks arriving after the
	 * fragment has detached (mFragment null) are ignored.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mFragment != null) {
				LogUtil.d(tag(), "hit, view id: " + v.getResources().getResourceEntryName(v.getId()));

				if (R.id.player_proj_retry == v.getId()) {
					// Retry fires at most once per request: the flag is cleared here and set again
					// only by onProjReqStart.
					if (mEnableRetry) {
						mEnableRetry = false;
						if (mFragment.havePlugin()) {
							mFragment.plugin().onProjRetry();
						}
					}
				} else if (R.id.player_proj_definition == v.getId()) {
					if (mFragment.havePlugin()) {
						mFragment.plugin().onProjDefinitionPicker();
					}
				} else if (R.id.player_proj_lang == v.getId()) {
					if (mFragment.havePlugin()) {
						mFragment.plugin().onProjLangPicker();
					}
				} else if (R.id.player_proj_playspeed == v.getId()) {
					if(mFragment.havePlugin()){
						mFragment.plugin().onProjPlaySpeedPicker();
					}
				} else if (R.id.player_proj_exit == v.getId()) {
					// While a projection is in any state other than IDLE, exit stops it; only once
					// it is idle does exit ask the plugin to close the panel.
					if (DlnaApiProvider.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
						DlnaApiProvider.api().proj().stop();
					} else {
						if (mFragment.havePlugin()) {
							mFragment.plugin().onCloseProjPanel();
						}
					}
				}
			}
		}
	};
	
	public PlayerProjBtnsView3(Context context) {
		super(context);
		constructor();
	}

	public PlayerProjBtnsView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		constructor();
	}

	public PlayerProjBtnsView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		constructor();
	}

	/**
	 * Shared setup for all three constructors.
	 */
	private void constructor() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!mOnFinishInflateCalled) {
			mOnFinishInflateCalled = true;

            mPlayerPorjError = (TextView) findViewById(R.id.proj_error);
		}
	}
	
    /**
     * True from onProjReqStart until the first retry click.
     */
    private boolean mEnableRetry;
    private TextView mPlayerPorjError;

	@Override
	public void onFragmentViewCreated(BaseFragment f) {
		// The cast requires the host to be a PlayerProjCtrlFragment3.
		mFragment = (PlayerProjCtrlFragment3) f;

        // restore the failed state of a previous projection request
        if (DlnaPublic.DlnaProjStat.IDLE == DlnaApiProvider.api().proj().stat() && null != DlnaApiProvider.api().proj().preReq()) {
            // Replaying start and then exit builds the same view as a live failure: the error text
            // is visible and the row holds only the retry button.
            mProjListener.onProjReqStart();
            mProjListener.onProjExit(DlnaApiProvider.api().proj().preReq().runtime().mExitReason);
        }

		// Registered after the replay, so live events from here on update the same list.
		DlnaApiProvider.api().proj().registerListener(mProjListener);
	}

	@Override
	public void onFragmentDestroyView(BaseFragment f) {
		DlnaApiProvider.api().proj().unregisterListenerIf(mProjListener);

		mFragment = null;
	}

	@Override
	public void onFragmentResume(BaseFragment f) {
	}

	@Override
	public void onFragmentPause(BaseFragment f) {
	}

	/**
	 * Turns projection events into the contents of mBtns2 and the visibility of the error text.
	 */
	private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {

		@Override
		public void onProjReqStart() {
            // While a request is active its own req() is used; when idle, as in the replay from
            // onFragmentViewCreated, the previous request is used.
            if (DlnaPublic.DlnaProjStat.IDLE != DlnaApiProvider.api().proj().stat()) {
                projReq = DlnaApiProvider.api().proj().req();
            } else {
                projReq = DlnaApiProvider.api().proj().preReq();
            }

            mEnableRetry = true;
            mPlayerPorjError.setVisibility(GONE);

            // A new request starts with the error hidden and at most the exit button shown.
            mBtns2.clear();
			if (mFragment.havePlugin() && mFragment.plugin().shouldShowClosePanel()) {
				mBtns2.add(new BtnEntry(ProjCtrlBtn.EXIT));
			}
			updateBtns_2();

		}

		@Override
		public void onProjReqResult(int errCode) {
			// A non-zero result empties the row; zero leaves it for onProjSucc to fill.
			if (0 != errCode) {
                mBtns2.clear();
                updateBtns_2();

			}
		}

		@Override
		public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {
			// The row is rebuilt only for this mode, in the order definition, language (when
			// valid), exit.
			if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == emMode) {
				mBtns2.clear();
				mBtns2.add(new BtnEntry(ProjCtrlBtn.DEFINITION, projReq.mDefinition));
				if (TextUtil.isValidStr(projReq.mLang)) {
					mBtns2.add(new BtnEntry(ProjCtrlBtn.LANG, projReq.mLang));
				}
				if (mFragment != null && mFragment.havePlugin() && mFragment.plugin().shouldShowClosePanel()) {
					mBtns2.add(new BtnEntry(ProjCtrlBtn.EXIT));
				}
				updateBtns_2();
				
			}
			// Restores the speed button from the text that updatePlaySpeed saved earlier.
			if(DlnaApiProvider.api().proj().req().atts().containsKey(PROP_PLAYSPEED_INFO)){
				updatePlaySpeed((String) DlnaApiProvider.api().proj().req().atts().get(PROP_PLAYSPEED_INFO));
			}
		}

		@Override
		public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
		}
		
		@Override
		public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {

            // Any exit shows the error text and leaves only the retry button.
            mBtns2.clear();
            mPlayerPorjError.setVisibility(VISIBLE);
            mBtns2.add(new BtnEntry(ProjCtrlBtn.RETRY));

			updateBtns_2();

		}
		
		// Request whose definition and language labels are shown; set on every onProjReqStart.
		private DlnaPublic.DlnaProjReq projReq;
		
	};
	
	/**
	 * Adds the speed button only when no view with its id exists, then sets its text. For example,
	 * with [DEFINITION, LANG, EXIT] and the close panel shown, pos = 3 - 1 = 2, giving
	 * [DEFINITION, LANG, PLAYSPEED, EXIT]. updateBtns_2 creates the view that the later
	 * findViewById looks up.
	 */
	public void updatePlaySpeed(String playSpeedInfo) {
		Check.assertTrue(TextUtil.isValidStr(playSpeedInfo));
		LogUtil.i(tag(), "play speed info: " + playSpeedInfo);
		if (((TextView) findViewById(ProjCtrlBtn.PLAYSPEED.mViewId)) == null) {
			// the speed button goes before the exit button, if that one is shown
			int pos = mBtns2.size();
			if (mFragment.havePlugin() && mFragment.plugin().shouldShowClosePanel())
				pos -= 1;
			mBtns2.add(pos, new BtnEntry(ProjCtrlBtn.PLAYSPEED));
			updateBtns_2();
		}
		
		((TextView) findViewById(ProjCtrlBtn.PLAYSPEED.mViewId)).setText(playSpeedInfo);
		
		// Saved so that a later onProjSucc can re-add the button with the same text.
		DlnaApiProvider.api().proj().req().atts().put(PROP_PLAYSPEED_INFO, playSpeedInfo);
	}
	
	/**
	 * Discards all existing buttons and creates a fresh TextView for each entry. It needs
	 * mFragment for the activity context. The view ids it assigns are what the click dispatch and
	 * updatePlaySpeed rely on.
	 */
	private void updateBtns_2() {
		ViewGroup group = (ViewGroup) findViewById(R.id.player_proj_btns_2);

		group.removeAllViews();

		for (int i = 0; i < mBtns2.size(); ++i) {
			TextView btn = new TextView(mFragment.activity());
			btn.setSingleLine(true);
			btn.setGravity(Gravity.CENTER);
			btn.setTextAppearance(mFragment.activity(), R.style.Text_PlayerProj_Btn);
			btn.setId(mBtns2.get(i).button.mViewId);
			if (mBtns2.get(i).button.mTextResId != -1) {
				btn.setText(mBtns2.get(i).button.mTextResId);
			} else {
				btn.setText(mBtns2.get(i).text);
			}
			btn.setOnClickListener(mOnClickListener);
			btn.setBackgroundResource(R.mipmap.player_proj_btn2);
			btn.setMinWidth(getResources().getDimensionPixelSize(R.dimen.player_proj_btn2_item_width));
			btn.setMinHeight(getResources().getDimensionPixelSize(R.dimen.player_proj_btn2_item_height));

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Only buttons after the first get the left gap, so three buttons have two gaps.
			if (group.getChildCount() > 0) {
				lp.setMargins(getResources().getDimensionPixelSize(R.dimen.player_proj_btn2_item_gap), 0, 0, 0);
			}

			group.addView(btn, lp);
		}
	}

	private String tag() {
		return LogUtil.tag(this);
	}
} // class PlayerProjBtnsView3
