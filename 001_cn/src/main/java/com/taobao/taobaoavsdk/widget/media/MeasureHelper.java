/*
 * Computes a video view's measured size from the parent's measure specs, the video's pixel size,
 * its rotation and an aspect-ratio mode. Callers set those values, call measure from onMeasure,
 * then read the public width and height. The chosen mode shapes the result only when both specs
 * are AT_MOST; other spec combinations scale from the video's own ratio.
 */
package com.taobao.taobaoavsdk.widget.media;

import android.view.View;

public final class MeasureHelper {

    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private int aspectRatioMode = 0; // 0: fit, 1: fill, 2: fit without upscaling, 3: use measure specs as given, 4: 16:9, 5: 4:3

    /**
     * Results of the last measure call, read by the view right after it.
     */
    public int width;
    public int height;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // A quarter-turned video is measured with its width against the parent's height spec, and
        // its height against the parent's width spec.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // Fallback used while the video size is not yet positive: View.getDefaultSize gives the
        // spec size unless the spec is UNSPECIFIED.
        int widthToSet = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int heightToSet = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectRatioMode == 3) {
            widthToSet = widthMeasureSpec;
            heightToSet = heightMeasureSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float)widthSpecSize / (float)heightSpecSize;
                float standardAspectRatio = 0f;
                // Modes 4 and 5 force a fixed ratio, inverted for quarter turns because the specs
                // were swapped above; any other mode uses the video's own ratio.
                switch (aspectRatioMode) {
                    case 4:
                        standardAspectRatio = 16f / 9f;
                        if (videoRotation == 90 || videoRotation == 270) {
                            standardAspectRatio = 9f / 16f;
                        }
                        break;
                    case 5:
                        standardAspectRatio = 4f / 3f;
                        if (videoRotation == 90 || videoRotation == 270) {
                            standardAspectRatio = 3f / 4f;
                        }
                        break;
                    default:
                        standardAspectRatio = (float)videoWidth / (float)videoHeight;
                }
                // True when the target shape is wider than the available box.
                boolean shouldBeWider = standardAspectRatio > specAspectRatio;
                switch (aspectRatioMode) {
                    // Fill covers the box and lets one side overflow: in a 1080x1920 box, a
                    // 1280x720 video has ratio 1.778 > 0.5625, giving width 1920*1.778 = 3413 and
                    // height 1920.
                    case 1:
                        if (shouldBeWider) {
                            widthToSet = (int)((float)heightSpecSize * standardAspectRatio);
                            heightToSet = heightSpecSize;
                        } else {
                            widthToSet = widthSpecSize;
                            heightToSet = (int)((float)widthSpecSize / standardAspectRatio);
                        }
                        break;
                    // Fit keeps the whole frame inside the box: the same example gives width 1080
                    // and height 1080/1.778 = 607.
                    case 0:
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            widthToSet = widthSpecSize;
                            heightToSet = (int)((float)widthSpecSize / standardAspectRatio);
                        } else {
                            widthToSet = (int)((float)heightSpecSize * standardAspectRatio);
                            heightToSet = heightSpecSize;
                        }
                        break;
                    case 3:
                        break;
                    // Mode 2 and any unknown mode fit without enlarging past the video's pixels,
                    // so a 640-wide video in a 1080-wide box measures 640 wide.
                    default:
                        if (shouldBeWider) {
                            widthToSet = Math.min(videoWidth, widthSpecSize);
                            heightToSet = (int)((float)widthToSet / standardAspectRatio);
                        } else {
                            heightToSet = Math.min(videoHeight, heightSpecSize);
                            widthToSet = (int)((float)heightToSet * standardAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Ratios are compared by integer cross-multiplication, and only the side that
                // would distort the picture shrinks: a 1080x1920 box with a 1280x720 video has
                // 1280*1920 > 720*1080, so height becomes 720*1080/1280 = 607. Equal ratios keep
                // both spec sizes.
                if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                    widthToSet = videoWidth * heightSpecSize / videoHeight;
                } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                    heightToSet = videoHeight * widthSpecSize / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Height follows the video ratio, then is capped by an AT_MOST height while width
                // stays fixed.
                heightToSet = videoHeight * widthSpecSize / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && heightToSet > heightSpecSize) {
                    heightToSet = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                widthToSet = videoWidth * heightSpecSize / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && widthToSet > widthSpecSize) {
                    widthToSet = widthSpecSize;
                }
            } else {
                // Start from the video's own size, then clamp height and afterwards width to any
                // AT_MOST limit, rescaling the other side each time. UNSPECIFIED specs leave the
                // video size unchanged.
                widthToSet = videoWidth;
                heightToSet = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && heightToSet > heightSpecSize) {
                    heightToSet = heightSpecSize;
                    widthToSet = videoWidth * heightSpecSize / videoHeight;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && widthToSet > widthSpecSize) {
                    widthToSet = widthSpecSize;
                    heightToSet = videoHeight * widthSpecSize / videoWidth;
                }
            }
        }

        this.width = widthToSet;
        this.height = heightToSet;
    }

    public void setAspectRatioMode(int aspectRatio) {
        this.aspectRatioMode = aspectRatio;
    }

}
