// Stand-in for the PopLayer popup SDK (outside code, not served): the console's log levels.
package com.alibaba.poplayer.utils;

public class ConsoleLogger {
    public enum Level {
        I, E
    }
}
