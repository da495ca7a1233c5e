/*
 * Loads the shop header for the stay screen in two steps: onNext keeps the Shop, then onComplete
 * fills in the name and image and starts a GetCommerceCapacity request for the same shopId. The
 * LongPair from that request fills the capacity and count fields. StayFragment shows progress
 * before the shop load, and it is hidden only when the capacity request finishes or either request
 * fails. A failure shows the shop error, which also closes the screen.
 */
package me.melnedor.base.stays;

import androidx.annotation.NonNull;

import com.zenrezo.core.domain.interactor.store.GetCommerceCapacity;
import com.zenrezo.core.domain.model.LongPair;
import com.zenrezo.core.domain.model.Shop;
import com.zenrezo.core.domain.module.StoreModule;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ShopInfoSubscriber extends ResultViewSubscriber<Shop> {
	@NonNull
	public final StayPresenter presenter;
	public final long shopId;
	public Shop shopInfo;

	public ShopInfoSubscriber(@NonNull StayPresenter presenter, @NonNull BaseView view, long shopId) {
		super(view);
		this.presenter = presenter;
		this.shopId = shopId;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		((StayFragment) presenter.view).showShopError();
		((StayFragment) presenter.view).hideProgress();
	}

	@Override
	public void onNext(Shop shop) {
		// onComplete reads this field, so it relies on onNext having delivered a Shop first.
		this.shopInfo = shop;
	}

	@Override
	public void onComplete() {
		AppHelpers.loadImage(((StayFragment) presenter.view).shopImage, shopInfo.email);
		((StayFragment) presenter.view).shopName.setText(shopInfo.name);
		StoreModule storeModule = ActivaPlayer.domain.storeModule;
		long id = shopId;
		GetCommerceCapacity getCommerceCapacity = new GetCommerceCapacity(id,
				storeModule.storeRepository,
				storeModule.scheduler,
				storeModule.executor);
		// The first value goes to capacityText and the second to countText.
		EmptySingleObserver<LongPair> SingleObserver = new EmptySingleObserver<LongPair>() {
			@Override
			public void onSuccess(final LongPair longPair) {
				((StayFragment) presenter.view).capacityText.setText(String.valueOf(longPair.first));
				((StayFragment) presenter.view).countText.setText(String.valueOf(longPair.second));
				((StayFragment) presenter.view).hideProgress();
			}

			@Override
			public void onError(Throwable e) {
				((StayFragment) presenter.view).showShopError();
				((StayFragment) presenter.view).hideProgress();
			}
		};
		getCommerceCapacity.execute(SingleObserver);
	}
}
