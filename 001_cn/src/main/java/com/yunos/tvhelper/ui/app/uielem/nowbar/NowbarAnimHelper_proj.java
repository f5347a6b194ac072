package com.yunos.tvhelper.ui.app.uielem.nowbar;

/** The now bar's animation in its projection mode: the bar expands, then hides by itself. */
class NowbarAnimHelper_proj implements NowbarDef.INowbarModeAnimHelper {

    private NowbarExpandView mView;

    @Override
    public void onStart(NowbarExpandView view) {
        mView = view;
        mView.performAnim();
    }

    @Override
    public void onStop() {
        mView = null;
    }
}
