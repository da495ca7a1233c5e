/*
 * Shows a zoomable map with a hidden, color-coded areas image stacked under it at the same size
 * and scaling. Tapping the map turns the tap into a zone name. The tap point is moved from the
 * map's display rectangle into the areas image's. The areas image's matrix is inverted to find the
 * pixel, and that pixel's color is matched against areaColors within a tolerance. The lookup runs
 * on a new thread and hands the result to the listener there, off the main thread. Both images
 * load through BitmapLoader after layout, and each gets its PhotoViewAttacher when its first
 * bitmap arrives.
 */
package me.melnedor.base.zone_tap_image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;

import uk.co.senab.photoview.PhotoViewAttacher;

import me.melnedor.cbre.boulevard.R;

public class ZoneTapImageView extends FrameLayout implements PhotoViewAttacher.OnViewTapListener {

    /**
     * areasView is added first, so it sits under mapView, and it is INVISIBLE. It is laid out and
     * can be sampled but is never seen.
     */
    public ImageView mapView, areasView;
    public PhotoViewAttacher mapAttacher, areasAttacher;

    public Context context;
    public AreaListener areaListener;


    /**
     * Color-to-zone-name table for the areas image. It is empty until setAreasMap replaces it.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, String> areaColors = new HashMap<>();

    public ZoneTapImageView(Context context) {

        super(context);
        init(context);

    }

    public final void init(Context context) {

        int padding = getResources().getDimensionPixelSize(R.dimen.groups_padding_mini);
        this.context = context;

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LayoutParams currentPageListParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        currentPageListParams.gravity = Gravity.CENTER;


        mapView = new ImageView(getContext());
        mapView.setPadding(padding, padding, padding, padding);
        mapView.setLayoutParams(currentPageListParams);
        mapView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mapView.setAdjustViewBounds(true);

        // Same padding, layout params and scale type as mapView, so without zoom both images fit
        // to the same place.
        areasView = new ImageView(getContext());
        areasView.setPadding(padding, padding, padding, padding);
        areasView.setLayoutParams(currentPageListParams);
        areasView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        areasView.setAdjustViewBounds(true);
        areasView.setVisibility(View.INVISIBLE);

        addView(areasView);
        addView(mapView);

    }

    public ZoneTapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ZoneTapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public void setAreasMap(HashMap<Integer, String> areas) {
        areaColors = areas;
    }

    /**
     * post delays the load until the view has been laid out, so getWidth and getHeight give real
     * sizes for downsampling.
     */
    public void setImageResourceAreas(final int resourceId) {

        areasView.post(new Runnable() {
            @Override
            public void run() {
                BitmapLoader.loadBitmap(
                        context,
                        resourceId,
                        areasView,
                        areasView.getWidth(),
                        areasView.getHeight(),
                        new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoaded() {
                                // The attacher is created only on the first successful load. It is
                                // not zoomable, so the areas image keeps its base display
                                // rectangle.
                                if (areasAttacher == null) {
                                    areasAttacher = new PhotoViewAttacher(areasView);
                                    areasAttacher.setZoomable(false);
                                }
                            }
                        });
            }
        });
    }

    public void setImageResourceMap(final int resourceId) {

        mapView.post(new Runnable() {
            @Override
            public void run() {
                BitmapLoader.loadBitmap(
                        context,
                        resourceId,
                        mapView,
                        mapView.getWidth(),
                        mapView.getHeight(),
                        new BitmapLoader.LoadCallback() {
                            @Override
                            public void onLoaded() {
                                // Tap handling is wired only to the map's attacher. This is why
                                // onViewTap can assume mapAttacher exists.
                                if (mapAttacher == null) {
                                    mapAttacher = new PhotoViewAttacher(mapView);
                                    mapAttacher.setZoomable(true);
                                    mapAttacher.setOnViewTapListener(ZoneTapImageView.this);
                                }
                            }
                        });
            }
        });

    }

    public void setImageResources(int resourceIdMap, int resourceIdAreas) {
        setImageResourceMap(resourceIdMap);
        setImageResourceAreas(resourceIdAreas);
    }

    public void setOnAreaObtainedListener(AreaListener areaListener) {
        this.areaListener = areaListener;
    }

    public void setZoomOut() {
        if (mapAttacher != null) {
            mapAttacher.setScale(1.0F, true);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {

        // Taps that arrive before the areas image has loaded are ignored.
        if (areasAttacher == null) {
            return;
        }

        RectF frameRect = areasAttacher.getDisplayRect();
        RectF mapRect = mapAttacher.getDisplayRect();

        // The tap is expressed as a fraction of the zoomed map's displayed rectangle, then placed
        // in the areas rectangle. With the map at left 100 and width 800, and the areas at left 50
        // and width 400, a tap at x=500 gives 400*(500-100)/800 = 200, so realX = 250.
        float scaledX = frameRect.width() * (x - mapRect.left) / mapRect.width(),
                scaledY = frameRect.height() * (y - mapRect.top) / mapRect.height();

        float realX = frameRect.left + scaledX, realY = frameRect.top + scaledY;


        findAreaAsync((int) realX, (int) realY, areaListener);
    }

    public void findAreaAsync(final int x, final int y, final AreaListener listener) {
        // Each tap starts a new thread, and the listener is called on that thread. The listener
        // must also implement PlanController.AreaObtainedListener, or the cast throws there. It
        // receives null when no zone was found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String area = getZoneAt(x, y);

                if (listener != null) {
                    ((me.melnedor.base.plan.PlanController.AreaObtainedListener) listener).onAreaObtained(area);
                }
            }
        }).start();
    }

    public String getZoneForColor(int color) {
        Iterator<Integer> keyIterator = areaColors.keySet().iterator();

        while (keyIterator.hasNext()) {
            int key = keyIterator.next();

            // Compare with common error
            boolean matches = Math.abs(Color.red(key) - Color.red(color)) <= 25
                    && Math.abs(Color.green(key) - Color.green(color)) <= 25
                    && Math.abs(Color.blue(key) - Color.blue(color)) <= 25;

            if (matches) {
                return areaColors.get(key);
            }
        }

        return null;
    }

    public String getZoneAt(int x, int y) {

        int color = Integer.MIN_VALUE;

        try {

            // The inverse of the areas image matrix turns view coordinates into bitmap pixel
            // coordinates, undoing its centering and scaling.
            float[] imprecise = new float[]{x, y};
            Matrix inverse = new Matrix();
            Matrix current = areasView.getImageMatrix();
            current.invert(inverse);

            inverse.mapPoints(imprecise);

            int posX = (int) imprecise[0];
            int posY = (int) imprecise[1];

            // Any failure here leaves color at its initial value, so getZoneAt returns null.
            // Failures include a point outside the bitmap, a missing or non-bitmap drawable, or a
            // matrix that cannot be inverted.
            color = ((BitmapDrawable) areasView.getDrawable()).getBitmap().getPixel(
                    posX, posY
            );
        } catch (Exception e) {

        }

        if (color == Integer.MIN_VALUE) {
            return null;
        }

        return getZoneForColor(color);
    }
}
