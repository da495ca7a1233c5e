/*
 * Stores and removes feedback events locally by mapping domain FeedbackEvent objects to
 * FeedbackModel records with FeedbackMapper. Both operations are Completables whose work runs only
 * on subscription, with exceptions delivered as onError.
 */
package com.zenrezo.core.data.datasource.feedback;

import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.data.db.query.ReminderQuery;
import com.zenrezo.core.data.mapper.domain.FeedbackMapper;
import com.zenrezo.core.domain.model.FeedbackEvent;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackLocalSource {
    public ReminderQuery dao;
    public FeedbackMapper mapper;

    public FeedbackLocalSource(FeedbackMapper mapper, ReminderQuery dao) {
        this.mapper = mapper;
        this.dao = dao;
    }

    public Completable saveFeedback(FeedbackEvent feedback) {
        // Mapping and saving happen when and where the subscriber runs this, not when saveFeedback
        // is called.
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                FeedbackModel data = mapper.toData(feedback);
                // The stored date is the moment of subscription, replacing whatever date the
                // mapper set.
                data.date = new Date();
                data.save();
            }
        });
    }

    /**
     * Maps each event to its record and passes the whole list to dao.deleteAll.
     */
    public Completable deleteFeedbacks(List<FeedbackEvent> feedbacks) {
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                // An empty input still results in a call to dao.deleteAll, with an empty list.
                List<FeedbackModel> entites = new ArrayList<>();
                for (FeedbackEvent fb : feedbacks) {
                    FeedbackModel item = mapper.toData(fb);
                    entites.add(item);
                }

                dao.deleteAll(entites);
            }
        });
    }
}
