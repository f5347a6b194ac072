package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Stand-in for the TV share library's packet text helper (ali_tvsharelib), which is not here: a text as its UTF-8 length and bytes; null as length -1. */
public class PacketStrings {
    public static int length(String str) {
        return 4 + (str == null ? 0 : str.getBytes(StandardCharsets.UTF_8).length);
    }

    public static void write(String str, ByteBuffer bb) {
        if (str == null) {
            bb.putInt(-1);
            return;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        bb.putInt(bytes.length).put(bytes);
    }

    public static String read(ByteBuffer bb) {
        int len = bb.getInt();
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        bb.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
