/*
 * Reacts to the outcome of a hotspot-connection operation by hiding the fragment activity's
 * loading indicator and showing a message dialog with a title and description. Success and four
 * known connection exceptions each map to a fixed pair of title and description strings, and the
 * center name is formatted into two of the descriptions. Any other error, HTTP failures included,
 * goes to the inherited ViewSubscriber handling, which acts on the status code through its
 * ErrorDispatcher.
 */
package me.melnedor.base.common.fragment.action;

import android.content.res.Resources;

import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NoInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiHotspotException;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.cbre.boulevard.R;

public class TaoHotspotConnectionSubscriber extends ViewSubscriber {

    public final TaoHotspotConnectionFragment fragment;
    /**
     * Looked up once at construction, so the fragment must already have its navigable activity
     * when this subscriber is created.
     */
    public Resources resources;

    public TaoHotspotConnectionSubscriber(TaoHotspotConnectionFragment fragment, BaseView view) {
        super(view);
        this.fragment = fragment;
        this.resources = fragment.requireNavigableActivity().getResources();
    }


    @Override
    public void onComplete() {
        fragment.requireNavigableActivity().hideLoading();
        AppHelpers.showMessage(fragment.getNavigator().getActivity(),
                resources.getString(R.string.tao_dialog_success_title),
                resources.getString(R.string.tao_dialog_success_description),
                null);
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden before any branching so that every error path dismisses it, including
        // the delegated one.
        fragment.requireNavigableActivity().hideLoading();
        if (e instanceof NotConnectedToWiFiException) {
            AppHelpers.showMessage(fragment.getNavigator().getActivity(),
                    resources.getString(R.string.tao_dialog_not_connected_via_wifi_title),
                    resources.getString(R.string.tao_dialog_not_connected_via_wifi_description),
                    null);

        } else if (e instanceof NoInternetConnectionException) {
            AppHelpers.showMessage(fragment.getNavigator().getActivity(),
                    resources.getString(R.string.tao_dialog_no_internet_connection_title),
                    resources.getString(R.string.tao_dialog_no_internet_connection_description, resources.getString(R.string.center_name)),
                    null);
        } else if (e instanceof NotConnectedToWiFiHotspotException) {
            AppHelpers.showMessage(fragment.getNavigator().getActivity(),
                    resources.getString(R.string.tao_dialog_not_connected_to_hotspot_network_title),
                    resources.getString(R.string.tao_dialog_not_connected_to_hotspot_network_description, resources.getString(R.string.center_name)),
                    null);
        } else if (e instanceof AlreadyHaveInternetConnectionException) {
            // Already having internet counts as a good outcome, so it shows the same success
            // dialog as onComplete.
            AppHelpers.showMessage(fragment.getNavigator().getActivity(),
                    resources.getString(R.string.tao_dialog_success_title),
                    resources.getString(R.string.tao_dialog_success_description),
                    null);
        } else {
            // Any other error gets the base status-code handling.
            super.onError(e);
        }
    }
}
