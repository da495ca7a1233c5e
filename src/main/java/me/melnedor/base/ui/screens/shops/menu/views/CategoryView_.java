/*
 * Adds layout inflation and view lookup to CategoryView. Each constructor registers the view with
 * its own notifier. The first onFinishInflate inflates cell_shops_menu_view into the view and
 * notifies, which runs onViewChanged to fill the title and icon fields and attach a click handler
 * to the background view.
 */
package me.melnedor.base.ui.screens.shops.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryView_
        extends CategoryView
        implements HasViews, OnViewChangedListener {

    public CategoryView_(Context context) {
        super(context);
        registerNotifier();
    }

    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * A view created in code never gets onFinishInflate from an inflater, so build calls it to
     * inflate the layout and fill the fields.
     */
    public static CategoryView build(Context context) {
        CategoryView_ instance = new CategoryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void registerNotifier() {
        OnViewChangedNotifier notifier = this.notifier;
        // The static current notifier is swapped in only around the registration and then
        // restored, so a notifier already active for an outer view is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = notifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated calls from adding the layout's children again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), me.melnedor.cbre.boulevard.R.layout.cell_shops_menu_view, this);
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
        titleView = (TextView)hasViews.internalFindViewById(R.id.title);
        selectedIconView = (ImageView)hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.selectedIcon);
        {
            View view = hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.background);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View source) {
                        CategoryView_.this.d(14);
                    }
                });
            }
        }
    }

    public CategoryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public CategoryView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }
}
