package com.alibaba.layermanager.load.datasource;

import java.io.IOException;
import java.io.InputStream;

/** A layer configuration read from a stream; releasing closes it. */
public class LMInputStreamSource implements ILMDataSource<InputStream> {
    private final InputStream inputStream;

    public LMInputStreamSource(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public InputStream data() {
        return inputStream;
    }

    @Override
    public void release() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }
}
