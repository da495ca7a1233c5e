/*
 * Click handler for a shop proposal's phone button; its body matches the center listener's and
 * calls the presenter's callPhone.
 */
package me.melnedor.base.proposal.list.adapter;

import android.view.View;

public class PhoneListener implements View.OnClickListener {
    public final ProposalRowHolder holder;

    public PhoneListener(ProposalRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        holder.presenter.callPhone();
    }
}
