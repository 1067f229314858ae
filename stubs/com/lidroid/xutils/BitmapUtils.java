// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: loads the picture of a URL
// over HttpURLConnection on a background thread and shows it in the view on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "BitmapUtils");
        t.setDaemon(true);
        return t;
    });
    /** the URL each view is to show now: a late answer for an earlier row is dropped */
    private static final Map<View, String> SHOWING = new WeakHashMap<>();
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(final View view, final String uri) {
        if (view == null || uri == null || !uri.startsWith("http")) return;
        SHOWING.put(view, uri);
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                final Bitmap bitmap = BitmapFactory.decodeStream(c.getInputStream());
                if (bitmap == null) return;
                main.post(() -> {
                    if (!uri.equals(SHOWING.get(view))) return;
                    if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
                    else view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                });
            } catch (Exception ignored) {
                // no picture: the view keeps what it shows
            }
        });
    }
}
