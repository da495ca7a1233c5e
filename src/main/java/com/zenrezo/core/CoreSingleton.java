/*
 * Eager, process-wide holder of one error Listener; the static instance field is public and
 * non-final, so getInstance returns whatever it currently holds.
 */
package com.zenrezo.core;

public class CoreSingleton {


    public static CoreSingleton instance = new CoreSingleton();

    public Listener listener;

    public static CoreSingleton getInstance(){
        return instance;
    }

    public interface Listener{

        void onError(Throwable throwable);
    }

}
