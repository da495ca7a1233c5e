package me.melnedor.base.navigation;

/**
 * Interface to be implemented for all items that can be navigated.
 */
public interface Navigable {
}
