/*
 * Single-method contract for passing a crash-dump directory path to an implementation.
 */
package com.uc.webview.export.internal.interfaces;

import com.uc.webview.export.annotations.Api;

@Api
public interface IBreakpad {
    void setCrashDumpDir(String path);
}
