/*
 * Handles DataStore corruption by throwing the received CorruptionException again, so the
 * operation that found the corruption fails with it.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import kotlin.coroutines.Continuation;

public final class ThrowingCorruptionHandler implements CorruptionHandler<Object> {
    @Override
    public Object handleCorruption(CorruptionException ex, Continuation<? super Object> continuation) {
        // rethrows the exception without declaring it
        throw sneakyThrow(ex);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable propagates unwrapped. The
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
