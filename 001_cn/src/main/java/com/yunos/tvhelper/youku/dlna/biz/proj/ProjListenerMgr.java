package com.yunos.tvhelper.youku.dlna.biz.proj;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.ArrayList;
import java.util.List;

/** The projection's listeners, each told once per event in the order they registered. */
class ProjListenerMgr {
    private final List<DlnaPublic.IDlnaProjListener> mListeners = new ArrayList<>();

    void registerListener(DlnaPublic.IDlnaProjListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void unregisterListenerIf(DlnaPublic.IDlnaProjListener listener) {
        mListeners.remove(listener);
    }

    private List<DlnaPublic.IDlnaProjListener> snapshot() {
        return new ArrayList<>(mListeners);
    }

    void onProjStarting() {
        for (DlnaPublic.IDlnaProjListener l : snapshot()) l.onProjReqStart();
    }

    void onProjReqResult(int respCode) {
        for (DlnaPublic.IDlnaProjListener l : snapshot()) l.onProjReqResult(respCode);
    }

    void onPlayerAttrChanged(DlnaPublic.DlnaPlayerAttr attr) {
        for (DlnaPublic.IDlnaProjListener l : snapshot()) l.onUpdatePlayerAttr(attr);
    }

    void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        for (DlnaPublic.IDlnaProjListener l : snapshot()) l.onProjSucc(reason, mode);
    }

    void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
        for (DlnaPublic.IDlnaProjListener l : snapshot()) l.onProjExit(reason);
    }
}
