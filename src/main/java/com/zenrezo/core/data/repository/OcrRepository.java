package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.ocr.OcrDataSource;

/**
 * Repository type constructed from an OcrDataSource that defines no other members.
 */
public class OcrRepository {

    public OcrRepository(OcrDataSource ocrRemote) {
    }
}
