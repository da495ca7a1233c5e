/*
 * Rx filter that passes only Campaign items whose id equals the given one; an item of another type
 * makes the cast throw.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.Campaign;

public class IdMatchPredicate implements io.reactivex.functions.Predicate {
    public final long id;

    public IdMatchPredicate(CampaignRepository repo, long id) {
        this.id = id;
    }

    public boolean test(Object obj) throws Exception {
        return ((Campaign) obj).id == id;
    }
}
