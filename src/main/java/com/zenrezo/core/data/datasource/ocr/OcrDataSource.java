/*
 * Takes a RestApiManager at construction and declares no fields or other members.
 */
package com.zenrezo.core.data.datasource.ocr;

import com.zenrezo.core.data.rest.RestApiManager;

public class OcrDataSource {

    public OcrDataSource(RestApiManager restApi) {}
}
