package me.melnedor.base.ui.screens.capture;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows a portrait camera preview, crops the captured JPEG to the crop frame, caps it at MAX_WIDTH
 * by MAX_HEIGHT and shows it in photoView.
 */
public class PreviewFragment extends Fragment implements SurfaceHolder.Callback, TopBarView.TopBarListener
{
    /**
     * Pixel limits for the cropped bitmap; each axis is scaled on its own, so proportions are not
     * kept.
     */
    public static final Integer MAX_WIDTH = 560;
    public static final Integer MAX_HEIGHT = 1180;

    public View cropFrame;
    public SurfaceView surfaceView;
    public LinearLayout controlsLayout;
    public RelativeLayout resultLayout;
    public TextView titleText, subtitleText, messageText;
    public PhotoView photoView;
    public ImageView guideImage;
    public ImageView overlayImage;
    public ImageView backgroundImage;

    /**
     * Set in surfaceCreated and nulled in surfaceDestroyed.
     */
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    /**
     * Result of findClosestPreviewSize; null when the camera lists no supported sizes.
     */
    public Camera.Size previewSize;
    /**
     * True only after startPreview succeeds, so surfaceChanged stops only a running preview.
     */
    public boolean previewing = false;
    public boolean cameraReady = true;
    public boolean captureEnabled = true;
    /**
     * Null until a portrait capture passes the crop bounds check.
     */
    public Bitmap croppedBitmap;
    public String fileName;
    public String filePath;

    public OnFragmentInteractionListener listener;

    public PreviewFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the full-screen flag set in onViewCreated.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        TopBarView.show((MainActivity) this.getActivity(), TopBarType.EMPTY, null, true, this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        me.melnedor.base.ui.ScreenHelpers.setSlideMenuEnabled(false);

        // Full screen is cleared only in onDestroy, so it outlasts onDestroyView.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.surfaceView = (SurfaceView) Objects.requireNonNull(getView()).findViewById(R.id.cameraPreviewSurface);
        this.surfaceHolder = this.surfaceView.getHolder();
        // The camera is opened, configured and released in these surface callbacks, not in the
        // lifecycle methods.
        this.surfaceHolder.addCallback(this);
        // Needed by camera preview on old platform versions; newer ones set it automatically.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lock orientation
        Objects.requireNonNull(this.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Reconfigures and restarts the preview on each surface change; without a camera from
        // surfaceCreated nothing starts.
        Camera.Parameters parameters;

        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        if (this.previewing)
        {
            this.camera.stopPreview();
            this.previewing = false;
        }

        // Set preview size and make any resize, rotate or
        // reformatting changes here
        if (this.camera != null)
        {
            try
            {
                // Set preview size, using best matching camera preview size supported by the device
                // and using same aspect ratio as used for the picture size

                parameters = this.camera.getParameters();
                // Matches the preview to the picture's aspect ratio; a null result keeps the
                // camera's current preview size.
                this.previewSize = this.findClosestPreviewSize(
                        parameters.getSupportedPreviewSizes(),
                        parameters.getPictureSize().width, parameters.getPictureSize().height
                );

                // If a valid size is found
                if (this.previewSize != null)
                {
                    // Set supported size
                    parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
                }

                // Enable autofocus if available
                if (this.camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                // Enable auto flash if available (no flash mode when the camera has no flash)
                if (this.camera.getParameters().getFlashMode() != null
                        && this.camera.getParameters().getFlashMode().contains(Camera.Parameters.FLASH_MODE_AUTO))
                {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }

                // Set parameters
                this.camera.setParameters(parameters);

                // Get current display orientation
                Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                // If orientation is portrait, rotate camera
                if (display.getRotation() == Surface.ROTATION_0)
                {
                    // Rotations other than 0 and 270 leave the display orientation at its previous
                    // value.
                    this.camera.setDisplayOrientation(90);
                }
                // If display is rotated 270 degrees, rotate 180 degrees
                else if (display.getRotation() == Surface.ROTATION_270)
                {
                    this.camera.setDisplayOrientation(180);
                }

                // Set preview display
                this.camera.setPreviewDisplay(this.surfaceHolder);

                // Start the preview
                this.camera.startPreview();

                // Set flag
                this.previewing = true;
            }
            // If an error is found
            catch (IOException e)
            {
                // Only an IOException from setPreviewDisplay is caught; previewing stays false and
                // no preview runs. Runtime failures from setParameters propagate.
                e.printStackTrace();
            }
        }
    }

    /**
     * Camera.open returns null when there is no back-facing camera, and surfaceChanged then skips
     * setup. It throws if the camera is in use.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The Surface has been created, acquire the camera and tell it where
        // to draw.
        this.camera = Camera.open();
    }

    /**
     * Camera may be null when surfaceCreated found no back-facing camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if (this.camera == null)
        {
            this.previewing = false;
            return;
        }
        // Stop capture
        this.camera.stopPreview();

        // Release camera
        this.camera.release();
        // Nulled so surfaceChanged skips setup until surfaceCreated opens a new camera.
        this.camera = null;

        // Set flag
        this.previewing = false;
    }

    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback()
    {
        @Override
        public void onShutter()
        {
            // Do nothing
        }
    };

    public Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback()
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            // Do nothing
        }
    };

    /**
     * Runs after takePicture. The preview stops after a capture, so this callback decodes,
     * rotates, crops and shows the picture, then restarts it.
     */
    public Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback()
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            try
            {
                // Convert data to bitmap
                Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Cleared first, so a non-portrait display or a rejected crop leaves nothing to
                // show.
                croppedBitmap = null;

                // Get current display orientation
                Display display = ((WindowManager) PreviewFragment.this.getContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                // If orientation is portrait, rotate picture
                if (display.getRotation() == Surface.ROTATION_0)
                {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The 90 degree rotation swaps the axes, so a 4000x3000 JPEG becomes 3000x4000
                    // before the ratios are taken.
                    picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);

                    // Ratios between picture and layout sizes
                    float ratioX = picture.getWidth() / (float) controlsLayout.getWidth();
                    float ratioY = picture.getHeight() / (float) controlsLayout.getHeight();

                    // Calc crop points
                    guideImage.getWidth();
                    // cropWidth and cropHeight act as the crop's left and top offsets, and endX
                    // and endY as its width and height. A crop running past the right or bottom
                    // edge is rejected below, since createBitmap would throw for it.
                    int cropWidth = guideImage.getWidth();
                    int cropHeight = cropFrame.getTop();
                    int endX = cropFrame.getWidth();
                    int endY = cropFrame.getHeight();

                    // Scale to picture coordinates
                    cropWidth = Math.round(cropWidth * ratioX);
                    // Layout pixels times the ratio give picture pixels: a 3000 px wide picture
                    // over a 1000 px wide controlsLayout gives ratioX 3, so a 200 px offset
                    // becomes 600.
                    cropHeight = Math.round(cropHeight * ratioY);
                    endX = Math.round(endX * ratioX);
                    endY = Math.round(endY * ratioY);

                    // Crop the area corresponding to the crop frame
                    // If size is valid
                    if (cropWidth + endX > picture.getWidth() || cropHeight + endY > picture.getHeight())
                    {
                        // Not a valid crop
                        PreviewFragment.this.croppedBitmap = null;
                    }
                    else
                    {
                        // Apply crop
                        PreviewFragment.this.croppedBitmap = Bitmap.createBitmap(picture, cropWidth, cropHeight, endX, endY)
                                .copy(Bitmap.Config.ARGB_8888, true);

                        // Force property update
                        croppedBitmap.setConfig(Bitmap.Config.ARGB_8888);
                        croppedBitmap.setHasAlpha(false);

                        // Get final size
                        int width = croppedBitmap.getWidth();
                        // Each axis above its limit is scaled to exactly that limit: 800x1000
                        // becomes 560x1000, and 800x1500 becomes 560x1180.
                        int height = croppedBitmap.getHeight();

                        // Init matrix
                        Matrix matrix1 = new Matrix();

                        // If size is correct
                        if (width <= MAX_WIDTH && height <= MAX_HEIGHT)
                        {
                            // Do nothing
                            // Size is correct
                        }
                        // If both sizes are too big
                        else if (width > MAX_WIDTH && height > MAX_HEIGHT)
                        {
                            // Apply resize
                            matrix1.postScale((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height);

                            // Recreate bitmap
                            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, width, height, matrix1, false)
                                    .copy(Bitmap.Config.ARGB_8888, true);

                            // Force property update
                            croppedBitmap.setConfig(Bitmap.Config.ARGB_8888);
                            croppedBitmap.setHasAlpha(false);
                        }
                        // If width is too big
                        else if (width > MAX_WIDTH && height <= MAX_HEIGHT)
                        {
                            // Apply resize
                            matrix1.postScale((float) MAX_WIDTH / width, 1f);

                            // Recreate bitmap
                            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, width, height, matrix1, false)
                                    .copy(Bitmap.Config.ARGB_8888, true);

                            // Force property update
                            croppedBitmap.setConfig(Bitmap.Config.ARGB_8888);
                            croppedBitmap.setHasAlpha(false);
                        }
                        // If height is too big
                        else if (height > MAX_HEIGHT && width <= MAX_WIDTH)
                        {
                            // Apply resize
                            matrix1.postScale(1f, (float) MAX_HEIGHT / height);

                            // Recreate bitmap
                            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, width, height, matrix1, false)
                                    .copy(Bitmap.Config.ARGB_8888, true);

                            // Force property update
                            croppedBitmap.setConfig(Bitmap.Config.ARGB_8888);
                            croppedBitmap.setHasAlpha(false);
                        }
                    }
                }

                // If crop was made
                if (croppedBitmap != null)
                {
                    // Set new image
                    photoView.setImageBitmap(croppedBitmap);
                    // FIT_XY fills the view on both axes without keeping the bitmap's proportions.
                    photoView.setScaleType(ImageView.ScaleType.FIT_XY);

                    // Show result and hide camera controls
                    resultLayout.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.GONE);

                    // Enable capture button
                    captureEnabled = true;
                }

                // Start preview
                if (camera != null)
                {
                    // Here camera is the callback parameter, not the field. The preview is
                    // restarted even when no crop was produced.
                    camera.startPreview();
                }
            }
            catch (Exception err)
            {
                // Any failure, such as a null decode result, re-enables capture and shows an error
                // dialog.
                captureEnabled = true;

                // The stored "email" preference, null when unset, is the format argument for
                // store_ticket_error.
                DialogUtils.showActionDialog(getContext(), getContext().getString(R.string.error_dialog_title),
                        getContext().getString(R.string.store_ticket_error,
                                ActivaPlayer.domain.dataManager.preferences.getString("email", null)),
                        new DialogUtils.ClickListener()
                        {
                            @Override
                            public void onClick()
                            {
                                DialogUtils.dismissDialog();
                                me.melnedor.base.ui.ScreenHelpers.leaveScreen(getActivity());
                            }
                        });
            }
        }
    };

    /**
     * Gets the closest PreviewSize, using aspect ratio to compare when difference is less than 1%
     * and height distance when there's not a closest aspect ratio
     *
     * @param supportedPreviewSizes the preview sizes supported by the camera
     * @param w the target width
     * @param h the target height
     * @return The closest Size or null
     */
    public final Camera.Size findClosestPreviewSize(List<Camera.Size> supportedPreviewSizes, int w, int h)
    {
        // Calculate aspect ratio
        double ratio = (double) w / h;
        // Example: a 4000x3000 picture gives ratio 1.333; 1280x960 and 640x480 qualify, 1280x720
        // (1.778) does not; the height nearest 3000 wins, here 1280x960. The 0.01 tolerance is an
        // absolute ratio difference, not a percentage.
        double aspectRatio;
        // With h of 0 the ratio is infinite, or NaN when w is also 0, so no size passes the
        // tolerance and the height fallback decides.
        double closestHeight = Double.MAX_VALUE;
        Camera.Size resultSize = null;

        // Cannot work without a list
        if (supportedPreviewSizes == null)
        {
            // A null list gives null, and so does an empty one, after both loops.
            return null;
        }

        // Set max aspect ratio diff tolerance to 1%
        double tolerance = 0.01;

        // Get closest ratio result
        for (Camera.Size size : supportedPreviewSizes)
        {
            // Get ratio for evaluated size
            aspectRatio = (double) size.width / size.height;
            // If tolerance is respected
            if (Math.abs(aspectRatio - ratio) <= tolerance)
            {
                // If height is closest
                if (Math.abs(size.height - h) < closestHeight)
                {
                    // Save new height and result
                    closestHeight = Math.abs(size.height - h);
                    // Strict less-than keeps the first of equally close sizes in list order.
                    resultSize = size;
                }
            }
        }

        // If a result was not found
        if (resultSize == null)
        {
            // Set initial min size
            closestHeight = Double.MAX_VALUE;

            // Find closest one based on smallest height difference
            for (Camera.Size size : supportedPreviewSizes)
            {
                // If size change is closest
                if (Math.abs(size.height - h) < closestHeight)
                {
                    // Save new height and result
                    closestHeight = Math.abs(size.height - h);
                    // The fallback ignores aspect ratio, so the preview may differ in shape from
                    // the picture.
                    resultSize = size;
                }
            }
        }

        // Return result
        return resultSize;
    }

    /**
     * Top bar clicks are ignored on this screen.
     */
    @Override
    public void onLeftClick(TopBarView view) {

    }

    @Override
    public void onTitleClick(TopBarView view) {

    }

    @Override
    public void onSearchClick(TopBarView view) {

    }

    /**
     * Listener for the capture result
     */
    public interface OnFragmentInteractionListener extends Serializable
    {
        // When image is ready after crop
        void onPictureReady(Bitmap croppedBitmap);
    }
}
