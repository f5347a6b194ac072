/*
 * Stand-in for the update SDK's UpdateActionType (outside code, update runtime): the actions the
 * download service is started with.
 */
package com.alibaba.android.update;

public enum UpdateActionType {
    ACTION_DOWNLOAD_SILENT, ACTION_DOWNLOAD_INSTALL
}
