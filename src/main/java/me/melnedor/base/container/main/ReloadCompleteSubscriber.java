package me.melnedor.base.container.main;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;

/**
 * When refresh(false, ...) completes, the refresher is run once more through its no-argument
 * refresh().
 */
public class ReloadCompleteSubscriber extends EmptyCompletableObserver {

    public ReloadCompleteSubscriber(MainPresenter presenter) {
    }

    @Override
    public void onComplete() {
        ActivaPlayer.domain.refresher.refresh();
    }

}
