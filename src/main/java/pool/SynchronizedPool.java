package pool;

/**
 * Acquire and release share one private lock, so concurrent callers cannot interleave their
 * updates to the pool.
 */
public class SynchronizedPool extends ObjectPool {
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
