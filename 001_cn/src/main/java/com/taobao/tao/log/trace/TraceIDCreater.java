/*
 * Holds per-process data for building trace IDs in one lazily created instance. setBaseData
 * records a device ID and a server timestamp, captures the local clock in the same call, and
 * stores the process ID as exactly four characters.
 */
package com.taobao.tao.log.trace;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceIDCreater {

    private char mType = 'C';

    private AtomicInteger mAtomic = new AtomicInteger(1);

    private String mDevicesID;

    private String mProcessID;

    private long mClientTimestamp;

    private long mServiceTimestamp;

    public static TraceIDCreater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Class initialization of this holder creates INSTANCE on the first getInstance call, once,
     * even if several threads call it concurrently.
     */
    private static class SingletonHolder {
        private static final TraceIDCreater INSTANCE = new TraceIDCreater();
    }

    public TraceIDCreater setBaseData(final String devicesID, final long serviceTimestamp) {

        mServiceTimestamp = serviceTimestamp;

        mClientTimestamp = System.currentTimeMillis();

        mDevicesID = devicesID;

        mProcessID = Integer.toString(android.os.Process.myPid());

        // keep the process id at exactly four characters: last four digits, or left-padded with zeros
        if (mProcessID.length() > 4) {
            // For example pid 12345 keeps its last four digits and becomes 2345.
            mProcessID = mProcessID.substring(mProcessID.length() - 4);
        } else if (mProcessID.length() < 4) {
            // For example pid 123 gets one leading zero and becomes 0123.
            while (4 > mProcessID.length()) {
                mProcessID = "0" + mProcessID;
            }
        }
        return this;
    }
}
