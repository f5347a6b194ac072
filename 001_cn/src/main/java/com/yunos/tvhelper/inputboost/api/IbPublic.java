/*
 * Declares the input-boost API: sending keys, mouse moves, multitouch and stick events,
 * controlling the motion sensors, switching modes and observing availability. It also holds the
 * value tables those calls use. The enums only store numeric codes alongside each constant; there
 * is no logic beyond that.
 */
package com.yunos.tvhelper.inputboost.api;

import android.hardware.SensorEventListener;
import android.support.annotation.Nullable;

import java.util.List;

public class IbPublic {
    public static final int IB_MAX_HAT = 100;
    public static final int IB_TOUCH_SCALE = 10000;

    public interface IIbSensor {
        void disableIf();

        void enable(@Nullable IIbSensorListener listener, boolean useGyro);

        boolean haveGSensor();

        boolean haveGyroSensor();
    }

    /**
     * Extends SensorEventListener, so an implementation also receives Android sensor readings and
     * accuracy changes besides the start and stop notifications.
     */
    public interface IIbSensorListener extends SensorEventListener {
        void onSensorStart();

        void onSensorStopIf();
    }

    public interface IIbRc {
        boolean sendKeyEventIf(IbKey key, boolean bDown);

        boolean sendMouseDownIf();

        boolean sendMouseMoveIf(int dx, int dy);

        boolean sendMouseUpIf();

        boolean sendMultitouchEventIf(List<Object> events);

        boolean sendStickEventIf(boolean bLeft, int x, int y);
    }

    public enum IbTouchAction {
        ACTION_DOWN(0),
        ACTION_MOVE(1),
        ACTION_UP(2);

        public int mIbVal;

        IbTouchAction(int val) {
            mIbVal = val;
        }
    }

    public interface IIB {
        void changeMode(IbMode mode);

        void registerIbListeners(IIbListener listener);

        void unregisterIbListeners(IIbListener listener);
    }

    /**
     * Each key carries an input-boost code, an Android value and a flag for whether its use
     * depends on the input-boost version; keys built with the one-argument constructor get Android
     * value 0 and no version check.
     */
    public enum IbKey {
        UP(103, 19, false),
        DOWN(108, 20, false),
        LEFT(105, 21, false),
        RIGHT(106, 22, false),
        ENTER(28, 23, true),
        ESC(1, 4, true),
        MENU(139, 82, true),
        HOME(172, 3, true),
        POWER(116, 26, true),
        VOLDOWN(114, 25, true),
        VOLUP(115, 24, true),
        A(306),
        B(305),
        X(307),
        Y(304),
        LT(310),
        LB(308),
        RT(311),
        RB(309),
        START(312),
        SELECT(296),
        MAGIC(193);

        public int mIbVal;
        public int mAndroidVal;
        public boolean mNeedCheckIbVer;

        IbKey(int val) {
            this(val, 0, false);
        }

        IbKey(int val, int androidVal, boolean bNeedCheckIbVer) {
            mIbVal = val;
            mAndroidVal = androidVal;
            mNeedCheckIbVer = bNeedCheckIbVer;
        }
    }

    public enum IbMode {
        DEFAULT(32),
        MOTIONPAD(0),
        JOYSTICK(1);

        public int mVal;

        IbMode(int val) {
            mVal = val;
        }
    }

    public interface IIbListener {
        void onClientApp(String app);
    }

    public interface IIbObserver {
        int getIbVersion();

        boolean isAvailable();

        void registerAvailListener(IIbAvailListener listener);

        void unregisterAvailListener(IIbAvailListener listener);
    }

    public interface IIbAvailListener {
        void onIbAvailable();

        void onIbUnavailable();
    }
}
