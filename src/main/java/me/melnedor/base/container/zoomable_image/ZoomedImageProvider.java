package me.melnedor.base.container.zoomable_image;

import android.widget.ImageView;

/**
 * Una vista que almacene un {@link ImageView} donde visualizar una imagen que será suceptible de
 * aplicarle el efecto zoom. También a de ser capaz de obtener la actividad que la contiene para
 * llamar a su método {@link ZoomedImageContainerActivity#setZoomed(boolean)}.
 */
public interface ZoomedImageProvider {

    // region ### GETTERS ################################################################################################################################################
    ImageView getImageView();
    /**
     * The returned activity's zoomed flag is what makes back presses close the zoom instead of
     * navigating.
     */
    ZoomedImageContainerActivity getContainerActivity();
    // endregion GETTERS
}
