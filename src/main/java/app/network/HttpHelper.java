package app.network;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Asynchronous HTTP GET on OkHttp's threads; the callback gets the response or the failure. */
public final class HttpHelper {

    public static final OkHttpClient client = new OkHttpClient();

    public static void request(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }
}
