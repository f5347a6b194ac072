package com.yunos.tvhelper.ui.app.dialog;

/**
 * The app dialog's button ids and listeners.
 */
public class DlgDef {
    public enum DlgBtnId { POSITIVE, NEGATIVE, THIRD }

    public interface IDlgBtnsClickListener {
        void onDlgBtnClicked(DlgBtnsView view, DlgBtnId id, Object attachment);
    }

    /** A button click closes the dialog first; onCancelled comes when it is cancelled instead. */
    public interface IAppDlgListener {
        void onBtnClicked(AppDialog dialog, DlgBtnId emBtnId, Object att);
        void onCancelled(AppDialog dialog);
    }
}
