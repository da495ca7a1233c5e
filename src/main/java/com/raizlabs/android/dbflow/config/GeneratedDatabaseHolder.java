/*
 * Registers DateConverter for Date fields and then builds Databasedatabase_Database against this
 * holder, so its adapters find the converter while they are constructed.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The default database holder, as DBFlow generates it: the Salida SDK's database, which FlowManager
 * finds by reflection when it starts.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new Databasedatabase_Database(this);
  }
}
