/*
 * Holds the REST client and the OrderStatusUpdater; ProposalStatusMapper reads the updater through
 * the parser field.
 */
package com.zenrezo.core.data.datasource.proposal;

import com.zenrezo.core.data.parser.OrderStatusUpdater;
import com.zenrezo.core.data.rest.RestApiManager;

@SuppressWarnings("WeakerAccess")
public class ProposalRemoteDeps {

    public RestApiManager restApi;

    public OrderStatusUpdater parser;

    public ProposalRemoteDeps(RestApiManager restApi, OrderStatusUpdater updater) {
        this.restApi = restApi;
        parser = updater;
    }
}
