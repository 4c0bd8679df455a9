/*
 * Wraps another RequestBody so that its upload bytes pass through a counting sink, which reports
 * bytes written and total length to a listener after each write. Length and media type come
 * straight from the wrapped body.
 */
package app.network;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener
    {
        void onProgress(long bytesWritten, long contentLength);
    }

    protected RequestBody delegate;

    protected ProgressListener progressListener;

    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener)
    {
        this.delegate = delegate;
        this.progressListener = listener;
    }

    @Override
    public long contentLength()  {
        // An IOException from the wrapped body is printed and turned into -1, which OkHttp treats
        // as an unknown length; the listener then also receives -1 as the total.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink output) throws IOException {
        BufferedSink bufferedSink;

        // A new CountingSink is made on each writeTo, so a body that is written again starts
        // counting from zero.
        countingSink = new CountingSink(output);
        bufferedSink = Okio.buffer(countingSink);

        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered tail through the counting sink before returning, so the
        // last progress report reaches the full size.
        bufferedSink.flush();
    }

    // Counts the bytes written and reports progress on every write.
    protected final class CountingSink extends ForwardingSink
    {

        private long bytesWritten = 0;

        public CountingSink(Sink sink)
        {
            super(sink);
        }

        @Override
        public void write(Buffer buffer, long byteCount) throws IOException {

            super.write(buffer, byteCount);

            bytesWritten+=byteCount;

            // contentLength() asks the wrapped body again on every write.
            progressListener.onProgress(bytesWritten, contentLength());
        }

    }

}
