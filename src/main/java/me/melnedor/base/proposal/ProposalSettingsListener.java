package me.melnedor.base.proposal;

import me.melnedor.base.common.BeaconManager;
import me.melnedor.base.common.PermissionRequester;

public class ProposalSettingsListener implements PermissionRequester.PermissionCallback {
    public final ProposalPresenter presenter;

    public ProposalSettingsListener(ProposalPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Once granted, location settings open through the presenter's activity, so getActivity() must not return
     * null here. A refusal does nothing.
     */
    @Override
    public void onPermissionGranted() {
        BeaconManager.getInstance().openSettings(presenter.view.getActivity());
    }

    @Override
    public void onPermissionDenied() {
    }
}
