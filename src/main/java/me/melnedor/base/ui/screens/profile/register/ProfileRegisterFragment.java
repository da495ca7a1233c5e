/*
 * Drives one screen used both to register a new user and to edit an existing profile, with mode
 * choosing which behaviour applies. onViewCreated creates a ProfileRegisterPresenter once and sets
 * up the top bar and the action bar. The presenter then calls back into this fragment to prefill
 * fields, set the gender and relationship labels, load the avatar and report errors. Picker
 * choices and permission toggles travel the other way: onOptionSelected turns a list position into
 * a User enum for the presenter, and onViewEvent flips a PermissionProfile and copies the result
 * into gdprChecked or marketingChecked. Shared state such as genderIndex, relationshipIndex and
 * focusRequested lives in public fields, and mode and optionPickerMode must be assigned before the
 * calls that read them.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.User;

import java.util.Objects;

import me.melnedor.base.subscriber.SubscriptionHolder;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.entities.PermissionProfile;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.ui.screens.menu.SlideMenuFragment;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.base.common.widgets.LazyDatePicker;
import me.melnedor.cbre.boulevard.R;

/**
 * This Fragment is used to manage the registration of a new user on the application
 */

public class ProfileRegisterFragment extends Fragment implements ProfileRegisterView, DialogUtils.DatePickerListener, TopBarView.TopBarListener, io.nlopez.smartadapters.utils.ViewEventListener<Object> {
    public View container;

    /**
     * Created in onViewCreated only while still null, so a retained instance keeps the same
     * presenter when its view is rebuilt. onDestroyView reads presenter.subscriber, so it relies
     * on onViewCreated having run first.
     */
    public ProfileRegisterPresenter presenter; public TextView titleText;

    public ImageView avatar;
    public LazyDatePicker datePicker;
    /**
     * gdprChecked and marketingChecked hold the accepted flag of the first two permission types
     * after each toggle in onViewEvent.
     */
    public boolean gdprChecked, marketingChecked, extraChecked;

    public TextView genderField;
    public TextView relationshipField;
    public TextView birthdateField;
    public TextView countryField;
    public TextView provinceField;
    public TextView nameLabel;
    public TextView genderLabel;
    public TextView relationshipLabel;
    public TextView birthdateLabel;
    public TextView dniLabel;
    public TextView phoneLabel;

    public EditText dniField;
    public EditText phoneField;
    public EditText emailField;
    public EditText lastNameField;
    public EditText firstNameField;

    public View nameSeparator;
    public View dniSeparator;
    public View phoneSeparator;
    public View emailSeparator;
    public View addressSeparator;

    /**
     * The first showFieldError call sets this, so only the first field reported gets focus;
     * nothing in this class sets it back to false.
     */
    public boolean focusRequested = false;

    // REGISTER mode
    public TextView termsLabel;
    public TextView marketingLabel;
    public ConstraintLayout termsContainer;
    public TextView termsLinkText;
    public ConstraintLayout marketingContainer;
    public TextView marketingLinkText;
    public Button btnSignIn;

    // PROFILE mode
    public Switch profileRegisterNewsletter;
    public RelativeLayout profilePermissionsLayout;
    public TextView geolocationLabel;
    public TextView geolocationLinkText;
    public TextView hintText;
    // PERMISSIONS
    public View divider;
    public RecyclerView permissionsList;
    public io.nlopez.smartadapters.builders.BindableLayoutBuilder mSmartAdapterBuilder;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter mSmartAdapter;
    /**
     * Chooses between REGISTER and PROFILE behaviour in onViewCreated, setGender and
     * setRelationshipStatus; any value other than REGISTER, including null, gets the action bar
     * shown.
     */
    public FragmentMode mode;
    public User user;
    public String selectedCountry;
    public String selectedProvince;
    /**
     * genderIndex and relationshipIndex hold positions 0 to 3 in the same order as toGender and
     * toRelationshipStatus, with 0 meaning no answer.
     */
    public int genderIndex;
    public int relationshipIndex;
    /**
     * Tells onOptionSelected which field a picker position belongs to. It must be set before a
     * selection arrives, because switching on a null enum throws a NullPointerException.
     */
    public OptionPickerMode optionPickerMode;
    public com.vansuita.pickimage.dialog.PickImageDialog imagePickerDialog = null;

    /**
     * Creates a new instance of ProfileRegisterFragment
     */
    public ProfileRegisterFragment() {
        // Retaining the instance keeps fields such as presenter, mode and the picker indices
        // across activity recreation, while the views themselves are rebuilt.
        setRetainInstance(true);
    }

    // Life Cylcle

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter's subscription along with the view, so work tied to the old view
        // is cancelled; a null subscriber is skipped.
        SubscriptionHolder subscriber = presenter.subscriber;
        if (subscriber != null) {
            subscriber.disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume; requireNonNull throws a
        // NullPointerException if getActivity() returns null.
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creating the presenter lazily keeps the retained presenter instead of replacing it each
        // time the view is rebuilt.
        if (presenter == null) presenter = new ProfileRegisterPresenter(this);
        DialogUtils.attach(this);
        // Only the profile screen registers itself as a slide menu entry; the registration flow
        // does not.
        if (mode == FragmentMode.PROFILE) me.melnedor.base.ui.ScreenHelpers.setSlideMenuEntry(getActivity(), this);
        // Assumes the host is a MainActivity, otherwise the cast throws; this fragment receives
        // the bar's left, search and title clicks.
        TopBarView.show(((MainActivity) getActivity()), TopBarType.HOME, null, true, this);

        // The cast assumes an AppCompatActivity with a support action bar; if
        // getSupportActionBar() returned null, the hide or show call would throw.
        if (mode == FragmentMode.REGISTER) {
            // Aqui ocultamos la actionBar
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

    }

    @Override
    public void onLeftClick(TopBarView topBarView) {
        me.melnedor.base.ui.ScreenHelpers.openSlideMenu();
    }

    /**
     * Search clicks from the top bar have no effect on this screen.
     */
    @Override
    public void onSearchClick(TopBarView topBarView) {

    }

    @Override
    public void onTitleClick(TopBarView topBarView) {
        // A title click leaves this screen for the first screen, passing false to
        // backToFirstScreen.
        me.melnedor.base.ui.ScreenHelpers.backToFirstScreen(getActivity(), false);
    }

    /**
     * Each error callback shows a dialog with a fixed title and message; the duplicated-DNI case
     * uses the info title and passes the activity instead of the context.
     */
    @Override
    public void onUnexpectedError() {
        DialogUtils.showDialog(getContext(), R.string.error_dialog_title, R.string.unexpected_error);

    }

    @Override
    public void onClientError() {
        DialogUtils.showDialog(getContext(), R.string.error_dialog_title, R.string.client_error);
    }

    @Override
    public void onDniDuplicatedError() {
        DialogUtils.showDialog(getActivity(), R.string.info_dialog_title, R.string.dni_duplicated_error);
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View view) {
        // The cast assumes every item in the permissions list is a PermissionProfile. Ordinals 0
        // and 1 flip accepted, redraw the whole list so the new state shows, and copy the flag
        // into gdprChecked or marketingChecked. For example, an unaccepted ordinal-1 permission
        // becomes accepted and sets marketingChecked to true. Other types are ignored.
        PermissionProfile permission = (PermissionProfile) item;
        switch (permission.type.ordinal()) {
            case 0:
                permission.accepted = !permission.accepted;
                mSmartAdapter.notifyDataSetChanged();
                gdprChecked = permission.accepted;
                break;
            case 1:
                permission.accepted = !permission.accepted;
                mSmartAdapter.notifyDataSetChanged();
                marketingChecked = permission.accepted;
                break;
            default:
                break;
        }
    }

    // OptionPicker

    public enum OptionPickerMode {EDITGENRE, EDITRELATIONSHIPSTATUS}


    /**
     * Selects between registering a new user and editing an existing profile.
     */
    public enum FragmentMode {REGISTER, PROFILE}

    @Override
    public void onOptionSelected(int position) {
        // Position order is the same for the label, the stored index and the enum. For EDITGENRE,
        // position 2 shows the woman label, stores genderIndex 2 and sends FEMALE. A position
        // outside 0 to 3 leaves the label unchanged, but still stores the index and sends null to
        // the presenter.
        switch (optionPickerMode) {
            case EDITGENRE:
                switch (position) {
                    case 0:genderField.setText(R.string.user_gender_no_reply);break;
                    case 1:genderField.setText(R.string.user_gender_man);break;
                    case 2:genderField.setText(R.string.user_gender_woman);break;
                    case 3:genderField.setText(R.string.user_gender_other);break;
                }
                genderIndex = position;
                presenter.onGenderSelected(toGender(position));
                break;
            case EDITRELATIONSHIPSTATUS:
                switch (position) {
                    case 0:relationshipField.setText(R.string.user_relationship_status_no_reply);break;
                    case 1:relationshipField.setText(R.string.user_relationship_status_single);break;
                    case 2:relationshipField.setText(R.string.user_relationship_status_partner);break;
                    case 3:relationshipField.setText(R.string.user_relationship_status_family);break;
                }
                relationshipIndex = position;
                presenter.onRelationshipStatusSelected(toRelationshipStatus(position));
                break;
        }
    }

    /**
     * Maps a picker position to a gender in the order no answer, male, female, other; any other
     * position gives null. setGender and onOptionSelected rely on the same order.
     */
    public final User.Gender toGender(int position) {
        switch (position) {
            case 0:
                return User.Gender.NO_ANSWER;
            case 1:
                return User.Gender.MALE;
            case 2:
                return User.Gender.FEMALE;
            case 3:
                return User.Gender.OTHER;
            default:
                return null;
        }
    }

    /**
     * Maps a picker position to a relationship status; position 2 is TAKEN, shown with the partner
     * label, and any position outside 0 to 3 gives null.
     */
    public final User.RelationshipStatus toRelationshipStatus(int position) {
        switch (position) {
            case 0:
                return User.RelationshipStatus.NO_ANSWER;
            case 1:
                return User.RelationshipStatus.SINGLE;
            case 2:
                return User.RelationshipStatus.TAKEN;
            case 3:
                return User.RelationshipStatus.FAMILY;
            default:
                return null;
        }
    }

    // ProfileRegisterView

    public void clearGenderError() {
        // Setting the error to null removes the marker that showFieldError placed on the field.
        genderField.setError(null);
    }

    public void clearRelationshipError() {
        relationshipField.setError(null);
    }

    /**
     * Converts the gender to a picker index, treating null and unknown values as no answer (0),
     * then writes the label and genderIndex together.
     */
    public void setGender(User.Gender gender, boolean load) {
        final int index;
        if (gender == null) index = 0;
        else switch (gender) {
            case NO_ANSWER:
                index = 0;
                break;
            case MALE:
                index = 1;
                break;
            case FEMALE:
                index = 2;
                break;
            case OTHER:
                index = 3;
                break;
            default:
                index = 0;
        }
        // The label is written only while the field is still empty, so an existing choice is never
        // overwritten; in REGISTER mode, a call with load true changes nothing. Example: PROFILE
        // mode, FEMALE and an empty field give the woman label and genderIndex 2.
        if ((mode == FragmentMode.PROFILE || (mode == FragmentMode.REGISTER && !load)) && TextUtils.isEmpty(genderField.getText().toString())) { // Only set in profile mode or when entering a register

            if (index != -1) {
                switch (index) {
                    case 0:genderField.setText(R.string.user_gender_no_reply);break;
                    case 1:genderField.setText(R.string.user_gender_man);break;
                    case 2:genderField.setText(R.string.user_gender_woman);break;
                    case 3:genderField.setText(R.string.user_gender_other);break;
                    default:genderField.setText(null);
                }
            }
            // genderIndex changes only when the label does, which keeps the two in step.
            genderIndex = index;
        }
    }

    /**
     * Works like setGender: null and unknown statuses become index 0, and TAKEN maps to index 2
     * with the partner label.
     */
    public void setRelationshipStatus(User.RelationshipStatus status, boolean load) {

        final int index;
        if (status == null) index = 0;
        else switch (status) {
            case NO_ANSWER:
                index = 0;
                break;
            case SINGLE:
                index = 1;
                break;
            case TAKEN:
                index = 2;
                break;
            case FAMILY:
                index = 3;
                break;
            default:
                index = 0;
        }

        if ((mode == FragmentMode.PROFILE || (mode == FragmentMode.REGISTER && !load)) && TextUtils.isEmpty(relationshipField.getText().toString())) { // Only set in profile mode or when entering a register
            if (index != -1) {
                switch (index) {
                    case 0:relationshipField.setText(R.string.user_relationship_status_no_reply);break;
                    case 1:relationshipField.setText(R.string.user_relationship_status_single);break;
                    case 2:relationshipField.setText(R.string.user_relationship_status_partner);break;
                    case 3:relationshipField.setText(R.string.user_relationship_status_family);break;
                    default:relationshipField.setText(null);
                }
            }
            // As with gender, relationshipIndex moves only together with the label.
            relationshipIndex = index;
        }
    }

    /**
     * Fills the field only while it is empty, so text already typed is kept; prefillSurname and
     * prefillEmail follow the same rule.
     */
    public void prefillName(String name) {
        if (TextUtils.isEmpty(firstNameField.getText().toString()))
            firstNameField.setText(name);
    }

    public void prefillSurname(String surname) {
        if (TextUtils.isEmpty(lastNameField.getText().toString()))
            lastNameField.setText(surname);
    }

    /**
     * Nothing happens for a null or empty URL. Once the image arrives, the callback does nothing
     * if the fragment is no longer attached. Otherwise it shows a success message only outside
     * registration, and copies the same image into the slide menu avatar when that fragment is
     * found.
     */
    public void loadAvatar(String avatarUrl, boolean register) {
        if (avatarUrl != null && avatarUrl.length() > 0) {

            ImageLoader.load(avatar, avatarUrl, new ImageLoader.Callback() {
                @Override
                public void onLoaded() {
                    if (getActivity() == null) return;

                    if (!register) DialogUtils.showMessage(getContext(), R.string.success);

                    // The slide menu is looked up by its tag and may be absent; in that case only
                    // this screen's avatar is updated.
                    SlideMenuFragment slideMenuFragment = (SlideMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SLIDEMENU");
                    if (slideMenuFragment != null && avatarUrl != null && avatarUrl.length() > 0) {
                        ImageLoader.load(slideMenuFragment.avatar, avatarUrl, null);
                    }
                }
            });

        }
    }

    public void prefillEmail(String email) {
        if (TextUtils.isEmpty(emailField.getText().toString()))
            emailField.setText(email);
    }

    /**
     * Every call sets the error text, but only a call made while focusRequested is false moves
     * focus, so the earliest reported field gets it.
     */
    public final void showFieldError(TextView view, String message) {
        view.setError(message);
        if (!focusRequested) {
            view.requestFocus();
            focusRequested = true;
        }
    }
}
