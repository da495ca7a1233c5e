/*
 * Serializes FeedbackSummary lists into a JSON array that carries only each summary's id and date.
 * toJsonArray registers MessageFeedbackSerializer for FeedbackSummary, so Gson routes every list
 * element through toJsonObject and ignores the counter fields.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.FeedbackSummary;

import java.lang.reflect.Type;
import java.util.List;

public class MessageFeedbackParser {

    public static class MessageFeedbackSerializer implements JsonSerializer<FeedbackSummary> {
        @Override
        public JsonElement serialize(FeedbackSummary src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonObject(src);
        }

        /**
         * A summary with id 42 and date string d becomes {"id":42,"date":"d"}. A null date is
         * written as JSON null.
         */
        public JsonObject toJsonObject(FeedbackSummary item) {
            JsonObject result = new JsonObject();
            result.addProperty("id", item.id);
            result.addProperty("date", item.date);
            return result;
        }
    }

    public MessageFeedbackParser() {
    }

    public JsonArray toJsonArray(List<FeedbackSummary> models) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(FeedbackSummary.class, new MessageFeedbackSerializer());
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        // The explicit List type token makes Gson apply the registered adapter to each element,
        // and the resulting tree is always an array.
        JsonElement jsonElement = gson.toJsonTree(models, new TypeToken<List<FeedbackSummary>>() {}.getType());
        return jsonElement.getAsJsonArray();
    }
}
