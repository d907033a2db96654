package com.nk.milihui.Utils.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request reports, always on the main thread: onResponse with what parseNetworkResponse
 * made of a successful (2xx) answer, or onError with the failure (no answer, another status, or a
 * parse error). inProgress reports the upload of a POST body: the part sent (0..1) and the total
 * length in bytes. id is the request id; these builders give every request 0.
 */
public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
