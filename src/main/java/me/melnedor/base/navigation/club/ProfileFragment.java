/*
 * Shows the signed-in user's profile card and options menu, acting as the view that a
 * ProfilePresenter drives. onCreateView binds the views. onViewCreated makes a photo tap open the
 * hidden menu and the edit button open ProfileEditActivity, with VAT and phone numbers not
 * required and the privacy view shown. onResume creates a new presenter and reloads the profile
 * each time, so returning from the edit screen refreshes the card. The options menu opens help,
 * privacy policies or settings, or shows a logout dialog, and the nested upper-menu button creates
 * this fragment with its tab index and title.
 */
package me.melnedor.base.navigation.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrezo.core.domain.model.User;

import java.util.List;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.dialog.LogoutDialog;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.hidden_menu.HiddenMenuFragment;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.base.privacy.PrivacyPoliciesActivity;
import me.melnedor.base.support.FaqActivity;
import me.melnedor.cbre.boulevard.R;

public class ProfileFragment extends BaseFragment implements ProfileView {
	public ProfilePresenter presenter;

	public ImageView userPhoto;
	public TextView fullNameView;
	public TextView emailView;
	public TextView codeView;
	public ImageView qrCodeView;
	public UserTypeAdapter userTypesAdapter;
	public GridView userTypesGrid;
	public FloatingActionButton editButton;

	@SuppressLint("ViewConstructor")
	public static class MyProfileUpperMenuButton extends UpperMenuButton {

		public MyProfileUpperMenuButton(Context context, int index, String text, Drawable icon, ContainerFragment containerFragment) {
			super(context, index, text, icon, containerFragment);
			// Sets this tab's selected-mark colour to main_soft.
			setSelectedMarkColor(R.color.main_soft);
		}

		@Override
		public Navigable getFragment() {
			int index = getIndex();
			String fragmentTitle = getFragmentTitle();
			ProfileFragment fragment = new ProfileFragment();
			fragment.setArguments(BaseFragment.newArguments(index, fragmentTitle));
			return fragment;
		}
	}

	/**
	 * A new adapter is built on each call. An empty list hides the grid and does not attach the
	 * adapter, so the previous adapter stays on the hidden grid.
	 */
	public void showUserTypes(List<User.UserType> userTypes) {
		userTypesAdapter = new UserTypeAdapter(getContext(), userTypes);
		if (userTypesAdapter.getCount() != 0) {
			userTypesGrid.setVisibility(View.VISIBLE);
			userTypesGrid.setAdapter(userTypesAdapter);
		} else {
			userTypesGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, so that the profile menu appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_profile, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile, container, false);

		userPhoto = (ImageView) view.findViewById(R.id.profile_user_photo);
		fullNameView = (TextView) view.findViewById(R.id.profile_full_name);
		emailView = (TextView) view.findViewById(R.id.profile_email_address);
		codeView = (TextView) view.findViewById(R.id.profile_code);
		qrCodeView = (ImageView) view.findViewById(R.id.profile_qr_code);
		userTypesGrid = (GridView) view.findViewById(R.id.user_types_grid);
		editButton = (FloatingActionButton) view.findViewById(R.id.profile_edit);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.profile_options_help: {
				ActivityNavigator navigator = getNavigator();
				intent = FaqActivity.createIntent(getActivity());
				navigator.getActivity().startActivityForResult(intent, 0);
				return true;
			}
			case R.id.profile_options_privacy: {
				// Reaches the fragment through the presenter's view field, which needs the
				// presenter that onResume creates; a menu tap before onResume has run would find
				// presenter null.
				ProfileFragment fragment = (ProfileFragment) presenter.view;
				ActivityNavigator navigator = fragment.getNavigator();
				intent = PrivacyPoliciesActivity.createIntent(fragment.getActivity());
				navigator.getActivity().startActivityForResult(intent, 0);
				return true;
			}
			case R.id.profile_options_settings: {
				ActivityNavigator navigator = getNavigator();
				intent = SettingsActivity.createIntent(getActivity());
				navigator.getActivity().startActivityForResult(intent, 0);
				return true;
			}
			case R.id.profile_options_log_out: {
				ProfileFragment fragment = (ProfileFragment) presenter.view;
				NavigableActivity activity = fragment.requireNavigableActivity();
				// The logout dialog is shown on the fragment's navigable activity and reports back
				// through a listener built around this fragment.
				LogoutDialogListener listener = new LogoutDialogListener(fragment);
				LogoutDialog dialog = new LogoutDialog(activity);
				dialog.listener = listener;
				dialog.show();
				return true;
			}
		}
		// Item ids not handled here go to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recreated on every resume, so the profile is loaded again each time the fragment returns
		// to the foreground, including after the edit screen closes.
		presenter = new ProfilePresenter(this);
		presenter.loadProfile();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the shared static HiddenMenuFragment instance with the current activity.
				HiddenMenuFragment.instance.showHiddenMenu(getActivity());
			}
		});
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator navigator = getNavigator();
				// Opens the edit screen with VAT and phone numbers not required and the privacy
				// view shown.
				Intent intent = ProfileEditActivity.createIntent(getContext(), false, true);
				navigator.getActivity().startActivityForResult(intent, 0);
			}
		});
	}

	public void setFullName(String value) {
		// Null or empty hides the view and keeps its old text. A later non-empty value sets the
		// text and makes the view visible again.
		if (value != null && !value.isEmpty()) {
			fullNameView.setText(value);
			fullNameView.setVisibility(View.VISIBLE);
		} else {
			fullNameView.setVisibility(View.GONE);
		}
	}

}
