/*
 * Contract MainPresenter uses to drive the main screen: opening the login, user data and password
 * screens, showing version and stay messages, handling pending intents and refreshing navigation.
 */
package me.melnedor.base.container.main;

import android.content.Context;

import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.base.common.view_interface.ContentView;

public interface MainView extends ContentView, BaseView {

    void handlePendingIntent();

    boolean hasNoActiveFragment();

    void refreshNavigation();

    void openUserData();
    void openPasswordChange();
    void openLogin();
    Context getActivityContext();

    void showAppVersionExpired();
    void showAppVersionOld();

    void showStayShopError();
    void showCheckoutMessage();

}
