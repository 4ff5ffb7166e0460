/*
 * Checks both DataStore corruption handlers against one CorruptionException: the producer returns
 * what its function builds from the exception, while the throwing one rethrows that very instance.
 */
package datastore.corruption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import androidx.datastore.core.CorruptionException;

import org.junit.Test;

public class CorruptionHandlerTest {
    /**
     * A single shared instance lets assertSame prove the exception is rethrown, not wrapped or
     * copied.
     */
    private final CorruptionException corruption = new CorruptionException("bad file", null);

    @Test
    public void producerReturnsWhatItsFunctionMakesOfTheException() {
        ProducerCorruptionHandler handler = new ProducerCorruptionHandler(ex -> "fresh after " + ((Exception) ex).getMessage());
        assertEquals("fresh after bad file", handler.handleCorruption(corruption, null));
    }

    @Test
    public void throwingHandlerRethrowsTheSameException() {
        try {
            new ThrowingCorruptionHandler().handleCorruption(corruption, null);
            fail("no exception");
        } catch (Exception thrown) {
            assertSame(corruption, thrown);
        }
    }
}
