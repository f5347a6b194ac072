package com.yunos.tvhelper.ui.app.uielem.nowbar;

/** The now bar's animation in its new device mode: the same as in its projection mode. */
class NowbarAnimHelper_newDev extends NowbarAnimHelper_proj {
}
