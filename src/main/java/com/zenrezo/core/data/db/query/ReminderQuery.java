/*
 * Reads due FeedbackModel rows and turns them into FeedbackEvent domain objects with
 * FeedbackMapper. The two list methods split rows into type 7 and every other type. Both keep only
 * rows dated at or before the call time and order them by object id, then date, ascending.
 * deleteAll removes the given models one at a time.
 */
package com.zenrezo.core.data.db.query;

import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.data.db.model.FeedbackModelAdapter;
import com.zenrezo.core.data.mapper.domain.FeedbackMapper;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderQuery {

    public static ReminderQuery instance;
    /**
     * Shared by both list methods to turn models into domain events.
     */
    public FeedbackMapper mapper = new FeedbackMapper();

    /**
     * Type 7 rows due now or earlier; if none match, an empty list is returned.
     */
    public List<FeedbackEvent> listOverdue() {
        List<FeedbackModel> models = SQLite.select()
                .from(FeedbackModel.class)
                .where(FeedbackModelAdapter.typeProperty.eq(7))
                .and(FeedbackModelAdapter.dateProperty.lessThanOrEq(new Date(System.currentTimeMillis())))
                .orderBy(FeedbackModelAdapter.objectIdProperty, true)
                .orderBy(FeedbackModelAdapter.dateProperty, true)
                .queryList();

        List<FeedbackEvent> events = new ArrayList<>();
        for (FeedbackModel model : models) {
            events.add(mapper.toDomain(model));
        }
        return events;
    }

    /**
     * Same query with notEq(7), so every other type is returned.
     */
    public List<FeedbackEvent> listOpen() {
        List<FeedbackModel> models = SQLite.select()
                .from(FeedbackModel.class)
                .where(FeedbackModelAdapter.typeProperty.notEq(7))
                .and(FeedbackModelAdapter.dateProperty.lessThanOrEq(new Date(System.currentTimeMillis())))
                .orderBy(FeedbackModelAdapter.objectIdProperty, true)
                .orderBy(FeedbackModelAdapter.dateProperty, true)
                .queryList();

        List<FeedbackEvent> events = new ArrayList<>();
        for (FeedbackModel model : models) {
            events.add(mapper.toDomain(model));
        }
        return events;
    }

    /**
     * Each model is deleted with its own statement; a null list throws.
     */
    public void deleteAll(List<FeedbackModel> models) {
        for (FeedbackModel model : models) {
            model.delete();
        }
    }
}
