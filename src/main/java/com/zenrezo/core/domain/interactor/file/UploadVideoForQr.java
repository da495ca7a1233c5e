/*
 * Uploads a video file and then requests a QR code for it. The file is sent as a multipart part,
 * FileUrlMapper maps the response to a URL, the URL's text is Base64-encoded, and the encoded
 * string goes to a second API call whose completion ends the Completable.
 */
package com.zenrezo.core.domain.interactor.file;

import android.util.Base64;

import com.zenrezo.core.data.datasource.file.FileRemoteSource;
import com.zenrezo.core.data.datasource.file.FileUrlMapper;
import com.zenrezo.core.data.repository.FileRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;

import io.reactivex.Scheduler;

import java.io.File;

import me.melnedor.base.SchedulerProvider;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadVideoForQr extends CompletableUseCase {

    public FileRepository fileRepository;

    public File file;

    public UploadVideoForQr(Scheduler executorThread,
                            SchedulerProvider postExecutionThread,
                            FileRepository fileRepository,
                            File file) {
        super(executorThread, postExecutionThread);
        this.fileRepository = fileRepository;
        this.file = file;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        FileRemoteSource remoteSource = fileRepository.fileRemoteSource;
        remoteSource.api.getApi();
        // The part always uses form field "file", file name "video.mp4" and media type video/mp4,
        // whatever the real file is called. The body reads from the File given at construction
        // when the request is written.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "video.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), file));
        // The steps run in sequence, so a failed upload or mapping skips the QR request. getBytes
        // uses the platform default charset, and Base64.DEFAULT wraps the output and ends it with
        // a line break, which is part of the string sent.
        return remoteSource.api.getApi().uploadFile(part)
                .map(new FileUrlMapper(remoteSource))
                .map(url -> Base64.encodeToString(url.toString().getBytes(), Base64.DEFAULT))
                .flatMapCompletable(encodeUrl -> fileRepository.fileRemoteSource.api.getApi().sendDataToGenerateQr(encodeUrl));
    }
}
