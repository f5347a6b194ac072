/*
 * Stand-in for the native audio enhancement engine (com.youku.audio_enhancement): its noise and
 * echo suppression library is not here, so recorded audio passes through unchanged.
 */
package com.youku.audio_enhancement;

import android.content.Context;

public class AudioEnhancement {
    public AudioEnhancement(Context context, int channels, int sampleRate, int bufferSize, String farFilePath,
                            String nearFilePath, String outFilePath) {
    }

    public void fillinNoiseData(byte[] data, int size) {
    }

    public byte[] process(byte[] data, int size) {
        byte[] out = new byte[size];
        System.arraycopy(data, 0, out, 0, size);
        return out;
    }
}
