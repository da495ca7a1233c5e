/*
 * Screen callbacks a login flow drives: progress and errors, registration, home, login completion,
 * and a Context.
 */
package me.melnedor.base.login;

import android.content.Context;

import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.base.common.view_interface.ProgressView;

public interface LoginBaseView extends ProgressView, BaseView {

	void showRegistration();
	void onLoginComplete();
	void showHome();
	Context getContext();


}
