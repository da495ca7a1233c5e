/*
 * Exposes user-session operations: login, logout, user update and fetch, through use cases built
 * per call on the account and app repositories. It also offers synchronous token and flag reads on
 * userPreferences. The asynchronous methods return nothing and report through the observer passed
 * in. DataManager.useLocationSession steers two methods: registerUser passes it to LogoutUser, and
 * syncUserSession uses it to choose between closing the location session and clearing user data.
 */
package com.zenrezo.core.domain.module;

import android.content.SharedPreferences;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.user.ClearUserData;
import com.zenrezo.core.domain.interactor.user.GetCurrentUser;
import com.zenrezo.core.domain.interactor.user.LoginWithEmail;
import com.zenrezo.core.domain.interactor.user.LogoutUser;
import com.zenrezo.core.domain.interactor.user.UpdateUser;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

import me.melnedor.base.SchedulerProvider;

/**
 * Module for managing user sessions.
 */
public class UserModule {

    /**
     * Set from the constructor's isConnected argument and passed unchanged to LoginWithEmail;
     * nothing here changes it afterwards.
     */
    public boolean guest;
    public ConfigRepository accountRepository;
    public SessionRepository appRepository;
    public RepositoryCallbacks locationRepository;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public UserPreferences userPreferences;

    public UserModule(
            final boolean isConnected,
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final ConfigRepository accountRepository,
            final SessionRepository appRepository,
            final RepositoryCallbacks proximityRepository,
            final UserPreferences userPreferences) {
        this.guest = isConnected;
        this.scheduler = scheduler;
        this.executor = executor;
        this.accountRepository = accountRepository;
        this.appRepository = appRepository;
        this.locationRepository = proximityRepository;
        this.userPreferences = userPreferences;
    }

    /**
     * Runs ClearUserData, the same use case syncUserSession uses when the location session flag is
     * off.
     */
    public final void logout(EmptyCompletableObserver callback) {
        ClearUserData userData = new ClearUserData(accountRepository, scheduler, executor);
        userData.execute(callback);
    }


    public void login(final String email, final String password, EmptySingleObserver<Boolean> callback) {
        LoginWithEmail loginWithEmail = new LoginWithEmail(guest, email, password, accountRepository, appRepository, scheduler, executor);
        loginWithEmail.execute(callback);
    }

    /**
     * Runs LogoutUser, not a registration use case, with the current
     * DataManager.useLocationSession value and the location repository.
     */
    public void registerUser(EmptyCompletableObserver callback) {
        LogoutUser logoutUser = new LogoutUser(DataManager.useLocationSession, accountRepository, locationRepository, scheduler, executor);
        logoutUser.execute(callback);
    }

    /**
     * Treats a user as anonymous when no email is stored or the email equals the fixed placeholder
     * address. equals is case-sensitive, so the placeholder with different casing counts as a real
     * user.
     */
    public boolean isAnonymousUser() {
        String email = userPreferences.getEmail();
        return email == null || email.equals("anonimous@shop.example");
    }

    public void syncUserSession(EmptyCompletableObserver callback) {

        // Read at call time. On this path the cast requires a ZenrezoSessionRepository, and
        // callback completes once closeSession has been called, or gets its error.
        if (DataManager.useLocationSession) {
            // fromAction runs on subscription without subscribeOn, so closeSession runs on the
            // calling thread and scheduler and executor are not used. The empty SuccessCallback
            // means any later result from closeSession is not forwarded.
            Completable.fromAction(new Action() {
                @Override
                public void run() {
                    ((ZenrezoSessionRepository) locationRepository).closeSession(new RepositoryCallbacks.SuccessCallback() {
                    });
                }
            }).subscribe(callback);
        } else {
            ClearUserData clearUserData = new ClearUserData(accountRepository, scheduler, executor);
            clearUserData.execute(callback);
        }
    }

    /**
     * Sends user through UpdateUser on accountRepository; completion or failure goes to callback.
     */
    public void updateUser(final User user, EmptyCompletableObserver callback) {
        UpdateUser updateUser = new UpdateUser(user, accountRepository, scheduler, executor);
        updateUser.execute(callback);
    }

    public String getUserToken() {
        return userPreferences.getToken();
    }

    /**
     * Removes user_token and fb_token in two separate edits, each applied on its own. Other keys,
     * such as expired_session, are left in place.
     */
    public void clearSession() {
        SharedPreferences.Editor editor = userPreferences.prefs.edit();
        editor.remove("user_token");
        editor.apply();

        SharedPreferences.Editor editor1 = userPreferences.prefs.edit();
        editor1.remove("fb_token");
        editor1.apply();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean isSessionExpired() {
        return userPreferences.prefs.getBoolean("expired_session", false);
    }

    /**
     * forceUpdate is passed to GetCurrentUser; the User or the error goes to callback.
     */
    public void fetchUser(final boolean forceUpdate, final EmptySingleObserver<User> callback) {
        GetCurrentUser getCurrentUser = new GetCurrentUser(forceUpdate, accountRepository, scheduler, executor);
        getCurrentUser.execute(callback);
    }
}
