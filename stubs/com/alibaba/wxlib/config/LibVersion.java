// Stand-in for the IM SDK's build-made version class (com.alibaba.wxlib.config, outside code):
// no checksums were made for this build.
package com.alibaba.wxlib.config;

public class LibVersion {
    public static final long[] CHECKSUM = new long[0];
}
