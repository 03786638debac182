// Stand-in for NeoForge's Transaction: changes apply at once and are undone on close unless committed.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final TransactionContext parent;
    private final List<Runnable> undo = new ArrayList<>();
    private boolean closed;

    private Transaction(TransactionContext parent) {
        this.parent = parent;
    }

    public static Transaction open(TransactionContext parent) {
        return new Transaction(parent);
    }

    @Override
    public void onRollback(Runnable action) {
        undo.add(action);
    }

    /**
     * Unlike NeoForge, which throws once a transaction is closed, this stub allows repeated or
     * late commits.
     */
    public void commit() {
        closed = true;
        if (parent != null) undo.forEach(parent::onRollback);
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        for (int i = undo.size() - 1; i >= 0; i--) undo.get(i).run();
    }
}
