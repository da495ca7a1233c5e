/*
 * Serializes FeedbackSummary lists into a JSON array of per-target feedback objects. toJsonArray
 * registers FeedbackProposalSerializer, so each summary passes through toJsonObject. That method
 * always writes id and date and adds only the counters that are non-zero, plus a liked or disliked
 * flag taken from the reaction code.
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

public class ProposalFeedbackParser {

    public static class FeedbackProposalSerializer implements JsonSerializer<FeedbackSummary> {
        @Override
        public JsonElement serialize(FeedbackSummary src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonObject(src);
        }

        /**
         * Zero counters are left out instead of written as 0. A summary with views 3, shared 0 and
         * reaction 2 gives {"id":…,"date":…,"views":3,"disliked":true}, with keys in the order
         * they are added here.
         */
        public JsonObject toJsonObject(FeedbackSummary item) {
            JsonObject result = new JsonObject();
            result.addProperty("id", item.id);
            result.addProperty("date", item.date);
            if (item.views > 0L) {
                result.addProperty("views", item.views);
            }
            if (item.myViews > 0L) {
                result.addProperty("my_views", item.myViews);
            }
            // Reaction 1 becomes liked and 2 becomes disliked; these match the codes
            // FeedbackAggregator assigns. Any other value, including 0, adds neither key.
            if (item.reaction == 1L) {
                result.addProperty("liked", true);
            } else if (item.reaction == 2L) {
                result.addProperty("disliked", true);
            }
            if (item.impressions > 0L) {
                result.addProperty("impressions", item.impressions);
            }
            if (item.myImpressions > 0L) {
                result.addProperty("my_impressions", item.myImpressions);
            }
            if (item.shared > 0L) {
                result.addProperty("shared", item.shared);
            }
            if (item.calls > 0L) {
                result.addProperty("calls", item.calls);
            }
            if (item.emails > 0L) {
                result.addProperty("emails", item.emails);
            }
            return result;
        }
    }

    public ProposalFeedbackParser() {
    }

    public JsonArray toJsonArray(List<FeedbackSummary> models) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(FeedbackSummary.class, new FeedbackProposalSerializer());
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        JsonElement jsonElement = gson.toJsonTree(models, new TypeToken<List<FeedbackSummary>>() {}.getType());
        return jsonElement.getAsJsonArray();
    }
}
