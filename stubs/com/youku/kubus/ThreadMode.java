/* Stand-in for the kubus event bus SDK (com.youku.kubus): the thread a subscriber runs on. */
package com.youku.kubus;

public enum ThreadMode {
    POSTING, BACKGROUND
}
