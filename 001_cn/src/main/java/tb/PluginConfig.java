package tb;

/**
 * One entry of a player's plugin list: the plugin's name, the layer its view goes on, whether it
 * starts enabled, and its levels.
 */
public class PluginConfig {
    private final String name;
    private String layerId;
    private boolean enable = true;
    private int majorLevel;
    private int minorLevel;

    public PluginConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getMajorLevel() {
        return majorLevel;
    }

    public void setMajorLevel(int majorLevel) {
        this.majorLevel = majorLevel;
    }

    public int getMinorLevel() {
        return minorLevel;
    }

    public void setMinorLevel(int minorLevel) {
        this.minorLevel = minorLevel;
    }
}
