// Stand-in for DBFlow (not served by any registry): Transaction, runs an ITransaction inside a
// database transaction on a background queue.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Transaction {
    /**
     * One queue for every database, so async transactions run one after another.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
    }

    public void execute() {
        // DBFlow queues this on its database's own transaction manager and can call success or
        // error callbacks; here all databases share one executor and no callback runs.
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    public void executeSync() {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }

        public void execute() {
            build().execute();
        }
    }
}
