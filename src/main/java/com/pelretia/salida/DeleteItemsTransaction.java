/*
 * DBFlow transaction that deletes each ExternalLocationEntity held in the items of the given
 * deleter, one entity at a time.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

public class DeleteItemsTransaction implements ITransaction {
    public final ExternalLocationDeleter batch;

    public DeleteItemsTransaction(ExternalLocationDeleter batch) {
        this.batch = batch;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // The cast requires batch.items to hold only ExternalLocationEntity objects; an element of
        // another type throws ClassCastException at this point.
        for (ExternalLocationEntity item : (List<ExternalLocationEntity>) batch.items) {
            item.delete();
        }
    }
}
