/*
 * A holder that cannot be instantiated, for one nested interface; implementers of
 * AreaObtainedListener must handle a null area as well as a zone name.
 */
package me.melnedor.base.plan;

import me.melnedor.base.zone_tap_image.AreaListener;

/**
 * The floor plan's side of ZoneTapImageView: what it is told when a tap falls in a zone.
 */
public final class PlanController {

    public interface AreaObtainedListener extends AreaListener {
        /** The zone under the tap, or null where the tap hits no zone. */
        void onAreaObtained(String area);
    }

    private PlanController() {
    }
}
