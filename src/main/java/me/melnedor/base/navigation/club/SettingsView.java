/*
 * Setters the settings presenter calls to show stored values, plus close to leave the screen.
 */
package me.melnedor.base.navigation.club;

public interface SettingsView {

    void setWifiNotAskAgain(boolean value);

    void close();

    void setWifiEnabled(boolean value);

    void setNotificationsEnabled(boolean value);

    void setNotifyOnceEnabled(boolean value);

    void setCommunicationsEnabled(boolean value);
}
