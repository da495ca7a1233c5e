/*
 * Observer for the video compression thread. A compressed file goes on to the activity for upload,
 * and a failure shows the upload error and hides the progress.
 */
package me.melnedor.base.container.main;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;

import java.io.File;

public class MainFileUploadCallback extends EmptySingleObserver<File> {

    public final MainActivity activity;

    public MainFileUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        MainActivity.showUploadError(activity);
    }

    @Override
    public void onSuccess(final File file) {
        MainActivity.handleUploadedFile(activity, file);
    }
}
