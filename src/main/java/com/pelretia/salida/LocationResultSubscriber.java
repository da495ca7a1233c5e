/*
 * Carries the settings of a location query and the downstream Subscriber into the next stage. When
 * a result list arrives, onNext reads the last saved location and asks the shared
 * InOutBuildingHelper which buildings are active for those results around it. It then builds a
 * BuildingsResultSubscriber from this object, the location, the results and the active buildings.
 * That subscriber is attached to a stream from the local data source, with errors logged first.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;

import java.util.List;

import rx.Subscriber;

/**
 * Takes the received results, finds the active buildings around the last known location
 * and passes both on to a {@link BuildingsResultSubscriber}.
 */
public class LocationResultSubscriber extends BaseSubscriber
{
    public final LocationLogManager.LocationResultHandler outer;
    public final String key;
    public final boolean useLocum;
    public final List locations;
    public final ProvidersAccuracy accuracy;
    public final boolean uploadBuildings;
    public final boolean saveTransitions;
    public final LocationStateBase state;
    public final List buildings;
    public final Subscriber subscriber;

    public LocationResultSubscriber(final LocationLogManager.LocationResultHandler outer, final String key,
            final boolean useLocum, final List locations, final ProvidersAccuracy accuracy,
            final boolean uploadBuildings, final boolean saveTransitions, final LocationStateBase state,
            final List buildings, final Subscriber subscriber)
    {
        // The constructor only stores its arguments; BuildingsResultSubscriber receives this whole
        // object, so the stored values travel with it.
        super();
        this.outer = outer;
        this.key = key;
        this.useLocum = useLocum;
        this.locations = locations;
        this.accuracy = accuracy;
        this.uploadBuildings = uploadBuildings;
        this.saveTransitions = saveTransitions;
        this.state = state;
        this.buildings = buildings;
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(final Object result)
    {
        // The emitted value must be a List; any other type throws ClassCastException here.
        final List results = (List) result;
        // Null when nothing is saved or the saved entry is older than the tracker's cache limit;
        // it is passed on unchanged.
        final Location location = LocationTracker.getInstance(outer.owner.context).loadLastLocation();
        final Context context = outer.owner.context;
        // Builds the helper on first use, and again after LocationTracker.reset has cleared it.
        if (InOutBuildingHelper.instance == null) {
            InOutBuildingHelper.instance = new InOutBuildingHelper(context);
        }
        final List<BuildingModel> activeBuildings = InOutBuildingHelper.instance.getActiveBuildings(results, location);
        final DataSourceOperation operation = new DataSourceOperation(LocalDataSource.getInstance(outer.owner.context));
        final BuildingsResultSubscriber resultSubscriber =
                new BuildingsResultSubscriber(this, location, results, activeBuildings);
        operation.createObservable().doOnError(new RxErrorLogger()).subscribe(resultSubscriber);
    }
}
