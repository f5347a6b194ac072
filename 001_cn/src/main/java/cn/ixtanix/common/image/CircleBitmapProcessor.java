package cn.ixtanix.common.image;

/**
 * The chat screens' name for the round-crop processor: DMCropCircleBitmapProcessor.
 */
public class CircleBitmapProcessor extends DMCropCircleBitmapProcessor {

    public CircleBitmapProcessor(float strokeRatio, int strokeColor) {
        super(strokeRatio, strokeColor);
    }
}
