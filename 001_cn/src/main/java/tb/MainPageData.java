package tb;

/**
 * What the home screen (cn.ixtanix.homepage.MainActivity) shares with its home list fragments:
 * the offset, in px, at which the list stops when it is scrolled to the recommendations.
 */
public class MainPageData {
    public int scrollOffset;
}
