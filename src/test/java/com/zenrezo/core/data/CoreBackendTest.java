/*
 * Drives the data layer's repositories, data sources, parsers and mappers end to end against a
 * StandInServer that is started before each test and stopped after it. setUp builds one graph per
 * test: the Robolectric application, the DBFlow database, the activa_player preferences wrapped by
 * UserPreferences and DynamicMenuStorage, a RestApiManager and a UserRepository. Each test joins
 * the same function and consumer classes into an RxJava chain, blocks on it, and checks the
 * database, the preferences or the returned models. Tests that need a token call login first.
 * tearDown clears the static caches and FlowManager so that no rows or cached objects reach the
 * next test.
 */
package com.zenrezo.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenrezo.core.data.datasource.app_config.AppConfigRemoteSource;
import com.zenrezo.core.data.datasource.app_config.DistrictLocalSource;
import com.zenrezo.core.data.datasource.campaign.CampaignDataSource;
import com.zenrezo.core.data.datasource.campaign.CampaignListMapper;
import com.zenrezo.core.data.datasource.catalog.CatalogDataSource;
import com.zenrezo.core.data.datasource.catalog.CatalogRemoteSource;
import com.zenrezo.core.data.datasource.feedback.FeedbackUploader;
import com.zenrezo.core.data.datasource.file.FileRemoteSource;
import com.zenrezo.core.data.datasource.file.FileUrlMapper;
import com.zenrezo.core.data.datasource.message.MessageLocalSource;
import com.zenrezo.core.data.datasource.message.MessageSourceDeps;
import com.zenrezo.core.data.datasource.proposal.ProposalRemoteDeps;
import com.zenrezo.core.data.datasource.proposal.ProposalStatusMapper;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactLocalSource;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactRemoteDeps;
import com.zenrezo.core.data.datasource.store.ParseAlternateListFunction;
import com.zenrezo.core.data.datasource.store.ParseListFunction;
import com.zenrezo.core.data.datasource.store.ParseStatsFunction;
import com.zenrezo.core.data.datasource.store.StoreDependencies;
import com.zenrezo.core.data.datasource.user.ClearTokenOnErrorConsumer;
import com.zenrezo.core.data.datasource.user.ClearTokenOnFailureConsumer;
import com.zenrezo.core.data.datasource.user.ClearTokenOnThrowConsumer;
import com.zenrezo.core.data.datasource.user.ClearTokenThenMapFunction;
import com.zenrezo.core.data.datasource.user.ClearTokenThenParseFunction;
import com.zenrezo.core.data.datasource.user.ClearTokenThenParseUserFunction;
import com.zenrezo.core.data.datasource.user.JsonArrayToListFunction;
import com.zenrezo.core.data.datasource.user.UserDataSource;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.datasource.weather.WeatherDataSource;
import com.zenrezo.core.data.datasource.weather.WeatherQueryHolder;
import com.zenrezo.core.data.datasource.weather.WeatherResponseMapper;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.data.db.query.AlarmQuery;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.db.query.TagQuery;
import com.zenrezo.core.data.db.query.TaskQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.mapper.domain.ExtraAttributeMapper;
import com.zenrezo.core.data.mapper.domain.ItemMapper;
import com.zenrezo.core.data.mapper.domain.MessageMapper;
import com.zenrezo.core.data.mapper.domain.ProposalMapper;
import com.zenrezo.core.data.mapper.domain.StaffContactMapper;
import com.zenrezo.core.data.mapper.entity.ConfigMapper;
import com.zenrezo.core.data.mapper.entity.DetailEntityMapper;
import com.zenrezo.core.data.mapper.entity.FeedbackAggregator;
import com.zenrezo.core.data.mapper.entity.FeedbackItemMapper;
import com.zenrezo.core.data.mapper.entity.ItemRecordMapper;
import com.zenrezo.core.data.mapper.entity.RestRecordMapper;
import com.zenrezo.core.data.mapper.entity.SettingsMapper;
import com.zenrezo.core.data.parser.AuthResponseParser;
import com.zenrezo.core.data.parser.CatalogSyncParser;
import com.zenrezo.core.data.parser.ConfigResponseHandler;
import com.zenrezo.core.data.parser.EntityListParser;
import com.zenrezo.core.data.parser.MessageFeedbackParser;
import com.zenrezo.core.data.parser.MessageParser;
import com.zenrezo.core.data.parser.OrderStatusUpdater;
import com.zenrezo.core.data.parser.ProposalFeedbackParser;
import com.zenrezo.core.data.parser.StaffContactParser;
import com.zenrezo.core.data.parser.WeatherParser;
import com.zenrezo.core.data.parser.utils.EmailValidator;
import com.zenrezo.core.data.parser.utils.JsonEntityParser;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.AppConfigUrlMapper;
import com.zenrezo.core.data.repository.SyncCompleteAction;
import com.zenrezo.core.data.datasource.app_config.PoliciesUrlMapper;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.FcmTokenFunction;
import com.zenrezo.core.data.repository.FeedbackSaveFunction;
import com.zenrezo.core.data.repository.HttpErrorToUserStatus;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.data.repository.TaoRepository;
import com.zenrezo.core.data.datasource.tao.TaoSession;
import com.zenrezo.core.data.rest.tao.ConnectivityChecker;
import com.zenrezo.core.domain.model.exception.UnsuccessfulConnectionToWiFiHotspotException;
import com.zenrezo.core.data.repository.SyncErrorHandler;
import com.zenrezo.core.data.repository.UserErrorHandler;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.UserSaveFunction;
import com.zenrezo.core.data.repository.UserSyncErrorHandler;
import com.zenrezo.core.data.repository.WeatherPairZipper;
import com.zenrezo.core.data.repository.WeatherRepository;
import com.zenrezo.core.data.repository.WeatherSaveFunction;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.mapper.CouponMapper;
import com.zenrezo.core.data.rest.entity.mapper.EntryMapper;
import com.zenrezo.core.data.rest.entity.mapper.EventMapper;
import com.zenrezo.core.data.rest.entity.mapper.ProductMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserAttributeMapper;
import com.zenrezo.core.data.rest.entity.mapper.UserMapper;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.data.rest.entity.query.WeatherInfoStorage;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.data.utils.synctime.CatalogSync;
import com.zenrezo.core.data.utils.synctime.MessagesSync;
import com.zenrezo.core.data.utils.synctime.PoliciesUrlSync;
import com.zenrezo.core.data.utils.synctime.ProtocolSync;
import com.zenrezo.core.data.utils.synctime.StaffContactsSync;
import com.zenrezo.core.data.utils.synctime.UserDataQuickSync;
import com.zenrezo.core.data.utils.synctime.UserDataSync;
import com.zenrezo.core.data.utils.synctime.WeatherInfoSync;
import com.zenrezo.core.domain.model.Announcement;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.model.CouponInfo;
import com.zenrezo.core.domain.model.CouponStatus;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.LongPair;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Placeholder;
import com.zenrezo.core.domain.model.StaffContact;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.model.UserStatus;
import com.zenrezo.core.domain.model.WeatherInfo;

import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The core data layer against the backend stand-in, wired as AppContainer wires it; each chain
 * below is the one its use case runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreBackendTest {

    /**
     * Listens on StandInServer.DEFAULT_PORT. Every request made through rest goes to it.
     */
    private StandInServer server;
    private Context context;
    private SharedPreferences prefs;
    private UserPreferences userPreferences;
    private DynamicMenuStorage menuStorage;
    private RestApiManager rest;
    private UserRepository userRepository;
    /**
     * The single DBFlow wrapper shared by the parsers, mappers and local sources built below. It
     * is initialised in setUp and released through FlowManager.destroy in tearDown.
     */
    private final DatabaseManager database = new DatabaseManager();

    @Before
    public void setUp() throws Exception {
        // Started before anything that makes requests. tearDown stops it, which frees the fixed
        // port for the next test.
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
        // Must run before any Query class or model save touches a table.
        database.init(context);
        // Picasso accepts one singleton per process. When a later setUp finds one already set, the
        // IllegalStateException is ignored and the existing instance is kept.
        try {
            // what Picasso's provider does when the app starts (the button images of the app config)
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
        }
        // Every helper below reads and writes this one preferences file, and the assertions read
        // its keys directly, for example user_token, user_email, locale and center_info.
        prefs = context.getSharedPreferences("activa_player", 0);
        userPreferences = new UserPreferences(prefs);
        menuStorage = new DynamicMenuStorage(prefs, userPreferences);
        // Passes the "es" language to RestApiManager; the weather request below uses the same
        // "es".
        rest = new RestApiManager(context, userPreferences, "es");
        UserMapper userMapper = new UserMapper(new UserAttributeMapper(), new EmailValidator(), new Iso8601DateFormat());
        // The repository pairs the remote dependencies built on rest with a local UserDataSource
        // over the same UserPreferences. A token written by either side is therefore visible to
        // the assertions.
        userRepository = new UserRepository(new UserDataSourceDependencies(rest, new AuthResponseParser(), userMapper),
                new UserDataSource(userPreferences, new TagQuery(), userMapper, new DataManager(),
                        new com.zenrezo.core.data.mapper.domain.UserMapper()),
                rest, database, null, new UserDataQuickSync(prefs));
    }

    @After
    public void tearDown() {
        server.stop();
        // theHotspotPortalLetsTheDeviceIn sets this static, so it is reset here.
        DataManager.instance = null;
        // The static proposal caches would otherwise keep rows from a database that
        // FlowManager.destroy is about to drop.
        ProposalQuery.cachedProposals = null;
        ProposalQuery.cachedProposalsJoined = null;
        // Destroying the manager makes the next setUp's database.init start from empty tables.
        FlowManager.destroy();
    }

    /**
     * The object that every ClearToken function and consumer in the chains below is given.
     */
    private UserDataSourceDependencies remote() {
        return userRepository.dependencies;
    }

    /** LoginWithEmail: the token is stored, then the user is fetched and saved. */
    private User login(String email, String password) {
        // The e-mail is stored before the request. The wrong-password check in
        // accountsRegisterLogInAndKeepTheirProfile shows that a failed chain leaves user_email
        // unset again.
        userRepository.userDataSource.saveEmail(email);
        // Clears rest's cached api so that getApi() returns one built after this point. The same
        // reset comes before each call that issues a new token.
        rest.api = null;
        // The response is mapped through ClearTokenThenMapFunction and saved by UserSaveFunction
        // as a Completable. Failures pass ClearTokenOnErrorConsumer, then UserErrorHandler.
        // Single.defer delays getUser(true) until the save completes, so the returned user is the
        // one just stored.
        return rest.getApi().login(rest.getCenterId(), email, password)
                .map(new ClearTokenThenMapFunction(remote()))
                .doOnError(new ClearTokenOnErrorConsumer(remote()))
                .flatMapCompletable(new UserSaveFunction(userRepository))
                .doOnError(new UserErrorHandler(userRepository))
                .andThen(Single.defer(() -> userRepository.getUser(true))).blockingGet();
    }

    private UserStatus registration(String email) {
        // The Completable check succeeds only for a registered address, which becomes REGISTERED.
        // HTTP errors go to HttpErrorToUserStatus, which the test shows turns into UNREGISTERED or
        // MUST_RENEW_PASSWORD. The cast is needed because of the resume function's declared type.
        return (UserStatus) rest.getApi().isUserRegisteredV2(rest.getCenterId(), email)
                .andThen(Single.just(UserStatus.REGISTERED))
                .onErrorResumeNext(new HttpErrorToUserStatus(userRepository)).blockingGet();
    }

    private static int httpCode(Throwable e) {
        // blockingGet and blockingAwait rethrow unchecked errors as they are and wrap checked ones
        // in RuntimeException. The cause is taken only for a non-HTTP RuntimeException that has
        // one. A RuntimeException wrapping an HttpException 401 therefore yields 401, while a bare
        // HttpException is read directly.
        Throwable cause = e instanceof RuntimeException && !(e instanceof HttpException) && e.getCause() != null ? e.getCause() : e;
        // Any other kind of failure fails the test instead of returning a code.
        assertTrue("not an HTTP error: " + e, cause instanceof HttpException);
        return ((HttpException) cause).code();
    }

    @Test
    public void accountsRegisterLogInAndKeepTheirProfile() {
        // e-mail check: registered, unknown, must renew its password
        assertEquals(UserStatus.REGISTERED, registration("ana@example.com"));
        assertEquals(UserStatus.UNREGISTERED, registration("nobody@example.com"));
        assertEquals(UserStatus.MUST_RENEW_PASSWORD, registration("old@example.com"));

        // a wrong password fails with 401, stores no token and forgets the typed e-mail
        try {
            login("ana@example.com", "wrong");
            fail("logged in with a wrong password");
        } catch (RuntimeException e) {
            // login throws from blockingGet, and the chain's error handlers have already run by
            // then.
            assertEquals(401, httpCode(e));
        }
        assertNull(userPreferences.getToken());
        assertNull(prefs.getString("user_email", null));

        // With the right password the whole chain completes, and the name comes from the
        // getUser(true) that runs after the save.
        User ana = login("ana@example.com", "secret1");
        assertEquals("Ana", ana.name);
        assertNotNull(userPreferences.getToken());
        // Read from UserPreferences, so the user was also persisted locally and not only returned.
        assertEquals("ana@example.com", userPreferences.getUserModel().getEmail());

        // UpdateUser, then a forced reload reads back what the server keeps
        ana.name = "Ana María";
        ana.phoneNumber = "600000000";
        ana.vatNumber = "";
        // andThen writes the local copy only after the server accepts the update. A failed update
        // leaves the stored user unchanged.
        rest.updateUser(remote().entityMapper.toEntity(ana))
                .andThen(userRepository.userDataSource.saveUser(ana, false)).blockingAwait();
        // TagQuery must still hold exactly one row after the save.
        assertEquals("the user's types stay", 1, new TagQuery().listAll().size());
        User reloaded = userRepository.getUser(true).blockingGet();
        assertEquals("Ana María", reloaded.name);
        assertEquals("600000000", reloaded.phoneNumber);

        // RegisterUser and LoginWithFacebook store their own tokens
        rest.api = null;
        // Registration uses its own set of classes: ClearTokenThenParseFunction,
        // ClearTokenOnThrowConsumer, FeedbackSaveFunction and SyncErrorHandler. The chain ends as
        // a Completable, hence blockingAwait.
        rest.getApi().register(rest.getCenterId(), "new@example.com", "pw")
                .map(new ClearTokenThenParseFunction(remote()))
                .doOnError(new ClearTokenOnThrowConsumer(remote()))
                .flatMapCompletable(new FeedbackSaveFunction(userRepository))
                .doOnError(new SyncErrorHandler(userRepository)).blockingAwait();
        // Kept so the next login can be shown to replace it.
        String registeredToken = userPreferences.getToken();
        assertNotNull(registeredToken);
        assertEquals("new@example.com", userRepository.getUser(true).blockingGet().email);

        rest.api = null;
        // FcmTokenFunction is given the same string that is sent to the server as the login token.
        rest.getApi().loginWithFacebook(rest.getCenterId(), "fb-token-1")
                .map(new ClearTokenThenParseUserFunction(remote()))
                .doOnError(new ClearTokenOnFailureConsumer(remote()))
                .flatMapCompletable(new FcmTokenFunction(userRepository, "fb-token-1"))
                .doOnError(new UserSyncErrorHandler(userRepository)).blockingAwait();
        // The second login has overwritten the token that registration stored.
        assertFalse(registeredToken.equals(userPreferences.getToken()));
        // The expected address carries the token sent, which shows that getUser returned the
        // account created by this login.
        assertEquals("fb-token-1@facebook.stand-in", userRepository.getUser(true).blockingGet().email);
    }

    @Test
    public void anExpiredSessionSurfacesAsUnauthorized() {
        // The value is written under user_token in the shared preferences without going through
        // login. commit() makes the write synchronous before the request.
        prefs.edit().putString("user_token", "expired").commit();
        CampaignDataSource campaigns = new CampaignDataSource(rest, new EntityListParser(new ProductMapper(), new EventMapper()));
        try {
            // fetchCampaigns emits an Observable. toList().blockingGet() is what raises the
            // refused request as an exception.
            campaigns.fetchCampaigns().toList().blockingGet();
            fail("an expired session was served");
        } catch (RuntimeException e) {
            assertEquals(401, httpCode(e));
        }
    }

    @Test
    public void theCatalogSyncFillsTheDatabase() {
        // The parser writes through the same database wrapper that setUp initialised, so the
        // SQLite queries below see its rows. The last argument is passed as false.
        CatalogSyncParser parser = new CatalogSyncParser(new EventQuery(), new TaskQuery(), new ProposalQuery(), new TagQuery(),
                menuStorage, new ItemRecordMapper(database), new RestRecordMapper(), new SettingsMapper(),
                new DetailEntityMapper(new ConfigMapper()), new FeedbackItemMapper(database), database, false);
        // true forces the remote fetch. blockingAwait returns only after the parser has written
        // everything.
        new CatalogRepository(new CatalogRemoteSource(rest), new CatalogDataSource(parser), new CatalogSync(prefs))
                .syncCatalog(true).blockingAwait();

        // Rows are counted straight from the DBFlow tables: three stores and three proposals come
        // from this catalog.
        assertEquals(3, SQLite.select().from(StoreModel.class).queryList().size());
        List<ProposalModel> proposals = SQLite.select().from(ProposalModel.class).queryList();
        assertEquals(3, proposals.size());
        // EventQuery looks up ProposalModel rows. Id 100 is the coupon whose store relation points
        // to store 10.
        ProposalModel coupon = new EventQuery().findById(100);
        assertEquals("20% en zapatillas", coupon.name);
        assertEquals(10, coupon.store.id);
        // The same sync also stores the centre's text in preferences.
        assertEquals("Boulevard, centro comercial", prefs.getString("center_info", null));
    }

    @Test
    public void contentLoads() throws Exception {
        // Every request below needs the token that this login stores.
        login("ana@example.com", "secret1");

        // app config: the dynamic menu and the centre's info; districts; protocol info
        ConfigResponseHandler config = new ConfigResponseHandler(context, menuStorage, userPreferences, new CatalogSync(prefs),
                new UserDataQuickSync(prefs), new AppConfigSync(prefs), new MessagesSync(prefs), new ProtocolSync(prefs),
                new UserDataSync(prefs), new WeatherInfoSync(prefs));
        // The repository combines the remote source, a district source built on the config handler
        // above, and four sync trackers.
        AppConfigRepository appConfig = new AppConfigRepository(new AppConfigRemoteSource(rest),
                new DistrictLocalSource(new EntryMapper(), menuStorage, config), new AppConfigSync(prefs),
                new ProtocolSync(prefs), new UserDataSync(prefs), new PoliciesUrlSync(prefs));
        // button images already in the cache are not fetched again (the stand-in serves no images)
        for (String image : new String[]{"shops", "shops-on", "staff", "staff-on", "web", "web-on"}) {
            // Empty files are created under the button image names. getExternalCacheDir returns
            // null when no external storage is available, so the internal cache directory is used
            // in that case.
            new java.io.File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), image).createNewFile();
        }
        // on the background scheduler, as the modules run it (image downloads refuse the main thread)
        appConfig.getAppConfiguration(true).subscribeOn(Schedulers.io()).blockingAwait();
        // Each of these keys was written by the app-config sync just awaited.
        assertEquals("es_ES", prefs.getString("locale", null));
        assertTrue(prefs.getString("dynamic_menu__entries", "").contains("Tiendas"));
        assertEquals("40.4168", prefs.getString("latitude", null));
        // true forces the district request; the server lists two.
        assertEquals(2, appConfig.getDistricts(true).toList().blockingGet().size());
        assertTrue(appConfig.getProtocolInfo(true).blockingGet());
        // The protocol sync stores version 3 as a long. The default of 0 would fail here if
        // nothing were written.
        assertEquals(3L, prefs.getLong("protocol_version_number", 0));
        // the privacy policies URL (CenterPoliciesUpdateUseCase)
        rest.getApi().getCenterPoliciesUrl(rest.getCenterId()).map(new PoliciesUrlMapper(appConfig.appConfigRemote))
                .flatMapCompletable(new AppConfigUrlMapper(appConfig)).doOnComplete(new SyncCompleteAction(appConfig)).blockingAwait();
        // The URL points at the test server's port and was stored by the chain above.
        assertEquals("http://127.0.0.1:8089/policies.html", prefs.getString("privacy_policies_url", null));

        // weather, as WeatherInfoInteractor asks for it
        WeatherDataSource weatherSource = new WeatherDataSource(rest, new WeatherParser());
        // The repository reads and saves through WeatherInfoStorage and WeatherInfoSync on the
        // shared prefs.
        WeatherRepository weather = new WeatherRepository(weatherSource,
                new WeatherQueryHolder(new WeatherInfoStorage(prefs)), new WeatherInfoSync(prefs));
        // The mapped response is zipped with the language "es" by WeatherPairZipper, then
        // WeatherSaveFunction stores the pair and emits it. The item is cast because the chain is
        // typed loosely.
        ContentItem item = (ContentItem) Single.zip(rest.getApi().getWeather("es").map(new WeatherResponseMapper(weatherSource)),
                Single.just("es"), new WeatherPairZipper(weather)).flatMap(new WeatherSaveFunction(weather)).blockingGet();
        assertEquals("Madrid", ((WeatherInfo) item).location);
        assertEquals("Cielo claro", ((WeatherInfo) item).description);

        // campaigns and their tickets
        CampaignDataSource campaigns = new CampaignDataSource(rest, new EntityListParser(new ProductMapper(), new EventMapper()));
        List<Campaign> list = campaigns.fetchCampaigns().toList().blockingGet();
        assertEquals(2, list.size());
        // The first campaign reports two tickets, which matches the two listed next for campaign
        // 1.
        assertEquals(2, list.get(0).ticketsCount);
        // CampaignListMapper turns the single response into an Observable of entries. The list is
        // raw, hence the cast to List<?>.
        List<?> tickets = (List<?>) rest.getApi().getTickets(1).flatMapObservable(new CampaignListMapper(campaigns)).toList().blockingGet();
        assertEquals(2, tickets.size());

        // staff contacts, kept locally too
        StaffContactRepository staff = new StaffContactRepository(new StaffContactRemoteDeps(rest),
                new StaffContactLocalSource(new MessageQuery(), new StaffContactMapper()),
                new StaffContactParser(new com.zenrezo.core.data.rest.entity.mapper.StaffContactMapper()), new StaffContactsSync(prefs));
        // true forces the remote fetch; the results are also written through
        // StaffContactLocalSource.
        List<StaffContact> contacts = staff.getStaffContacts2(true).toList().blockingGet();
        assertEquals(2, contacts.size());
        // The e-mail is declared on StaffMember, so the contact is cast to read it.
        assertEquals("ana.garcia@boulevard.example", ((com.zenrezo.core.domain.model.StaffMember) contacts.get(0)).email);
        // A non-forced call must return the same two contacts.
        assertEquals(2, staff.getStaffContacts2(false).toList().blockingGet().size());

        // messages, saved for the notifications
        ProposalMapper proposalMapper = new ProposalMapper(new ItemMapper());
        // The remote parser and the local source share one ProposalMapper. MessageUtils is built
        // with a null argument and Object.class.
        MessageRepository messages = new MessageRepository(
                new MessageSourceDeps(rest, new MessageParser(new com.zenrezo.core.data.rest.entity.mapper.MessageMapper(
                        new EventQuery(), proposalMapper, new Rfc3339DateFormat()))),
                new MessageLocalSource(new MessageMapper(proposalMapper, database), new AlarmQuery(),
                        new MessageUtils(context, null, Object.class, "core"), new EventQuery(), database),
                new MessageMapper(proposalMapper, database), new MessagesSync(prefs));
        // true forces the remote fetch; the first message is checked by its text.
        List<MessageDomain> received = messages.getMessages2(true).toList().blockingGet();
        assertEquals(2, received.size());
        assertEquals("Bienvenido a Boulevard", received.get(0).text);
    }

    @Test
    public void actionsReachTheServerAndTheirResultsComeBack() throws Exception {
        // The coupon, stay, child, upload and feedback calls all run with this session's token.
        login("ana@example.com", "secret1");

        // coupon: redeemed once, then already exchanged; a wrong PIN and an unknown coupon fail
        ProposalRemoteDeps proposals = new ProposalRemoteDeps(rest, new OrderStatusUpdater(new EventQuery(), new CouponMapper()));
        // A local row for proposal 100 with couponUsages 1 is saved before the redemptions, which
        // all use that id.
        ProposalModel stored = new ProposalModel();
        stored.proposalId = 100;
        stored.couponUsages = 1;
        stored.save();
        // Order matters: the first redemption returns OK and the repeat with the same PIN returns
        // ALREADY_EXCHANGED. A wrong PIN still returns a status, while an unknown id fails with
        // HTTP 404.
        assertEquals(CouponStatus.OK, redeem(proposals, 1234, 100).status);
        assertEquals(CouponStatus.ALREADY_EXCHANGED, redeem(proposals, 1234, 100).status);
        assertEquals(CouponStatus.INVALID_PIN, redeem(proposals, 9999, 100).status);
        try {
            redeem(proposals, 1234, 555);
            fail("an unknown coupon was redeemed");
        } catch (RuntimeException e) {
            assertEquals(404, httpCode(e));
        }

        // stays: check-in, the capacity counts the visitors, check-out; the refused check-ins
        StoreDependencies stores = new StoreDependencies(rest, new JsonEntityParser(new com.zenrezo.core.data.rest.entity.mapper.SettingsMapper()));
        // Store 10 checks in 3 visitors. Each response is only required to parse to a non-null
        // value.
        assertNotNull(rest.getApi().setCheckIn(10, 3).map(new ParseListFunction(stores)).blockingGet());
        // ParseStatsFunction gives a pair whose second value follows the visitors: 3 after the
        // check-in and 0 after the check-out.
        LongPair capacity = rest.getApi().getCommerceCapacityById(10).map(new ParseStatsFunction(stores)).blockingGet();
        assertEquals(20L, capacity.first);
        assertEquals(3L, capacity.second);
        assertNotNull(rest.getApi().setCheckOut(10).map(new ParseAlternateListFunction(stores)).blockingGet());
        assertEquals(0L, rest.getApi().getCommerceCapacityById(10).map(new ParseStatsFunction(stores)).blockingGet().second);
        // Store 11 refuses 3 visitors with 422, and its body names the allowed count of 2. Store
        // 12 refuses even 1 visitor with 412 and the reason check_in_after_end_hour.
        assertRefused(422, "\"visitors\",\"allowed\":2", () -> rest.getApi().setCheckIn(11, 3).blockingGet());
        assertRefused(412, "check_in_after_end_hour", () -> rest.getApi().setCheckIn(12, 1).blockingGet());

        // support ticket; a child created and listed back
        rest.getApi().sendSupportTicket("Ana", "La puerta norte no abre").blockingAwait();
        // The kinship is sent as nephew_niece and read back as nibling in the Contact built by
        // JsonArrayToListFunction.
        rest.getApi().createUserChild("Leo", "2018-04-02", "H", "nephew_niece", "alergia").blockingAwait();
        List<Contact> children = rest.getApi().readUserChildren()
                .flatMapObservable(new JsonArrayToListFunction(remote())).toList().blockingGet();
        assertEquals(1, children.size());
        assertEquals("Leo", children.get(0).firstName);
        assertEquals("nibling", children.get(0).kinship);

        // a file upload gives the URL that the QR request sends on (UploadVideoForQr)
        FileRemoteSource files = new FileRemoteSource(rest);
        // A form part named "file" holding three bytes of type video/mp4.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "video.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3}));
        // FileUrlMapper turns the upload response into a URL under the server's /files/ path, and
        // that URL is sent on in the QR request.
        URL url = rest.getApi().uploadFile(part).map(new FileUrlMapper(files)).blockingGet();
        assertTrue(url.toString().startsWith("http://127.0.0.1:8089/files/"));
        rest.getApi().sendDataToGenerateQr(url.toString()).blockingAwait();

        // feedback upload (LoadFeedbackSummary's FeedbackCombineFunction)
        FeedbackUploader uploader = new FeedbackUploader(rest, new FeedbackAggregator(),
                new MessageFeedbackParser(), new ProposalFeedbackParser());
        // A feedback event of the third DomainFeedbackType constant for proposal 100. It is given
        // a timestamp before the upload.
        FeedbackEvent like = new FeedbackEvent(DomainFeedbackType.values()[2], 100);
        like.timestamp = new java.util.Date();
        // The message list holds one event and the proposal list is empty. The test passes if the
        // upload completes.
        uploader.uploadFeedback2(Collections.singletonList(like), Collections.<FeedbackEvent>emptyList()).blockingAwait();
    }

    @Test
    public void theHotspotPortalLetsTheDeviceIn() {
        // The static DataManager gets the application context here, and tearDown clears it.
        DataManager.instance = new DataManager();
        DataManager.instance.context = context;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports an active, connected Wi-Fi network, so the session sees a Wi-Fi
        // connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connection URL, the ping domain and the cipher key all come from the app's string
        // resources.
        TaoRepository tao = new TaoRepository(new TaoSession(
                new ConnectivityChecker(context.getString(R.string.tao_connection_url), context.getString(R.string.tao_ping_domain)),
                context.getString(R.string.tao_cipher_key)));

        // a token made with another key is refused by the portal
        TaoRepository wrongKey = new TaoRepository(new TaoSession(
                new ConnectivityChecker(context.getString(R.string.tao_connection_url), "127.0.0.1"), "fedcba9876543210"));
        try {
            // The exception is caught as is, without being unwrapped, so blockingAwait rethrows it
            // unchanged. That makes it an unchecked exception.
            wrongKey.connectToTao("user-7").blockingAwait();
            fail("a wrong key was let in");
        } catch (UnsuccessfulConnectionToWiFiHotspotException e) {
            assertEquals("invalid token", e.getMessage());
        }

        // The same user id succeeds with the key from the resources.
        tao.connectToTao("user-7").blockingAwait();
        // once in, the portal reports the Internet reachable, which also completes
        tao.connectToTao("user-7").blockingAwait();
    }

    private CouponInfo redeem(ProposalRemoteDeps proposals, int pin, long proposalId) {
        // The PIN and proposal id go with the fixed device id "device-1". blockingFirst takes the
        // first status that ProposalStatusMapper emits.
        return rest.getApi().redeemCoupon(pin, "device-1", proposalId)
                .flatMapObservable(new ProposalStatusMapper(proposals, proposalId)).blockingFirst();
    }

    /**
     * Fails the test if call succeeds. Otherwise it checks the HTTP code through httpCode, then
     * that the error body contains reason.
     */
    private static void assertRefused(int code, String reason, Runnable call) {
        try {
            call.run();
            fail("accepted");
        } catch (RuntimeException e) {
            assertEquals(code, httpCode(e));
            try {
                // Picks e or its cause the same way httpCode does. The error body can be read only
                // once, which this single read does.
                assertTrue(((HttpException) (e instanceof HttpException ? e : e.getCause())).response().errorBody().string().contains(reason));
            } catch (java.io.IOException io) {
                // An IOException while reading the body becomes an AssertionError so that the test
                // fails.
                throw new AssertionError(io);
            }
        }
    }
}
