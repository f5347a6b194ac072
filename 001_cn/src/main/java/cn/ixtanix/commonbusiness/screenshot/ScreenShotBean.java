package cn.ixtanix.commonbusiness.screenshot;

import java.io.Serializable;

/**
 * A screenshot the user took in the app, handed to the feedback page: the picture's path and the
 * screen it was taken on.
 */
public class ScreenShotBean implements Serializable {
    public String path;
    public String pageName;
}
