/*
 * Fixed set of campaign categories, declared as enum constants.
 */
package com.zenrezo.core.domain.model;

public enum CampaignTypeDomain {
	COMUNICATION,
	DIGITAL,
	EVENT,
	LOYALTY,
	PROMOTION,
	RRPP,
	SERVICE,
	SERVICEVIP,
	OTHERS
}
