/*
 * Unchecked error naming a fragment used before it has an activity.
 */
package me.melnedor.base.navigation;

public class FragmentNotLaunchedException extends RuntimeException {

	public FragmentNotLaunchedException(String fragmentName) {
		super("Fragment " + fragmentName + " is not launched");
	}
}
