/*
 * Every method defaults to doing nothing except showServerError, which forwards to
 * showUnexpectedError, so a screen that overrides only showUnexpectedError covers both cases.
 */
package me.melnedor.base.common.view_interface;

/**
 * What presenters and subscribers ask of any screen: progress and error reporting. Each screen
 * overrides what it shows; what it does not override shows nothing.
 */
public interface BaseView {

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showDefaultError() {
    }

    default void showClientError() {
    }

    default void showUnexpectedError() {
    }

    /**
     * A 5xx response; shown as an unexpected error.
     */
    default void showServerError() {
        showUnexpectedError();
    }
}
