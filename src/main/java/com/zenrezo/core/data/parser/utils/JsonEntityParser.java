/*
 * Reads center statistics and check-in records from Gson JSON objects, returning a LongPair for
 * stats and an EmptyModel for check-ins. Timestamps go through one shared formatter using the
 * "yyyy-MM-dd HH:mm:ss" layout in UTC. A failed timestamp is printed and skipped rather than
 * thrown. A missing numeric field makes Gson's get return null, so the following getAs call throws
 * out of the method.
 */
package com.zenrezo.core.data.parser.utils;

import com.google.gson.JsonObject;
import com.zenrezo.core.data.rest.entity.mapper.SettingsMapper;
import com.zenrezo.core.domain.model.EmptyModel;
import com.zenrezo.core.domain.model.LongPair;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class JsonEntityParser
{
    public final static SimpleDateFormat dateFormat;
    static
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixing UTC means the same zone-less string always yields the same instant, whatever the
        // device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public JsonEntityParser(SettingsMapper settingsMapper)
    {
    }

    /**
     * capacity goes to first and stays_count to second; both must be present and numeric, or the
     * method throws before any date is read.
     */
    public LongPair parseStats(JsonObject jsonObject)
    {
        LongPair model = new LongPair();
        model.first = jsonObject.get("capacity").getAsLong();
        model.second = jsonObject.get("stays_count").getAsLong();

        // The remaining fields are read but not stored in the model
        try
        {
            // A missing timestamp gives a null element, and the resulting exception is caught here
            // along with ParseException.
            String strDate = jsonObject.get("stays_count_updated_at").getAsString();
            dateFormat.parse(strDate);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // id and name sit outside any try, so a missing one throws even after a date has failed
        // quietly.
        long centerId = jsonObject.get("id").getAsLong();
        String centerName = jsonObject.get("name").getAsString();

        return model;
    }


    /**
     * commerce_id, user_id, code, visitors and id are required; the three timestamps are optional.
     */
    public EmptyModel parseCheckIn(JsonObject jsonObject)
    {
        EmptyModel unused = new EmptyModel();
        // The fields are read but not stored in the model
        long commerceId = jsonObject.get("commerce_id").getAsLong();
        long userId = jsonObject.get("user_id").getAsLong();
        long code = jsonObject.get("code").getAsLong();
        int visitors = jsonObject.get("visitors").getAsInt();

        // Each timestamp has its own try, so one absent or malformed date only prints a trace and
        // the later fields are still read.
        try
        {
            String strDate = jsonObject.get("updated_at").getAsString();
            dateFormat.parse(strDate);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            String strDate = jsonObject.get("created_at").getAsString();
            dateFormat.parse(strDate);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        long id = jsonObject.get("id").getAsLong();

        try
        {
            String strDate = jsonObject.get("check_out_at").getAsString();
            dateFormat.parse(strDate);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return unused;
    }

}
