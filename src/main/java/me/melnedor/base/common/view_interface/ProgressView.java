/*
 * Both methods default to no-ops, so an implementer overrides only what it actually displays.
 */
package me.melnedor.base.common.view_interface;

/**
 * A screen that shows a loading indicator while it waits.
 */
public interface ProgressView {

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
