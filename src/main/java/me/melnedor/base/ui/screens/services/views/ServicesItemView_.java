/*
 * Inflates the services cell layout into this view and binds its fields and click action. Each
 * constructor registers this view as a listener on its own notifier. onFinishInflate inflates the
 * layout once, guarded by inflated, and then fires the notifier so onViewChanged can look up the
 * children. build creates an instance in code and calls onFinishInflate itself, because no XML
 * inflation will call it.
 */
package me.melnedor.base.ui.screens.services.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServicesItemView_
    extends ServicesItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from adding the layout's children again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ServicesItemView_(Context context) {
        super(context);
        initHelper();
    }

    public ServicesItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public ServicesItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    public final void initHelper() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        // Registration attaches to the current notifier, so viewInjector is made current just for
        // that call and then restored.
        OnViewChangedNotifier.currentNotifier = viewInjector;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout's children are attached directly to this view.
            inflate(getContext(), R.layout.cell_services_view, this);
            viewInjector.notifyViewChanged(this);
        }
        // The super call runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }

    public static ServicesItemView build(Context context) {
        ServicesItemView_ instance = new ServicesItemView_(context);
        // Without this call the fields would stay null and bind would throw.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        serviceText = ((TextView) hasViews.internalFindViewById(R.id.serviceText));
        vipText = ((TextView) hasViews.internalFindViewById(R.id.vipText));
        backgroundImage = ((RoundImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        serviceIcon = ((ImageView) hasViews.internalFindViewById(R.id.iconService));
        vipImageLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.vipImageService));
        {
            View view = hasViews.internalFindViewById(R.id.background_services);
            // The click target is optional in the layout, so a missing view is simply skipped.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Forwards action code 2 through notifyItemAction inherited from
                        // BindableLinearLayout.
                        ServicesItemView_.this.notifyItemAction(2);
                    }

                });
            }
        }
    }
}
