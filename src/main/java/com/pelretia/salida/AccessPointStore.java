/*
 * Keeps the three model files of one location in the app's files directory under ca_aps/<id>, and
 * records in loaded whether apModel holds usable data. The constructor fixes the directory and the
 * three paths. importFromString parses network data into apModel and then writes it to those
 * files. loadFromDisk fills apModel from the files only when all three exist. Both loaders set
 * loaded from the outcome, and they log any exception instead of throwing it.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Saves and loads the Locum access point models of one location on disk.
 */
public class AccessPointStore
{
	public enum PlaceZone { INDOOR, OUTDOOR, OUTDOOR_FAR }

	public static class ZoneScore
	{
		public PlaceZone zone;
		public double score;

		public ZoneScore(final PlaceZone zone, final double score)
		{
			this.zone = zone;
			this.score = score;
		}

		@Override
		public String toString()
		{
			return zone + " - " + score;
		}
	}

	public String modelPath;
	public String farInPath;
	public String farOutPath;

	public ClassifierManager apModel = new ClassifierManager();
	public long id;
	public boolean loaded;

	public boolean hasModelFiles()
	{
		// All three files must exist, so a single missing file makes loadFromDisk skip loading.
		return new File(modelPath).exists() && new File(farInPath).exists() && new File(farOutPath).exists();
	}

	public boolean importFromString(final String data)
	{
		try
		{
			apModel.loadFromNetwork(data);
			Log.i("SLD-InOutLocumStore", "[" + id + "] Loading data OK from string");
			// Runs only after parsing succeeded; if parsing or saving throws, loaded ends false.
			apModel.saveCache(modelPath, farInPath, farOutPath);
			loaded = true;
			Log.i("SLD-InOutLocumStore", "[" + id + "] Saving APs OK");
		}
		catch (Exception e)
		{
			loaded = false;
			Log.e("SLD-InOutLocumStore", "[" + id + "] Error saving APs. " + e.getMessage());
		}
		return loaded;
	}

	public void loadFromDisk()
	{
		// When any file is missing, loaded keeps whatever value it had before.
		if (hasModelFiles())
		{
			try
			{
				apModel.loadCache(modelPath, farInPath, farOutPath);
				loaded = true;
				Log.i("SLD-InOutLocumStore", "[" + id + "] Loading data OK");
			}
			catch (Exception e)
			{
				loaded = false;
				Log.e("SLD-InOutLocumStore", "[" + id + "] Error loading data. " + e.getMessage());
			}
		}
	}

	@Override
	public String toString()
	{
		return "[" + "id: " + id + ", " + "isLoaded: " + loaded + "]";
	}

	public AccessPointStore(final Context c, final long locationId)
	{
		id = locationId;
		final String dirPath = c.getFilesDir().getAbsolutePath() + "/ca_aps/" + id;
		final File dir = new File(dirPath);
		if (!dir.exists())
		{
			// Also creates missing parent directories, for example files/ca_aps/42 for locationId
			// 42.
			dir.mkdirs();
		}
		final String filePath = dir.getAbsolutePath();
		modelPath = filePath + "/model";
		farInPath = filePath + "/model_far_in";
		farOutPath = filePath + "/model_far_out";
	}
}
