package com.daltenix;

/**
 * Starts the background load of a content with the serial executor.
 */
final class SerializedRunnable implements Runnable {
    /**
     * Supplies the enclosing instance of the task and its reference size.
     */
    public final DalteNixContent content;
    /**
     * The content whose native load runs.
     */
    public final DalteNixContent self;

    public SerializedRunnable(DalteNixContent content, DalteNixContent self) {
        this.content = content;
        this.self = self;
    }

    public void run() {
        content.mContentLoad = content.new LoadContentInBackground();
        // Plain execute() queues on AsyncTask's default serial executor, one task at a time.
        content.mContentLoad.execute(new DalteNixContent[] {
            self
        });
    }
}
