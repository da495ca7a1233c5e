package me.melnedor.base.common.view_interface;

/**
 * A screen that shows content (the main screen); it adds nothing to BaseView.
 */
public interface ContentView {
}
