/*
 * Loads, caches and clears the signed-in user. getUser fetches from the API when forced or when
 * the quick-sync timer is due, saves the result, marks the timer through UserSyncMapper and falls
 * back to the locally stored user on any failure. Otherwise it maps the cached model at call time.
 * Several methods set the REST manager's api field to null, and user preferences and database
 * tables are cleared through the injected helpers.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;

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

    public Single<User> getUser(boolean force) {
        // The choice between fetching and using the cache is made when getUser is called, not on
        // subscription.
        if (force || this.userDataQuickSync.isSyncDue()) {
            UserDataSourceDependencies dependencies = this.dependencies;
            RestApiManager restApiManager = dependencies.restClient;
            // This reset happens at call time, even if the returned Single is never subscribed.
            restApiManager.api = null;
            // The fetched user passes through ClearTokenThenSingleFunction before anything is
            // saved.
            return restApiManager.getApi().getUser(restApiManager.clientName).flatMap((io.reactivex.functions.Function) new ClearTokenThenSingleFunction(dependencies)).flatMap(new io.reactivex.functions.Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    User user = (User) obj;
                    // The save completes first; then the user is re-emitted and UserSyncMapper
                    // marks the timer, so the timer is marked only after a successful save.
                    return UserRepository.this.userDataSource.saveUser(user, true).andThen(Single.just(user)).flatMap(new UserSyncMapper(UserRepository.this));
                }
            }).onErrorResumeNext(new io.reactivex.functions.Function() {
                @Override
                public Object apply(Object obj) throws Exception {
                    Throwable e = (Throwable) obj;
                    return UserRepository.this.userDataSource.loadUser();
                }
            });
        }
        UserDataSource userDataSource = this.userDataSource;
        return Single.just(userDataSource.entityMapper.toDomain(userDataSource.userQuery.getUserModel()));
    }

    public Single<List<User.UserType>> getUserTypes() {
        return this.userDataSource.loadEntities();
    }

    public Single<Boolean> hasUser() {
        // True when a user model is stored locally; evaluated when hasUser is called, not on
        // subscription.
        return Single.just(Boolean.valueOf(this.userDataSource.userQuery.getUserModel() != null));
    }


    /**
     * Both steps run only when the Completable is subscribed; database tables are left untouched
     * here, unlike logout.
     */
    public Completable clearUserData() {
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                UserRepository repository = UserRepository.this;
                repository.dependencies.restClient.api = null;
                UserDataSource userDataSource = repository.userDataSource;
                // commit writes synchronously, so the preferences are empty when run() returns.
                userDataSource.userQuery.prefs.edit().clear().commit();
            }
        });
    }

    public void saveUserTypesWithProposals(boolean expectProposals) {
        // apply persists asynchronously, but in-memory reads see the new flag straight away.
        this.userDataSource.userQuery.prefs.edit().putBoolean("usertypes_with_proposals", expectProposals).apply();
    }

    /**
     * The api field is cleared at call time, but preferences and then tables are cleared only on
     * subscription; if the preference clear fails, the table clear is skipped.
     */
    public Completable logout() {
        this.restApi.api = null;
        return Completable.complete().andThen(this.preferencesCleaner.clearPreferences()
                .andThen(this.databaseManager.clearTables()));
    }
}
