/*
 * EmotionsListener calls onScreenReady after starting the AR camera; the top-bar methods take no
 * arguments, so a screen learns only which button was pressed.
 */
package me.melnedor.base.main.interfaces;

/**
 * A screen of the other version (ui/): told when its content is ready and when its top bar's
 * search or right button is pressed.
 */
public interface ScreenListener {

    void onScreenReady();

    void onTopBarSearchClick();

    void onTopBarRightClick();
}
