/*
 * Holder into which the database definition registers itself: constructing
 * Databaseactivadb_Database with this holder adds all of its adapters and migrations here.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The database holder of the core library's database, as DBFlow generates it for this module: it
 * registers the Date converter that the adapters take, then the database itself. DatabaseManager
 * hands it to FlowManager.
 */
public final class ActivaPlayerDataModuleGeneratedDatabaseHolder extends DatabaseHolder {

  public ActivaPlayerDataModuleGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    // Must follow the converter put above, because the definition builds its adapters during this
    // constructor call.
    new Databaseactivadb_Database(this);
  }
}
