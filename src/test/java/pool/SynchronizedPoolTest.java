/*
 * With a bound of 1, an empty pool acquires null, a second release is refused while the pool is
 * full, and acquire returns the stored object once.
 */
package pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SynchronizedPoolTest {
    @Test
    public void releasedObjectsComeBackUpToTheBound() {
        SynchronizedPool pool = new SynchronizedPool(1);
        assertNull(pool.acquire());
        Object first = new Object();
        assertTrue(pool.release(first));
        assertFalse(pool.release(new Object()));
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }
}
