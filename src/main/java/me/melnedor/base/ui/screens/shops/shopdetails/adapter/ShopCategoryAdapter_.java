/*
 * Adds inflation and view lookup to ShopCategoryAdapter. Each constructor registers the view with
 * its own notifier, and the first onFinishInflate inflates view_common_category and notifies,
 * which runs onViewChanged to set nameView. Instances built in code come from build, which calls
 * onFinishInflate itself because no inflater will.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCategoryAdapter_
        extends ShopCategoryAdapter
        implements HasViews, OnViewChangedListener {

    public ShopCategoryAdapter_(Context context) {
        super(context);
        // registerNotifier runs after super because the notifier field is initialized only once
        // the superclass constructor returns.
        registerNotifier();
    }

    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static ShopCategoryAdapter build(Context context) {
        ShopCategoryAdapter_ instance = new ShopCategoryAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void registerNotifier() {
        OnViewChangedNotifier notifier = this.notifier;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = notifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        // After the first call, the flag skips inflation and only the superclass call runs.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_common_category, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the inflated layout has no view with this id.
        nameView = (TextView)hasViews.internalFindViewById(R.id.name);
    }

    public ShopCategoryAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public ShopCategoryAdapter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }
}
