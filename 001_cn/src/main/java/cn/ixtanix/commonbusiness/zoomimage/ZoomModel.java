package cn.ixtanix.commonbusiness.zoomimage;

import java.util.Observable;

/**
 * The zoom state of an image: its scale and its pan offsets as fractions of the view. Each change
 * marks the model changed, so that the next notifyObservers reaches the views.
 */
public class ZoomModel extends Observable {

    private float scale = 1.0f;
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        setChanged();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        setChanged();
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        setChanged();
    }
}
