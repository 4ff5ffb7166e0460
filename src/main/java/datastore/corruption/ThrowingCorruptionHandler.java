package datastore.corruption;

import coroutines.SuspendContinuation;

import datastore.DataCorruptionException;
import datastore.DataCorruptionHandler;

public final class ThrowingCorruptionHandler implements DataCorruptionHandler {
    @Override
    public Object handle(DataCorruptionException ex, SuspendContinuation continuation) {
        // rethrows the exception without declaring it
        throw sneakyThrow(ex);
    }

    /**
     * Generics are erased at runtime, so this cast never fails, and a checked exception escapes
     * without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
