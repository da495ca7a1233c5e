/*
 * Gathers the device's location state into a text log and saves it in the log store.
 * createObservable does nothing until it is subscribed. It then reads the user agent, the enabled
 * providers and their accuracy, the current localization state, the model directories on disk,
 * airplane mode and tracker support, and queries the buildings. All of this goes, with the outer
 * subscriber, to a LocationResultSubscriber whose handler is built with this saver. Each
 * StringBuilder that reaches the outer subscriber is written out as one log through
 * LogFileWriter2.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class InsideLogSaver extends RxOperation {

    public final Context context;
    public final boolean insideEnabled;
    public final ServiceLocator repository;

    public InsideLogSaver(Context context,
                          boolean insideEnabled,
                          ServiceLocator repository) {
        this.context = context;
        this.insideEnabled = insideEnabled;
        this.repository = repository;
    }

    /**
     * Renders one line per building, in input order, as "[id] name (type) [latitude, longitude,
     * radiusm] (CALIBRATED)", or NOT CALIBRATED when isCalibrated is false; an empty input gives
     * an empty list.
     */
    public final List<String> formatBuildingModels(List<BuildingModel> buildingModels) {
        List<String> models = new ArrayList<>(buildingModels.size());
        for (BuildingModel buildingModel : buildingModels) {
            models.add(
                    new StringBuilder("[").append(buildingModel.getId()).append("] ")
                            .append(buildingModel.getName()).append(" (").append(buildingModel.getType()).append(")")
                            .append(" [").append(buildingModel.getLatitude()).append(", ").append(buildingModel.getLongitude())
                            .append(", ").append(buildingModel.getRadius()).append("m] ")
                            .append("(").append(buildingModel.isCalibrated() ? "CALIBRATED" : "NOT CALIBRATED").append(")")
                            .toString()
            );
        }
        return models;
    }

    /**
     * Static, and takes the saver only to read its package name; returns package name,
     * "[manufacturer model]" and a bracketed timestamp, each followed by a tab, so the caller can
     * append fields directly.
     */
    public static String buildLogHeader(InsideLogSaver generator) {
        String pkgName = generator.context.getPackageName();
        StringBuilder builder = new StringBuilder(pkgName).append("\t");

        String device = "[" + Build.MANUFACTURER + " " + Build.MODEL + "]";
        builder.append(device).append("\t");

        Date date = new Date();
        // The timestamp has day, abbreviated US month, year, time with milliseconds and the
        // numeric zone offset; a formatter created per call is never shared between threads.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss.SSS Z", Locale.US);
        builder.append("[").append(dateFormatter.format(date)).append("]").append("\t");

        return builder.toString();
    }

    @Override
    public Observable createObservable() {
        Observable<StringBuilder> logObservable = Observable.create(new Observable.OnSubscribe<StringBuilder>() {
            @Override
            public void call(final Subscriber<? super StringBuilder> subscriber) {
                String userAgent = SdkConfigManager.getInstance(context).userAgent;
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // true limits the list to providers that are currently enabled.
                List<String> availableProviders = locationManager.getProviders(true);
                ProvidersAccuracy providersAccuracy = SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context));
                LocationStateBase localizationState = LocalizationStateWrapper
                        .getInstance(context)
                        .stateMachine.machineContext.currentState;
                // list returns null when the models directory is missing or cannot be read; the
                // next line turns that case into an empty list.
                String[] all = SalidaHelpers.modelsDir(context).list(new DirectoryFilter());
                List<String> existingModels = Arrays.asList(all == null ? new String[0] : all);
                boolean locumSupported = LocationTracker.getInstance(context).isLocumSupported();
                // Airplane mode counts as on for any nonzero setting; the default 0 applies when
                // the setting is absent.
                boolean airplaneModeOn = Settings.Global.getInt(
                        context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0
                ) != 0;
                boolean googleSupported = LocationTracker.getInstance(context).isLocumSupported();
                String clientKey = SalidaHelpers.buildingsServer(context);
                Boolean userTester = SalidaHelpers.zipCodeMode(context);
                BuildingsQuery buildingsFetcher = new BuildingsQuery(
                        new BuildingRepository(context),
                        clientKey,
                        userTester);

                // doOnError only logs, so a building query failure still reaches
                // LocationResultSubscriber, which holds the outer subscriber and is how a finished
                // StringBuilder gets emitted.
                buildingsFetcher.createObservable()
                        .doOnError(new RxErrorLogger())
                        .subscribe(new LocationResultSubscriber(new LocationLogManager.LocationResultHandler(InsideLogSaver.this), userAgent, airplaneModeOn, availableProviders, providersAccuracy, locumSupported, googleSupported, localizationState, existingModels, subscriber));

            }
        });

        return logObservable.flatMap(new Func1<StringBuilder, Observable<?>>() {
            @Override
            public Observable<?> call(StringBuilder stringBuilder) {
                Log.d("SLD-InsideLog", "Saving inside logs...");
                String log = stringBuilder.toString();
                // Through Observable.create, the file write starts only when flatMap subscribes to
                // it, once per emitted log.
                return Observable.create(
                        new LogFileWriter2(new InsideLogFileProvider(repository.storage.logStore), log));
            }
        }).doOnError(new InsideLogErrorAction());
    }


}
