/*
 * Inflates the top bar layout into a TopBarView, then finds its child views and wires their clicks
 * to the parent class's handlers. It works through AndroidAnnotations' OnViewChangedNotifier. The
 * constructor registers this view with its own notifier. On the first onFinishInflate the layout
 * is inflated and the notifier calls onViewChanged, which fills the fields and sets the click
 * listeners.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopBarView_ extends TopBarView
		implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice when onFinishInflate runs more than once.
	 */
	public boolean hasInflated = false;

	public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public TopBarView_(Context context) {
		super(context);
		init_();
	}

	public TopBarView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public TopBarView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public final void init_() {
		// Makes this view's notifier current only for the registration, then restores the previous
		// notifier, so this view is registered only with its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static TopBarView build(Context context) {
		// A view made from a Context alone is not inflated from XML, so onFinishInflate is called
		// here by hand to load the layout and bind the fields.
		TopBarView_ instance = new TopBarView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!hasInflated) {
			hasInflated = true;
			inflate(getContext(), R.layout.view_common_topbar, this);
			// Calls onViewChanged on this view, now that the inflated children can be found.
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// An unchecked cast to the caller's type, so a wrong type fails with ClassCastException at
		// the caller's assignment.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews holder) {
		// These ids come from view_common_topbar. An id the layout lacks leaves its field null.
		background = (RelativeLayout) holder.internalFindViewById(R.id.topBarBackground);
		leftButton = (ImageButton) holder.internalFindViewById(R.id.leftButton);
		searchButton = (ImageButton) holder.internalFindViewById(R.id.searchView);
		titleButton = (Button) holder.internalFindViewById(R.id.titleButton);
		logo = (ImageView) holder.internalFindViewById(R.id.logo);
		title = (TextView) holder.internalFindViewById(R.id.title);

		// A listener is attached only to buttons found in the layout. Each one forwards to the
		// matching click handler in TopBarView, which applies the listener and visibility checks.
		if (leftButton != null) {
			leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					TopBarView_.this.leftClicked();
				}
			});
		}
		if (searchButton != null) {
			searchButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					TopBarView_.this.searchClicked();
				}
			});
		}
		if (titleButton != null) {
			titleButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					TopBarView_.this.titleClicked();
				}
			});
		}
	}

}
