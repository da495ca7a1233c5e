package me.melnedor.base.container.zoomable_image;

import me.melnedor.base.navigation.NavigableActivity;

/**
 * Actividad base a través de la cual se produce un efecto de zoom al clicar sobre una imagen.
 *
 * Es el estado que controla si una ventana contiene alguna imagen a pantalla completa para
 * modificar el comportamiento del botón de retroceso y que al pulsarlo se cierre el zoom en lugar
 * de volver a la ventana anterior.
 *
 * Es importante que cualquier actividad que contenga algún posible zoom sobre una imagen herede
 * de esta.
 */
public abstract class ZoomedImageContainerActivity extends NavigableActivity {

    // region ### COMPUTED PROPERTIES ####################################################################################################################################
    public boolean zoomed;

    /**
     * True from the moment ZoomInClickListener starts the zoom until a back press clears it.
     */
    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }
    // endregion COMPUTED PROPERTIES

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onBackPressed() {
        // While an image is enlarged, back closes the zoom and clears the flag instead of leaving
        // the activity. The next press navigates back normally.
        if (isZoomed()) {
            ZoomTransitionState.exitZoom();
            setZoomed(false);
        } else {
            super.onBackPressed();
        }
    }
    // endregion OVERRIDDEN METHODS
}
