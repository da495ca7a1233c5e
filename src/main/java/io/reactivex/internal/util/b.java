/*
 * A latch with a count of one that opens on either callback: accept stores the received object,
 * cast to Throwable, in a before counting down, while run only counts down.
 */
package io.reactivex.internal.util;

import io.reactivex.functions.f;

import java.util.concurrent.CountDownLatch;

public final class b extends CountDownLatch implements f, io.reactivex.functions.a {

    public Throwable a;

    public b() {
        super(1);
    }

    @Override
    public void accept(Object obj) throws Exception {
        a = (Throwable) obj;
        countDown();
    }

    @Override
    public void run() {
        countDown();
    }
}
