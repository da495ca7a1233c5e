/*
 * Loads a shop and fills ShopDetailsFragment's views. loadShop starts two independent asynchronous
 * requests through the domain modules: GetStoreWithCapacity for the shop itself and CountProposals
 * for its proposal count. The store result is held in onNext and applied in onComplete, which sets
 * the shop field that the click listeners read later. Both callbacks cast the view to
 * ShopDetailsFragment, so the presenter only works with that fragment. Because the requests are
 * independent, the proposals button may appear before or after the shop details.
 */
package me.melnedor.base.shop;

import android.text.TextUtils;
import android.view.View;

import com.zenrezo.core.domain.model.ExtraAttribute;
import com.zenrezo.core.domain.model.Shop;
import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.module.StoreModule;
import com.zenrezo.core.domain.interactor.proposal.CountProposals;
import com.zenrezo.core.domain.interactor.store.GetStoreWithCapacity;

import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;

public class ShopDetailsPresenter {

    /**
     * Public so the click listeners can reach the view and the loaded shop.
     */
    public ShopDetailsView view;
    public Shop shop;

    public ShopDetailsPresenter(ShopDetailsView view) {
        super();
        this.view = view;
    }

    public void loadShop(long id) {

        StoreModule storeModule = ActivaPlayer.domain.storeModule;
        new GetStoreWithCapacity(id, storeModule.storeRepository, storeModule.scheduler,
                storeModule.executor).execute(new ResultViewSubscriber(view){

            public Shop loadedShop;

            @Override
            public void onNext(Object result) {
                // Only the last emitted shop is kept; it is applied to the views in onComplete.
                this.loadedShop = (Shop) result;
            }

            @Override
            public void onComplete() {
                // The shop field is assigned only here, so the call and email listeners attached
                // below always find a loaded shop.
                shop = loadedShop;

                // Load the shop image
                AppHelpers.loadImage(((ShopDetailsFragment) view).boxImage, shop.email, false, null);

                // Load texts
                ((ShopDetailsFragment) view).setToolbarTitle(shop.name);
                ((ShopDetailsFragment) view).nameView.setText(shop.name);
                ((ShopDetailsFragment) view).locationView.setText(shop.website);

                // TextUtils.isEmpty treats both null and "" as empty, so the call button appears
                // only for a non-empty address. The buttons block is shown whenever any button
                // appears and is never hidden again here.
                boolean canCall = !TextUtils.isEmpty(shop.address);
                if (canCall){
                    ((ShopDetailsFragment) view).buttonsBlock.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).callButton.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).callButton.setOnClickListener(new CallClickListener((ShopDetailsFragment) view));
                }else {
                    ((ShopDetailsFragment) view).callButton.setVisibility(View.GONE);
                }

                // The email button depends on shop.phone, the same value EmailClickListener hands
                // to sendEmail.
                boolean canSendEmail = !TextUtils.isEmpty(shop.phone);
                if (canSendEmail){
                    ((ShopDetailsFragment) view).buttonsBlock.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).emailButton.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).emailButton.setOnClickListener(new EmailClickListener((ShopDetailsFragment) view));
                }else {
                    ((ShopDetailsFragment) view).emailButton.setVisibility(View.GONE);
                }

                ((ShopDetailsFragment) view).locationButton.setVisibility(View.GONE);

                List<ExtraAttribute> attributeList = shop.attributes;
                // With a null or empty list the attributes layout is left as it is. Otherwise old
                // rows are removed first, so a reload does not duplicate them.
                if (attributeList != null && attributeList.size() > 0){
                    ((ShopDetailsFragment) view).extraAttributes.removeAllViews();
                    if (attributeList != null && !attributeList.isEmpty()){
                        ((ShopDetailsFragment) view).extraAttributes.setVisibility(View.VISIBLE);
                        for (ExtraAttribute extraAttribute : attributeList) {
                            ((ShopDetailsFragment) view).extraAttributes.addAttribute(extraAttribute, (ShopDetailsFragment) view);
                        }
                    }else {
                        ((ShopDetailsFragment) view).extraAttributes.setVisibility(View.GONE);
                    }
                }
            }

        });

        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        new CountProposals(id, accountModule.sessionStore, accountModule.scheduler,
                accountModule.executor).execute(new ObservableViewSubscriber(view) {
            @Override
            public void onSuccess(Object result) {
                Integer count = (Integer) result;
                // A null or zero count hides the proposals button; any positive count shows both
                // the button and the buttons block.
                boolean hasProposals = count != null && count.intValue() > 0;
                if (hasProposals) {
                    ((ShopDetailsFragment) view).buttonsBlock.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).proposalsButton.setVisibility(View.VISIBLE);
                    ((ShopDetailsFragment) view).proposalsButton.setOnClickListener(new ProposalsClickListener((ShopDetailsFragment) view));
                } else {
                    ((ShopDetailsFragment) view).proposalsButton.setVisibility(View.GONE);
                }

            }
        });
    }

}
