/*
 * Turns one CoreConfig into a ready set of modules in a single constructor pass. It first prepares
 * shared state: SharedPreferences, the database wrapper, the Zenrezo SDK and the query singletons.
 * It then builds mappers, syncers and parsers, passes them into data sources, wraps those in
 * repositories stored on the DataManager, and finally hands the repositories to the modules
 * through domain interfaces. Many pieces are handed to several consumers, such as the preferences
 * object, itemMapper, proposalMapper and eventQuery, so a change to one affects all of them.
 * MessageUtils reaches messageModule back through the Listener callbacks, which need the module
 * field to be filled by the time they run.
 */
package com.zenrezo.core.domain;

import android.content.Context;

import com.zenrezo.core.CoreConfig;
import com.zenrezo.core.CoreSingleton;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.R;
import com.zenrezo.core.data.datasource.app_config.AppConfigRemoteSource;
import com.zenrezo.core.data.datasource.app_config.DistrictLocalSource;
import com.zenrezo.core.data.datasource.buildings.BuildingsDataSource;
import com.zenrezo.core.data.datasource.campaign.CampaignDataSource;
import com.zenrezo.core.data.datasource.catalog.CatalogDataSource;
import com.zenrezo.core.data.datasource.catalog.CatalogRemoteSource;
import com.zenrezo.core.data.datasource.category.CategoryDataSource;
import com.zenrezo.core.data.datasource.content_resolver.CalendarEventWriter;
import com.zenrezo.core.data.datasource.feedback.FeedbackLocalSource;
import com.zenrezo.core.data.datasource.feedback.FeedbackUploader;
import com.zenrezo.core.data.datasource.file.FileRemoteSource;
import com.zenrezo.core.data.datasource.message.MessageLocalSource;
import com.zenrezo.core.data.datasource.message.MessageSourceDeps;
import com.zenrezo.core.data.datasource.ocr.OcrDataSource;
import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.datasource.proposal.ProposalRemoteDeps;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactLocalSource;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactRemoteDeps;
import com.zenrezo.core.data.datasource.store.ItemStore;
import com.zenrezo.core.data.datasource.store.StoreDependencies;
import com.zenrezo.core.data.datasource.tao.TaoSession;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.datasource.user.UserDataSource;
import com.zenrezo.core.data.datasource.weather.WeatherQueryHolder;
import com.zenrezo.core.data.datasource.weather.WeatherDataSource;
import com.zenrezo.core.data.datasource.xeerpa.XeerpaDataSource;
import com.zenrezo.core.data.db.query.AlarmQuery;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.ReminderQuery;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.mapper.entity.ConfigMapper;
import com.zenrezo.core.data.mapper.domain.StaffContactMapper;
import com.zenrezo.core.data.mapper.domain.FeedbackMapper;
import com.zenrezo.core.data.mapper.domain.ItemMapper;
import com.zenrezo.core.data.mapper.domain.MessageMapper;
import com.zenrezo.core.data.mapper.domain.PlaceMapper;
import com.zenrezo.core.data.mapper.domain.ExtraAttributeMapper;
import com.zenrezo.core.data.mapper.domain.ProposalMapper;
import com.zenrezo.core.data.mapper.entity.DetailEntityMapper;
import com.zenrezo.core.data.mapper.entity.FeedbackAggregator;
import com.zenrezo.core.data.mapper.entity.FeedbackItemMapper;
import com.zenrezo.core.data.mapper.entity.ItemRecordMapper;
import com.zenrezo.core.data.mapper.entity.RestRecordMapper;
import com.zenrezo.core.data.mapper.entity.SettingsMapper;
import com.zenrezo.core.data.parser.StaffContactParser;
import com.zenrezo.core.data.parser.MessageFeedbackParser;
import com.zenrezo.core.data.parser.MessageParser;
import com.zenrezo.core.data.parser.ConfigResponseHandler;
import com.zenrezo.core.data.parser.EntityListParser;
import com.zenrezo.core.data.parser.RestMapperHolder;
import com.zenrezo.core.data.parser.ProposalFeedbackParser;
import com.zenrezo.core.data.parser.OrderStatusUpdater;
import com.zenrezo.core.data.parser.CatalogSyncParser;
import com.zenrezo.core.data.parser.AuthResponseParser;
import com.zenrezo.core.data.parser.WeatherParser;
import com.zenrezo.core.data.parser.ParserStub;
import com.zenrezo.core.data.parser.utils.EmailValidator;
import com.zenrezo.core.data.parser.utils.JsonEntityParser;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.repository.FileRepository;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.CategoryRepository;
import com.zenrezo.core.data.repository.FeedbackRepository;
import com.zenrezo.core.data.repository.BuildingsRepository;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.WeatherRepository;
import com.zenrezo.core.data.repository.XeerpaUserRepository;
import com.zenrezo.core.data.repository.OcrRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.data.repository.TaoRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.mapper.EntryMapper;
import com.zenrezo.core.data.rest.entity.mapper.CouponMapper;
import com.zenrezo.core.data.rest.entity.mapper.EventMapper;
import com.zenrezo.core.data.rest.entity.mapper.IdentityMapper;
import com.zenrezo.core.data.rest.entity.mapper.ProductMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserAttributeMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserMapper;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.rest.entity.query.WeatherInfoStorage;
import com.zenrezo.core.data.rest.tao.ConnectivityChecker;
import com.zenrezo.core.data.shared_preferences.PreferencesCleaner;
import com.zenrezo.core.data.utils.LanguageProvider;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.data.utils.synctime.CatalogSync;
import com.zenrezo.core.data.utils.synctime.MessagesSync;
import com.zenrezo.core.data.utils.synctime.PoliciesUrlSync;
import com.zenrezo.core.data.utils.synctime.ProtocolSync;
import com.zenrezo.core.data.utils.synctime.StaffContactsSync;
import com.zenrezo.core.data.utils.synctime.AccessPointsSync;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.data.utils.synctime.UserDataQuickSync;
import com.zenrezo.core.data.utils.synctime.UserDataSync;
import com.zenrezo.core.data.utils.synctime.WeatherInfoSync;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.module.AppModule;
import com.zenrezo.core.domain.module.AppProtectionModule;
import com.zenrezo.core.domain.module.CampaignModule;
import com.zenrezo.core.domain.module.CatalogModule;
import com.zenrezo.core.domain.module.TimeModule;
import com.zenrezo.core.domain.module.FeedbackModule;
import com.zenrezo.core.domain.module.ConfigModule;
import com.zenrezo.core.domain.module.LocationModule;
import com.zenrezo.core.domain.module.MessageModule;
import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.module.StoreModule;
import com.zenrezo.core.domain.module.SettingsModule;
import com.zenrezo.core.domain.module.UserModule;
import com.zenrezo.core.domain.module.ClockSyncModule;
import com.zenrezo.core.domain.notification.NotificationSink;
import com.zenrezo.core.domain.repository.SessionRepository;
import com.zenrezo.core.domain.repository.ProfileRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.EventRepository;
import com.pelretia.common.Zenrezo;

import io.reactivex.Scheduler;

import java.util.Locale;

import me.melnedor.base.SchedulerProvider;

/**
 * Builds the full object graph from one CoreConfig: data sources, repositories and the public
 * modules. Several pieces are process-wide singletons (DataManager, DatabaseManager, the query
 * objects, CalendarEventWriter, RestApiManager). Constructing a second container reuses them rather
 * than replacing them.
 */
public class AppContainer {
    public static AppContainer instance;
    /**
     * Always the process-wide DataManager.instance, never a private copy, so repositories written
     * onto it here replace those a previous container stored.
     */
    public DataManager dataManager;
    /**
     * The module fields are filled together near the end of the constructor, after every
     * repository exists, and stay null until then.
     */
    public AppModule appModule;
    public CatalogModule catalogModule;
    public UserModule userModule;
    public LocationModule locationModule;
    public CampaignModule campaignModule;
    public TimeModule timeModule;
    public FeedbackModule feedbackModule;
    public MessageModule messageModule;
    public AccountModule accountModule;
    public StoreModule storeModule;
    public ClockSyncModule clockSyncModule;
    public ConfigModule configModule;
    public SettingsModule settingsModule;

    /**
     * The names the app reads for the modules above. Each holds the same instance as the module
     * whose job it does; none is a separate object.
     */
    public AppModule notifier, centerModule, shareSettings, policyUrls;
    public MessageModule refresher;
    public UserModule navigator, userInteractor, userManager, sessionUseCase, sessionManager,
            accountManager, profileModule, tokenProvider, userRepository, session, storage;
    public CatalogModule socialLogin, refreshModule, localeModule, currentLocale,
            completeSetupInteractor, actionDispatcher;
    public AccountModule proposalModule;
    public LocationModule locationRepository;

    /**
     * Order matters throughout. Preferences, userPreferences and dynamicMenuStorage must exist
     * before the syncers, parsers and RestApiManager that take them, and every repository must be assigned before
     * the modules read them back.
     */
    public AppContainer(CoreConfig coreConfig) {

        // This context comes from the current CoreConfig and is read again for the postal code
        // flag, while most later steps use dataManager.context, which may belong to an earlier
        // CoreConfig.
        Context context = coreConfig.context;
        String apiKey = coreConfig.apiKey;
        Scheduler backgroundScheduler = coreConfig.scheduler;
        // The main-thread SchedulerProvider is taken from baseComponent and passed alongside
        // backgroundScheduler to every module that schedules work.
        SchedulerProvider mainScheduler = coreConfig.baseComponent;
        NotificationSink notificationService = coreConfig.notificationService;

        // DataManager's configuration fields are copied only when the singleton is first created.
        // A later container built from a different CoreConfig keeps the first context,
        // serviceClass, sessionId, credentials and appInfo. Its preferences, repositories and
        // other fields below are still overwritten on every construction.
        if (DataManager.instance == null) {
            DataManager.instance = new DataManager();
            DataManager newDataManager = DataManager.instance;
            newDataManager.context = coreConfig.context;
            newDataManager.syncServiceClass = coreConfig.serviceClass;
            newDataManager.loggingEnabled = coreConfig.debugMode;
            newDataManager.baseUrl = coreConfig.sessionId;
            newDataManager.credentials = coreConfig.credentials;
            newDataManager.appInfo = coreConfig.appInfo;
        }
        this.dataManager = DataManager.instance;
        DataManager dataManager = this.dataManager;

        // Each callback reads messageModule when it runs, not when the listener is built, so it
        // reaches whatever module the container holds at that moment; messageModule is assigned
        // only after MessageUtils gets this listener, so MessageUtils must not call it before the
        // constructor returns.
        final Listener dataManagerListener = new Listener() {

            @Override
            public void showPendingMessages() {
                AppContainer.this.messageModule.showPendingMessages();
            }

            @Override
            public void scheduleMessage(long timeMillis, EmptyCompletableObserver subscriber) {
                AppContainer.this.messageModule.scheduleMessage(timeMillis, subscriber);
            }
        };

        // Every preference-backed object below (syncers, storages, PreferencesCleaner, session
        // repository) wraps this one private preferences file, so they all see each other's
        // writes; it is reopened from the first context on each construction.
        dataManager.preferences = dataManager.context.getSharedPreferences("activa_player", Context.MODE_PRIVATE);
        // The locale is read once here. Its language reaches RestApiManager only when that singleton
        // is first created.
        Locale locale = dataManager.context.getResources().getConfiguration().locale;
        if (DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager();
        }
        // init runs on every construction, even when the wrapper already existed, and always with
        // the DataManager's context; the static flag is raised only after it returns.
        dataManager.databaseWrapper = DatabaseManager.instance;
        dataManager.databaseWrapper.init(dataManager.context);
        DataManager.isDatabaseInitialized = true;

        // Without an API key the SDK gets a placeholder first and is then re-initialised with "null"
        Zenrezo.init(dataManager.context, apiKey == null ? "holder" : apiKey);
        // useLocationSession is static, so it reflects the most recently constructed container.
        if (apiKey != null) {
            DataManager.useLocationSession = true;
        } else {
            Zenrezo.init(dataManager.context, "null");
            DataManager.useLocationSession = false;
        }

        // Each query object is created once per process and reused by later containers, so mappers
        // and data sources from different containers share them.
        if (EventQuery.instance == null) {
            EventQuery.instance = new EventQuery();
        }
        EventQuery eventQuery = EventQuery.instance;
        if (TaskQuery.instance == null) {
            TaskQuery.instance = new TaskQuery();
        }
        TaskQuery taskQuery = TaskQuery.instance;
        if (ProposalQuery.instance == null) {
            ProposalQuery.instance = new ProposalQuery();
        }
        ProposalQuery proposalQuery = ProposalQuery.instance;
        if (TagQuery.instance == null) {
            TagQuery.instance = new TagQuery();
        }
        TagQuery tagQuery = TagQuery.instance;
        if (AlarmQuery.instance == null) {
            AlarmQuery.instance = new AlarmQuery();
        }
        AlarmQuery alarmQuery = AlarmQuery.instance;
        if (ReminderQuery.instance == null) {
            ReminderQuery.instance = new ReminderQuery();
        }
        ReminderQuery reminderQuery = ReminderQuery.instance;
        // Unlike the query objects above, MessageQuery is created fresh on each construction and
        // used only by localStaffContactDataSource.
        MessageQuery messageQuery = new MessageQuery();

        if (CalendarEventWriter.instance == null) {
            // The writer keeps the context it was first created with, which is the first
            // DataManager's context.
            CalendarEventWriter.instance = new CalendarEventWriter(dataManager.context);
        }
        CalendarEventWriter calendarEventWriter = CalendarEventWriter.instance;

        EmailValidator emailValidator = new EmailValidator();
        // The RFC 3339 format goes only to the REST message mapper, and the ISO 8601 format only
        // to the REST UserMapper.
        Rfc3339DateFormat rfc3339DateFormat = new Rfc3339DateFormat();
        Iso8601DateFormat iso8601DateFormat = new Iso8601DateFormat();

        // Uses the receiver class and channel id as held by the DataManager, i.e. from the first
        // CoreConfig. The listener lets MessageUtils call back into messageModule.
        dataManager.messageUtils = new MessageUtils(dataManager.context,
                dataManagerListener, dataManager.syncServiceClass, dataManager.baseUrl);

        // Wraps the same shared preferences and is passed only to the UserRepository below.
        PreferencesCleaner preferencesManager = new PreferencesCleaner(dataManager.preferences);

        // dynamicMenuStorage takes these userPreferences, so they must be assigned first.
        dataManager.userPreferences = new UserPreferences(dataManager.preferences);

        dataManager.dynamicMenuStorage = new DynamicMenuStorage(dataManager.preferences, dataManager.userPreferences);

        // Holds weather data in the shared preferences and is read only through
        // localWeatherDataSource.
        WeatherInfoStorage weatherInfoStorage = new WeatherInfoStorage(dataManager.preferences);

        RestRecordMapper restRecordMapper = new RestRecordMapper();

        // itemMapper is shared by proposalMapper, placeMapper, geoDataSource and
        // categoryDataSource, so all of them map items the same way.
        ItemMapper itemMapper = new ItemMapper();

        SettingsMapper settingsRecordMapper = new SettingsMapper();

        UserAttributeMapper userAttributeMapper = new UserAttributeMapper();

        // This REST UserMapper is handed to both remoteUserDataSource and userDataSource, so
        // remote and local user data go through one mapper.
        UserMapper userMapper = new UserMapper(userAttributeMapper, emailValidator, iso8601DateFormat);

        ConfigMapper configRecordMapper = new ConfigMapper();

        // Despite its name, configMapper is the domain UserMapper, and only userDataSource
        // receives it.
        com.zenrezo.core.data.mapper.domain.UserMapper configMapper = new com.zenrezo.core.data.mapper.domain.UserMapper();

        DetailEntityMapper detailEntityMapper = new DetailEntityMapper(configRecordMapper);

        // proposalMapper feeds messageMapper, restMessageMapper and proposalDataSource, so
        // proposal mapping inside messages and on its own uses one instance.
        ProposalMapper proposalMapper = new ProposalMapper(itemMapper);

        // This mapper, messageMapper and messageItemMapper each receive the database wrapper, so
        // they work on the singleton database initialised above.
        FeedbackItemMapper feedbackItemMapper = new FeedbackItemMapper(dataManager.databaseWrapper);

        ExtraAttributeMapper pointMapper = new ExtraAttributeMapper();

        MessageMapper messageMapper = new MessageMapper(proposalMapper, dataManager.databaseWrapper);

        // The REST message mapper combines the eventQuery singleton, the shared proposalMapper and
        // the RFC 3339 format, and is used only through messageParser.
        com.zenrezo.core.data.rest.entity.mapper.MessageMapper restMessageMapper = new com.zenrezo.core.data.rest.entity.mapper.MessageMapper(eventQuery, proposalMapper, rfc3339DateFormat);
        ItemRecordMapper messageItemMapper = new ItemRecordMapper(dataManager.databaseWrapper);
        PlaceMapper placeMapper = new PlaceMapper(itemMapper, pointMapper);
        CouponMapper couponMapper = new CouponMapper();
        FeedbackMapper feedbackMapper = new FeedbackMapper();
        FeedbackAggregator feedbackBuilder = new FeedbackAggregator();
        ProductMapper productMapper = new ProductMapper();
        EventMapper eventMapper = new EventMapper();
        EntryMapper appConfigMapper = new EntryMapper();
        com.zenrezo.core.data.rest.entity.mapper.StaffContactMapper restStaffContactMapper = new com.zenrezo.core.data.rest.entity.mapper.StaffContactMapper();
        StaffContactMapper staffContactMapper = new StaffContactMapper();
        IdentityMapper postalCodeMapper = new IdentityMapper();
        com.zenrezo.core.data.rest.entity.mapper.SettingsMapper jsonEntityMapper = new com.zenrezo.core.data.rest.entity.mapper.SettingsMapper();

        // These syncers are all built on the same preferences; several are shared between a parser
        // and a repository. For example, messageSyncer goes to both ConfigResponseHandler and
        // MessageRepository, so both act on the same instance.
        CatalogSync catalogSyncer = new CatalogSync(dataManager.preferences);
        UserDataQuickSync userDataQuickSync = new UserDataQuickSync(dataManager.preferences);
        // timeSyncer and timeSyncClock are kept on the DataManager rather than as locals because
        // AppModule reads them back from there, and timeSyncer is also handed to the config parser
        // and AppConfigRepository.
        dataManager.timeSyncer = new AppConfigSync(dataManager.preferences);
        dataManager.timeSyncClock = new AccessPointsSync(dataManager.preferences);
        MessagesSync messageSyncer = new MessagesSync(dataManager.preferences);
        ProtocolSync protocolSyncer = new ProtocolSync(dataManager.preferences);
        UserDataSync userPreferencesSyncer = new UserDataSync(dataManager.preferences);
        WeatherInfoSync weatherPreferencesSyncer = new WeatherInfoSync(dataManager.preferences);
        StaffContactsSync staffContactsSyncer = new StaffContactsSync(dataManager.preferences);
        // policiesUrlSyncer goes only to AppConfigRepository, and staffContactsSyncer only to
        // StaffContactRepository.
        PoliciesUrlSync policiesUrlSyncer = new PoliciesUrlSync(dataManager.preferences);

        // The same dynamicMenuStorage, mappers and database wrapper instances are shared with the other
        // parsers and data sources. The logging flag comes from the first CoreConfig.
        CatalogSyncParser responseParser = new CatalogSyncParser(
                eventQuery, taskQuery, proposalQuery,
                tagQuery, dataManager.dynamicMenuStorage, messageItemMapper,
                restRecordMapper, settingsRecordMapper,
                detailEntityMapper, feedbackItemMapper,
                dataManager.databaseWrapper, dataManager.loggingEnabled);

        // Built from the eventQuery singleton and couponMapper; it is used only by
        // remoteProposalDataSource.
        OrderStatusUpdater proposalResponseParser = new OrderStatusUpdater(
                eventQuery, couponMapper);

        // Receives the DataManager's context and six syncers, so it must be built after the
        // syncers; it is used only by partnerDataSource.
        ConfigResponseHandler partnerResponseParser = new ConfigResponseHandler(
                dataManager.context, dataManager.dynamicMenuStorage, dataManager.userPreferences, catalogSyncer,
                userDataQuickSync, dataManager.timeSyncer, messageSyncer,
                protocolSyncer, userPreferencesSyncer, weatherPreferencesSyncer);

        // Used only by remoteUserDataSource.
        AuthResponseParser userDataResponseParser = new AuthResponseParser();

        // Combines productMapper and eventMapper and is used only by campaignDataSource.
        EntityListParser placeResponseParser = new EntityListParser(productMapper, eventMapper);

        WeatherParser weatherParser = new WeatherParser();

        // This parser goes straight into StaffContactRepository, not into the remote staff contact
        // data source.
        StaffContactParser listAdapterResponseParser = new StaffContactParser(
                restStaffContactMapper);

        // Wraps the IdentityMapper and is used only by buildingsDataSource.
        RestMapperHolder postalCodeResponseParser = new RestMapperHolder(
                postalCodeMapper);

        // Used only by storeDataSource.
        JsonEntityParser jsonEntityResponseParser = new JsonEntityParser(jsonEntityMapper);

        String language = locale.getLanguage();
        if (RestApiManager.instance == null) {
            // The language is passed only on first creation, so a later container with another
            // locale keeps the REST client of the first one.
            RestApiManager.instance = new RestApiManager(dataManager.context, dataManager.userPreferences, language);
        }
        dataManager.restClient = RestApiManager.instance;

        // Requires the credentials to be non-null; otherwise construction fails here with a
        // NullPointerException. The key, the secret and the url below all come from the first
        // CoreConfig.
        ConnectivityChecker creditTokenHash = new ConnectivityChecker(dataManager.credentials.key, dataManager.credentials.secret);

        // Every remote data source from here on gets the same RestApiManager singleton, so all
        // share its preferences and language.
        CatalogRemoteSource restDataSource = new CatalogRemoteSource(dataManager.restClient);

        // The local catalog source writes through responseParser, which owns the query objects,
        // the menu storage and the database wrapper.
        CatalogDataSource persistentDataSource = new CatalogDataSource(responseParser);

        AppConfigRemoteSource restResponseWrapper = new AppConfigRemoteSource(dataManager.restClient);

        // Combines the REST EntryMapper, the menu storage and the config parser, so parsing a
        // config response also updates the syncers given to that parser.
        DistrictLocalSource partnerDataSource = new DistrictLocalSource(
                appConfigMapper, dataManager.dynamicMenuStorage, partnerResponseParser);

        UserDataSourceDependencies remoteUserDataSource = new UserDataSourceDependencies(dataManager.restClient,
                userDataResponseParser, userMapper);

        // Also receives the DataManager itself, and the same instance is later shared by
        // UserRepository and XeerpaUserRepository.
        UserDataSource userDataSource = new UserDataSource(dataManager.userPreferences, tagQuery, userMapper,
                dataManager, configMapper);

        // Gets the calendar writer singleton together with the proposal and extra attribute
        // mappers.
        ProposalLocalSource proposalDataSource = new ProposalLocalSource(eventQuery, calendarEventWriter,
                proposalMapper, pointMapper);

        ProposalRemoteDeps remoteProposalDataSource = new ProposalRemoteDeps(dataManager.restClient,
                proposalResponseParser);

        // Reads through three of the query singletons and maps with itemMapper and placeMapper; it
        // is the local half of StoreRepository.
        ItemStore geoDataSource = new ItemStore(proposalQuery, eventQuery, taskQuery, itemMapper,
                placeMapper);

        StoreDependencies storeDataSource = new StoreDependencies(dataManager.restClient, jsonEntityResponseParser);

        CampaignDataSource campaignDataSource = new CampaignDataSource(dataManager.restClient, placeResponseParser);

        // Local feedback goes through reminderQuery, while the uploader below goes through the
        // REST client.
        FeedbackLocalSource feedbackDataSource = new FeedbackLocalSource(feedbackMapper, reminderQuery);

        // The uploader gets its own new message and proposal feedback parsers, which no other
        // object shares.
        FeedbackUploader remoteFeedbackDataSource = new FeedbackUploader(dataManager.restClient,
                feedbackBuilder, new MessageFeedbackParser(), new ProposalFeedbackParser());

        CategoryDataSource categoryDataSource = new CategoryDataSource(taskQuery, itemMapper);

        WeatherDataSource weatherDataSource = new WeatherDataSource(dataManager.restClient, weatherParser);

        // The local weather half of WeatherRepository, backed only by weatherInfoStorage.
        WeatherQueryHolder localWeatherDataSource = new WeatherQueryHolder(weatherInfoStorage);

        StaffContactRemoteDeps remoteStaffContactDataSource =
                new StaffContactRemoteDeps(dataManager.restClient);

        StaffContactLocalSource localStaffContactDataSource =
                new StaffContactLocalSource(messageQuery, staffContactMapper);

        FileRemoteSource fileDataSource = new FileRemoteSource(dataManager.restClient);

        OcrDataSource ocrDataSource = new OcrDataSource(dataManager.restClient);

        MessageParser messageParser = new MessageParser(restMessageMapper);

        MessageSourceDeps remoteMessageDataSource = new MessageSourceDeps(dataManager.restClient,
                messageParser);

        // Holds dataManager.messageUtils, so alarms scheduled here can reach messageModule through
        // the listener.
        MessageLocalSource localMessageDataSource = new MessageLocalSource(messageMapper, alarmQuery,
                dataManager.messageUtils, eventQuery, dataManager.databaseWrapper);

        // Uses the checker built from the first CoreConfig's key and secret together with that
        // config's url.
        TaoSession taoDataSource = new TaoSession(creditTokenHash, dataManager.credentials.url);

        // The only data source given a ParserStub in place of a real response parser.
        XeerpaDataSource xeerpaDataSource = new XeerpaDataSource(dataManager.restClient,
                new ParserStub());

        BuildingsDataSource buildingsDataSource = new BuildingsDataSource(dataManager.restClient,
                postalCodeResponseParser);

        // Each repository is kept on the DataManager field of the interface the modules expect.
        dataManager.repository = new ZenrezoSessionRepository(dataManager.context, dataManager.preferences);
        // The catalog repository and ConfigResponseHandler share catalogSyncer, so both read and
        // write the same sync state.
        dataManager.serviceRepository = new CatalogRepository(restDataSource, persistentDataSource,
                catalogSyncer);
        dataManager.storeRepository = new StoreRepository(geoDataSource, storeDataSource);
        dataManager.proposalRepository = new ProposalRepository(proposalDataSource, remoteProposalDataSource);
        dataManager.categoryRepository = new CategoryRepository(categoryDataSource);
        // The message repository sits on the licenseRepository field, and modules reach it as a
        // ModuleRepository.
        dataManager.licenseRepository = new MessageRepository(remoteMessageDataSource, localMessageDataSource,
                messageMapper, messageSyncer);
        // The DataManager field userRepository holds the FeedbackRepository, and configRepository
        // on the next line holds the user repository; modules get them as productRepository and
        // orderRepository.
        dataManager.userRepository = new FeedbackRepository(feedbackDataSource, remoteFeedbackDataSource);
        dataManager.configRepository = new UserRepository(remoteUserDataSource, userDataSource,
                dataManager.restClient, dataManager.databaseWrapper, preferencesManager, userDataQuickSync);
        // Shares timeSyncer, protocolSyncer and userPreferencesSyncer with ConfigResponseHandler,
        // and alone holds policiesUrlSyncer.
        dataManager.cacheRepository = new AppConfigRepository(restResponseWrapper, partnerDataSource,
                dataManager.timeSyncer, protocolSyncer, userPreferencesSyncer, policiesUrlSyncer);
        dataManager.profileRepository = new CampaignRepository(campaignDataSource);
        dataManager.eventRepository = new WeatherRepository(weatherDataSource, localWeatherDataSource,
                weatherPreferencesSyncer);
        dataManager.scpRepository = new StaffContactRepository(remoteStaffContactDataSource,
                localStaffContactDataSource, listAdapterResponseParser, staffContactsSyncer);
        dataManager.fileRepository = new FileRepository(fileDataSource);
        // The OCR, Xeerpa and buildings repositories are stored only on the DataManager; no module
        // built here receives them.
        dataManager.ocrRepository = new OcrRepository(ocrDataSource);
        dataManager.taoRepository = new TaoRepository(taoDataSource);
        // Shares userDataSource with the user repository, so both read the same local user data.
        dataManager.xeerpaUserRepository = new XeerpaUserRepository(xeerpaDataSource, userDataSource);
        dataManager.buildingsRepository = new BuildingsRepository(buildingsDataSource);

        // These locals are read back through the DataManager fields and declared with the
        // interface types the modules expect. For example, the FeedbackRepository is seen as a
        // domain UserRepository, so modules reach only that interface.
        ServiceRepository catalogRepository = dataManager.serviceRepository;
        // The local names follow neither the types nor the DataManager fields; for example
        // sessionRepository is the ProposalRepository and userRepository is the
        // CategoryRepository.
        StoreRepository deviceRepository = dataManager.storeRepository;
        ProposalRepository sessionRepository = dataManager.proposalRepository;
        CategoryRepository userRepository = dataManager.categoryRepository;
        ModuleRepository licenseRepository = dataManager.licenseRepository;
        com.zenrezo.core.domain.repository.UserRepository productRepository = dataManager.userRepository;
        ConfigRepository orderRepository = dataManager.configRepository;
        SessionRepository cacheRepository = dataManager.cacheRepository;
        ProfileRepository contactRepository = dataManager.profileRepository;
        RepositoryCallbacks messageRepository = dataManager.repository;
        EventRepository settingsRepository = dataManager.eventRepository;
        ScpRepository mapRepository = dataManager.scpRepository;
        FileRepository activityRepository = dataManager.fileRepository;
        TaoRepository alarmRepository = dataManager.taoRepository;

        // Read from the current CoreConfig's context; the same flag goes to both AppModule and
        // UserModule.
        boolean postalCodeSelectorEnabled = context.getResources().getBoolean(R.bool.postal_code_selector_enabled);

        // messageRepository here is the ZenrezoSessionRepository seen as RepositoryCallbacks, and
        // mapRepository is the staff contact repository.
        appModule = new AppModule(postalCodeSelectorEnabled, backgroundScheduler,
                mainScheduler, cacheRepository, messageRepository, mapRepository, this.dataManager.dynamicMenuStorage,
                this.dataManager.timeSyncer, this.dataManager.timeSyncClock);

        // Combines the config, catalog, user, message, session and staff contact repositories, so
        // it must be built after all of them.
        catalogModule = new CatalogModule(backgroundScheduler, mainScheduler,
                cacheRepository, catalogRepository, orderRepository, licenseRepository,
                messageRepository, mapRepository);

        // Shares the UserPreferences instance that RestApiManager got on first creation, unless
        // that singleton came from an earlier container.
        userModule = new UserModule(postalCodeSelectorEnabled, backgroundScheduler, mainScheduler,
                orderRepository, cacheRepository, messageRepository, this.dataManager.userPreferences);

        // The only module built with a single repository and no schedulers.
        locationModule = new LocationModule(messageRepository);
        campaignModule = new CampaignModule(backgroundScheduler, mainScheduler, contactRepository);
        timeModule = new TimeModule(backgroundScheduler, mainScheduler, userRepository);
        feedbackModule = new FeedbackModule(backgroundScheduler, mainScheduler, productRepository);
        // Once this assignment runs, the listener's callbacks have a module to forward to.
        messageModule = new MessageModule(backgroundScheduler, mainScheduler, licenseRepository,
                this.dataManager.messageUtils, notificationService, catalogRepository, sessionRepository);
        accountModule = new AccountModule(backgroundScheduler, mainScheduler, sessionRepository,
                catalogRepository, productRepository, messageRepository);
        storeModule = new StoreModule(backgroundScheduler, mainScheduler, deviceRepository);
        // Gets a new LanguageProvider and, unusually, takes the repository before the schedulers.
        clockSyncModule = new ClockSyncModule(settingsRepository, new LanguageProvider(), backgroundScheduler, mainScheduler);
        configModule = new ConfigModule(activityRepository, backgroundScheduler, mainScheduler);
        settingsModule = new SettingsModule(alarmRepository, backgroundScheduler, mainScheduler);

        notifier = centerModule = shareSettings = policyUrls = appModule;
        refresher = messageModule;
        // this. is needed because the local userRepository, a CategoryRepository, hides the alias
        // field of the same name.
        navigator = userInteractor = userManager = sessionUseCase = sessionManager = accountManager =
                profileModule = tokenProvider = this.userRepository = session = storage = userModule;
        socialLogin = refreshModule = localeModule = currentLocale = completeSetupInteractor =
                actionDispatcher = catalogModule;
        proposalModule = accountModule;
        this.locationRepository = locationModule;

        // The core listener is process-wide and assigned last. It follows the most recent
        // CoreConfig, unlike the DataManager configuration, which keeps the first one.
        CoreSingleton.getInstance().listener = coreConfig.logger;
    }

    /**
     * Returns a new module on every call; nothing is cached, so two calls give two separate
     * objects.
     */
    public AppProtectionModule getAppProtectionModule() {
        return new AppProtectionModule();
    }

    /**
     * The name the app uses for getAppProtectionModule.
     */
    public AppProtectionModule getSchedulerProvider() {
        return getAppProtectionModule();
    }

    /**
     * Lets MessageUtils reach MessageModule without holding it; the anonymous class in the
     * constructor is the implementation passed to MessageUtils here.
     */
    public interface Listener {

        /**
         * Forwarded to messageModule.showPendingMessages.
         */
        void showPendingMessages();

        /**
         * Forwarded with both arguments unchanged to messageModule.scheduleMessage, which reports
         * completion through the given observer.
         */
        void scheduleMessage(long timeMillis, EmptyCompletableObserver subscriber);
    }
}
