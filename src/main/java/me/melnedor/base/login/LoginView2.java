/*
 * Marker view type for LoginPresenter2, adding nothing to LoginBaseView.
 */
package me.melnedor.base.login;

public interface LoginView2 extends LoginBaseView {

}
