/*
 * Fetches the buildings for a key from the store, replaces the stored buildings and zones with
 * them, and emits the saved list to the subscriber. A fetch error or a null result ends in onError
 * before any local rows are deleted, so existing data survives a failed download. With keyedSync,
 * only rows for this key are replaced and a per-key DiskRecord is stamped. Without it, both tables
 * are wiped and a shared-preferences timestamp is written.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BuildingsNetworkFetch implements Observable.OnSubscribe<List<BuildingModel>> {

  private static final String LOG_GGL_LOCATION_NET = "SLD-GglLocNet";
  private static final String LOG_SALIDA = "SLD";

  public final ServiceContext api;
  public final String buildingsKey;
  /**
   * Selects the mode: true replaces only the buildings whose cp equals buildingsKey, and false
   * replaces every stored building.
   */
  public final boolean keyedSync;

  public BuildingsNetworkFetch(ServiceContext api, String buildingsKey, boolean keyedSync){
    this.api = api;
    this.buildingsKey = buildingsKey;
    this.keyedSync = keyedSync;
  }

  @Override public void call(Subscriber<? super List<BuildingModel>> subscriber) {
    List<BuildingModel> buildings = null;
    Log.i(LOG_GGL_LOCATION_NET, "Getting network buildings");
    Log.w(LOG_SALIDA, "Getting network buildings");
    List<BuildingNetEntity> networkBuildings;
    // The store call is the only step inside try, so only a SalidaRuntimeException from the fetch
    // is turned into onError here.
    try {
      networkBuildings = api.store.getBuildings(buildingsKey);
    } catch(SalidaRuntimeException e){
      Log.e(LOG_SALIDA, String.valueOf("Error getting buildings: "), e);
      SalidaHelpers.log(InsideLog.Entry.Level.E, LOG_SALIDA, "Error getting buildings: ", e);
      Log.i(LOG_GGL_LOCATION_NET, "Error getting buildings: ", e);
      subscriber.onError(e);
      return;
    }
    // buildings stays null when the store returns null, which routes to the NullPointerException
    // branch at the end.
    if (networkBuildings != null) {
      buildings = mapToModel(networkBuildings);
    }

    if (buildings != null) {
      Log.w(LOG_SALIDA, "Deleting old buildings...");
      Log.i(LOG_GGL_LOCATION_NET, "Deleting old buildings...");

      // Each matching building's zones are deleted before the building itself, by the building id
      // that the zones reference.
      if(keyedSync) {
        Iterable<BuildingModel> buildingsByKey = SQLite.select()
            .from(BuildingModel.class)
            .where(BuildingModelAdapter.cpColumn.eq(buildingsKey))
            .queryList();

        java.util.Iterator<BuildingModel> buildingsByKeyIterator = buildingsByKey.iterator();
        while (buildingsByKeyIterator.hasNext()) {
          BuildingModel existentBuilding = buildingsByKeyIterator.next();
          SQLite.delete().from(BuildingZoneModel.class)
              .where(BuildingZoneModelAdapter.buildingIdProperty.eq(existentBuilding.getId())).execute();
          SQLite.delete().from(BuildingModel.class)
              .where(BuildingModelAdapter.idColumn.eq(existentBuilding.getId())).execute();
        }
      }else {
        // Non-keyed sync clears both tables completely, zones first, before the new set is saved.
        SQLite.delete().from(BuildingZoneModel.class).execute();
        SQLite.delete().from(BuildingModel.class).execute();
      }

      Log.w(LOG_SALIDA, "Saving new buildings...");
      Log.i(LOG_GGL_LOCATION_NET, "Saving new buildings...");
      // Saving runs as one DBFlow transaction on the database defined by DatabaseMigrations.
      FlowManager.getDatabase(DatabaseMigrations.class).executeTransaction(new SaveBuildingsTransaction(buildings));
      if(keyedSync) {
        DiskRecord cpRecord = new DiskRecord();
        cpRecord.setCachePath(buildingsKey);
        cpRecord.setTimestamp(System.currentTimeMillis());
        // A query looks up a DiskRecord with the same cache path; when one is found, delete() runs
        // on cpRecord before save() writes the new timestamp.
        boolean existentCpRecord = SQLite.select()
            .from(DiskRecord.class)
            .where(CpTimestampModelAdapter.CP.eq(cpRecord.getCachePath()))
            .querySingle() != null;
        if (existentCpRecord) {
          cpRecord.delete();
        }
        cpRecord.save();
      }else{
        // commit() writes synchronously, so the download time is stored before onNext reaches the
        // subscriber.
        SharedPreferences.Editor editor = SalidaHelpers.preferences(api.context).edit();
        editor.putLong("last_buildings_download", System.currentTimeMillis());
        editor.commit();
      }

      Log.w(LOG_SALIDA, "New buildings saved");
      Log.i(LOG_GGL_LOCATION_NET, "New buildings saved");

      // The list is emitted once, then the stream completes; there are no partial emissions.
      subscriber.onNext(buildings);
      subscriber.onCompleted();
    } else {
      Log.w(LOG_SALIDA, "Network buildings are null");
      Log.i(LOG_GGL_LOCATION_NET, "Network buildings are null");
      // The null case reports as a NullPointerException through onError rather than an empty list.
      subscriber.onError(new NullPointerException("Net result is null"));
    }
  }


  /**
   * Copies each network entity into a BuildingModel in the same order; a null entity becomes a
   * null entry at the same index, so sizes match.
   */
  private List<BuildingModel> mapToModel(List<BuildingNetEntity> networkBuildings) {
    List<BuildingModel> buildings;
    int networkBuildingsSize = networkBuildings.size();
    buildings = new ArrayList<>(networkBuildingsSize);
    for (BuildingNetEntity building : networkBuildings) {
      BuildingModel model;
      if (building == null) {
        model = null;
      } else {
        model = new BuildingModel();
        model.setId((long) building.getId());
        model.setName(building.getName());
        model.setCenterId(building.getCenterId());
        model.setMainBuildingId(building.getMainBuildingId());
        model.setType(building.getType());
        model.setCp(building.getCp());
        model.setRadius(building.getRadius());
        model.setLatitude(building.getLatitude());
        model.setLongitude(building.getLongitude());
        model.setCalibrated(building.isCalibrated());
        List<BuildingZoneModel> zones = new ArrayList<>(building.getZones().size());
        for (BuildingZoneNetEntity zone : building.getZones()) {
          BuildingZoneModel zoneModel = new BuildingZoneModel();
          zoneModel.setId(zone.getId());
          zoneModel.setName(zone.getName());
          zoneModel.setFloor(zone.getFloor());
          zoneModel.setCode(zone.getCode());
          zoneModel.setType(zone.getType());
          // Each zone takes the id of its parent model, which links zones to buildings for the
          // id-based deletes in call().
          zoneModel.setBuildingId(model.getId());
          zones.add(zoneModel);
        }
        model.setZones(zones);
      }
      buildings.add(model);
    }
    return buildings;
  }
}
