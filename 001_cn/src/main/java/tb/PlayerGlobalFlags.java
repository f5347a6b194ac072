package tb;

/**
 * Flags shared by all players of the process.
 */
public class PlayerGlobalFlags {
    public static boolean shuttleFlag;
}
