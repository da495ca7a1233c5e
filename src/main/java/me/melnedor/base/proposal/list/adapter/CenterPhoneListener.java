/*
 * Click handler for a center proposal's phone button; it calls the row presenter's callPhone,
 * which records feedback and dials.
 */
package me.melnedor.base.proposal.list.adapter;

import android.view.View;

public class CenterPhoneListener implements View.OnClickListener {
    public final ProposalRowHolder holder;

    public CenterPhoneListener(ProposalRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        holder.presenter.callPhone();
    }
}
