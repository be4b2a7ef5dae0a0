/*
 * Runs one backend call per instance and reports the outcome through overridable callbacks on the
 * main thread. The constructor only posts send() to the main looper. send checks connectivity,
 * calls onStart, builds an OkHttp request from the request bean and enqueues it on the shared
 * client. On the OkHttp thread, parse turns the reply text into one outcome Runnable, and finish
 * posts that Runnable back to the main thread followed by onFinish. With no network only onNoNet
 * and onFinish run, and onStart is skipped.
 */
package cn.valririo.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.valririo.bean.RequestBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.AppManager;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.request.JiaHttpRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVideoListResponse;
import cn.valririo.toolkit.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a request to the backend as soon as it is constructed and reports back on the main
 * thread. The request's {@code body} field is sent as JSON (a String body is sent as it is) to
 * GPActionCode.IP + getRequestName() (or to getRequestName() when that is a full URL; IP followed
 * straight by a value, as IP + a blank hidden path + the value, goes to IP + "/" + value), by GET
 * when its cmd is "get", else by POST. The reply {errorCode, errMsg|errorMessage, result} goes
 * to onNormal(response, message, result JSON) when errorCode is 0, else to onError(code, message).
 */
public class JiaBaseAsyncHttpTask<T extends JiaBaseResponse> {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();

    protected final BaseActivity activity;
    private final RequestBean request;
    private final boolean noLoading;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread posts it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public JiaBaseAsyncHttpTask(BaseActivity activity, RequestBean request) {
        this(activity, request, false);
    }

    /** @param noLoading true: no loading dialog while the request runs */
    public JiaBaseAsyncHttpTask(BaseActivity activity, RequestBean request, boolean noLoading) {
        this.activity = activity;
        this.request = request;
        this.noLoading = noLoading;
        // Posting defers send until the constructor returns, so an anonymous subclass's fields are
        // initialized before any callback uses them.
        main.post(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    /**
     * Falls back to the application when no activity was given; used for the connectivity check
     * and for toasts.
     */
    private Context context() {
        return activity != null ? activity : AppManager.getApplication();
    }

    private void send() {
        if (!Utils.isNetWorkAvailable(context())) {
            onNoNet();
            onFinish();
            return;
        }
        onStart();
        final String token = AccountManager.getInstance().getToken();
        Request.Builder builder;
        try {
            String name = request.getRequestName();
            String url = name.startsWith("http://") || name.startsWith("https://") ? name : GPActionCode.IP + name;
            String rest = url.startsWith(GPActionCode.IP) ? url.substring(GPActionCode.IP.length()) : "/";
            // Example: the name "abc" gives rest "abc", so the URL is rebuilt as IP + "/abc". An
            // empty rest, or one starting with / or ?, is kept as it is.
            if (!rest.isEmpty() && rest.charAt(0) != '/' && rest.charAt(0) != '?') {
                url = GPActionCode.IP + "/" + rest;   // IP + a blank (hidden) path + a value: the blank path is the root
            }
            builder = new Request.Builder().url(url);
            // Only a JiaHttpRequest whose cmd equals "get", ignoring case, is sent without a body.
            // Every other request is a POST whose body comes from body().
            if (request instanceof JiaHttpRequest && "get".equalsIgnoreCase(((JiaHttpRequest) request).cmd)) {
                builder.get();
            } else {
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body()));
            }
            // The token goes out in two headers. This happens only when the token is non-empty and
            // the request either is not a JiaHttpRequest or has withToken set.
            if ((!(request instanceof JiaHttpRequest) || ((JiaHttpRequest) request).withToken)
                    && token != null && !token.isEmpty()) {
                builder.header("token", token).header("Authorization", "Bearer " + token);
            }
        } catch (Exception e) {
            // Any failure while building the request, such as a bad URL or an unreadable body
            // field, ends in onFailure and onFinish without a network call.
            LogUtil.trace("JiaBaseAsyncHttpTask", "bad request: " + e);
            finish(new Runnable() {
                @Override
                public void run() {
                    onFailure();
                }
            });
            return;
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.trace("JiaBaseAsyncHttpTask", request.getRequestName() + " failed: " + e);
                finish(new Runnable() {
                    @Override
                    public void run() {
                        // Qualified because, inside this Callback, the name onFailure resolves to
                        // the Callback's own two-argument method.
                        JiaBaseAsyncHttpTask.this.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The HTTP status is not checked; whatever text comes back is parsed the same
                    // way.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                finish(parse(text));
            }
        });
    }

    /** The request's "body" field as JSON. */
    private String body() throws IllegalAccessException {
        // Walks from the runtime class up through its superclasses. The first class that declares
        // a field named body wins, so a subclass field hides one in a parent.
        for (Class<?> c = request.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("body");
                field.setAccessible(true);
                Object body = field.get(request);
                if (body == null) {
                    return "{}";
                }
                // A String body is sent verbatim. Any other object, such as a nested Body, is
                // serialized by Gson from its field names. A null body, or no body field at all,
                // sends "{}".
                return body instanceof String ? (String) body : GSON.toJson(body);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return "{}";
    }

    /** What to call for a reply text. */
    @SuppressWarnings("unchecked")
    private Runnable parse(String text) {
        LogUtil.trace("JiaBaseAsyncHttpTask", request.getRequestName() + " -> " + text);
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // A missing or JSON-null errorCode counts as 0, which means success. A non-numeric
            // errorCode throws and ends in onFailure.
            final int code = json.has("errorCode") && !json.get("errorCode").isJsonNull() ? json.get("errorCode").getAsInt() : 0;
            // errMsg wins whenever it is present, even if it is null; only when it is absent is
            // errorMessage read. A missing or null message becomes an empty string.
            JsonElement msgJson = json.has("errMsg") ? json.get("errMsg") : json.get("errorMessage");
            final String message = msgJson == null || msgJson.isJsonNull() ? "" : msgJson.getAsString();
            JsonElement result = json.get("result");
            // Example: result "ok" gives data ok, result {"a":1} gives {"a":1}, and a missing
            // result gives the text "null".
            final String data = result != null && result.isJsonPrimitive() ? result.getAsString() : String.valueOf(result);
            if (code != 0) {
                return new Runnable() {
                    @Override
                    public void run() {
                        onError(String.valueOf(code), message);
                    }
                };
            }
            // The reply class comes from the request type: user info and video list requests get
            // their own response classes, and all other requests get the base class.
            Class<? extends JiaBaseResponse> type = request instanceof JiaGetUserInfoRequest ? UserInfoBean.class
                    : request instanceof JiaGetVideoListRequest ? JiaVideoListResponse.class : JiaBaseResponse.class;
            JiaBaseResponse parsed = result != null && result.isJsonObject() ? GSON.fromJson(result, type) : null;
            // When result is not a JSON object, an empty instance of the chosen class is built
            // from "{}", so onNormal never receives a null response.
            final T response = (T) (parsed != null ? parsed : GSON.fromJson("{}", type));
            // The envelope code and message are copied onto the response, overwriting anything
            // Gson read from result.
            response.errorCode = code;
            response.errorMessage = message;
            return new Runnable() {
                @Override
                public void run() {
                    onNormal(response, message, data);
                }
            };
        } catch (Exception e) {
            LogUtil.trace("JiaBaseAsyncHttpTask", "bad reply: " + e);
            return new Runnable() {
                @Override
                public void run() {
                    onFailure();
                }
            };
        }
    }

    /** Runs the outcome and then onFinish, on the main thread. */
    private void finish(final Runnable outcome) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The finally block makes onFinish, which hides the loading dialog, run even if
                // the outcome callback throws.
                try {
                    outcome.run();
                } finally {
                    onFinish();
                }
            }
        });
    }

    public void onStart() {
        if (activity != null && !noLoading) {
            activity.showProgressDialog();
        }
    }

    public void onFinish() {
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }

    /** Success: the server's message and its result as JSON (a string result as it is). */
    public void onNormal(T response, String message, String data) {
        onNormal(response, data);
    }

    /** Older form of onNormal: the result as JSON. */
    public void onNormal(T response, String data) {
    }

    public void onError(String errorCode, String message) {
        // When the server sent no message, falls back to a generic failure text that includes the
        // code.
        toast(message == null || message.isEmpty() ? "请求失败：" + errorCode : message);
    }

    public void onFailure() {
        toast("网络请求失败，请稍后重试");
    }

    public void onNoNet() {
        toast("网络不可用，请检查网络设置");
    }

    private void toast(String text) {
        Context context = context();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
