/*
 * Pool of at most maxPoolSize objects whose acquire and release both hold one private lock, so
 * calls from different threads never run at once.
 */
package pool;

import androidx.core.util.Pools;

public class SynchronizedPool extends Pools.SimplePool<Object> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
