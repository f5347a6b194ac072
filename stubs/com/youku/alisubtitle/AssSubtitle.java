/* Stand-in for the subtitle engine's AssSubtitle (com.youku.alisubtitle): one subtitle line to show. */
package com.youku.alisubtitle;

public class AssSubtitle {
    public String text;
    public int duration;
    public int fontSize;
    public int font2Size;
}
