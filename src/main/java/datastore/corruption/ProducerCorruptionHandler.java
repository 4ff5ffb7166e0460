/*
 * Handles DataStore corruption by passing the CorruptionException to the supplied function and
 * returning its result as the replacement data, instead of failing the read.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ProducerCorruptionHandler implements CorruptionHandler<Object> {
    private final Function1 produceNewData;

    public ProducerCorruptionHandler(Function1 produceNewData) {
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handleCorruption(CorruptionException ex, Continuation<? super Object> continuation) {
        return this.produceNewData.invoke(ex);
    }
}
