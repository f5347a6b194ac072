/*
 * Builds two rows of projection control buttons at runtime inside a vertical LinearLayout and
 * rebuilds them as DLNA projection events arrive. Once the hosting fragment's view is created, it
 * registers a projection listener. Each event refills mBtns1 (first row) and/or mBtns2 (second
 * row), then calls updateBtns_1 or updateBtns_2, which discard and recreate the TextViews inside
 * the player_proj_btns_1 and player_proj_btns_2 containers. All buttons share one click listener
 * that maps the clicked view id to a plugin callback on the fragment. Play speed text and the
 * install-cibn toggle are also stored in the current request's attributes so onProjSucc can
 * restore them.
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

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.List;

public class PlayerProjBtnsView extends LinearLayout implements UiAppDef.IFragmentEvtListener {

    /**
     * Attribute keys under which updatePlaySpeed and toggleInstallCibn save their state on the
     * current projection request; onProjSucc reads them back.
     */
    private static final String PROP_PLAYSPEED_INFO = "player_playspeed_info";
    private static final String PROP_INSTALLCIBN_ON= "player_installcibn_on";
    private boolean mOnFinishInflateCalled;
    /**
     * Set in onFragmentViewCreated and cleared in onFragmentDestroyView; clicks are ignored while
     * it is null, and updateBtns_1/2 use its activity as the context for new buttons.
     */
    private PlayerProjCtrlFragment2 mFragment;

    /**
     * Ordered button models for the first and second rows; list order is the left-to-right order
     * of the built views.
     */
    private List<ProjBtnItem> mBtns1 = new ArrayList<ProjBtnItem>();
    private List<ProjBtnItem> mBtns2 = new ArrayList<ProjBtnItem>();

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks arriving after the fragment view is destroyed are dropped here.
            if (mFragment == null) {
                return;
            }
            LogEx.debug(tag(), "hit, view id: " + v.getResources().getResourceEntryName(v.getId()));

            if (R.id.player_proj_devpicker == v.getId()) {
                if (mFragment.havePlugin()) {
                    mFragment.plugin().onProjDevPicker();
                }
            } else if (R.id.player_proj_exit == v.getId()) {
                // Exit stops the running projection when one is active; only when the state is
                // already IDLE does it ask the plugin to close the panel.
                if (DlnaPublic.DlnaProjStat.IDLE != DlnaApiProvider.api().proj().stat()) {
                    DlnaApiProvider.api().proj().stop();
                } else {
                    if (mFragment.havePlugin()) {
                        mFragment.plugin().onCloseProjPanel();
                    }
                }
            } else if (R.id.player_proj_retry == v.getId()) {
                // One-shot guard: the first click clears mEnableRetry so repeated taps don't start
                // several retries, and onProjReqStart sets it back to true.
                if (mEnableRetry) {
                    mEnableRetry = false;
                    if (mFragment.havePlugin()) {
                        mFragment.plugin().onProjRetry();
                    }
                }
            } else if (R.id.player_proj_installcibn == v.getId()) {
                if (mFragment.havePlugin()) {
                    mFragment.plugin().onProjInstallCibn();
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
                if (mFragment.havePlugin()) {
                    mFragment.plugin().onProjPlaySpeedPicker();
                }
            }
        }
    };

    private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {

        // Request whose language and definition onProjSucc shows; it is chosen in onProjReqStart,
        // so onProjSucc relies on that call having happened first.
        private DlnaPublic.DlnaProjReq req;

        @Override
        public void onProjReqStart() {
            // While a projection is active the live request is used, otherwise the pre-request;
            // the replay in onFragmentViewCreated takes the second branch because it runs only in
            // the IDLE state.
            if (DlnaPublic.DlnaProjStat.IDLE != DlnaApiProvider.api().proj().stat()) {
                this.req = DlnaApiProvider.api().proj().req();
            } else {
                this.req = DlnaApiProvider.api().proj().preReq();
            }

            mEnableRetry = true;

            // During a request only Exit is offered, and the second row is emptied.
            mBtns1.clear();
            mBtns1.add(new ProjBtnItem(ProjCtrlBtn.EXIT));
            updateBtns_1();

            mBtns2.clear();
            updateBtns_2();
        }

        @Override
        public void onProjReqResult(int result) {
            // A non-zero result is treated as failure and offers Retry, Exit and the device
            // picker; a zero result leaves the rows as onProjReqStart set them.
            if (0 != result) {
                mBtns1.clear();
                mBtns1.add(new ProjBtnItem(ProjCtrlBtn.RETRY));
                mBtns1.add(new ProjBtnItem(ProjCtrlBtn.EXIT));
                mBtns1.add(new ProjBtnItem(ProjCtrlBtn.DEVPICKER));
                updateBtns_1();
            }
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            // Rows are rebuilt only in STAT_OR_PROG mode; other modes still apply the saved
            // attributes below.
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == mode) {
                mBtns1.clear();
                mBtns1.add(new ProjBtnItem(ProjCtrlBtn.EXIT));
                mBtns1.add(new ProjBtnItem(ProjCtrlBtn.DEVPICKER));
                updateBtns_1();

                mBtns2.clear();
                // Language is shown only when it is a valid string, while definition is always
                // added, so the second row holds one or two items here.
                if (StrUtil.isValidStr(req.mLang)) {
                    mBtns2.add(new ProjBtnItem(ProjCtrlBtn.LANG, (req.mLang)));
                }
                mBtns2.add(new ProjBtnItem(ProjCtrlBtn.DEFINITION, req.mDefinition));
                updateBtns_2();
            }

            // Restores state saved by updatePlaySpeed and toggleInstallCibn; the stored values are
            // cast, so they must be a String and a Boolean.
            if (DlnaApiProvider.api().proj().req().atts().containsKey(PROP_PLAYSPEED_INFO)) {
                updatePlaySpeed((String) DlnaApiProvider.api().proj().req().atts().get(PROP_PLAYSPEED_INFO));
            }

            if (DlnaApiProvider.api().proj().req().atts().containsKey(PROP_INSTALLCIBN_ON)) {
                toggleInstallCibn((Boolean) DlnaApiProvider.api().proj().req().atts().get(PROP_INSTALLCIBN_ON));
            }
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            // After exit the same three-button row as a failed request is shown, and the second
            // row is cleared.
            mBtns1.clear();
            mBtns1.add(new ProjBtnItem(ProjCtrlBtn.RETRY));
            mBtns1.add(new ProjBtnItem(ProjCtrlBtn.EXIT));
            mBtns1.add(new ProjBtnItem(ProjCtrlBtn.DEVPICKER));
            updateBtns_1();

            mBtns2.clear();
            updateBtns_2();
        }
    };

    private boolean mEnableRetry;

    private String tag() {
        return LogEx.tag(this);
    }

    public PlayerProjBtnsView(Context context) {
        super(context);

        constructor();
    }

    public PlayerProjBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        constructor();
    }

    public PlayerProjBtnsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        constructor();
    }

    /**
     * Shared by all three constructors: stacks the two button rows vertically and centres them.
     */
    private void constructor() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    @Override
    public void onFragmentViewCreated(BaseFragment f) {
        mFragment = (PlayerProjCtrlFragment2)f;

        // When nothing is projecting but a previous pre-request exists, the start and exit
        // callbacks are replayed so the view shows the Retry/Exit/device picker state of that
        // earlier attempt.
        if (DlnaPublic.DlnaProjStat.IDLE == DlnaApiProvider.api().proj().stat()
                && DlnaApiProvider.api().proj().preReq() != null) {
            mProjListener.onProjReqStart();
            mProjListener.onProjExit(DlnaApiProvider.api().proj().preReq().runtime().mExitReason);
        }

        // Registration comes after the replay so later live events override the replayed state.
        DlnaApiProvider.api().proj().registerListener(mProjListener);
    }

    @Override
    public void onFragmentDestroyView(BaseFragment f) {
        // Unregisters before clearing mFragment, because listener callbacks rebuild buttons using
        // mFragment.activity().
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
     * Requires a non-empty info string, checked by AssertEx. The play speed button is inserted at
     * the front of the second row only when no view with its id exists yet; the text is then set
     * directly on that view, so later calls only update the text.
     */
    public void updatePlaySpeed(String info) {
        AssertEx.check(StrUtil.isValidStr(info));
        LogEx.info(tag(), "play speed info: " + info);

        if (null == (TextView)findViewById(ProjCtrlBtn.PLAYSPEED.mViewId)) {
            mBtns2.add(0, new ProjBtnItem(ProjCtrlBtn.PLAYSPEED));
            updateBtns_2();
        }
        ((TextView)findViewById(ProjCtrlBtn.PLAYSPEED.mViewId)).setText(info);

        // Saved on the current request so onProjSucc can restore the text after the rows are
        // rebuilt.
        DlnaApiProvider.api().proj().req().atts().put(PROP_PLAYSPEED_INFO, info);
    }

    public void toggleInstallCibn(boolean on) {
        LogEx.info(tag(), "install cibn on: " + on);

        // A fresh item is enough for removal because ProjBtnItem.equals compares only the button
        // kind; the button is removed first and re-added at the front when on, so it never appears
        // twice.
        final ProjBtnItem item = new ProjBtnItem(ProjCtrlBtn.INSTALLCIBN);
        mBtns1.remove(item);
        if (on) {
            mBtns1.add(0, item);
        }
        updateBtns_1();

        DlnaApiProvider.api().proj().req().atts().put(PROP_INSTALLCIBN_ON, on);
    }

    // ---

    private void updateBtns_1() {
        // Requires at least one button; each projection callback that calls this puts Exit in the
        // list first.
        AssertEx.check(mBtns1.size() > 0);

        final ViewGroup layout = (ViewGroup) findViewById(R.id.player_proj_btns_1);
        layout.removeAllViews();

        for (int i = 0; i < mBtns1.size(); i++) {
            final TextView item = new TextView(mFragment.activity());
            item.setSingleLine(true);
            item.setGravity(Gravity.CENTER);
            item.setTextAppearance(mFragment.activity(), R.style.Text_PlayerProj_Btn);
            item.setId(mBtns1.get(i).btn.mViewId);
            if (-1 != mBtns1.get(i).btn.mTextResId) {
                item.setText(mBtns1.get(i).btn.mTextResId);
            } else {
                item.setText(mBtns1.get(i).text);
            }
            item.setOnClickListener(mOnClickListener);
            // The background picks the segment shape: with three buttons the first is left, the
            // middle is mid and the last is right, while a lone button gets the single background.
            if (mBtns1.size() > 1) {
                if (0 == i) {
                    item.setBackgroundResource(R.mipmap.player_proj_btn1_left);
                } else if (i == mBtns1.size() - 1) {
                    item.setBackgroundResource(R.mipmap.player_proj_btn1_right);
                } else {
                    item.setBackgroundResource(R.mipmap.player_proj_btn1_mid);
                }
            } else {
                item.setBackgroundResource(R.mipmap.player_proj_btn1_single);
            }

            // Width shrinks as buttons are added: one button uses the large width, two use the
            // medium, three or more use the small.
            int itemWidth;
            if (1 == mBtns1.size()) {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.player_proj_btn1_item_width_l);
            } else if (2 == mBtns1.size()) {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.player_proj_btn1_item_width_m);
            } else {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.player_proj_btn1_item_width_s);
            }
            final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            // Every button after the first gets a left margin of divider_size, forming the gap
            // between segments.
            if (i > 0) {
                param.setMargins(getResources().getDimensionPixelSize(R.dimen.divider_size), 0, 0, 0);
            }

            layout.addView(item, param);
        }
    }

    /**
     * Unlike updateBtns_1 this accepts an empty list and leaves the row empty.
     */
    private void updateBtns_2() {
        final ViewGroup items = (ViewGroup) findViewById(R.id.player_proj_btns_2);
        items.removeAllViews();

        for (int i = 0; i < mBtns2.size(); i++) {
            final TextView item = new TextView(mFragment.activity());
            item.setSingleLine(true);
            item.setGravity(Gravity.CENTER);
            item.setTextAppearance(mFragment.activity(), R.style.Text_PlayerProj_Btn);
            item.setId(mBtns2.get(i).btn.mViewId);
            if (-1 != mBtns2.get(i).btn.mTextResId) {
                item.setText(mBtns2.get(i).btn.mTextResId);
            } else {
                item.setText(mBtns2.get(i).text);
            }
            item.setOnClickListener(mOnClickListener);
            item.setBackgroundResource(R.mipmap.player_proj_btn2);
            // Buttons wrap their text but are never narrower than player_proj_btn2_item_width.
            item.setMinWidth(getResources().getDimensionPixelSize(R.dimen.player_proj_btn2_item_width));

            final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The gap goes on every child except the first, judged by how many views the container
            // already holds.
            if (items.getChildCount() > 0) {
                param.setMargins(getResources().getDimensionPixelSize(R.dimen.player_proj_btn2_item_gap), 0, 0, 0);
            }

            items.addView(item, param);
        }
    }

    /**
     * Each kind pairs the view id used for click dispatch and findViewById with a string resource;
     * -1 means the text comes from ProjBtnItem.text instead.
     */
    private enum ProjCtrlBtn {
        DEVPICKER(R.id.player_proj_devpicker, R.string.player_proj_devpicker),
        EXIT(R.id.player_proj_exit, R.string.player_proj_exit),
        RETRY(R.id.player_proj_retry, R.string.player_proj_retry),
        INSTALLCIBN(R.id.player_proj_installcibn, R.string.player_proj_installcibn),
        DEFINITION(R.id.player_proj_definition, -1),
        LANG(R.id.player_proj_lang, -1),
        PLAYSPEED(R.id.player_proj_playspeed, -1);

        final int mViewId;
        final int mTextResId;

        ProjCtrlBtn(int viewId, int textResId) {
            mViewId = viewId;
            mTextResId = textResId;
        }
    }

    /**
     * One button in a row: its kind, plus optional display text used when the kind has no string
     * resource.
     */
    private static class ProjBtnItem {

        ProjCtrlBtn btn;
        String text;

        ProjBtnItem(ProjCtrlBtn btn) {
            this.btn = btn;
            this.text = null;
        }

        ProjBtnItem(ProjCtrlBtn btn, String text) {
            this.btn = btn;
            this.text = text;
        }

        /**
         * Two items are equal when they are the same object or share the same kind, whatever their
         * text; List.remove in toggleInstallCibn relies on this.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            boolean equal = false;
            if(super.equals(obj)){
                equal = true;
            } else if (obj == null) {
                equal = false;
            } else if (obj instanceof ProjBtnItem) {
                if (((ProjBtnItem) obj).btn == this.btn) {
                    equal = true;
                }
            }

            return equal;
        }
    }
}
