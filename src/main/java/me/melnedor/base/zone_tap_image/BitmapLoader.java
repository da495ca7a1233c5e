/*
 * Loads drawable resources into ImageViews at a reduced size, off the main thread, behind a
 * process-wide LRU cache of decoded bitmaps keyed by resource id. loadBitmap either serves a
 * cached bitmap at once or starts a BitmapWorkerTask. It marks the view with an AsyncDrawable that
 * holds a weak link to that task. cancelPotentialWork and getBitmapTask read that link, so a newer
 * request cancels an older one and a finished task only touches a view that still points at it.
 */
package me.melnedor.base.zone_tap_image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

public class BitmapLoader {

    /**
     * Static, so every caller in the process shares one cache, created lazily by getCache.
     */
    public static LruCache<String, Bitmap> memoryCache;

    public static LruCache<String, Bitmap> getCache(Context context) {

        if (memoryCache == null) {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The budget is an eighth of the app's memory class, in bytes. With a memory class of
            // 64, it is 1024*1024*64/8 = 8,388,608 bytes, or 8 MB.
            int cacheSize = 1024 * 1024 * memClass / 8;

            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in bytes rather than number of items.
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ?
                            bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        return memoryCache;
    }

    public interface LoadCallback {
        void onLoaded();
    }

    /**
     * The callback runs on the main thread, either straight away on a cache hit or from
     * onPostExecute after a successful decode. It is never called when the request is skipped,
     * cancelled or superseded.
     */
    public static void loadBitmap(Context context, int resId, ImageView imageView,
                                  int requiredWidth, int requiredHeight, LoadCallback callback) {

        // False means this view is already loading the same resource, so the call does nothing.
        if (cancelPotentialWork(resId, imageView)) {

            Resources res = context.getResources();
            String key = String.valueOf(resId);

            // The key is the resource id alone. A bitmap decoded for one requested size is reused
            // for any later size.
            Bitmap bitmap = getCache(context).get(key);

            if (bitmap == null) {
                String id = "FAIL cache for " + context.getResources().getResourceEntryName(Integer.parseInt(key));
            } else {
                String id = "HIT cache for " + context.getResources().getResourceEntryName(Integer.parseInt(key));
            }

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);

                if (callback != null) {
                    callback.onLoaded();
                }
            } else {
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView, context, requiredWidth, requiredHeight, callback);
                // The view's current drawable must be null or a BitmapDrawable. Its bitmap stays
                // visible inside the placeholder until the new one arrives.
                final BitmapDrawable currentBmp = (BitmapDrawable) imageView.getDrawable();
                imageView.setImageDrawable(new AsyncDrawable(res, currentBmp == null ? null : currentBmp.getBitmap(), task));
                // Start loading the image
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, resId);

                String id = "Launched task to load bitmap from resources " + res.getResourceEntryName(resId);
            }
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the placeholder does not keep a finished or abandoned task alive. A cleared
         * reference reads as no task.
         */
        public final WeakReference<BitmapWorkerTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask worker) {
            super(res, bitmap);

            taskRef = new WeakReference<>(worker);
        }
    }

    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        public final WeakReference<ImageView> imageViewRef;
        public final Context context;
        public final int reqWidth, reqHeight;
        /**
         * Stays 0 until doInBackground starts. cancelPotentialWork treats 0 as not yet started and
         * cancels the task.
         */
        public int resId = 0;
        public final LoadCallback callback;

        public BitmapWorkerTask(ImageView imageView, Context context, int requiredWidth, int requiredHeight, LoadCallback callback) {

            imageViewRef = new WeakReference<>(imageView);
            this.context = context;
            this.reqWidth = requiredWidth;
            this.reqHeight = requiredHeight;
            this.callback = callback;

        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // Recorded first, so a repeat request for the same id made while decoding finds it and
            // backs off.
            resId = params[0];

            String ida = "Starting load bitmap from resources " + context.getResources().getResourceEntryName(resId);

            // Decode bitmap with decreased size
            Bitmap bitmap = loadCompressedBitmap(context, resId, reqWidth, reqHeight);

            String idb = "Loaded bitmap from resources " + context.getResources().getResourceEntryName(resId);

            String key = String.valueOf(params[0]);

            // Store in cache
            if (getCache(context).get(key) == null) {
                getCache(context).put(key, bitmap);
            }

            return bitmap;
        }

        public Bitmap loadCompressedBitmap(Context context, int resId, int reqWidth, int reqHeight) {

            // First decode with inJustDecodeBounds=true to check dimensions
            Resources res = context.getResources();

            String ida = "Decoding bitmap from resources " + res.getResourceEntryName(resId);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            int inSampleSize = 1, height = options.outHeight, width = options.outWidth;

            // Start at 1 and double while both halves divided by it stay above the request. For a
            // 4000x3000 image and a request of 1000x750, the halves are 2000x1500: 2000>1000 and
            // 1500>750 gives 2, then 1000>1000 fails, so the decode is 2000x1500. A request of 0x0
            // keeps doubling until one half divided by the sample reaches 0.
            if (height > reqHeight || width > reqWidth) {

                int halfHeight = height / 2;
                int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

            options.inSampleSize = inSampleSize;

            String id = "Loading bitmap from resources " + res.getResourceEntryName(resId)
                    + " width: " + reqWidth
                    + " height: " + reqHeight
                    + " inSample: " + options.inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A cancelled task discards its result, even though doInBackground may already have
            // cached it.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                // The bitmap is applied only if the view's placeholder still points at this task.
                // A view that was reassigned to another resource keeps the newer request.
                final BitmapWorkerTask bitmapWorkerTask = getBitmapTask(imageView);

                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);

                    if (callback != null) {
                        callback.onLoaded();
                    }
                }
            }
        }
    }

    /**
     * Returns true when no live task is attached, or when the attached one was cancelled because
     * it had not started or targets another id. Returns false only when that same id is already in
     * progress.
     */
    public static boolean cancelPotentialWork(int resId, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapTask(imageView);

        if (bitmapWorkerTask != null) {
            final int bitmapData = bitmapWorkerTask.resId;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == 0 || bitmapData != resId) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Null for a null view, a drawable other than AsyncDrawable, or a task that has been
     * garbage-collected.
     */
    public static BitmapWorkerTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.taskRef.get();
            }
        }
        return null;
    }
}
