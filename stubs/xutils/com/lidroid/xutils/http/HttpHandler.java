// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One request: HttpURLConnection on a background thread; form-encoded or multipart body; UTF-8 text reply. */
public class HttpHandler<T> implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.callBack = callBack;
    }

    public void start() {
        // onStart runs at once on the thread that called send, before the request is queued.
        // xUtils posts it to the main thread after its task has started.
        if (callBack != null) callBack.onStart();
        POOL.execute(this);
    }

    @Override
    public void run() {
        try {
            StringBuilder u = new StringBuilder(url);
            for (String[] q : params.query) u.append(u.indexOf("?") < 0 ? '?' : '&').append(enc(q[0])).append('=').append(enc(q[1]));
            HttpURLConnection c = (HttpURLConnection) new URL(u.toString()).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST || !params.body.isEmpty()) {
                c.setDoOutput(true);
                byte[] body;
                if (params.body.values().stream().anyMatch(v -> v instanceof File)) {
                    String boundary = UUID.randomUUID().toString();
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(boundary);
                } else {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    StringBuilder b = new StringBuilder();
                    for (Map.Entry<String, Object> e : params.body.entrySet()) {
                        if (b.length() > 0) b.append('&');
                        b.append(enc(e.getKey())).append('=').append(enc((String) e.getValue()));
                    }
                    body = b.toString().getBytes("UTF-8");
                }
                OutputStream os = c.getOutputStream();
                os.write(body);
                os.close();
            }
            final int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            final String text = in == null ? "" : read(in);
            c.disconnect();
            MAIN.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    if (callBack == null) return;
                    // Any status of 300 or more fails, with the reply text as both the message and
                    // the exception text. xUtils passes the status's reason phrase instead and
                    // does not read the body.
                    if (status < 300) callBack.onSuccess(new ResponseInfo<T>((T) text, status));
                    else callBack.onFailure(new HttpException(status, text), text);
                }
            });
        } catch (final IOException e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                }
            });
        }
    }

    private byte[] multipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : params.body.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"").getBytes("UTF-8"));
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                out.write(("; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(Files.readAllBytes(f.toPath()));
            } else {
                out.write(("\r\n\r\n" + e.getValue()).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
