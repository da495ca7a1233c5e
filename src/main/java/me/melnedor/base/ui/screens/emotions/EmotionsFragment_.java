/*
 * Concrete EmotionsFragment that copies the "title" extra from its intent into title and relays
 * every setContentView call to its own OnViewChangedNotifier from AndroidAnnotations. onCreate
 * makes that notifier the current one while init_ and the parent onCreate run, then puts the
 * previous notifier back. As a result, the listener registration made in init_ attaches to this
 * activity's notifier.
 */
package me.melnedor.base.ui.screens.emotions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import me.melnedor.base.ActivaPlayer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmotionsFragment_
    extends EmotionsFragment
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmotionsFragment_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must come before super.onCreate, because the parent's onCreate passes title to the
        // top bar and would otherwise see it unset.
        init_();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops objects created later from registering with
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_() {
        ActivaPlayer player = (ActivaPlayer) getApplication();
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent with a "title" key overwrites title. One without the key leaves the
        // earlier value in place.
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // If there are no extras, or no "title" key, title is left as it was.
        if (extras_!= null) {
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

}
