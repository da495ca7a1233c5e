/*
 * Subclass of PreviewFragment that binds its views by hand through the AndroidAnnotations notifier
 * API. onCreate reads the listener argument and registers this fragment with its own notifier, and
 * onCreateView inflates fragment_preview. onViewCreated then has the notifier call onViewChanged,
 * which looks up the five views before PreviewFragment's own onViewCreated runs. Instances come
 * from builder(), whose build attaches the arguments.
 */
package me.melnedor.base.ui.screens.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.melnedor.cbre.boulevard.R;
import uk.co.senab.photoview.PhotoView;

/**
 * Generated-style subclass of PreviewFragment: it inflates the preview layout, binds the views the
 * capture reads and takes the result listener from the "mListener" argument.
 */
public final class PreviewFragment_ extends PreviewFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The inflated root that internalFindViewById searches; it is null before onCreateView and
     * after onDestroyView.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is a static current one, so this swaps in ours for the registration below
        // and restores the previous one after super.onCreate, leaving other components'
        // registrations alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Bundle args = getArguments();
        if (args != null && args.containsKey("mListener")) {
            // The listener arrives as a Serializable argument, so it is restored after
            // re-creation; without the key the field keeps its prior value.
            listener = (OnFragmentInteractionListener) args.getSerializable("mListener");
        }
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = inflater.inflate(R.layout.fragment_preview, container, false);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before super.onViewCreated, so the parent's setup already sees the bound
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes internalFindViewById return null once the view is gone.
        contentView_ = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cropFrame = hasViews.internalFindViewById(R.id.cropFrame);
        controlsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.controlsLayout);
        resultLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.resultLayout);
        photoView = (PhotoView) hasViews.internalFindViewById(R.id.photoView);
        guideImage = (ImageView) hasViews.internalFindViewById(R.id.guideImage);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PreviewFragment> {

        @Override
        public PreviewFragment build() {
            PreviewFragment_ fragment = new PreviewFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
