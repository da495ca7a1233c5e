/*
 * Marker interface with no methods, implemented by the home container.
 */
package me.melnedor.base.navigation.home;

public interface HomeMenuView {
}
