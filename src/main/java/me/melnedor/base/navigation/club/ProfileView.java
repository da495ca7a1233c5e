/*
 * Empty marker for the profile screen; ProfilePresenter casts it to ProfileFragment.
 */
package me.melnedor.base.navigation.club;

public interface ProfileView {
}
