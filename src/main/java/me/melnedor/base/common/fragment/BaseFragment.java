/*
 * A base for navigable screens that reads its toolbar title and menu index from the argument
 * Bundle made by newArguments. Each time the fragment starts, it refreshes the options menu and
 * the upper menu, and it forwards progress calls to the navigator's activity. On destroy it walks
 * its view tree to detach background drawables and empty every view group.
 */
package me.melnedor.base.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.NavigableFragment;

public abstract class BaseFragment extends NavigableFragment implements BaseView {

    /**
     * Optional method to easily add arguments to fragment.
     */
    public static Bundle newArguments(int menuIndex, String title) {
        // The keys written here are the ones onStart and getMenuIndex read back.
        Bundle bundle = new Bundle();
        bundle.putInt("menuIndex", menuIndex);
        bundle.putString("baseFragmentTitle", title);
        return bundle;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = getArguments();
        if (arguments != null) {
            String actionBarTitle = arguments.getString("baseFragmentTitle");
            // A null or empty title leaves the current toolbar title untouched.
            if (!TextUtils.isEmpty(actionBarTitle)) {
                setToolbarTitle(actionBarTitle);
            }
        }

        FragmentActivity fragmentActivity = getActivity();
        fragmentActivity.invalidateOptionsMenu();

        getNavigator().updateUpperMenu(null, getTabName());
    }

    public void setToolbarTitle(String title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public MainNavigator getNavigator() {
        return (MainNavigator) super.getNavigator();
    }
    
    public int getMenuIndex() {
        Bundle args = getArguments();
        // Yields -1 both when the fragment has no arguments and when the menuIndex key is absent,
        // so callers cannot tell the two cases apart.
        return args != null ? args.getInt("menuIndex", -1) : -1;
    }

    public <T> void setTitle(T title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // An Integer goes to the resource-id overload of setTitle and a String is used as
                // text. Anything else throws, but only when an activity and an action bar exist,
                // since otherwise the type check is never reached.
                if (title instanceof Integer) {
                    actionBar.setTitle(((Integer) title).intValue());

                } else if (title instanceof String) {
                    actionBar.setTitle((String) title);

                } else {
                    throw new IllegalArgumentException("Title must be String or int");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        View view = getView();
        if (view != null) {
            releaseViews(view);
            System.gc();
        }
        super.onDestroy();
    }

    public final void releaseViews(View v) {
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup) {
            // Children are visited before removeAllViews, because after removal the child count is
            // zero and the loop would see nothing. Clearing each background's callback drops the
            // drawable's reference back to its view.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                releaseViews(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public void showProgress() {
        getNavigator().getActivity().showProgress();

    }

    @Override
    public void hideProgress() {
        getNavigator().getActivity().hideProgress();
    }

}
