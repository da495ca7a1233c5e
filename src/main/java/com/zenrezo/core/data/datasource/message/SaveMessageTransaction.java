/*
 * Insert-or-restore step run inside the transaction opened by SaveMessageAction, keyed on the
 * domain's message id.
 */
package com.zenrezo.core.data.datasource.message;

import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.parser.exception.UnknownMessageTypeException;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

@SuppressWarnings("WeakerAccess")
public class SaveMessageTransaction implements ITransaction {

    public final SaveMessageAction action;

    public SaveMessageTransaction(SaveMessageAction owner) {
        action = owner;
    }

    @Override
    public void execute(DatabaseWrapper wrapper) {
        final NotificationModel existing = action.localSource.messageQuery.findById(action.domain.messageId);
        // An existing row is never overwritten with new data: an archived one is only unarchived,
        // and a live one is left as is, so saving the same message twice changes nothing.
        if (existing != null) {
            if (existing.isArchived) {
                existing.isArchived = false;
                existing.update();
            }
        } else {
            // A new message is mapped to its stored model and saved; if the mapper throws
            // UnknownMessageTypeException, the message is not stored and the transaction still
            // completes normally.
            try {
                action.localSource.messageMapper.toData(action.domain).save();
            } catch (UnknownMessageTypeException e) {
            }
        }
    }
}
