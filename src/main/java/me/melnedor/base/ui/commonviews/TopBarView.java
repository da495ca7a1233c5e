/*
 * Provides the custom action bar content used across screens. show() builds a view through
 * TopBarView_.build, which inflates the layout and binds the view fields. It then restyles the
 * view for a TopBarType and installs it as the activity's action bar custom view. Taps on the
 * left, search and title buttons reach a TopBarListener held through a WeakReference. The view
 * fields stay null until the layout has been inflated and bound, so styling must come after build.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class TopBarView extends RelativeLayout {
    /**
     * The search button also does the type's extra action (search, add or receipt), and all of
     * these arrive through onSearchClick.
     */
    public interface TopBarListener {
        public void onLeftClick(TopBarView topBar);
        public void onSearchClick(TopBarView topBar);
        public void onTitleClick(TopBarView topBar);
    }

    public RelativeLayout background;
    public ImageButton leftButton;
    public ImageButton searchButton;
    public Button titleButton;
    public ImageView logo;
    public TextView title;

    /**
     * Only weakly held, so the caller must keep its own reference to the listener. A listener that
     * nothing else holds can be collected, and taps are then dropped.
     */
    public WeakReference<TopBarListener> callbackRef = null;

    /**
     * Shows the top bar with a certain style.
     * 
     * @param act Current Activity.
     * @param type Style of the bar.
     * @param title Text to show in the center of the bar. If null, the title text is left unchanged.
     * @param displayHomeAsUp Flag passed on to the action bar.
     * @param callback Callback with the listener from where the methods will be called.
     */
    public static void show(AppCompatActivity act, TopBarType type, CharSequence title, boolean displayHomeAsUp, TopBarListener callback) {
        // When the activity has no support action bar, nothing is built or shown.
        ActionBar actionBar = act.getSupportActionBar();

        if (actionBar == null)
            return;

        // A fresh view on each call, so any visibility a type does not set comes from the inflated
        // layout.
        TopBarView topBar = TopBarView_.build(act);
        topBar.applyTypeToTopbar(act, type);
        topBar.setCallback(new WeakReference<>(callback));

        if (title != null) {
            topBar.getTitle().setText(title);
        }

        // Transparent, so the background set for each type inside the custom view is what shows.
        actionBar.setBackgroundDrawable((new ColorDrawable(android.graphics.Color.TRANSPARENT)));
        // setDisplayOptions replaces every option flag. The home-as-up flag is therefore set only
        // after it, or it would be cleared again.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
        actionBar.setCustomView(topBar);
    }

    public TopBarView(Context context) {
        super(context);
    }
    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores taps when there is no listener, when the listener has been collected, or when the
     * button is not visible.
     */
    void leftClicked() {
        if (callbackRef == null || callbackRef.get() == null)
            return;

        if (leftButton.getVisibility() != View.VISIBLE)
            return;

        callbackRef.get().onLeftClick(this);
    }

    void searchClicked() {
        if (callbackRef == null || callbackRef.get() == null)
            return;

        if (searchButton.getVisibility() != View.VISIBLE)
            return;

        callbackRef.get().onSearchClick(this);
    }

    void titleClicked() {
        if (callbackRef == null || callbackRef.get() == null)
            return;

        if (titleButton.getVisibility() != View.VISIBLE)
            return;

        callbackRef.get().onTitleClick(this);
    }

    public WeakReference<TopBarListener> getCallback() {
        return callbackRef;
    }
    public void setCallback(WeakReference<TopBarListener> callbackRef) {
        this.callbackRef = callbackRef;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Sets visibility, icons, title typeface and background for each style. EMPTY hides every
     * child but keeps the current background.
     */
    public void applyTypeToTopbar(AppCompatActivity activity, TopBarType type) {
        switch (type) {
            case EMPTY:
                leftButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                titleButton.setVisibility(View.GONE);
                logo.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                break;

            case HOME:
                searchButton.setVisibility(View.GONE);

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));

                titleButton.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the title's layout space while the logo is
                // shown.
                title.setVisibility(View.INVISIBLE);
                title.setTypeface(Fonts.homeTitleTypeface);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;

            case HOME_WITH_SEARCH:
                // For this type the search button shows a search icon and reports through
                // onSearchClick.
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));

                titleButton.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                title.setVisibility(View.INVISIBLE);
                title.setTypeface(Fonts.homeTitleTypeface);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;
            case PROPOSALS:
                searchButton.setVisibility(View.GONE);

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));

                titleButton.setVisibility(View.VISIBLE);

                logo.setVisibility(View.VISIBLE);
                title.setVisibility(View.INVISIBLE);
                title.setTypeface(Fonts.homeTitleTypeface);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;
            case SUBSCREEN:
                searchButton.setVisibility(View.GONE);

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));

                titleButton.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                // SUBSCREEN alone shows the title text instead of the logo and paints the accent
                // color behind the bar.
                title.setVisibility(View.VISIBLE);
                title.setTypeface(Fonts.subscreenTitleTypeface);

                background.setBackground(new ColorDrawable(getResources().getColor(R.color.main_accent)));
                break;
            case VISIT_POINT:
                searchButton.setVisibility(View.VISIBLE);
                // In VISIT_POINT the search button carries an add icon, but taps still arrive as
                // onSearchClick.
                searchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));

                titleButton.setVisibility(View.VISIBLE);

                logo.setVisibility(View.VISIBLE);
                title.setVisibility(View.INVISIBLE);
                title.setTypeface(Fonts.homeTitleTypeface);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;
            case FIDELIZATION:
                searchButton.setVisibility(View.GONE);
                // The icon is set while the button stays hidden, so it has no visible effect for
                // this type.
                searchButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_informacion_normal));

                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));

                titleButton.setVisibility(View.VISIBLE);

                logo.setVisibility(View.VISIBLE);
                title.setVisibility(View.INVISIBLE);
                title.setTypeface(Fonts.homeTitleTypeface);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;
            case PACV_TICKET:
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_receipt));

                // PACV_TICKET sets no visibility for the left button or the title and no title
                // typeface, so these keep the values they already have.
                leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
                titleButton.setVisibility(View.VISIBLE);

                logo.setVisibility(View.VISIBLE);

                background.setBackground(new ColorDrawable(Color.TRANSPARENT));
                break;
        }
    }
}
