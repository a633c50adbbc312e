/*
 * Stand-in for com.ansen.http.net.HTTPCaller (the ansen http library, which no registry serves):
 * the file download the app calls, on okhttp 3, with progress reported on the main looper.
 */
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HTTPCaller {
    private static HTTPCaller instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    /** Saves url to saveFilePath; a failed download reports nothing. */
    public void downloadFile(String url, final String saveFilePath, Headers header, final ProgressUIListener listener) {
        Request.Builder request = new Request.Builder().url(url);
        if (header != null) {
            request.headers(header);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                final long total = response.body().contentLength();
                final long start = System.currentTimeMillis();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressStart(total);
                    }
                });
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(saveFilePath)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long bytes = done;
                        final float speed = bytes * 1000f / Math.max(1, System.currentTimeMillis() - start);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIProgressChanged(bytes, total, total > 0 ? (float) bytes / total : 0, speed);
                            }
                        });
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressFinish();
                    }
                });
            }
        });
    }
}
