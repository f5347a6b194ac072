package tb;

/**
 * Makes the render plugin of one template type for Kaleidoscope's v2 views.
 */
public abstract class RenderPluginFactory {

    public abstract RenderPluginV2 getPlugin();
}
