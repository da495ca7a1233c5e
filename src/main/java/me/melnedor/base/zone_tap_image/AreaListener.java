/*
 * Empty marker type for zone listeners; ZoneTapImageView casts it to a concrete listener.
 */
package me.melnedor.base.zone_tap_image;

public interface AreaListener {
}
