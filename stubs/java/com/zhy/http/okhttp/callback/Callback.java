/*
 * Stand-in for com.zhy.http.okhttp.callback.Callback of okhttputils (not served by any registry
 * here): parseNetworkResponse runs on OkHttp's worker thread, onResponse/onError on the main
 * thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** A response outside 200..299 goes to onError instead of parseNetworkResponse. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
