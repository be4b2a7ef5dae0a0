/*
 * Stand-in for Aliyun OSS storage (MyApplication.oss, endpoint <server>/oss): objects PUT, GET, HEAD and
 * DELETE by the real OSS SDK client, kept in memory, answered with the headers the SDK reads (ETag,
 * x-oss-request-id, Content-Length, Content-MD5, x-oss-hash-crc64ecma). The bucket comes from the path
 * (/<bucket>/<key>, the client's path style) or from a virtual host (<bucket>.<host>). Mounted by
 * BackendStandIn under /oss. Credentials are not checked.
 */
package standin.oss;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads are held in memory under "bucket/key", with MD5 and CRC-64 worked out once at PUT so
 * that HEAD and GET send back the same checksum headers. Unlike real OSS, buckets are never
 * created or looked up: any name is accepted, so a missing bucket never gives NoSuchBucket.
 */
public class OssStandIn implements HttpHandler {
    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    private static class Obj {
        byte[] data;
        String type;
        String md5Hex;
        long crc;
        Date modified;
        Map<String, String> meta = new ConcurrentHashMap<>();
    }

    private final Map<String, Obj> objects = new ConcurrentHashMap<>();
    /** Test hook: an object's bytes (null when absent). */
    public byte[] get(String bucket, String key) {
        Obj o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data.clone();
    }

    public void reset() {
        objects.clear();
    }

    /** CRC-64/ECMA as OSS reports it (reflected, initial and final value ~0). */
    public static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String prefix = ex.getHttpContext().getPath();
        if (!"/".equals(prefix) && path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        path = path.replaceFirst("^/+", "");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String bucket, key;
        if (host.contains(".") && !host.matches("[\\d.]+") && !host.startsWith("localhost")) {
            bucket = host.substring(0, host.indexOf('.'));
            key = path;
        } else {
            int slash = path.indexOf('/');
            bucket = slash < 0 ? path : path.substring(0, slash);
            key = slash < 0 ? "" : path.substring(slash + 1);
        }
        String method = ex.getRequestMethod();
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
        header(ex, "x-oss-request-id", requestId);
        header(ex, "Server", "AliyunOSS");
        header(ex, "Date", httpDate(new Date()));
        System.out.println("[oss] " + method + " " + bucket + "/" + key);
        // A request with no key (GET /bucket) gets 400 InvalidArgument here, whereas OSS answers
        // GET on a bucket with an object listing.
        if (bucket.isEmpty() || key.isEmpty()) {
            error(ex, 400, "InvalidArgument", "Bucket and object key are required.", requestId, key);
            return;
        }
        String name = bucket + "/" + key;
        if ("PUT".equals(method)) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // The request's Content-MD5 header is not checked against the body here, whereas OSS
            // rejects a mismatch with InvalidDigest.
            Obj o = obj(read(ex.getRequestBody()), type == null ? "application/octet-stream" : type);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (h.getKey().toLowerCase(Locale.ROOT).startsWith("x-oss-meta-")) {
                    o.meta.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            objects.put(name, o);
            headers(ex, o);
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        Obj o = objects.get(name);
        if ("DELETE".equals(method)) {
            objects.remove(name);
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else if (o == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId, key);
        } else if ("HEAD".equals(method)) {
            headers(ex, o);
            header(ex, "Content-Length", String.valueOf(o.data.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else if ("GET".equals(method)) {
            headers(ex, o);
            ex.sendResponseHeaders(200, o.data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(o.data);
            }
        } else {
            // POST, which OSS uses for append and multipart uploads, falls through to 405 here.
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId, key);
        }
    }

    private static Obj obj(byte[] data, String type) {
        Obj o = new Obj();
        o.data = data;
        o.type = type;
        o.crc = crc64(data);
        o.modified = new Date();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            o.md5Hex = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static void headers(HttpExchange ex, Obj o) {
        header(ex, "ETag", "\"" + o.md5Hex + "\"");
        header(ex, "Content-MD5", Base64.getEncoder().encodeToString(hexBytes(o.md5Hex)));
        header(ex, "x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc));
        header(ex, "x-oss-object-type", "Normal");
        header(ex, "Content-Type", o.type);
        header(ex, "Last-Modified", httpDate(o.modified));
        for (Map.Entry<String, String> m : o.meta.entrySet()) {
            header(ex, m.getKey(), m.getValue());
        }
    }

    /**
     * Sets a response header in the case OSS writes it. HttpServer's Headers would write "Etag" and
     * "X-oss-request-id", while the SDK looks headers up as "ETag" or in lower case; so the name goes
     * straight into the Headers' map (read through sun.misc.Unsafe, as the package is not opened).
     */
    @SuppressWarnings("unchecked")
    private static void header(HttpExchange ex, String name, String value) {
        Headers headers = ex.getResponseHeaders();
        try {
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = (Long) unsafe.getClass().getMethod("objectFieldOffset", Field.class)
                    .invoke(unsafe, Headers.class.getDeclaredField("map"));
            Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getClass()
                    .getMethod("getObject", Object.class, long.class).invoke(unsafe, headers, offset);
            headers.remove(name);
            map.put(name, new ArrayList<>(Collections.singletonList(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            headers.set(name, value);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String msg, String requestId, String key) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + msg
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n  <Key>"
                + key.replace("&", "&amp;").replace("<", "&lt;") + "</Key>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
        header(ex, "Content-Type", "application/xml");
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) {
                out.write(body);
            }
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
