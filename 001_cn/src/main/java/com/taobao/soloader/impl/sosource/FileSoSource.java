/*
 * Loads a single file from disk with System.load as a SoSource. load works through the inherited
 * state field. An unprepared source becomes PREPARED only if the file exists, a PREPARING source
 * is waited on for a bounded time, and a PREPARED one is loaded and becomes LOADED or FAILED.
 */
package com.taobao.soloader.impl.sosource;

import com.taobao.soloader.ErrorCode;
import com.taobao.soloader.ErrorCode.ErrorInfo;
import com.taobao.soloader.SoLog;
import com.taobao.soloader.SoLoaderManager;
import com.taobao.soloader.SoMonitor;
import com.taobao.soloader.SoSource;
import com.taobao.soloader.SoUtils;
import com.taobao.soloader.impl.config.SoConfig;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FileSoSource extends SoSource {

    public File soFile = null;
    /**
     * Installed by load while it waits; the latch is released only through this callback's finish
     * or an interrupt.
     */
    public volatile PrepareSoCallback prepareCallback;

    public FileSoSource() {
        super();
    }

    public FileSoSource(String soFilePath) {
        super();
        soFile = new File(soFilePath);
    }

    public void setSoFile(File soFile) {
        this.soFile = soFile;
    }

    @Override
    public String getSoName() {
        // Returns null when no file is set or the file doesn't exist.
        if (soFile == null || !soFile.exists()) {
            return null;
        }
        return SoUtils.toLibName(soFile.getName());
    }

    @Override
    public void markPrepared() {
        if (soFile != null && soFile.exists()) {
            state = State.PREPARED;
        }
    }

    @Override
    public ErrorInfo load() {
        if (state == State.UnPREPARE) {
            markPrepared();
        } else if (state == State.PREPARING) {
            final CountDownLatch latch = new CountDownLatch(1);
            prepareCallback = new PrepareSoCallback() {
                @Override
                public void finish(boolean hasPrepared) {
                    latch.countDown();
                }
            };
            // Checked again after the callback is installed, so a state change in between skips
            // the wait instead of sitting through the timeout.
            if (state == State.PREPARING) {
                try {
                    SoConfig config = SoLoaderManager.getInstance().getConfig();
                    // Waits up to the config's wait timeout, or 100 ms when there is no config. On
                    // timeout the method carries on with whatever the state is now.
                    latch.await(config != null ? config.getWaitTimeout() : 100L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    latch.countDown();
                    SoLog.printStackTrace(e);
                    SoMonitor.onException(ErrorCode.WAIT_SO_READY_TIME_OUT, e);
                }
            }
        }
        // Also reached after waiting, if preparation finished in the meantime.
        if (state == State.PREPARED) {
            try {
                System.load(soFile.getAbsolutePath());
            } catch (Throwable e) {
                state = State.FAILED;
                ErrorInfo error = ErrorCode.LOAD_SO_FAILED.getErrorInfo();
                error.message = SoUtils.getStackTrace(e);
                SoLog.printStackTrace(e);
                SoMonitor.onException(error, e);
                return error;
            }
            state = State.LOADED;
        }
        // An already LOADED source returns success without calling System.load again. FAILED, a
        // source still PREPARING, or a missing file all end in SO_FILE_NOT_PREPARED with a fixed
        // message.
        if (state == State.LOADED) {
            return ErrorCode.SUCCESS;
        } else {
            ErrorInfo error = ErrorCode.SO_FILE_NOT_PREPARED.getErrorInfo();
            error.message = "So file not be prepared";
            return error;
        }
    }

    public interface PrepareSoCallback {

        void finish(boolean isSucceed);
    }
}
