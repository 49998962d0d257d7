/*
 * Loads bitmaps from the app's assets on one background thread and hands them back on the
 * Handler's thread. loadDrawable returns a drawable at once on a cache hit. Otherwise it queues a
 * request, makes sure the worker thread is running and returns null, and the listener gets the
 * result later. The worker drains the shared queue under its lock and stores decoded bitmaps in a
 * soft-reference cache. When the queue runs dry, it leaves a fresh, unstarted Thread for the next
 * call.
 */
package com.mivorio.dev660614.app711759;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {

    private static final String TAG = ImageLoader.class.getName();
    /**
     * The Handler binds to the Looper of the thread that builds the loader, so create must run on
     * a thread that has a Looper. Every callback is delivered on that thread.
     */
    private final Handler handler = new Handler();
    private final LoadWorker loader = new LoadWorker();
    final ImageCache cache;
    private final ArrayList<LoadRequest> queue;
    /**
     * Held weakly so the loader does not keep the Context alive. Once the Context is collected,
     * uncached requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread thread = new Thread(loader);

    private ImageLoader(ImageCache cache, Context context) {
        this.cache = cache;
        this.queue = new ArrayList<LoadRequest>();
        this.contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new MemoryImageCache(), context);
    }

    public final BitmapDrawable loadDrawable(final String imgUrl, final ImageCallback listener) {

        // contains is checked first because MemoryImageCache.get dereferences the map entry
        // directly. contains can still be true while get returns null, if the soft reference was
        // cleared; the request is then queued.
        if (cache.contains(imgUrl)) {
            Bitmap bitmap = cache.get(imgUrl);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        final LoadRequest request = new LoadRequest(imgUrl, listener);
        synchronized (queue) {
            queue.add(request);


            // Under the queue lock, this pairs with the worker's empty-queue exit. Either the
            // worker sees the new request, or it has already left a NEW thread that is started
            // here.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            } else if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(loader);
                thread.start();
            }
        }

        // Null means the result, if any, arrives later through the listener.
        return null;
    }

    public interface ImageCallback {
        public void onBitmapLoaded(final BitmapDrawable drawable);
    }

    final class LoadRequest {

        final String url;
        final ImageCallback listener;

        public LoadRequest(String url, ImageCallback listener) {
            this.url = url;
            this.listener = listener;
        }
    }

    final class LoadWorker implements Runnable {

        @Override
        public final void run() {
            // Holding the worker's own lock stops two threads from running this loop at once.
            synchronized (this) {
                // Runs until the queue is empty and then the thread ends. A new worker is left
                // under the queue's lock for the next loadDrawable to start.
                while (true) {

                    /**
                     * Retrieve request
                     */
                    final LoadRequest request;
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            thread = new Thread(loader);
                            return;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null)
                        return;

                    /**
                     * Check if given request's URL is already in cache
                     */
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        // The bitmap is read again when the Runnable runs, and nothing is
                        // delivered if it was reclaimed by then.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.listener != null) {
                                    Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null)
                                        request.listener.onBitmapLoaded(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                        continue;
                    }

                    /**
                     * Do I have context? I may live without it
                     */
                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }

                    /**
                     * All conditions are set, start load file
                     */
                    if (context != null) {

                        try {
                            // The url is used as a path inside the assets folder.
                            final InputStream in = context.getResources().getAssets().open(request.url);
                            try {
                                final Bitmap bitmap = SampledBitmapDecoder.decodeSampledBitmap(in);
                                if (bitmap != null) {
                                    cache.put(request.url, bitmap);

                                    /**
                                     * Prepare drawable for this specific context
                                     */
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                                    /**
                                     * Post to listener
                                     */
                                    handler.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (request.listener != null) {
                                                request.listener.onBitmapLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            } finally {
                                // Closed in finally so the stream is released even when decoding
                                // throws.
                                in.close();
                            }
                        } catch (IOException e) {
                            // An unreadable asset is skipped
                        }
                    }
                }
            }
        }
    }

    protected interface ImageCache {
        public Bitmap get(String imgUrl);

        public void put(String imgUrl, Bitmap bitmap);

        public boolean contains(String key);
    }

    protected static final class MemoryImageCache implements ImageCache {

        /**
         * Soft references let the VM reclaim bitmaps under memory pressure, so a key can remain in
         * the map after its bitmap is gone.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

        public final synchronized Bitmap get(String imgUrl) {
            return map.get(imgUrl).get();
        }

        public final synchronized void put(String imgUrl, Bitmap bitmap) {
            map.put(imgUrl, new SoftReference<Bitmap>(bitmap));
        }

        public final synchronized boolean contains(String key) {
            return map.containsKey(key);
        }
    }
}
