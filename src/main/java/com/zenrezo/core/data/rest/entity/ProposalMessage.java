/*
 * Maps a proposal message JSON object through Gson, tying a text and a type to a proposal id and a
 * zone code.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class ProposalMessage {
    @SerializedName("id")
    public long messageId;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public String type;
    /**
     * showTime binds the lowercase key showtime and stays a raw string; no time parsing happens
     * here.
     */
    @SerializedName("showtime")
    public String showTime;
    @SerializedName("proposal_id")
    public long proposalId;
    @SerializedName("zone_code")
    public String zoneCode;

    public long getMessageId() {
        return messageId;
    }

    public long getProposalId() {
        return proposalId;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getZoneCode() {
        return zoneCode;
    }

}
