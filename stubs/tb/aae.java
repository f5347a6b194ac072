package tb;

/* Stand-in for the PopLayer SDK's switch under its shrunk name: f() tells whether pop layers are
 * held back; no remote switch is on here, so they never are. */
public class aae {
    public static boolean f() {
        return false;
    }
}
