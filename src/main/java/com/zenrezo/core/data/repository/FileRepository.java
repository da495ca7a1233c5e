/*
 * Holds the remote file source in a public field; it exposes no operations of its own.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.file.FileRemoteSource;

public class FileRepository {
    public FileRemoteSource fileRemoteSource;

    public FileRepository(FileRemoteSource fileRemoteSource) {
        this.fileRemoteSource = fileRemoteSource;
    }
}
