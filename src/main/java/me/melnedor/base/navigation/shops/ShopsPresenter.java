/*
 * Loads shop categories and turns each one into an upper-menu tab on the owning ShopsFragment. The
 * GetCategories interactor feeds a subscriber: its onNext appends one button per category, and its
 * onComplete hands the whole list, with the tab name, to the navigator.
 */
package me.melnedor.base.navigation.shops;

import com.zenrezo.core.domain.interactor.category.GetCategories;
import com.zenrezo.core.domain.model.ItemSummary;
import com.zenrezo.core.domain.module.TimeModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.shop.list.ShopsByCategoryListFragment;

public class ShopsPresenter {

    public ShopsView view;

    public ShopsPresenter(ShopsView view) {
        this.view = view;
    }

    public static ShopsView getView(ShopsPresenter presenter) {
        return presenter.view;
    }

    public void loadCategories() {
        final TimeModule timeModule = ActivaPlayer.domain.timeModule;
        // Both callbacks cast the view to ShopsFragment, so this presenter works only with that
        // view type.
        final ResultViewSubscriber subscriber = new ResultViewSubscriber(view) {
            @Override
            public void onComplete() {
                // Publish the collected category tabs, then start over for the next load
                final ShopsFragment shopsFragment = (ShopsFragment) getView(ShopsPresenter.this);
                shopsFragment.getNavigator().updateUpperMenu(shopsFragment.menuButtons, shopsFragment.getTabName());
                shopsFragment.menuButtons.clear();
            }

            @Override
            public void onNext(Object item) {
                final ItemSummary itemSummary = (ItemSummary) item;
                final ShopsFragment fragment = (ShopsFragment) getView(ShopsPresenter.this);
                // The index is the list size before the add, so categories are numbered 0, 1, 2 in
                // the order they arrive; name, description and id come from the ItemSummary.
                fragment.menuButtons.add(new ShopsByCategoryListFragment.ShopsByCategoryInContainerUpperMenuButton(fragment.getContext(), fragment.menuButtons.size(), itemSummary.name, itemSummary.getDescription(), itemSummary.getId(), fragment));
            }
        };

        // The interactor is built from the shared time module's repository, scheduler and
        // executor.
        new GetCategories(timeModule.timeRepository, timeModule.scheduler, timeModule.executor).execute(subscriber);
    }
}
