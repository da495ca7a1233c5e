/*
 * Drives each module of AppContainer against a StandInServer on the default port and the app's
 * database. The core's static singletons are cleared first, so each test builds its graph from
 * nothing. Module calls run on a background scheduler and answer on the main thread. Each test
 * therefore hands in a recording observer (Result, Completion or Items), and await idles the main
 * looper until that observer reports done. Errors the core reports reach config.logger and collect
 * in reported, and most tests log in first through logIn.
 */
package com.zenrezo.core.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelretia.common.Zenrezo;
import com.squareup.picasso.PicassoProvider;
import com.pelretia.common.ZenrezoCore;
import com.zenrezo.core.CoreConfig;
import com.zenrezo.core.CoreSingleton;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.datasource.content_resolver.CalendarEventWriter;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.interactor.proposal.GetAllProposals;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.Shop;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;

import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import me.melnedor.base.SchedulerProvider;
import me.melnedor.cbre.boulevard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import retrofit2.HttpException;
import standin.StandInServer;

/**
 * Each module's public call, through the container AppContainer builds from a CoreConfig set the
 * way ActivaPlayer.onCreate sets it, against the stand-in backend and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContainerModulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the core's logger in the order errors are reported; the login test expects the
     * failed login's error as the first entry.
     */
    private final List<Throwable> reported = new ArrayList<>();
    private StandInServer standIn;
    private AppContainer domain;

    @Before
    public void setUp() throws Exception {
        // The core keeps its graph in statics; each test starts as a new process does.
        DataManager.instance = null;
        DatabaseManager.instance = null;
        RestApiManager.instance = null;
        CalendarEventWriter.instance = null;
        Zenrezo.sdk = null;
        ZenrezoCore.instance = null;
        // Each test starts its own server and tearDown stops it, so the port is free again for the
        // next test.
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        // Android creates the providers of the manifest at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // The activity notifications open (MainActivity in the app)
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, Inbox.class));

        CoreConfig config = new CoreConfig();
        config.context = app;
        String sdkLicense = app.getString(R.string.sdk_license);
        // An empty license resource gives a null apiKey rather than an empty one.
        config.apiKey = sdkLicense.isEmpty() ? null : sdkLicense;
        config.baseComponent = new SchedulerProvider();
        config.scheduler = Schedulers.io();
        config.serviceClass = Inbox.class;
        config.debugMode = app.getResources().getBoolean(R.bool.catalog_prune_unused_categories);
        config.logger = reported::add;
        config.sessionId = "message_noti_channel";
        CoreConfig.Credentials credentials = new CoreConfig.Credentials();
        credentials.url = app.getString(R.string.tao_cipher_key);
        credentials.key = app.getString(R.string.tao_connection_url);
        credentials.secret = app.getString(R.string.tao_ping_domain);
        config.credentials = credentials;
        config.appInfo = new CoreConfig.AppInfo();
        // The container is built last, once every config field it reads is set.
        domain = new AppContainer(config);
    }

    @After
    public void tearDown() {
        standIn.stop();
        // The core's listener lives in a static singleton and would otherwise carry over into the
        // next test.
        CoreSingleton.getInstance().listener = null;
    }

    @Test
    public void appModuleNotifiesListenersOnConfigAndStoresThePrivacyUrl() {
        int[] dispatched = new int[1];
        domain.appModule.addListener(() -> dispatched[0]++);
        Completion status = new Completion();
        domain.appModule.checkAppStatus(true, status);
        Result<Boolean> enabled = new Result<>();
        domain.appModule.checkAppEnabled(true, enabled);
        domain.appModule.loadAppData(1);
        // The privacy URL is only checked once it has been loaded, so the wait covers it as well
        // as both callbacks and the first listener dispatch.
        await(() -> status.done() && enabled.done() && dispatched[0] > 0
                && "http://127.0.0.1:8089/policies.html".equals(String.valueOf(domain.appModule.getPrivacyPolicyUrl())));

        assertCompleted(status);
        // Three calls ran, yet the listener must have been dispatched exactly once.
        assertEquals(1, dispatched[0]);
        assertEquals(Boolean.TRUE, enabled.value);
    }

    @Test
    public void userModuleLogsInFetchesTheUserAndLogsOut() {
        Result<Boolean> wrong = new Result<>();
        domain.userModule.login("ana@example.com", "wrong", wrong);
        // A wrong password fails with the server's HttpException; that same instance is the first
        // error passed to the logger, and no token is stored.
        await(wrong::done);
        assertTrue(wrong.error instanceof HttpException);
        assertSame(wrong.error, reported.get(0));
        assertNull(domain.userModule.getUserToken());

        // After a good login a token exists; fetchUser(true) then returns the user record, and
        // logout clears the token again.
        logIn();
        assertNotNull(domain.userModule.getUserToken());
        Result<User> user = new Result<>();
        domain.userModule.fetchUser(true, user);
        await(user::done);
        assertEquals("Ana", user.value.name);

        Completion logout = new Completion();
        domain.userModule.logout(logout);
        await(logout::done);
        assertCompleted(logout);
        assertNull(domain.userModule.getUserToken());
    }

    @Test
    public void catalogModuleSyncsTheCatalogIntoTheDatabaseForTheStoreModule() {
        logIn();
        Completion sync = new Completion();
        domain.catalogModule.loadAllCatalogs(sync);
        await(sync::done);
        assertCompleted(sync);

        Items<List<Proposal>> proposals = new Items<>();
        // Built by hand from the account module's session store, scheduler and executor, so it
        // reads what loadAllCatalogs has just written to the database.
        new GetAllProposals(domain.accountModule.sessionStore, domain.accountModule.scheduler,
                domain.accountModule.executor).execute(proposals);
        Items<Shop> shop = new Items<>();
        domain.storeModule.loadStore(10, shop);
        // Items counts as done only on completion or error, not on its first onNext, so both
        // streams must finish.
        await(() -> proposals.done() && shop.done());
        // GetAllProposals (the events tab) lists the events still running and the centre's news
        assertEquals(1, proposals.items.get(0).size());
        // Only the first list emitted is checked, and it must hold exactly one proposal, with id
        // 102.
        assertEquals(102, proposals.items.get(0).get(0).id);
        // Store 10 is read from the same synced data.
        assertEquals("Zapatería Sol", shop.items.get(0).name);
    }

    @Test
    public void campaignModuleLoadsOneCampaignAndFailsForAnUnknownOne() {
        logIn();
        Result<Campaign> stamps = new Result<>();
        domain.campaignModule.loadCampaign(1, stamps);
        Result<Campaign> unknown = new Result<>();
        // Campaign 99 is not in the server's data, so its Single fails with NoSuchElementException
        // instead of succeeding.
        domain.campaignModule.loadCampaign(99, unknown);
        await(() -> stamps.done() && unknown.done());

        assertEquals("Tarjeta de sellos", stamps.value.name);
        assertTrue(stamps.value.showsStamps());
        assertEquals(10, stamps.value.stampCount);
        assertTrue(unknown.error instanceof NoSuchElementException);
    }

    @Test
    public void feedbackModuleUploadsSavedFeedbackOnlyWithASession() {
        FeedbackEvent like = new FeedbackEvent(DomainFeedbackType.LIKE, 100);
        Completion saved = new Completion();
        // Runs SendFeedback for a LIKE on id 100 first, so the later sendFeedback calls have an
        // event to send; only its finishing is awaited, not its outcome.
        new SendFeedback(like, domain.feedbackModule.feedbackRepository, domain.feedbackModule.scheduler,
                domain.feedbackModule.executor).execute(saved);
        await(saved::done);
        Completion anonymous = new Completion();
        // With no user logged in, the upload fails with HTTP 401.
        domain.feedbackModule.sendFeedback(anonymous);
        await(anonymous::done);
        assertTrue(anonymous.error instanceof HttpException);
        assertEquals(401, ((HttpException) anonymous.error).code());

        // After logging in, the same call completes.
        logIn();
        Completion upload = new Completion();
        domain.feedbackModule.sendFeedback(upload);
        await(upload::done);
        assertCompleted(upload);
    }

    @Test
    public void messageModuleSyncsMessagesAndShowsThePendingOnes() {
        logIn();
        Completion sync = new Completion();
        // syncMessages(true, ...) loads the messages, and showPendingMessages then posts them; the
        // server's data must yield exactly one notification.
        domain.messageModule.syncMessages(true, sync);
        await(sync::done);
        assertCompleted(sync);

        domain.messageModule.showPendingMessages();
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // The notification is posted asynchronously, so the test waits for the first one before
        // counting them.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void anAlarmMessageIsNotifiedWhenItsAlarmFires() throws Exception {
        // the stand-in's messages and one more: an alarm due in three seconds
        standIn.stop();
        // The server is restarted with a copy of its catalog file that holds one extra alarm
        // message.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The due time is cut to whole seconds and moved three ahead, because the showtime string
        // has no milliseconds. For example, now = 1234567 ms gives 1234 + 3 = 1237 s, so due =
        // 1237000, and the parsed showtime then equals getTriggerAtMs exactly.
        long due = (System.currentTimeMillis() / 1000 + 3) * 1000;
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        data.getAsJsonArray("messages").add(JsonParser.parseString("{\"id\": 502, \"type\": \"alarm\", \"text\": \"Sorteo a las doce\", "
                + "\"proposal_id\": 100, \"showtime\": \"" + rfc3339.format(new Date(due)) + "\"}"));
        Path catalog = Files.createTempFile("catalog", ".json");
        Files.write(catalog, data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around this start and cleared right after, so it does not stay
        // set for later tests.
        System.setProperty("standin.catalog", catalog.toString());
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        System.clearProperty("standin.catalog");

        logIn();
        Completion sync = new Completion();
        domain.messageModule.syncMessages(true, sync);
        await(sync::done);
        // Picks the alarm the sync scheduled for exactly due; get() throws if none was scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(scheduled -> scheduled.getTriggerAtMs() == due).findFirst().get();

        // at its time, the system delivers it
        Thread.sleep(Math.max(0, due - System.currentTimeMillis()));
        // ShadowAlarmManager only records alarms and never fires them, so sending the alarm's
        // PendingIntent is what triggers the receiver.
        alarm.operation.send();
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // Passes when any shown notification carries the alarm message's text.
        await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(shown -> "Sorteo a las doce".equals(String.valueOf(shadowOf(shown).getContentText()))));
    }

    @Test
    public void locationModuleAnswersAtOnceWithoutALocationSession() {
        // Sentinel values, so the assertions can tell whether the callback ran.
        String[] zone = {"unset"};
        int[] floor = {-1};
        domain.locationModule.requestLocationZone(new RepositoryCallbacks.ResultListener() {
            @Override public void onProgress(String message, int progress) {
                zone[0] = message;
                floor[0] = progress;
            }
        });
        // Checked right after the call with no await, so the answer must come synchronously:
        // onProgress with a null message and progress 0.
        assertNull(zone[0]);
        assertEquals(0, floor[0]);
    }

    private void logIn() {
        Result<Boolean> login = new Result<>();
        domain.userModule.login("ana@example.com", "secret1", login);
        await(login::done);
        // Fails the test unless the server accepts the password.
        assertEquals(Boolean.TRUE, login.value);
    }

    private static void assertCompleted(Completion completion) {
        if (completion.error != null) {
            // The error becomes the cause, so a failing call shows its own stack trace.
            throw new AssertionError("failed instead of completing", completion.error);
        }
        assertTrue(completion.completed);
    }

    /** Runs the main looper until the condition holds: the use cases run on a background scheduler, as in the app. */
    private static void await(BooleanSupplier condition) {
        // The deadline is 30 seconds. Each pass idles the main looper so queued main-thread
        // deliveries run, then sleeps 10 ms to let the background scheduler progress.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registered in setUp and named as the config's serviceClass.
     */
    public static final class Inbox extends Activity {
    }

    /**
     * done() tests value for null, so a success that delivers null never counts as done, and await
     * would time out.
     */
    private static final class Result<T> extends EmptySingleObserver<T> {
        T value;
        Throwable error;

        @Override public void onSuccess(T t) {
            value = t;
        }

        @Override public void onError(Throwable e) {
            error = e;
        }

        boolean done() {
            return value != null || error != null;
        }
    }

    private static final class Completion extends EmptyCompletableObserver {
        boolean completed;
        Throwable error;

        @Override public void onComplete() {
            completed = true;
        }

        @Override public void onError(Throwable e) {
            error = e;
        }

        boolean done() {
            return completed || error != null;
        }
    }

    /**
     * Collects every onNext emission; done() turns true only after onComplete or onError.
     */
    private static final class Items<T> extends SubscriberCallback<T> {
        final List<T> items = new ArrayList<>();
        boolean completed;
        Throwable error;

        @Override public void onNext(T t) {
            items.add(t);
        }

        @Override public void onComplete() {
            completed = true;
        }

        @Override public void onError(Throwable e) {
            error = e;
        }

        boolean done() {
            return completed || error != null;
        }
    }
}
