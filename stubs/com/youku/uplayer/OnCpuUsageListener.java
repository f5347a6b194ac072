/* Stand-in for the native player core's callback OnCpuUsageListener (com.youku.uplayer): the members the player service calls. */
package com.youku.uplayer;

public interface OnCpuUsageListener {
}
