/*
 * Reads the file into the sink piece by piece instead of loading it whole. contentLength is the
 * file's length at the moment of the call, and writeTo uses it as the total it reports. OkHttp may
 * call writeTo more than once, for example on a retry; each call reopens the file and restarts the
 * count at zero.
 */
package com.ef.mediahub.entities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * Streams a file as a request body and tells the listener how many bytes have gone out after each
 * chunk.
 */
public class RequestBody extends okhttp3.RequestBody {

    private static final int CHUNK_SIZE = 8192;

    public interface ProgressListener {
        void onTransferred(long sent, long size);
    }

    private final MediaType mediaType;
    private final File file;
    /**
     * Not final, so it can be set or replaced after construction. A null listener turns reporting
     * off.
     */
    private ProgressListener progressListener;

    public RequestBody(MediaType mediaType, File file) {
        this.mediaType = mediaType;
        this.file = file;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once per write, so every callback in one pass reports the same size.
        final long size = contentLength();
        long sent = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[CHUNK_SIZE];
            int read;
            // A read can return fewer than CHUNK_SIZE bytes, and only the bytes actually read are
            // written and counted. For example, a 20000-byte file reports 8192, 16384 and then
            // 20000.
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                if (progressListener != null) {
                    progressListener.onTransferred(sent, size);
                }
            }
        }
    }
}
