// Stand-in for the GaiaX render core's number helper under its shrunk name: rounds a size in pixels.
package tb;

public class apu {
    public static int a(float value) {
        return Math.round(value);
    }
}
