/*
 * Declared as a ProfileRepository; holds the campaign data source in a public field and adds no
 * logic of its own.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.campaign.CampaignDataSource;
import com.zenrezo.core.domain.repository.ProfileRepository;

public class CampaignRepository implements ProfileRepository {
    public CampaignDataSource campaignDataSource;

    public CampaignRepository(CampaignDataSource campaignDataSource) {
        this.campaignDataSource = campaignDataSource;
    }
}
