package tb;

/** The build's kind: a debug build is a debuggable one. */
public class EnvConfig {
    private static final EnvConfig INSTANCE = new EnvConfig();

    public static EnvConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return DebugConfig.getInstance().isDebugEnabled();
    }
}
