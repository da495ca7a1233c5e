package com.zenrezo.core.domain;

import android.content.Context;

import com.zenrezo.core.CoreConfig;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.R;
import com.zenrezo.core.data.datasource.app_config.PartnerDataSource;
import com.zenrezo.core.data.datasource.app_config.RestResponseWrapper;
import com.zenrezo.core.data.datasource.buildings.BuildingsDataSource;
import com.zenrezo.core.data.datasource.campaign.CampaignDataSource;
import com.zenrezo.core.data.datasource.catalog.PersistentDataSource;
import com.zenrezo.core.data.datasource.catalog.RestDataSource;
import com.zenrezo.core.data.datasource.category.CategoryDataSource;
import com.zenrezo.core.data.datasource.content_resolver.CalendarEventWriter;
import com.zenrezo.core.data.datasource.feedback.FeedbackDataSource;
import com.zenrezo.core.data.datasource.feedback.RemoteFeedbackDataSource;
import com.zenrezo.core.data.datasource.file.FileDataSource;
import com.zenrezo.core.data.datasource.message.LocalMessageDataSource;
import com.zenrezo.core.data.datasource.message.RemoteMessageDataSource;
import com.zenrezo.core.data.datasource.ocr.OcrDataSource;
import com.zenrezo.core.data.datasource.proposal.ProposalDataSource;
import com.zenrezo.core.data.datasource.proposal.RemoteProposalDataSource;
import com.zenrezo.core.data.datasource.staff_contact.LocalStaffContactDataSource;
import com.zenrezo.core.data.datasource.staff_contact.RemoteStaffContactDataSource;
import com.zenrezo.core.data.datasource.store.GeoDataSource;
import com.zenrezo.core.data.datasource.store.StoreDataSource;
import com.zenrezo.core.data.datasource.tao.TaoDataSource;
import com.zenrezo.core.data.datasource.user.RemoteUserDataSource;
import com.zenrezo.core.data.datasource.user.UserDataSource;
import com.zenrezo.core.data.datasource.weather.LocalWeatherDataSource;
import com.zenrezo.core.data.datasource.weather.WeatherDataSource;
import com.zenrezo.core.data.datasource.xeerpa.XeerpaDataSource;
import com.zenrezo.core.data.db.query.AlarmQuery;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.ReminderQuery;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseWrapper;
import com.zenrezo.core.data.mapper.entity.ConfigMapper;
import com.zenrezo.core.data.mapper.domain.DomainStaffContactMapper;
import com.zenrezo.core.data.mapper.domain.FeedbackMapper;
import com.zenrezo.core.data.mapper.domain.ItemMapper;
import com.zenrezo.core.data.mapper.domain.MessageMapper;
import com.zenrezo.core.data.mapper.domain.PlaceMapper;
import com.zenrezo.core.data.mapper.domain.PointMapper;
import com.zenrezo.core.data.mapper.domain.ProposalMapper;
import com.zenrezo.core.data.mapper.entity.ConfigRecordMapper;
import com.zenrezo.core.data.mapper.entity.DetailEntityMapper;
import com.zenrezo.core.data.mapper.entity.FeedbackAggregator;
import com.zenrezo.core.data.mapper.entity.FeedbackItemMapper;
import com.zenrezo.core.data.mapper.entity.MessageItemMapper;
import com.zenrezo.core.data.mapper.entity.RestRecordMapper;
import com.zenrezo.core.data.mapper.entity.SettingsRecordMapper;
import com.zenrezo.core.data.parser.ListAdapterResponseParser;
import com.zenrezo.core.data.parser.MessageFeedbackParser;
import com.zenrezo.core.data.parser.MessageParser;
import com.zenrezo.core.data.parser.PartnerResponseParser;
import com.zenrezo.core.data.parser.PlaceResponseParser;
import com.zenrezo.core.data.parser.PostalCodeResponseParser;
import com.zenrezo.core.data.parser.ProposalFeedbackParser;
import com.zenrezo.core.data.parser.ProposalResponseParser;
import com.zenrezo.core.data.parser.ResponseParser;
import com.zenrezo.core.data.parser.UserDataResponseParser;
import com.zenrezo.core.data.parser.WeatherParser;
import com.zenrezo.core.data.parser.XeerpaResponseParser;
import com.zenrezo.core.data.parser.utils.EmailValidator;
import com.zenrezo.core.data.parser.utils.JsonEntityResponseParser;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.repository.ActivityRepository;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.data.repository.CatalogRepositoryImpl;
import com.zenrezo.core.data.repository.CategoryRepository;
import com.zenrezo.core.data.repository.FeedbackRepository;
import com.zenrezo.core.data.repository.PhotoRepository;
import com.zenrezo.core.data.repository.PreferencesRepositoryImpl;
import com.zenrezo.core.data.repository.TokenRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.WeatherRepository;
import com.zenrezo.core.data.repository.XeerpaUserRepository;
import com.zenrezo.core.data.repository.OcrRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.data.repository.TaoRepository;
import com.zenrezo.core.data.rest.RestClient;
import com.zenrezo.core.data.rest.entity.mapper.AppConfigMapper;
import com.zenrezo.core.data.rest.entity.mapper.CouponMapper;
import com.zenrezo.core.data.rest.entity.mapper.EventMapper;
import com.zenrezo.core.data.rest.entity.mapper.JsonEntityMapper;
import com.zenrezo.core.data.rest.entity.mapper.PostalCodeMapper;
import com.zenrezo.core.data.rest.entity.mapper.ProductMapper;
import com.zenrezo.core.data.rest.entity.mapper.RestMessageMapper;
import com.zenrezo.core.data.rest.entity.mapper.StaffContactMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserAttributeMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserMapper;
import com.zenrezo.core.data.rest.entity.query.QueryBuilder;
import com.zenrezo.core.data.rest.entity.query.QueryFilter;
import com.zenrezo.core.data.rest.entity.query.WeatherInfoStorage;
import com.zenrezo.core.data.rest.tao.CreditTokenHash;
import com.zenrezo.core.data.shared_preferences.PreferencesManager;
import com.zenrezo.core.data.utils.LanguageProvider;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.data.utils.synctime.CatalogSyncer;
import com.zenrezo.core.data.utils.synctime.MessageSyncer;
import com.zenrezo.core.data.utils.synctime.PoliciesUrlSyncer;
import com.zenrezo.core.data.utils.synctime.ProtocolSyncer;
import com.zenrezo.core.data.utils.synctime.StaffContactsSyncer;
import com.zenrezo.core.data.utils.synctime.TimeSyncClock;
import com.zenrezo.core.data.utils.synctime.TimeSyncer;
import com.zenrezo.core.data.utils.synctime.UserDataQuickSync;
import com.zenrezo.core.data.utils.synctime.UserPreferencesSyncer;
import com.zenrezo.core.data.utils.synctime.WeatherPreferencesSyncer;
import com.zenrezo.core.db.Database;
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
import com.zenrezo.core.domain.repository.CacheRepository;
import com.zenrezo.core.domain.repository.CartRepository;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.domain.repository.ContactRepository;
import com.zenrezo.core.domain.repository.LicenseRepository;
import com.zenrezo.core.domain.repository.MapRepository;
import com.zenrezo.core.domain.repository.OrderRepository;
import com.zenrezo.core.domain.repository.PreferencesRepository;
import com.zenrezo.core.domain.repository.SettingsRepository;
import com.pelretia.common.Zenrezo;

import io.reactivex.Scheduler;

import java.util.Locale;

import me.melnedor.base.SchedulerProvider;

/**
 * Builds the full object graph from one CoreConfig: data sources, repositories and the public
 * modules. Several pieces are process-wide singletons (DataManager, DatabaseWrapper, the query
 * objects, CalendarEventWriter, RestClient). Constructing a second container reuses them rather
 * than replacing them.
 */
public class AppContainer {
    public static AppContainer instance;
    public DataManager dataManager;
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
     * Order matters throughout. Preferences, queryBuilder and queryFilter must exist before the
     * syncers, parsers and RestClient that take them, and every repository must be assigned before
     * the modules read them back.
     */
    public AppContainer(CoreConfig coreConfig) {

        Context context = coreConfig.context;
        String apiKey = coreConfig.apiKey;
        Scheduler backgroundScheduler = coreConfig.scheduler;
        SchedulerProvider mainScheduler = coreConfig.baseComponent;
        NotificationSink notificationService = coreConfig.notificationService;

        // DataManager's configuration fields are copied only when the singleton is first created.
        // A later container built from a different CoreConfig keeps the first context,
        // receiverClass, serverUrl, taoConfig and tokenSettings. Its preferences, repositories and
        // other fields below are still overwritten on every construction.
        if (DataManager.instance == null) {
            DataManager.instance = new DataManager();
            DataManager newDataManager = DataManager.instance;
            newDataManager.context = coreConfig.context;
            newDataManager.receiverClass = coreConfig.receiverClass;
            newDataManager.loggingEnabled = coreConfig.loggingEnabled;
            newDataManager.serverUrl = coreConfig.serverUrl;
            newDataManager.taoConfig = coreConfig.taoConfig;
            newDataManager.tokenSettings = coreConfig.tokenSettings;
        }
        this.dataManager = DataManager.instance;
        DataManager dataManager = this.dataManager;

        // The listener reads messageModule at call time, not at creation. It is handed to
        // MessageUtils long before messageModule is assigned, so it must not be invoked until the
        // constructor has finished assigning modules.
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

        // Mode 0 is Context.MODE_PRIVATE. This single preferences file backs PreferencesManager,
        // QueryBuilder, QueryFilter, WeatherInfoStorage and every syncer, so it has to be set
        // before any of them is built.
        dataManager.preferences = dataManager.context.getSharedPreferences("activa_player", 0);
        // The locale is read once here. Its language reaches RestClient only when that singleton
        // is first created.
        Locale locale = dataManager.context.getResources().getConfiguration().locale;
        // The wrapper is shared, but init below still runs on every construction with the
        // DataManager's (first) context.
        if (DatabaseWrapper.instance == null) {
            DatabaseWrapper.instance = new DatabaseWrapper();
        }
        dataManager.databaseWrapper = DatabaseWrapper.instance;
        dataManager.databaseWrapper.init(dataManager.context);

        // Without an API key the SDK gets a placeholder first and is then re-initialised with "null"
        Zenrezo.init(dataManager.context, apiKey == null ? "holder" : apiKey);
        // apiKeyProvided is static, so it reflects the most recently constructed container.
        if (apiKey != null) {
            DataManager.apiKeyProvided = true;
        } else {
            Zenrezo.init(dataManager.context, "null");
            DataManager.apiKeyProvided = false;
        }

        // Each query helper is created once and shared process-wide. MessageQuery below is the
        // exception and is freshly created per container.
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
        MessageQuery messageQuery = new MessageQuery();

        if (CalendarEventWriter.instance == null) {
            CalendarEventWriter.instance = new CalendarEventWriter(dataManager.context);
        }
        CalendarEventWriter calendarEventWriter = CalendarEventWriter.instance;

        EmailValidator emailValidator = new EmailValidator();
        Rfc3339DateFormat rfc3339DateFormat = new Rfc3339DateFormat();
        Iso8601DateFormat iso8601DateFormat = new Iso8601DateFormat();

        // Uses receiverClass and serverUrl as held by the DataManager, i.e. from the first
        // CoreConfig. The listener lets MessageUtils call back into messageModule.
        dataManager.messageUtils = new MessageUtils(dataManager.context,
                dataManagerListener, dataManager.receiverClass, dataManager.serverUrl);

        PreferencesManager preferencesManager = new PreferencesManager(dataManager.preferences);

        // queryFilter takes this queryBuilder, so the builder must be assigned first.
        dataManager.queryBuilder = new QueryBuilder(dataManager.preferences);

        dataManager.queryFilter = new QueryFilter(dataManager.preferences, dataManager.queryBuilder);

        WeatherInfoStorage weatherInfoStorage = new WeatherInfoStorage(dataManager.preferences);

        RestRecordMapper restRecordMapper = new RestRecordMapper();

        ItemMapper itemMapper = new ItemMapper();

        SettingsRecordMapper settingsRecordMapper = new SettingsRecordMapper();

        UserAttributeMapper userAttributeMapper = new UserAttributeMapper();

        UserMapper userMapper = new UserMapper(userAttributeMapper, emailValidator, iso8601DateFormat);

        ConfigRecordMapper configRecordMapper = new ConfigRecordMapper();

        ConfigMapper configMapper = new ConfigMapper();

        DetailEntityMapper detailEntityMapper = new DetailEntityMapper(configRecordMapper);

        ProposalMapper proposalMapper = new ProposalMapper(itemMapper);

        FeedbackItemMapper feedbackItemMapper = new FeedbackItemMapper(dataManager.databaseWrapper);

        PointMapper pointMapper = new PointMapper();

        MessageMapper messageMapper = new MessageMapper(proposalMapper, dataManager.databaseWrapper);

        RestMessageMapper restMessageMapper = new RestMessageMapper(eventQuery, proposalMapper, rfc3339DateFormat);
        MessageItemMapper messageItemMapper = new MessageItemMapper(dataManager.databaseWrapper);
        PlaceMapper placeMapper = new PlaceMapper(itemMapper, pointMapper);
        CouponMapper couponMapper = new CouponMapper();
        FeedbackMapper feedbackMapper = new FeedbackMapper();
        FeedbackAggregator feedbackBuilder = new FeedbackAggregator();
        ProductMapper productMapper = new ProductMapper();
        EventMapper eventMapper = new EventMapper();
        AppConfigMapper appConfigMapper = new AppConfigMapper();
        StaffContactMapper restStaffContactMapper = new StaffContactMapper();
        DomainStaffContactMapper staffContactMapper = new DomainStaffContactMapper();
        PostalCodeMapper postalCodeMapper = new PostalCodeMapper();
        JsonEntityMapper jsonEntityMapper = new JsonEntityMapper();

        // All syncers read and write the same preferences file. Each is built once here and shared
        // by whichever parsers and repositories take it.
        CatalogSyncer catalogSyncer = new CatalogSyncer(dataManager.preferences);
        UserDataQuickSync userDataQuickSync = new UserDataQuickSync(dataManager.preferences);
        // Unlike the other syncers, these two are kept on the DataManager because AppModule reads
        // them back from there further down.
        dataManager.timeSyncer = new TimeSyncer(dataManager.preferences);
        dataManager.timeSyncClock = new TimeSyncClock(dataManager.preferences);
        MessageSyncer messageSyncer = new MessageSyncer(dataManager.preferences);
        ProtocolSyncer protocolSyncer = new ProtocolSyncer(dataManager.preferences);
        UserPreferencesSyncer userPreferencesSyncer = new UserPreferencesSyncer(dataManager.preferences);
        WeatherPreferencesSyncer weatherPreferencesSyncer = new WeatherPreferencesSyncer(dataManager.preferences);
        StaffContactsSyncer staffContactsSyncer = new StaffContactsSyncer(dataManager.preferences);
        PoliciesUrlSyncer policiesUrlSyncer = new PoliciesUrlSyncer(dataManager.preferences);

        // The same queryFilter, mappers and database wrapper instances are shared with the other
        // parsers and data sources. The logging flag comes from the first CoreConfig.
        ResponseParser responseParser = new ResponseParser(
                eventQuery, taskQuery, proposalQuery,
                tagQuery, dataManager.queryFilter, messageItemMapper,
                restRecordMapper, settingsRecordMapper,
                detailEntityMapper, feedbackItemMapper,
                dataManager.databaseWrapper, dataManager.loggingEnabled);

        ProposalResponseParser proposalResponseParser = new ProposalResponseParser(
                eventQuery, couponMapper);

        // PartnerResponseParser receives most of the syncers, and AppConfigRepository below
        // receives several of the same instances, so both see one shared state.
        PartnerResponseParser partnerResponseParser = new PartnerResponseParser(
                dataManager.context, dataManager.queryFilter, dataManager.queryBuilder, catalogSyncer,
                userDataQuickSync, dataManager.timeSyncer, messageSyncer,
                protocolSyncer, userPreferencesSyncer, weatherPreferencesSyncer);

        UserDataResponseParser userDataResponseParser = new UserDataResponseParser();

        PlaceResponseParser placeResponseParser = new PlaceResponseParser(productMapper, eventMapper);

        WeatherParser weatherParser = new WeatherParser();

        ListAdapterResponseParser listAdapterResponseParser = new ListAdapterResponseParser(
                restStaffContactMapper);

        PostalCodeResponseParser postalCodeResponseParser = new PostalCodeResponseParser(
                postalCodeMapper);

        JsonEntityResponseParser jsonEntityResponseParser = new JsonEntityResponseParser(jsonEntityMapper);

        String language = locale.getLanguage();
        // Created once per process. The base URL builder and language are fixed by the first
        // construction, so a later locale change does not reach the REST layer.
        if (RestClient.instance == null) {
            RestClient.instance = new RestClient(dataManager.context, dataManager.queryBuilder, language);
        }
        dataManager.restClient = RestClient.instance;

        // Requires taoConfig to be non-null; otherwise construction fails here with a
        // NullPointerException. The key, the secret and the clientId below all come from the first
        // CoreConfig.
        CreditTokenHash creditTokenHash = new CreditTokenHash(dataManager.taoConfig.key, dataManager.taoConfig.secret);

        RestDataSource restDataSource = new RestDataSource(dataManager.restClient);

        PersistentDataSource persistentDataSource = new PersistentDataSource(responseParser);

        RestResponseWrapper restResponseWrapper = new RestResponseWrapper(dataManager.restClient);

        PartnerDataSource partnerDataSource = new PartnerDataSource(
                appConfigMapper, dataManager.queryFilter, partnerResponseParser);

        RemoteUserDataSource remoteUserDataSource = new RemoteUserDataSource(dataManager.restClient,
                userDataResponseParser, userMapper);

        // Receives the DataManager itself, so it sees whatever fields are assigned on it,
        // including the repositories set further down.
        UserDataSource userDataSource = new UserDataSource(dataManager.queryBuilder, tagQuery, userMapper,
                dataManager, configMapper);

        ProposalDataSource proposalDataSource = new ProposalDataSource(eventQuery, calendarEventWriter,
                proposalMapper, pointMapper);

        RemoteProposalDataSource remoteProposalDataSource = new RemoteProposalDataSource(dataManager.restClient,
                proposalResponseParser);

        GeoDataSource geoDataSource = new GeoDataSource(proposalQuery, eventQuery, taskQuery, itemMapper,
                placeMapper);

        StoreDataSource storeDataSource = new StoreDataSource(dataManager.restClient, jsonEntityResponseParser);

        CampaignDataSource campaignDataSource = new CampaignDataSource(dataManager.restClient, placeResponseParser);

        FeedbackDataSource feedbackDataSource = new FeedbackDataSource(feedbackMapper, reminderQuery);

        // The feedback parsers are created inline and are not shared with anything else.
        RemoteFeedbackDataSource remoteFeedbackDataSource = new RemoteFeedbackDataSource(dataManager.restClient,
                feedbackBuilder, new MessageFeedbackParser(), new ProposalFeedbackParser());

        CategoryDataSource categoryDataSource = new CategoryDataSource(taskQuery, itemMapper);

        WeatherDataSource weatherDataSource = new WeatherDataSource(dataManager.restClient, weatherParser);

        LocalWeatherDataSource localWeatherDataSource = new LocalWeatherDataSource(weatherInfoStorage);

        RemoteStaffContactDataSource remoteStaffContactDataSource =
                new RemoteStaffContactDataSource(dataManager.restClient);

        LocalStaffContactDataSource localStaffContactDataSource =
                new LocalStaffContactDataSource(messageQuery, staffContactMapper);

        FileDataSource fileDataSource = new FileDataSource(dataManager.restClient);

        OcrDataSource ocrDataSource = new OcrDataSource(dataManager.restClient);

        MessageParser messageParser = new MessageParser(restMessageMapper);

        RemoteMessageDataSource remoteMessageDataSource = new RemoteMessageDataSource(dataManager.restClient,
                messageParser);

        LocalMessageDataSource localMessageDataSource = new LocalMessageDataSource(messageMapper, alarmQuery,
                dataManager.messageUtils, eventQuery, dataManager.databaseWrapper);

        TaoDataSource taoDataSource = new TaoDataSource(creditTokenHash, dataManager.taoConfig.clientId);

        XeerpaDataSource xeerpaDataSource = new XeerpaDataSource(dataManager.restClient,
                new XeerpaResponseParser());

        BuildingsDataSource buildingsDataSource = new BuildingsDataSource(dataManager.restClient,
                postalCodeResponseParser);

        // The DataManager field names do not follow the repository classes stored in them. For
        // example, messageRepository holds PreferencesRepositoryImpl and licenseRepository holds
        // MessageRepository. Read each assignment to see what a field actually holds.
        dataManager.messageRepository = new PreferencesRepositoryImpl(dataManager.context, dataManager.preferences);
        dataManager.accountRepository = new CatalogRepositoryImpl(restDataSource, persistentDataSource,
                catalogSyncer);
        dataManager.locationRepository = new StoreRepository(geoDataSource, storeDataSource);
        dataManager.sessionRepository = new ProposalRepository(proposalDataSource, remoteProposalDataSource);
        dataManager.userRepository = new CategoryRepository(categoryDataSource);
        dataManager.licenseRepository = new MessageRepository(remoteMessageDataSource, localMessageDataSource,
                messageMapper, messageSyncer);
        dataManager.productRepository = new FeedbackRepository(feedbackDataSource, remoteFeedbackDataSource);
        // UserRepository shares restClient, databaseWrapper, preferencesManager and
        // userDataQuickSync with the rest of the graph rather than owning its own copies.
        dataManager.orderRepository = new UserRepository(remoteUserDataSource, userDataSource,
                dataManager.restClient, dataManager.databaseWrapper, preferencesManager, userDataQuickSync);
        dataManager.cacheRepository = new AppConfigRepository(restResponseWrapper, partnerDataSource,
                dataManager.timeSyncer, protocolSyncer, userPreferencesSyncer, policiesUrlSyncer);
        dataManager.contactRepository = new CampaignRepository(campaignDataSource);
        dataManager.settingsRepository = new WeatherRepository(weatherDataSource, localWeatherDataSource,
                weatherPreferencesSyncer);
        dataManager.mapRepository = new StaffContactRepository(remoteStaffContactDataSource,
                localStaffContactDataSource, listAdapterResponseParser, staffContactsSyncer);
        dataManager.activityRepository = new ActivityRepository(fileDataSource);
        dataManager.syncRepository = new OcrRepository(ocrDataSource);
        dataManager.alarmRepository = new TaoRepository(taoDataSource);
        dataManager.profileRepository = new XeerpaUserRepository(xeerpaDataSource, userDataSource);
        dataManager.photoRepository = new PhotoRepository(buildingsDataSource);
        // Requires tokenSettings to be non-null. The ten values are passed positionally, first
        // through tenth, so renaming or reordering them in CoreConfig.TokenSettings changes which
        // TokenRepository argument each lands in.
        CoreConfig.TokenSettings tokenSettings = dataManager.tokenSettings;
        dataManager.tokenRepository = new TokenRepository(tokenSettings.first, tokenSettings.second,
                tokenSettings.third, tokenSettings.fourth, tokenSettings.fifth, tokenSettings.sixth,
                tokenSettings.seventh, tokenSettings.eighth, tokenSettings.ninth, tokenSettings.tenth);

        // These locals are read back through the DataManager fields and declared with the
        // interface types the modules expect. For example, the FeedbackRepository is seen as a
        // CartRepository, so modules reach only that interface.
        CatalogRepository catalogRepository = dataManager.accountRepository;
        StoreRepository deviceRepository = dataManager.locationRepository;
        ProposalRepository sessionRepository = dataManager.sessionRepository;
        CategoryRepository userRepository = dataManager.userRepository;
        LicenseRepository licenseRepository = dataManager.licenseRepository;
        CartRepository productRepository = dataManager.productRepository;
        OrderRepository orderRepository = dataManager.orderRepository;
        CacheRepository cacheRepository = dataManager.cacheRepository;
        ContactRepository contactRepository = dataManager.contactRepository;
        PreferencesRepository messageRepository = dataManager.messageRepository;
        SettingsRepository settingsRepository = dataManager.settingsRepository;
        MapRepository mapRepository = dataManager.mapRepository;
        ActivityRepository activityRepository = dataManager.activityRepository;
        OcrRepository syncRepository = dataManager.syncRepository;
        TaoRepository alarmRepository = dataManager.alarmRepository;
        XeerpaUserRepository profileRepository = dataManager.profileRepository;
        TokenRepository tokenRepository = dataManager.tokenRepository;
        PhotoRepository photoRepository = dataManager.photoRepository;

        // Read from the context in this CoreConfig, not the DataManager's context, so it follows
        // the current config even when the DataManager was created earlier.
        boolean postalCodeSelectorEnabled = context.getResources().getBoolean(R.bool.postal_code_selector_enabled);

        // Modules are built only after every repository is assigned. They share the same
        // repository instances, so state held in a repository is visible across modules.
        appModule = new AppModule(postalCodeSelectorEnabled, backgroundScheduler,
                mainScheduler, cacheRepository, messageRepository, mapRepository, this.dataManager.queryFilter,
                this.dataManager.timeSyncer, this.dataManager.timeSyncClock);

        catalogModule = new CatalogModule(backgroundScheduler, mainScheduler,
                cacheRepository, catalogRepository, orderRepository, licenseRepository,
                messageRepository, mapRepository);

        userModule = new UserModule(postalCodeSelectorEnabled, backgroundScheduler, mainScheduler,
                orderRepository, cacheRepository, messageRepository, this.dataManager.queryBuilder);

        locationModule = new LocationModule(messageRepository);
        campaignModule = new CampaignModule(backgroundScheduler, mainScheduler, contactRepository);
        timeModule = new TimeModule(backgroundScheduler, mainScheduler, userRepository);
        feedbackModule = new FeedbackModule(backgroundScheduler, mainScheduler, productRepository);
        // Once this assignment runs, the listener passed to MessageUtils has a target.
        messageModule = new MessageModule(backgroundScheduler, mainScheduler, licenseRepository,
                this.dataManager.messageUtils, notificationService, catalogRepository, sessionRepository);
        accountModule = new AccountModule(backgroundScheduler, mainScheduler, sessionRepository,
                catalogRepository, productRepository, messageRepository);
        storeModule = new StoreModule(backgroundScheduler, mainScheduler, deviceRepository);
        // ClockSyncModule gets its own LanguageProvider instead of the locale read above.
        clockSyncModule = new ClockSyncModule(settingsRepository, new LanguageProvider(), backgroundScheduler, mainScheduler);
        configModule = new ConfigModule(activityRepository, backgroundScheduler, mainScheduler);
        settingsModule = new SettingsModule(alarmRepository, backgroundScheduler, mainScheduler);

        // Database.logger is static and assigned last. It follows the most recent CoreConfig,
        // unlike the DataManager configuration, which keeps the first one.
        Database.logger = coreConfig.logger;
    }

    /**
     * Returns a new instance on every call; nothing here keeps or shares it.
     */
    public AppProtectionModule getAppProtectionModule() {
        return new AppProtectionModule();
    }

    /**
     * Callback from MessageUtils back into the container. Both methods forward to messageModule.
     */
    public interface Listener {

        void showPendingMessages();

        void scheduleMessage(long timeMillis, EmptyCompletableObserver subscriber);
    }
}
