/*
 * Main screen that owns the lower and upper navigation menus and a MainPresenter. On every start,
 * the presenter checks the app version and the session, then either sends the user to the login,
 * password change or user data screen or lets the screen proceed. Proposal notifications and VIEW
 * intents are stored on arrival and acted on only when the presenter reaches handlePendingIntent,
 * after those checks pass. Activity results route a picked video through compression and upload,
 * route a stay result into a stay screen or a store checkout, and pass anything else to the
 * fragment on top of the back stack.
 */
package me.melnedor.base.container.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.facebook.appevents.AppEventsLogger;
import com.zenrezo.core.data.utils.ExceptionReporter;
import com.zenrezo.core.data.utils.VideoCompressThread;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.file.UploadVideoForQr;
import com.zenrezo.core.domain.interactor.store.CheckOutStore;
import com.zenrezo.core.domain.module.ConfigModule;
import com.zenrezo.core.domain.module.StoreModule;

import java.io.File;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.SchedulerProvider;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.BeaconManager;
import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.zoomable_image.ZoomedImageContainerActivity;
import me.melnedor.base.login.LoginActivity;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.NavigationMenu;
import me.melnedor.base.navigation.club.ClubFragment;
import me.melnedor.base.navigation.club.UserDataActivity;
import me.melnedor.base.profile.PasswordChangeActivity;
import me.melnedor.base.proposal.ProposalDetailsActivity;
import me.melnedor.base.stays.StayFragment;
import me.melnedor.cbre.boulevard.R;

public class MainActivity extends ZoomedImageContainerActivity implements MainView {

    /**
     * Created lazily by getPresenter. onStop reads this field directly and relies on onStart
     * having called getPresenter first.
     */
    public MainPresenter presenter;

    /**
     * The last proposal-notification or VIEW intent received, held until handlePendingIntent acts
     * on it.
     */
    public Intent pendingIntent;

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Creates the presenter on first use, so every caller gets the same instance.
     */
    public final MainPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new MainPresenter(this);
        }
        return this.presenter;
    }

    public boolean hasProposalEntries() { return getPresenter().hasProposalEntries(); }

    @Override
    public void refreshNavigation() {
        // Called from the presenter's dispatch when the notifier fires, so the lower menu is
        // rebuilt from current data.
        MainNavigator menu = getNavigation();
        menu.rebuildLowerMenu();
    }

    @Override
    public MainNavigator createNavigator() {
        // The navigator gets the lower and upper menu bars and the id of the container that
        // fragments are placed into.
        MainNavigator menu = new MainNavigator(this,
                (LinearLayout) findViewById(R.id.lower_menu),
                (LinearLayout) findViewById(R.id.upper_menu),
                R.id.main_container);
        return menu;
    }

    public void initPresenter() {
        MainPresenter mainPresenter = getPresenter();
        // Replaces the preferences loaded by the presenter's constructor with the default store,
        // then runs the version and session checks at once.
        mainPresenter.preferences = PreferenceManager.getDefaultSharedPreferences(mainPresenter.view.getActivityContext());
        mainPresenter.processPreferences(mainPresenter.preferences);
    }

    public MainNavigator getNavigation() {
        return (MainNavigator) getNavigator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_container);

        try {
            // Loads the AsyncTask class by name; a failure is only printed and startup goes on.
            Class.forName("android.os.AsyncTask");
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Starts loading app data for the center id configured in the integer resources.
        ActivaPlayer.domain.notifier.loadAppData(getResources().getInteger(R.integer.center_id));

        // save intent, which can be OPEN_PROPOSAL_DETAILS or VIEW. Handle it later
        // once the preferences are processed and any necessary login procedures are done
        storePendingIntent(getIntent());

    }

    public final void storePendingIntent(Intent intent) {
        // Only the proposal-notification action and ACTION_VIEW are stored. Any other action, or
        // none, leaves an earlier pending intent in place.
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.zenrezo.core.data.utils.alarm.OPEN_PROPOSAL_DETAILS")) {
                this.pendingIntent = intent;
            } else if (action.equals(Intent.ACTION_VIEW)) {
                this.pendingIntent = intent;
            }
        }
    }

    @Override
    public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        // A new intent on the running activity is stored the same way and is acted on only when
        // onStart next runs the presenter's checks.
        storePendingIntent(intent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        // The profile icon is tinted as selected while the club tab is selected, and as unselected
        // otherwise.
        Drawable icon = menu.findItem(R.id.menu_button_view_profile).getIcon();
        int color = getNavigation().clubButton.isSelected() ? R.color.option_menu_button_selected :
                R.color.option_menu_button_unselected;
        AppHelpers.tint(this, icon, color);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // With the club tab selected, the QR item does nothing and reports the event as not
            // handled. Otherwise both menus lose their highlight before the QR button is selected
            // and navigates.
            case R.id.menu_button_scan_qr: {
                MainNavigator navigation = getNavigation();
                boolean selected;
                if (navigation.clubButton.isSelected()) {
                    selected = false;
                } else {
                    navigation.menu.clearSelection();
                    navigation.upperMenu.clearSelection();
                    navigation.qrButton.select();
                    navigation.qrButton.navigate(navigation);
                    selected = true;
                }
                return selected;
            }
            case R.id.menu_button_view_profile:
                // The profile item's result is whatever selecting the club tab reports.
                return getNavigation().selectClubTab();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lower menu is rebuilt before the checks, because handlePendingIntent, reached from
        // processPreferences, clicks or highlights its buttons.
        getNavigation().rebuildLowerMenu();

        // Runs the version and session checks again on every start, using the preferences the
        // presenter already holds.
        boolean proceed = getPresenter().processPreferences(getPresenter().preferences);
        AppEventsLogger.activateApp(getActivityContext(),getActivityContext().getResources().getString(R.string.fb_id));
        // register the notifier listener only when the user may proceed
        if (proceed) {
            // The presenter listens to the notifier only on a start that may proceed; onStop
            // removes it again.
            ActivaPlayer.domain.notifier.addListener(getPresenter());
        }
        if(!proceed) {
            // When the user was sent to another screen, no permission is requested.
            return;
        }

        PermissionRequester requester = new PermissionRequester();
        // The app-protection dialog is offered whether location is granted or denied. Beacon
        // monitoring starts only when it is granted.
        requester.requestWithRationale(MainActivity.this,
                R.string.permission_location_text,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        BeaconManager bm = BeaconManager.getInstance();
                        bm.startMonitoring(MainActivity.this);
                        ActivaPlayer.domain.getSchedulerProvider().showProtectionDialog(MainActivity.this);
                    }
                    @Override
                    public void onPermissionDenied() {
                        ActivaPlayer.domain.getSchedulerProvider().showProtectionDialog(MainActivity.this);
                    }
                });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the notifier registration made in onStart.
        presenter.unregisterListener();
    }

    @Override
    public void handlePendingIntent() {
        // With no active fragment, clicking the first lower menu button opens the default screen.
        // Otherwise only the highlight moves to match the fragment on top of the back stack.
        if (getNavigation().getFragmentManager().findFragmentByTag("activeFragment") == null) {
            getNavigation().menu.clickButton(0);
        } else {
            // reposition current selected menu highlight
            MainNavigator navigation = getNavigation();
            // The first element of the top back stack entry is the fragment shown. A ClubFragment
            // highlights the club button instead of a lower menu button.
            BaseFragment current = navigation.backStack.peek().first;
            if (current instanceof ClubFragment) {
                navigation.clubButton.select();
            } else {
                NavigationMenu menu = navigation.menu;
                // The fragment's menu index is a child position in the lower menu, so index 2
                // selects the third button. An index with no child yields null, which leaves
                // nothing highlighted and sets selectedButton to null.
                int position = current.getMenuIndex();
                MenuButton button = (MenuButton) menu.container.getChildAt(position);
                MenuButton selectedButton = menu.selectedButton;
                if (selectedButton != null) {
                    selectedButton.deselect();
                }
                if (button != null) {
                    button.select();
                }
                menu.selectedButton = button;
            }
        }

        Intent intent = this.pendingIntent;
        // With nothing pending, return before the clear at the end.
        if (intent == null || intent.getAction() == null) return;

        if (this.pendingIntent.getAction().equals("com.zenrezo.core.data.utils.alarm.OPEN_PROPOSAL_DETAILS")) {
            // A missing message_id reads as -1 and sends no feedback. Any id of 0 or more is
            // reported as a MESSAGE feedback event.
            long proposalId = this.pendingIntent.getLongExtra("message_id", -1);
            if (proposalId > -1) {
                getPresenter().sendMessageFeedback(proposalId);
            }
            if (this.pendingIntent.getExtras() != null) {
                Bundle bundle = this.pendingIntent.getExtras();
                if (bundle.containsKey("proposal_object_id")) {
                    // open a proposal detail view
                    long serverId = bundle.getLong("proposal_object_id");
                    ActivityNavigator navigator = getNavigation();
                    Intent proposalIntent = ProposalDetailsActivity.createIntent(this, serverId);
                    ((MainActivity) navigator.activity).startActivityForResult(proposalIntent, 0);
                }
            }

        } else if (this.pendingIntent.getAction().equals(Intent.ACTION_VIEW) &&
                this.pendingIntent.getData() != null) {
            Uri uri = this.pendingIntent.getData();
            // The scheme, host and path must each equal the proposal deep link resources. A
            // missing proposal_id opens nothing, and a non-numeric one is dropped by the empty
            // catch.
            if (uri.getScheme().equals(getString(R.string.proposal_deep_link_scheme)) &&
                uri.getHost().equals(getString(R.string.proposal_deep_link_host)) &&
                uri.getPath().equals(getString(R.string.proposal_deep_link_path))) {
                String id = uri.getQueryParameter("proposal_id");
                if (id != null) {
                    try {
                        long serverId = Long.parseLong(id);
                        ActivityNavigator navigator = getNavigation();
                        Intent proposalIntent = ProposalDetailsActivity.createIntent(this, serverId);
                        ((MainActivity) navigator.activity).startActivityForResult(proposalIntent, 0);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // Checked separately from the proposal link. A missing or non-numeric commerce_id or
            // mode makes valueOf throw NumberFormatException, so no stay screen opens.
            if (uri.getScheme().equals(getString(R.string.stays_deep_link_scheme)) &&
                    uri.getHost().equals(getString(R.string.stays_deep_link_host)) &&
                    uri.getPath().equals(getString(R.string.stays_deep_link_path))) {
                try {
                    long serverId = Long.valueOf(uri.getQueryParameter("commerce_id"));
                    int mode = Integer.valueOf(uri.getQueryParameter("mode"));
                    MainNavigator navigation = getNavigation();
                    StayFragment stayFragment = new StayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("commerce_id", serverId);
                    bundle.putInt("mode", mode);
                    stayFragment.setArguments(bundle);
                    // The stay screen is launched as a fragment inside this activity, with the
                    // commerce id and mode as its arguments.
                    navigation.launchFragment((Navigable) stayFragment);
                } catch (NumberFormatException e) {
                }
            }
        }
        // Cleared after handling, so later starts, which call this method again, do not repeat the
        // same action.
        this.pendingIntent = null;
    }

    //region LOGIN

    @Override
    public void openLogin() {
        // Login replaces this screen: the activity finishes right after starting it.
        ActivityNavigator navigator = getNavigation();
        Intent intent = LoginActivity.createIntent(this);
        navigator.getActivity().startActivityForResult(intent, 0);
        finish();
    }

    //endregion

    //region USER DATA

    @Override
    public void openUserData() {
        // Like login, the user data screen replaces this activity, which finishes.
        ActivityNavigator navigator = getNavigation();
        Intent intent = UserDataActivity.createIntent(this);
        navigator.getActivity().startActivityForResult(intent, 0);
        finish();
    }

    //endregion

    //region PASSWORD CHANGE

    @Override
    public void openPasswordChange() {
        // Unlike login and user data, this activity is not finished and stays beneath the password
        // change screen.
        ActivityNavigator navigator = getNavigation();
        Intent intent = PasswordChangeActivity.createIntent(this);
        navigator.getActivity().startActivityForResult(intent, 0);
    }

    //endregion

    //region REQUEST CODES

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a picked video. It is compressed on its own thread, then
        // MainFileUploadCallback hands the file to uploadFile, and either upload outcome hides the
        // progress shown here. A result with no data Uri does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            if (uri != null) {
                AppHelpers.showProgress(this, getResources().getString(R.string.video_upload_uploading));
                SchedulerProvider schedulerProvider = new SchedulerProvider();
                MainFileUploadCallback callback = new MainFileUploadCallback(this);
                VideoCompressThread videoCompressThread = new VideoCompressThread(uri, schedulerProvider, callback);
                // The compression thread's exception handler gets the same callback as the thread
                // itself.
                videoCompressThread.setUncaughtExceptionHandler(new ExceptionReporter(schedulerProvider, callback));
                videoCompressThread.start();
            }
        } else if(requestCode == 2) {
            // Request code 2 returns a store id and a mode. Mode 0 opens the stay screen, mode 1
            // checks the store out, and other modes do nothing. Missing extras read as 0, so an
            // empty result opens the stay screen for store 0.
            long storeId = data.getLongExtra("commerce_id", 0);
            int mode = data.getIntExtra("mode", 0);
            if(mode == 0) {
                MainNavigator navigation = getNavigation();
                StayFragment stayFragment = new StayFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("commerce_id", storeId);
                bundle.putInt("mode", mode);
                stayFragment.setArguments(bundle);
                navigation.launchFragment((Navigable) stayFragment);
            } else if (mode == 1) {
                MainPresenter mainPresenter = presenter;
                // The progress stays up until StoreOrderSubscriber hides it on success or on
                // error.
                mainPresenter.view.showProgress();
                StoreModule storeModule = ActivaPlayer.domain.storeModule;
                StoreOrderSubscriber subscriber = new StoreOrderSubscriber(mainPresenter, mainPresenter.view);
                new CheckOutStore(storeId, storeModule.storeRepository, storeModule.scheduler, storeModule.executor).execute(subscriber);
            }
        } else {
            MainNavigator menu = getNavigation();
            // Every other request code goes to the fragment on top of the back stack; with an
            // empty stack the result is dropped.
            if (!menu.backStack.empty()) {
                menu.backStack.peek().first.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //endregion

    //region VIDEO FILE UPLOAD
    public final void uploadFile(File file) {
        // Uploads the compressed file. Completion and error each hide the progress and show their
        // own message.
        ConfigModule configModule = ActivaPlayer.domain.configModule;
        UploadVideoForQr uploadVideoForQr = new UploadVideoForQr(configModule.scheduler, configModule.executor, configModule.configRepository, file);

        uploadVideoForQr.execute(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                showUploadSuccess(MainActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                showUploadError(MainActivity.this);
            }
        });
    }

    /**
     * Static entry used by MainFileUploadCallback once compression yields a file.
     */
    public static void handleUploadedFile(MainActivity activity, File file) {
        activity.uploadFile(file);
    }

    //endregion

    //region UPLOAD SUCCESS
    public static void showUploadSuccess(MainActivity activity) {
        activity.showUploadSuccessMessage();
    }

    public final void showUploadSuccessMessage() {
        AppHelpers.hideProgress();
        AppHelpers.showMessage(this, R.string.video_upload_uploaded);
    }
    //endregion

    //region UPLOAD ERROR
    public static void showUploadError(MainActivity activity) {
        activity.showUploadErrorMessage();
    }

    public final void showUploadErrorMessage() {
        AppHelpers.hideProgress();
        AppHelpers.showMessage(this, R.string.video_upload_upload_error);
    }
    //endregion

    @Override
    public void showAppVersionExpired() {
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.appversion_expired);
    }

    @Override
    public void showAppVersionOld() {
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.appversion_old);
    }

    /**
     * Starts the main screen afresh (after a logout), so its checks run again.
     */
    public void restart() {
        // The new intent has no action, so storePendingIntent keeps nothing from it.
        startActivity(createIntent(this));
        finish();
    }

    /**
     * Plain explicit intent for this activity, with no action or extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    @Override
    public void showStayShopError() {
        AppHelpers.showMessage(this, R.string.stay_shop_error);
    }

    @Override
    public void showCheckoutMessage() {
        AppHelpers.showMessage(this, R.string.stay_checkout);
    }

    @Override
    public boolean hasNoActiveFragment() {
        // The navigator's fragment manager holds the current screen under the tag activeFragment;
        // none means nothing is shown yet.
        if (getNavigation().getFragmentManager().findFragmentByTag("activeFragment") == null) {
            return true;
        }

        return false;
    }
}
