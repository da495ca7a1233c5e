/*
 * An Action that saves one MessageDomain: run opens a transaction on the database from
 * MessageLocalSource and passes itself to SaveMessageTransaction, which reads the source and
 * domain back through these public fields.
 */
package com.zenrezo.core.data.datasource.message;

import com.zenrezo.core.domain.model.MessageDomain;

import io.reactivex.functions.Action;

@SuppressWarnings("WeakerAccess")
public class SaveMessageAction implements Action {

    public final MessageLocalSource localSource;
    public final MessageDomain domain;

    public SaveMessageAction(MessageLocalSource source, MessageDomain messageDomain) {
        localSource = source;
        domain = messageDomain;
    }

    @Override
    public void run() {
        localSource.database.getDatabase().executeTransaction(new SaveMessageTransaction(this));
    }
}
