package com.melriza.socialname.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A callback of HttpClient's calls: onResponse gets the reply, onFailure a network failure. It is an
 * OkHttp Callback too, so a call can be enqueued with it directly.
 */
public interface FailureListener extends Callback {
    void onFailure(IOException e);

    void onResponse(HttpResponse response);

    @Override
    default void onFailure(Call call, IOException e) {
        onFailure(e);
    }

    @Override
    default void onResponse(Call call, Response response) {
        try (Response closing = response) {
            onResponse(new HttpResponse(closing));
        }
    }
}
