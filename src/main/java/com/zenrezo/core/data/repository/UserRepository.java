package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.user.ClearTokenThenSingleFunction;
import com.zenrezo.core.data.datasource.user.UserDataSource;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.shared_preferences.PreferencesCleaner;
import com.zenrezo.core.data.utils.synctime.UserDataQuickSync;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.a;
import io.reactivex.t;

import java.util.List;

public class UserRepository implements ConfigRepository {
    public DatabaseManager databaseManager;
    public UserDataSourceDependencies dependencies;
    public PreferencesCleaner preferencesCleaner;
    public RestApiManager restApi;
    public UserDataQuickSync userDataQuickSync;
    public UserDataSource userDataSource;

    public UserRepository(UserDataSourceDependencies userDataSourceDependencies, UserDataSource userDataSource, RestApiManager restApi, DatabaseManager databaseManager, PreferencesCleaner preferencesCleaner, UserDataQuickSync userDataQuickSync) {
        this.dependencies = userDataSourceDependencies;
        this.userDataSource = userDataSource;
        this.restApi = restApi;
        this.databaseManager = databaseManager;
        this.preferencesCleaner = preferencesCleaner;
        this.userDataQuickSync = userDataQuickSync;
    }

    @Override
    public t<User> getUser(boolean force) {
        // Forced or due: fetch the user remotely, save it, then mark the quick-sync timer.
        if (force || this.userDataQuickSync.isSyncDue()) {
            UserDataSourceDependencies dependencies = this.dependencies;
            RestApiManager restApiManager = dependencies.restApiManager;
            restApiManager.cachedToken = null;
            return restApiManager.getService().getUser(restApiManager.userId).a(new ClearTokenThenSingleFunction(dependencies)).a(new io.reactivex.functions.n() {
                @Override
                public Object apply(Object obj) throws Exception {
                    User user = (User) obj;
                    // saveUser gets true as its second argument; UserSyncMapper then marks
                    // userDataQuickSync as synced.
                    return UserRepository.this.userDataSource.saveUser(user, true).a(t.a(user)).a(new UserSyncMapper(UserRepository.this));
                }
            }).f(new io.reactivex.functions.n() {
                @Override
                public Object apply(Object obj) throws Exception {
                    // The throwable is ignored, and the stored user from loadUser is returned
                    // instead.
                    Throwable e = (Throwable) obj;
                    return UserRepository.this.userDataSource.loadUser();
                }
            });
        }
        // Not due: the user is read from userQuery when this method is called, not when the result
        // is consumed.
        UserDataSource userDataSource = this.userDataSource;
        return t.a(userDataSource.userMapper.map(userDataSource.userQuery.readUser()));
    }

    @Override
    public t<List<User.UserType>> getUserTypes() {
        return this.userDataSource.loadEntities();
    }

    @Override
    public t<Boolean> hasUser() {
        // hasUser is evaluated when this method is called, not when the result is consumed.
        return t.a(Boolean.valueOf(this.userDataSource.userQuery.hasUser()));
    }


    public a clearUserData() {
        // All clearing is inside run(), so calling clearUserData alone changes nothing until that
        // action executes.
        return a.b(new io.reactivex.functions.a() {
            @Override
            public void run() {
                UserRepository repository = UserRepository.this;
                repository.dependencies.restApiManager.cachedToken = null;
                UserDataSource userDataSource = repository.userDataSource;
                // commit writes synchronously, so the preferences are empty before reset runs.
                userDataSource.sessionPreferences.getPreferences().edit().clear().commit();
                userDataSource.sessionPreferences.reset();
            }
        });
    }

    public void saveUserTypesWithProposals(boolean expectProposals) {
        // apply persists asynchronously, but the new value is visible in memory at once.
        this.userDataSource.userQuery.preferences.edit().putBoolean("usertypes_with_proposals", expectProposals).apply();
    }

    public a logout() {
        // The cached token is cleared as soon as logout is called, separately from the clearing
        // steps it returns.
        this.restApi.cachedToken = null;
        return a.c().a(this.preferencesCleaner.clearPreferences()
                .a(this.databaseManager.clearTables()));
    }
}
