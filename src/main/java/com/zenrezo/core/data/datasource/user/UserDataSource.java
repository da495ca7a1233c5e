/*
 * Moves user data between a profile store (userQuery) and a local database of user types
 * (dbQuery), using two mappers to convert to and from the domain User. loadUser reads the profile
 * as soon as it is called. saveUser and loadEntities defer their work until subscription. Saving
 * with supersede replaces the database rows with the user's types. loadEntities gets the type ids
 * from the stored profile and then looks up the matching database rows.
 */
package com.zenrezo.core.data.datasource.user;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.rest.entity.UserProfile;
import com.zenrezo.core.data.rest.entity.UserType;
import com.zenrezo.core.data.rest.entity.mapper.UserMapper;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.domain.model.User;

import io.reactivex.functions.Action;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class UserDataSource {
  public UserPreferences userQuery;
  public TagQuery dbQuery;
  public UserMapper entityMapper;
  public DataManager appData;
  public com.zenrezo.core.data.mapper.domain.UserMapper domainMapper;

  public UserDataSource(UserPreferences userQuery,
                        TagQuery dbQuery,
                        UserMapper entityMapper,
                        DataManager appData,
                        com.zenrezo.core.data.mapper.domain.UserMapper domainMapper) {
    this.userQuery = userQuery;
    this.dbQuery = dbQuery;
    this.entityMapper = entityMapper;
    this.appData = appData;
    this.domainMapper = domainMapper;
  }

  public static TagQuery getDbQuery(UserDataSource dataSource) {
    return dataSource.dbQuery;
  }

  public static com.zenrezo.core.data.mapper.domain.UserMapper getDomainMapper(UserDataSource dataSource) {
    return dataSource.domainMapper;
  }

  /**
   * The profile is read and mapped when this method is called, not on subscription, so any
   * exception is thrown to the caller instead of reaching the Single as an error.
   */
  public Single<User> loadUser() {
    UserProfile profile = userQuery.getUserModel();
    User user = entityMapper.toDomain(profile);
    return Single.just(user);
  }

  public io.reactivex.Completable saveUser(final User user, final boolean supersede) {
    return io.reactivex.Completable.fromAction(new Action() {
      @Override public void run() throws Exception {
        UserProfile profile = entityMapper.toEntity(user);
        userQuery.saveUser(profile);
        // With supersede, every dbQuery row is deleted first, so a user whose userTypes is null or
        // empty leaves the table empty.
        if (supersede) {
          getDbQuery(UserDataSource.this).deleteAll();
          List<User.UserType> types = user.userTypes;
          if (types != null) {
            for (User.UserType userType : types) {
              UserDataSource.getDomainMapper(UserDataSource.this)
                .toData(userType).save();
            }
          }
        }
      }
    });
  }
  public void saveToken(String token) {
    userQuery.saveToken(token);
  }
  public void saveEmail(String email) {
    userQuery.saveEmail(email);
  }

  public void clearEmail() {
    userQuery.clearEmail();
  }

  public Single<List<User.UserType>> loadEntities() {
    return Single.fromCallable(new Callable<List<User.UserType>>() {
      @Override public List<User.UserType> call() throws Exception {
        List<UserType> userTypes = userQuery.getUserModel().getUserTypes();
        // The array has one slot per profile type, so a profile with types 3 and 7 yields ids {3,
        // 7}; a null list throws inside the callable and reaches subscribers as an error.
        long[] ids = new long[userTypes.size()];
        int i = 0;
        for (UserType userType : userTypes) {
          ids[i] = userType.getUserTypeId();
          i++;
        }
        // The rows matching those ids are mapped back to domain types.
        return getDomainMapper(UserDataSource.this).toDomainList(getDbQuery(UserDataSource.this).listByIds(ids));
      }
    });
  }
}
