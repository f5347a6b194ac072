/*
 * Keeps one process-wide AudioEnhancement and routes audio through it. Playback buffers passed to
 * notifyPlayData reach fillinNoiseData only between notifyRecordStart and notifyRecordEnd.
 * Captured buffers passed to getRecordData come back as the result of process. The recording flag
 * is the only state the notify methods change.
 */
package com.youku.laifeng.easteregg;

import android.content.Context;
import android.os.Environment;

import com.youku.audio_enhancement.AudioEnhancement;

import java.io.File;

public class AudioEnhancementManager {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance.
     */
    private static volatile AudioEnhancementManager mAudioEnhancementManager = null;

    private AudioEnhancement mAudioEnhancement;

    private volatile boolean mIsRecording;

    private AudioEnhancementManager(Context context) {
        mIsRecording = false;
        String nearFilePath = null;
        String farFilePath = null;
        String outFilePath = null;
        // The dump file paths are set only when external storage is mounted; otherwise all three
        // are passed to AudioEnhancement as null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            nearFilePath = new File("/sdcard", "near_dump_data.pcm").getAbsolutePath();
            farFilePath = new File("/sdcard", "far_dump_data.pcm").getAbsolutePath();
            outFilePath = new File("/sdcard", "out_dump_data.pcm").getAbsolutePath();
        }

        int sampleRate = 16000;
        int buffer = 48000;
        mAudioEnhancement = new AudioEnhancement(context, 2,
                sampleRate, buffer, farFilePath, nearFilePath, outFilePath);
    }

    /**
     * Only the first call's context builds the instance, and contexts passed on later calls are
     * ignored.
     */
    public static AudioEnhancementManager getInstance(Context context){
        if (mAudioEnhancementManager == null){
            synchronized (AudioEnhancementManager.class){
                if (mAudioEnhancementManager == null){
                    mAudioEnhancementManager = new AudioEnhancementManager(context);
                }
            }
        }
        return mAudioEnhancementManager;
    }

    public void notifyRecordStart() {
        mIsRecording = true;
    }

    public void notifyRecordEnd() {
        mIsRecording = false;
    }

    public void notifyPlayStart() {
    }

    public void notifyPlayEnd() {

    }

    public void notifyPlayData(byte[] data, int size){
        if (mIsRecording && mAudioEnhancement != null){
            mAudioEnhancement.fillinNoiseData(data, size);
        }
    }

    public byte[] getRecordData(byte[] data, int size){
        byte[] buffer;
        if (mAudioEnhancement != null){
            buffer = mAudioEnhancement.process(data, size);
        }else {
            buffer = new byte[size];
            System.arraycopy(data, 0, buffer, 0, size);
        }
        return buffer;
    }

}
