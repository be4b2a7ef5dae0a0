/*
 * Stand-in for GetBuilder of okhttputils (com.zhy:okhttputils, not served by any registry here).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().get().build());
    }
}
