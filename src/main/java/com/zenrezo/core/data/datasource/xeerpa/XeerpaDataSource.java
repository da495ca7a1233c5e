/*
 * Data source built from a REST client and a parser stub; it keeps no fields.
 */
package com.zenrezo.core.data.datasource.xeerpa;

import com.zenrezo.core.data.parser.ParserStub;
import com.zenrezo.core.data.rest.RestApiManager;

public class XeerpaDataSource {

    public XeerpaDataSource(RestApiManager client, ParserStub stub) {

    }

}
