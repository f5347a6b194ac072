package com.yunos.tvhelper.ui.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

import java.util.Properties;

/**
 * The UI module's shared definitions: fragment states and listeners, title bar rooms and styles,
 * the device picker's result and the pre-projection request.
 */
public class UiAppDef {
    public enum FragmentStat {
        IDLE, ATTACHED, CREATED, VIEW_CREATED, RESUMED;

        /** The state a teardown callback returns to. */
        public FragmentStat prevStat() {
            return values()[ordinal() - 1];
        }

        public boolean isActivityAttached() {
            return ordinal() >= ATTACHED.ordinal();
        }

        public boolean isCreated() {
            return ordinal() >= CREATED.ordinal();
        }

        public boolean haveView() {
            return ordinal() >= VIEW_CREATED.ordinal();
        }
    }

    public interface IFragmentEvtListener {
        void onFragmentViewCreated(BaseFragment fragment);
        void onFragmentDestroyView(BaseFragment fragment);
        void onFragmentResume(BaseFragment fragment);
        void onFragmentPause(BaseFragment fragment);
    }

    public interface IFragmentEvtListenerEx extends IFragmentEvtListener {
        void onFragmentConfigurationChanged(BaseFragment fragment, Configuration newConfig);
        void onFragmentSaveStateToActivity(BaseFragment fragment, @NonNull Bundle outState);
    }

    public interface IOnDevSearchClicked {
        void onDevSearchClicked();
    }

    public interface IWebviewListener {
        void onUpdateTitle(String title);
    }

    /** Each room is the title bar view's container of that id. */
    public enum TitlebarRoomId {
        LEFT_1(cn.ixtanix.R.id.titlebar_left_1), LEFT_2(cn.ixtanix.R.id.titlebar_left_2),
        LEFT_3(cn.ixtanix.R.id.titlebar_left_3), CENTER(cn.ixtanix.R.id.titlebar_center),
        RIGHT_1(cn.ixtanix.R.id.titlebar_right_1), RIGHT_2(cn.ixtanix.R.id.titlebar_right_2),
        RIGHT_3(cn.ixtanix.R.id.titlebar_right_3);

        public final int mViewId;

        TitlebarRoomId(int viewId) {
            mViewId = viewId;
        }
    }

    /** In the order of the title bar's xml attribute values. */
    public enum TitlebarSize { DEFAULT, LARGE }

    public enum TitlebarStyle { DEFAULT, DARK, DARK_2 }

    public enum TitlebarDividerStyle { DEFAULT, NO_DIVIDER }

    /** A device's label in the picker, with its icon. */
    public enum DlnaDevLabel {
        NONE(0), RECOMMEND(cn.ixtanix.R.mipmap.devpicker_label_recommend), KUMIAO_EXCLUSIVE(cn.ixtanix.R.mipmap.devpicker_label_kumiao);

        public final int mIcResId;

        DlnaDevLabel(int icResId) {
            mIcResId = icResId;
        }
    }

    /** What the device picker ended with: the device picked, if any, from where, help, time shown. */
    public static class DevpickerResult {
        public Client mDev;
        public String mFrom;
        public boolean mHelpClicked;
        public long mShowMillis;

        public void toUtProp(Properties prop) {
            prop.setProperty("devpicker_selected", String.valueOf(mDev != null));
            prop.setProperty("devpicker_help", String.valueOf(mHelpClicked));
            prop.setProperty("devpicker_show_ms", String.valueOf(mShowMillis));
            if (mFrom != null) {
                prop.setProperty("devpicker_from", mFrom);
            }
        }

        @Override
        public String toString() {
            return "[dev: " + mDev + ", from: " + mFrom + ", help: " + mHelpClicked + ", shown ms: " + mShowMillis + "]";
        }
    }

    /** A projection asked for before a device is known: the device, if given, or the picker. */
    public static class PreProjInfo extends DataObj {
        public Client mDev;
        public boolean mUseLastDevIfAvailable;

        /** With a device or without (the picker then asks for one), a request is valid. */
        @Override
        public boolean checkValid() {
            return true;
        }

        public void toUtProp(Properties prop) {
            prop.setProperty("preproj_with_dev", String.valueOf(mDev != null));
        }
    }
}
