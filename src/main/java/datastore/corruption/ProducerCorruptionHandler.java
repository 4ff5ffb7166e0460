package datastore.corruption;

import coroutines.SuspendContinuation;

import datastore.DataCorruptionException;
import datastore.DataCorruptionHandler;

import functions.SingleArgFunction;

public final class ProducerCorruptionHandler implements DataCorruptionHandler {
    private final SingleArgFunction produceNewData;

    public ProducerCorruptionHandler(SingleArgFunction produceNewData) {
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handle(DataCorruptionException ex, SuspendContinuation continuation) {
        // The function's return value becomes the handler's result, and the corruption exception
        // is its only argument.
        return this.produceNewData.invoke(ex);
    }
}
