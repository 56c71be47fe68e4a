/*
 * Static factory methods that wire networking and device services. The interceptor list feeds
 * provideOkHttpClient, and that client becomes Picasso's downloader, so any interceptor in the
 * list also applies to image downloads.
 */
package co.sylavik.app.android;

import android.content.Context;

import co.sylavik.app.ui.util.ImageRequestHandler;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.referrer.ReferrerController;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Android-side bindings: the HTTP client and its interceptors, Picasso over that client, the install
 * referrer controller and the paired-watch info.
 */
public class AndroidModule {

    /**
     * Starts empty and mutable; with no interceptors the client behaves like a default
     * OkHttpClient.
     */
    protected static List<Interceptor> provideOkHttpInterceptors() {
        return new ArrayList<>();
    }

    protected static OkHttpClient provideOkHttpClient(List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors are added in list order, which is the order OkHttp runs application
        // interceptors.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    protected static Picasso providePicasso(Context context, OkHttpClient okHttpClient) {
        // ImageRequestHandler is added next to Picasso's built-in request handlers and is built on
        // the same context.
        return new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient))
                .addRequestHandler(new ImageRequestHandler(context)).build();
    }

    protected static ReferrerController provideReferrerController(UserStorage userStorage) {
        // Backed by the Android implementation, which receives the user storage.
        return new AndroidReferrerController(userStorage);
    }

    protected static WatchInfoProvider provideWatchInfo() {
        // Returns the empty WatchInfoProvider defined below.
        return new NoWatchInfo();
    }

    /** No watch is paired: the rules see none. */
    static final class NoWatchInfo implements WatchInfoProvider {
    }
}
