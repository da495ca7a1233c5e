package me.melnedor.base.proposal;

import me.melnedor.base.common.PermissionRequester;

public class ProposalRetryListener implements PermissionRequester.PermissionCallback {
    public final ProposalPresenter presenter;

    public ProposalRetryListener(ProposalPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * With the calendar permissions granted the event is added. A refusal does nothing.
     */
    @Override
    public void onPermissionGranted() {
        presenter.addToCalendar();
    }

    @Override
    public void onPermissionDenied() {
    }
}
