/*
 * Stand-in for the request builder base of okhttputils (com.zhy:okhttputils, not served by any
 * registry here): url, tag and headers shared by the GET, form POST and string POST builders.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.add(key, val);
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        return new Request.Builder().url(url).tag(tag).headers(headers.build());
    }

    public abstract RequestCall build();
}
