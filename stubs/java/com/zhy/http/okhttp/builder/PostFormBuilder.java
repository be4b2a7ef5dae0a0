/*
 * Stand-in for PostFormBuilder of okhttputils (com.zhy:okhttputils, not served by any registry
 * here): form parameters, sent as multipart/form-data when files are added.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileNames.get(i)[1];
                MediaType type = MediaType.parse(guessMimeType(filename));
                // The file body is sent as it is. okhttputils wraps it in a counting body that
                // reports upload progress to the callback's inProgress, so no upload progress is
                // reported here.
                multipart.addFormDataPart(fileNames.get(i)[0], filename, RequestBody.create(type, files.get(i)));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder().post(body).build());
    }

    private static String guessMimeType(String path) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(path);
        } catch (RuntimeException ignored) {
        }
        return type != null ? type : "application/octet-stream";
    }
}
