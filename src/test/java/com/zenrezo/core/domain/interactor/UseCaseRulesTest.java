/*
 * Checks two rules of the use-case base classes. The subscribe scheduler is trampoline, so the use
 * case's work runs synchronously inside execute while delivery still waits for the main looper.
 * The first test shows a failure reaching CoreSingleton's listener at once but reaching the
 * observer only after the main looper runs. The second shows NotifierAction dispatching every
 * NotifierRegistry listener once a completable completes. tearDown clears both static listener
 * slots so they do not leak into other tests.
 */
package com.zenrezo.core.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrezo.core.CoreSingleton;
import com.zenrezo.core.domain.actions.NotifierAction;
import com.zenrezo.core.domain.notifier.NotifierRegistry;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.SchedulerProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UseCaseRulesTest {

    @After
    public void tearDown() {
        CoreSingleton.getInstance().listener = null;
        NotifierRegistry.getInstance().listeners = null;
    }

    /** A failing use case reports to the core listener and delivers the error on the main thread. */
    @Test
    public void errorsReachTheCoreListenerAndTheObserverOnTheMainThread() {
        final List<Throwable> reported = new ArrayList<>();
        // The listener is a static slot, cleared again in tearDown.
        CoreSingleton.getInstance().listener = reported::add;
        final IllegalStateException failure = new IllegalStateException("sync failed");
        final Thread[] deliveredOn = new Thread[1];
        final Throwable[] delivered = new Throwable[1];

        new SingleUseCase<String>(Schedulers.trampoline(), new SchedulerProvider()) {
            @Override public Single<String> buildSingle() {
                return Single.error(failure);
            }
        }.execute(new EmptySingleObserver<String>() {
            @Override public void onError(Throwable e) {
                deliveredOn[0] = Thread.currentThread();
                delivered[0] = e;
            }
        });

        // The error is reported synchronously, during execute, before the observer sees it.
        assertEquals(1, reported.size());
        assertSame(failure, reported.get(0));
        // Delivery to the observer is posted to the main looper, so nothing has arrived yet.
        assertNull("delivered before the main looper ran", delivered[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(failure, delivered[0]);
        // The error must arrive on the main looper's thread, not on the thread that ran execute.
        assertSame(Looper.getMainLooper().getThread(), deliveredOn[0]);
    }

    /** A completed use case followed by NotifierAction dispatches every registered listener, on the main thread. */
    @Test
    public void notifierActionDispatchesRegisteredListenersAfterCompletion() {
        final int[] dispatched = new int[1];
        NotifierRegistry registry = NotifierRegistry.getInstance();
        // A fresh list, so only these two listeners are counted.
        registry.listeners = new ArrayList<>();
        registry.listeners.add(() -> dispatched[0]++);
        registry.listeners.add(() -> dispatched[0]++);
        final boolean[] completed = new boolean[1];

        SchedulerProvider main = new SchedulerProvider();
        new CompletableUseCase(Schedulers.trampoline(), main) {
            @Override public Completable buildCompletable() {
                // NotifierAction runs in doOnComplete, as the completable completes and before the
                // observer's onComplete.
                return Completable.complete().doOnComplete(new NotifierAction(registry, main));
            }
        }.execute(new EmptyCompletableObserver() {
            @Override public void onComplete() {
                completed[0] = true;
            }
        });

        // Nothing is dispatched before the main looper runs, because NotifierAction dispatches
        // through the main scheduler.
        assertEquals(0, dispatched[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the two listeners ran exactly once.
        assertEquals(2, dispatched[0]);
        assertTrue(completed[0]);
    }
}
