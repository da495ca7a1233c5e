package com.daltenix;

import android.os.AsyncTask;

/**
 * Starts the background load of a content with the thread pool executor.
 */
final class SerializedRunnable2 implements Runnable {
    /**
     * Supplies the enclosing instance of the task and its reference size.
     */
    public final DalteNixContent content;
    /**
     * The content whose native load runs.
     */
    public final DalteNixContent self;

    public SerializedRunnable2(DalteNixContent content, DalteNixContent self) {
        this.content = content;
        this.self = self;
    }

    public void run() {
        content.mContentLoad = content.new LoadContentInBackground();
        // The thread pool executor lets this load run in parallel with other tasks.
        content.mContentLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DalteNixContent[] {
            self
        });
    }
}
