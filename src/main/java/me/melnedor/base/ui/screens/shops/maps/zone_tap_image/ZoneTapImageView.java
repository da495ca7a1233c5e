/*
 * Stacks two images in one frame: a hidden areas image laid out under a visible map image. Each
 * setImageResource method loads its picture after a post and, on the first completed load, creates
 * a PhotoViewAttacher for that image. Only the map attacher gets this view stored in its o field.
 * When a is called, its two floats are scaled onto the areas attacher's rectangle and passed, with
 * this view and the listener, to an AreaLookup on a new thread. Calls to a do nothing until the
 * areas image has loaded.
 */
package me.melnedor.base.ui.screens.shops.maps.zone_tap_image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.HashMap;

import com.zenrezo.core.data.utils.image.ImageLoader;

import me.melnedor.cbre.boulevard.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Custom class to detect selected zones or sections on a map.
 */
public class ZoneTapImageView extends FrameLayout implements PhotoViewAttacher.f {

    public ImageView mapImageView, areasImageView;
    public PhotoViewAttacher mapAttacher, areasAttacher;
    public OnAreaObtainedListener areaListener;
    public Context context;

    /**
     * Kept by reference: setAreasMap stores the caller's map without copying it.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, String> areas = new HashMap<>();

    /**
     * Every constructor ends in initViews, so the children exist whether the view is inflated from
     * XML or built in code.
     */
    public ZoneTapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ZoneTapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZoneTapImageView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        int padding = getResources().getDimensionPixelSize(R.dimen.groups_padding_mini);
        this.context = context;

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both children share this one LayoutParams object, so a change to it affects both images.
        LayoutParams imageLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayout.gravity = Gravity.CENTER;

        mapImageView = new ImageView(getContext());
        mapImageView.setPadding(padding, padding, padding, padding);
        mapImageView.setLayoutParams(imageLayout);
        mapImageView.setScaleType(ScaleType.CENTER_INSIDE);
        mapImageView.setAdjustViewBounds(true);

        areasImageView = new ImageView(getContext());
        areasImageView.setPadding(padding, padding, padding, padding);
        areasImageView.setLayoutParams(imageLayout);
        areasImageView.setScaleType(ScaleType.CENTER_INSIDE);
        areasImageView.setAdjustViewBounds(true);

        // INVISIBLE rather than GONE keeps the areas image measured and laid out, so its bounds
        // match the map's while it is never drawn.
        areasImageView.setVisibility(View.INVISIBLE);

        // Children draw in the order they are added, so adding the map second puts it on top.
        addView(areasImageView);
        addView(mapImageView);
    }

    @Override
    public void a(View view, float x, float y) {

        if (areasAttacher == null) return;

        RectF rect = areasAttacher.f();

        // Map the relative tap position onto the displayed areas image
        final float nX = (rect.width() * x) + rect.left;
        final float nY = (rect.height() * y) + rect.top;

        // For example, a rectangle with left 20 and width 400 and x 0.25 give nX = 400 × 0.25 + 20
        // = 120. The int casts drop any fraction, and start returns at once while the lookup runs
        // on its own thread.
        Thread areaThreadLookup = new Thread(new AreaLookup(this,(int)(nX),(int)(nY),(areaListener)));

        areaThreadLookup.start();
    }

    public void setAreasMap(HashMap<Integer, String> areas) {
        this.areas = areas;
    }

    public void setImageResourceAreas(int resourceId) {

        // Posting defers the load, so getWidth and getHeight are read when the queued runnable
        // runs rather than now, when a new view may still report 0.
        areasImageView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadResource(context, resourceId, areasImageView, areasImageView.getWidth(), areasImageView.getHeight(), new ImageLoader.Callback() {
                    @Override
                    public void onLoaded() {
                        // Only the first completed load creates the attacher; later loads reuse
                        // it.
                        if (areasAttacher == null) {
                            areasAttacher = new PhotoViewAttacher(areasImageView);
                            areasAttacher.x = false;
                            areasAttacher.q();
                        }
                    }
                });
            }
        });

    }

    public void setImageResourceMap(int resourceId) {

        mapImageView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadResource(context, resourceId, mapImageView, mapImageView.getWidth(), mapImageView.getHeight(), new ImageLoader.Callback() {
                    @Override
                    public void onLoaded() {
                        if (mapAttacher == null) {
                            mapAttacher = new PhotoViewAttacher(mapImageView);
                            mapAttacher.x = true;
                            mapAttacher.q();
                            mapAttacher.o = ZoneTapImageView.this;
                        }
                    }
                });
            }
        });

    }

    public void setImageResources(int mapResourceId, int areasResourceId) {
        setImageResourceMap(mapResourceId);
        setImageResourceAreas(areasResourceId);
    }

    public void setOnAreaObtainedListener(OnAreaObtainedListener listener) {
        areaListener = listener;
    }

    /**
     * Unzoom all sections to the initial scale.
     */
    public void setZoomOut() {

        // Does nothing before the first map load has created the attacher.
        if (mapAttacher != null){
            mapAttacher.p(1.0f, true);
        }
    }
}
