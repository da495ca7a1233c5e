/*
 * Shared hub of the data layer, holding context, app info, preferences, REST client, database
 * wrapper, sync helpers and one field per repository. Every field is public and assigned from
 * outside; the class does no setup itself, so each stays null until set. Callers reach it through
 * the static instance and read fields directly. Only getContext and clearDatabase do any work.
 */
package com.zenrezo.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrezo.core.CoreConfig;
import com.zenrezo.core.data.db.model.CategoryModel;
import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalRecord;
import com.zenrezo.core.data.db.model.StoreExtraAttribute;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.model.StoreTagRef;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.repository.BuildingsRepository;
import com.zenrezo.core.data.repository.CategoryRepository;
import com.zenrezo.core.data.repository.FileRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.OcrRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.data.repository.TaoRepository;
import com.zenrezo.core.data.repository.XeerpaUserRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.data.utils.synctime.AccessPointsSync;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.EventRepository;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.ProfileRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.SessionRepository;
import com.zenrezo.core.domain.repository.UserRepository;
import com.raizlabs.android.dbflow.sql.language.Delete;

public class DataManager {

    /**
     * Null until some caller assigns it; any access through it must follow that assignment or it
     * throws NullPointerException.
     */
    public static DataManager instance = null;

    public Context context;
    public CoreConfig.AppInfo appInfo;
    /**
     * Kept separately from appInfo.baseUrl; nothing in this class keeps the two in step.
     */
    public String baseUrl;

    public MessageUtils messageUtils;

    public ModuleRepository licenseRepository;

    public SharedPreferences preferences;
    /**
     * Exposed both directly and through getRepository; both give the same reference.
     */
    public RepositoryCallbacks repository;
    public SessionRepository cacheRepository;

    public ConfigRepository configRepository;
    /**
     * Static, so one flag is shared by every instance. It starts false; AppContainer sets it once
     * the database is open.
     */
    public static boolean isDatabaseInitialized = false;
    /**
     * Static like isDatabaseInitialized. Set by AppContainer: true when an SDK licence key was
     * given, so the location session is opened and closed with the user's.
     */
    public static boolean useLocationSession;

    public Class<?> syncServiceClass;
    public boolean loggingEnabled;
    public CoreConfig.Credentials credentials;
    /**
     * clearDatabase does not go through this wrapper but calls DBFlow directly.
     */
    public DatabaseManager databaseWrapper;

    public ProfileRepository profileRepository;
    public ScpRepository scpRepository;
    public EventRepository eventRepository;
    public UserRepository userRepository;
    public ServiceRepository serviceRepository;

    public StoreRepository storeRepository;
    public ProposalRepository proposalRepository;
    public CategoryRepository categoryRepository;
    public FileRepository fileRepository;
    public OcrRepository ocrRepository;
    public TaoRepository taoRepository;
    public XeerpaUserRepository xeerpaUserRepository;
    public MessageRepository messageRepository;
    public BuildingsRepository buildingsRepository;

    public RestApiManager restClient;
    public UserPreferences userPreferences;
    public DynamicMenuStorage dynamicMenuStorage;
    public AppConfigSync timeSyncer;
    public AccessPointsSync timeSyncClock;

    /**
     * Converts on every call rather than caching, so context must be set before the first call or
     * this throws NullPointerException.
     */
    public Context getContext() {
        return context.getApplicationContext();
    }

    /**
     * DBFlow's Delete.tables empties each of these ten tables. Tables not listed keep their rows,
     * so a new model table must be added here to be cleared.
     */
    public void clearDatabase() {
        Delete.tables(CategoryModel.class, FeedbackModel.class, NotificationModel.class, StoreExtraAttribute.class, ProposalExtraAttributeModel.class,
                ProposalModel.class, StoreModel.class, ProposalRecord.class, UserTypeModel.class, StoreTagRef.class);
    }

    /**
     * Returns the field as it stands, without creating it lazily, so it is null until assigned.
     */
    public RepositoryCallbacks getRepository() {
        return repository;
    }

    /**
     * Same rule as getRepository: no lazy creation, null until assigned.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

}
