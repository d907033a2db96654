/*
 * Sends a built OkHttp request on one client shared by every RequestCall and turns OkHttp's
 * background-thread callbacks into Callback calls posted to the main looper. A request with a body
 * is rebuilt around ProgressBody, so each chunk written also posts an inProgress report; a request
 * without a body goes out unchanged. Parsing runs on the network thread, and only its result or an
 * error crosses to the main thread.
 */
package com.nk.milihui.Utils.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.nk.milihui.Utils.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A built request. execute sends it on the shared client and delivers the outcome to the callback
 * on the main thread, since callers touch views from their callbacks.
 */
public class RequestCall {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Only requests that carry a body get progress reports; a GET has none, so inProgress is
        // never called for it.
        Request sent = request.body() == null ? request
                : request.newBuilder().post(new ProgressBody(request.body(), callback)).build();
        client.newCall(sent).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200..299 becomes an IOException that carries the code, so
                    // a 404 reaches onError as "...is : 404"; parseNetworkResponse is not called
                    // then.
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed , response's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsing happens before the post so the body is read while the response is
                    // still open; finally closes the response on every path, including the early
                    // return above.
                    final T result = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback<?> callback) {
        mainHandler.post(() -> callback.onError(call, e, 0));
    }

    /** Passes the body through and reports each written chunk to callback.inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;

        ProgressBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Progress is the share of bytes written so far: after 4096 of 8192 bytes it
                    // is 0.5. The value is fixed in a local before posting, so each main-thread
                    // message reports its own chunk.
                    final float progress = written * 1.0f / total;
                    mainHandler.post(() -> callback.inProgress(progress, total, 0));
                }
            });
            body.writeTo(counting);
            // The Okio buffer keeps bytes until it is flushed, so without this the last chunk
            // would neither reach sink nor be counted. It is flushed, not closed, because closing
            // would also close the sink OkHttp passed in.
            counting.flush();
        }
    }
}
