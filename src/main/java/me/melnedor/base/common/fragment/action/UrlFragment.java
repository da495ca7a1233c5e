/*
 * An action that opens a url inside WebviewActivity. The menu button packs the url, the type and
 * its own label (as title) into the arguments, and execute reads them back to build the intent and
 * start it for a result.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.base.webview.WebviewActivity;

public class UrlFragment extends ActionFragment {

    @Override
    public void execute() {
        NavigableActivity activity = getNavigator().getActivity();
        // Arguments must be set, as newInstance does; any missing key comes back null and is
        // passed on to createIntent as it is.
        String url = getArguments().getString("url");
        String title = getArguments().getString("title");
        String type = getArguments().getString("type");
        ActivityNavigator navigator = getNavigator();
        Intent intent = WebviewActivity.createIntent(activity, url, title, type);
        // Started through the activity, so the result goes to the activity's onActivityResult
        // under request code 0.
        navigator.getActivity().startActivityForResult(intent, 0);
    }

    @SuppressLint("ViewConstructor")
    public static class UrlMenuButton extends UpperMenuButton {
        public String url;
        public String title;
        public String type;

        public UrlMenuButton(Context context, int id, String label, Drawable icon, String url, String type) {
            super(context, id, label, icon);
            this.url = url;
            // The visible label doubles as the page title.
            this.title = label;
            this.type = type;
        }

        @Override
        public Navigable getFragment() {
            return newInstance(url, title, type);
        }

        private static UrlFragment newInstance(String url, String title, String type) {
            UrlFragment fragment = new UrlFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", url);
            arguments.putString("title", title);
            arguments.putString("type", type);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

}
