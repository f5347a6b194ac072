/* Stand-in for the native player's ASS subtitle data (com.youku.uplayer): a line's style as the subtitle view reads it. */
package com.youku.uplayer;

public class AssSubtitle {
    public static class AssStyle {
        /** ASS colours, "&HAABBGGRR" (alpha 00 is opaque). */
        public String primaryColor;
        public String backColor;
        public String font;
    }
}
