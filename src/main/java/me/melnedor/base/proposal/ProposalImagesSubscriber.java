/*
 * Receives a proposal's extra attributes, replaces the attributes on the presenter's current
 * proposal with them and shows them as images. presenter.proposal must already be set, or onNext
 * fails with a NullPointerException.
 */
package me.melnedor.base.proposal;

import com.zenrezo.core.domain.model.ExtraAttribute;

import java.util.List;

import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ProposalImagesSubscriber extends ResultViewSubscriber<List<ExtraAttribute>> {
    public final ProposalPresenter presenter;

    public ProposalImagesSubscriber(ProposalPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<ExtraAttribute> attributes) {
        presenter.proposal.attributes = attributes;

        presenter.view.showImages(presenter.proposal.attributes);
    }
}
