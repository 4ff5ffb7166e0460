package app.feeds;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onPreExecute runs on the thread that calls execute and doInBackground on a new single-thread
 * executor. onPostExecute is then posted to the main thread.
 */
public abstract class BackgroundTask {
    private ExecutorService executor;

    protected abstract void onPreExecute();

    protected abstract void doInBackground();

    protected abstract void onPostExecute();

    public void execute(){
        onPreExecute();
        runAsync();
    }

    /**
     * Start background task using Executor service
     */
    private void runAsync() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Each execute call creates its own executor.
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.execute(() -> {
            doInBackground();
            //UI Thread work here
            handler.post(() -> {
                onPostExecute();
            });
        });
        // The thread ends once the task has run.
        this.executor.shutdown();
    }

}
