/*
 * Wraps one built-in native audio or video render filter. Each constructor takes an enum constant,
 * records its category, single-bit type and prefixed lower-case name, and passes all three to the
 * native three-argument init, whose result becomes mNativeId. The static block loads alixplayer
 * before any of this runs. Teardown goes through destruct() and the native deinit, called directly
 * or from finalize().
 */
package com.youku.alixplayer.filter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.youku.alixplayer.util.Destructable;
import com.youku.alixplayer.util.SystemSoLoader;

@Keep
public class BuiltInRenderFilter extends IRenderFilter implements Destructable {

    private String mName;
    private Category mCategory;
    private int mFilterType;

    static {
        SystemSoLoader.load("alixplayer");
    }

    /**
     * Only Category.ordinal() reaches native code, so reordering the Category constants changes
     * the value passed to init.
     */
    public BuiltInRenderFilter(AudioFilter filter) {
        mCategory = Category.AUDIO;
        mFilterType = filter.toType();
        mName = filter.getName();
        mNativeId = init(mCategory.ordinal(), mFilterType, mName);
    }

    public BuiltInRenderFilter(VideoFilter filter) {
        mCategory = Category.VIDEO;
        mFilterType = filter.toType();
        mName = filter.getName();
        mNativeId = init(mCategory.ordinal(), mFilterType, mName);
    }

    /**
     * An ordinal sets both the type bit and the name, so a constant added anywhere but the end
     * shifts the type of every later constant.
     */
    public enum AudioFilter {
        SPEED,
        VAD,
        NOISE,
        VOLUME,
        SURROUND,
        EQUALIZER,
        EQUALIZER_10,
        CINGO,
        RESAMPLE,
        ;

        public static final String PREFIX = "builtin_audio_";

        public String getName() {
            return PREFIX + name().toLowerCase();
        }

        // each filter is a single bit, so types can be combined as a mask
        public int toType() {
            // Example: VOLUME has ordinal 3, so its type is 1 << 3 = 8 and its name is
            // builtin_audio_volume.
            return 1 << this.ordinal();
        }
    }

    public enum VideoFilter {
        MEDIACODEDC,
        YUV420,
        NV12,
        VR,
        TC,
        OCCUPATION_5,
        OCCUPATION_6,
        OCCUPATION_7,
        OCCUPATION_8,
        OCCUPATION_9,
        ENHANCE,
        COLOR_BLIND,
        HDR,
        SHARPEN,
        FILM_STYLE,
        TEMPERATURE,
        WATERMARK,
        SUBTITLE,
        BLUR,
        COLOR_SPACE_CONVERT,
        SNAPSHOT,
        TRIPLE_RENDER,
        AI_INTERACTION,
        HDR10,
        ALPHA,
        DEBANDING,
        PICK,

        /**
         * USM is ordinal 27, giving 1 << 27; a shift of 31 reaches the int sign bit.
         */
        USM,
        ;

        public static final String PREFIX = "builtin_video_";

        public String getName() {
            return PREFIX + name().toLowerCase();
        }

        // each filter is a single bit, so types can be combined as a mask
        public int toType() {
            return 1 << this.ordinal();
        }
    }

    /**
     * Returns 0; the constructors get the native id from the three-argument native init instead.
     */
    @Override
    protected long init() {
        return 0;
    }

    private native long init(int category, int type, @NonNull String name);

    @Override
    public void destruct() {
        deinit();
    }

    private native void deinit();

    @Override
    public void finalize() {
        destruct();
    }

}
