/*
 * Wraps local storage and alarm work for messages in lazy RxJava Completables and Singles, so
 * nothing touches the database or AlarmManager until a caller subscribes, and it runs again on
 * each subscription. Saving goes through SaveMessageAction and SaveMessageTransaction, which read
 * messageQuery and messageMapper back from this instance. findObsoleteIds compares stored
 * notifications not marked deleted against a received list. Its id list has the same shape as the
 * input of deleteMessages and cancelAlarms, which mark rows processed and cancel their alarms.
 */
package com.zenrezo.core.data.datasource.message;

import android.app.AlarmManager;

import com.zenrezo.core.data.db.model.MessageModelAdapter;
import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.db.query.AlarmQuery;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.mapper.domain.MessageMapper;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Proposal;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.functions.Action;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MessageLocalSource {

    public MessageMapper messageMapper;
    /**
     * Looks up NotificationModel rows by message id and applies the processed and dismissed
     * markers; SaveMessageTransaction also reads it.
     */
    public AlarmQuery messageQuery;
    /**
     * Supplies the Android context for cancelAlarms and does the alarm scheduling for
     * scheduleAlarm.
     */
    public MessageUtils messageUtils;
    /**
     * Resolves a proposal id to the stored offer that updateMessageStatus attaches to a message.
     */
    public EventQuery valueMapper;
    public DatabaseManager database;

    public MessageLocalSource(MessageMapper messageMapper, AlarmQuery query, MessageUtils utils, EventQuery eventQuery,
                              DatabaseManager database) {
        this.messageMapper = messageMapper;
        this.messageQuery = query;
        this.messageUtils = utils;
        this.valueMapper = eventQuery;
        this.database = database;
    }

    /**
     * Each subscription runs the save in one database transaction; SaveMessageTransaction holds
     * the rule for inserting versus unarchiving.
     */
    public io.reactivex.Completable saveMessage(MessageDomain domain) {
        return io.reactivex.Completable.fromAction(new SaveMessageAction(this, domain));
    }

    /**
     * Emits the ids of stored notifications not marked deleted whose id is absent from domains.
     * Example: stored 1, 2, 3 and received 2 give [1, 3]. An empty domains list gives an empty
     * result rather than every stored id, so an empty input marks nothing obsolete.
     */
    public Single<List<Long>> findObsoleteIds(final List<MessageDomain> domains) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final List<Long> obsoleteIds = new ArrayList<>();
                if (domains.size() > 0) {
                    // Only the id column is selected, and only model.id is read below.
                    final List<NotificationModel> databaseMessages = SQLite.select(MessageModelAdapter.idProperty)
                            .from(NotificationModel.class)
                            .where(MessageModelAdapter.isDeleteProperty.eq(false))
                            .queryList();

                    if (databaseMessages.size() > 0) {
                        // Message ids are boxed into Longs, so contains compares by value; each
                        // lookup is linear, so the check costs stored times received comparisons.
                        final List<Long> receivedMessageIds = new ArrayList<>();
                        for (MessageDomain domain : domains) {
                            receivedMessageIds.add(domain.messageId);
                        }
                        for (NotificationModel model : databaseMessages) {
                            final long id = model.id;
                            if (!receivedMessageIds.contains(id)) {
                                obsoleteIds.add(id);
                            }
                        }
                    }
                }
                return obsoleteIds;
            }
        });
    }

    public io.reactivex.Completable deleteMessages(final List<Long> ids) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Skipping an empty list keeps markProcessed from being called with no ids.
                if (ids.size() > 0) {
                    messageQuery.markProcessed(ids);
                }
            }
        });
    }

    public io.reactivex.Completable cancelAlarms(final List<Long> ids) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                for (long id : ids) {
                    // The alarm service ("alarm" is the Context.ALARM_SERVICE value) is fetched
                    // once per id, and a null manager only skips that id. cancel removes alarms
                    // whose intent matches the one createAlarmIntent builds for the same context
                    // and id.
                    final AlarmManager alarmManager =
                            (AlarmManager) messageUtils.context.getSystemService("alarm");
                    if (alarmManager != null) {
                        alarmManager.cancel(MessageUtils.createAlarmIntent(messageUtils.context, id));
                    }
                }
            }
        });
    }

    public io.reactivex.Completable scheduleAlarm(final MessageDomain domain) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Runs on subscription; the choice of alarm time is made inside MessageUtils.
                messageUtils.scheduleAlarm(domain);
            }
        });
    }

    public io.reactivex.Completable updateMessageStatus(final MessageDomain domain, final Proposal proposal) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                // A message id with no stored row is ignored and the Completable still completes;
                // otherwise the row's offer is replaced by the EventQuery result for the proposal
                // id and written back with update.
                final NotificationModel message = messageQuery.findById(domain.messageId);
                if (message != null) {
                    message.offer = valueMapper.findById(proposal.id);
                    message.update();
                }
            }
        });
    }

    public io.reactivex.Completable deleteMessage(final long id) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Marks one stored message dismissed through messageQuery when subscribed.
                messageQuery.markDismissed(id);
            }
        });
    }

    public static String getTag() {
        return "c";
    }
}
