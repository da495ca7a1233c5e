/*
 * Login view contract, adding no methods to LoginBaseView.
 */
package me.melnedor.base.login;

public interface LoginView extends LoginBaseView {}
