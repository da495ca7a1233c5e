/*
 * An action that opens the url stored under url_external with whatever app handles ACTION_VIEW for
 * it. A parse failure, or no app able to handle the link, is logged and ends the action without
 * anything being shown.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.Navigable;

public class UrlExternalFragment extends ActionFragment {
    @Override
    public void execute() {
        // Requires arguments, as set by UrlMenuExternalButton.newInstance; a fragment made without
        // them fails here with a NullPointerException.
        String url = getArguments().getString("url_external");

        try {
            Uri link = Uri.parse(url);
        }catch (Exception e){
            Log.e("URLFragment", "Unable to create url", e);
            return;
        }

        ActivityNavigator navigator = getNavigator();
        Activity activity = navigator.getActivity();

        try{
            String type = "http";
            if (!url.toLowerCase().startsWith(type)) {
                url = type + "://" + url;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }catch(ActivityNotFoundException e) {
            Log.e("Browser", "Error opening url " + url ,e);
        }
    }

    @SuppressLint("ViewConstructor")
    public static class UrlMenuExternalButton extends UpperMenuButton {
        public String url;

        public UrlMenuExternalButton(Context context, int id, String label, Drawable icon, String url) {
            super(context, id, label, icon);
            this.url = url;
        }
        @Override
        public Navigable getFragment() {
            return newInstance(url);
        }
        /**
         * Stores the url under the same key that execute reads.
         */
        private static UrlExternalFragment newInstance(String url) {
            UrlExternalFragment fragment = new UrlExternalFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url_external", url);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
