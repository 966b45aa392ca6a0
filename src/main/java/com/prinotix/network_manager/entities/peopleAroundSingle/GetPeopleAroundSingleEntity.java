/*
 * Reply for a single nearby person: a status plus a nested Data whose only value is card_sent. The
 * JSON's data key must hold an object, not a list, for Gson to fill Data.
 */
package com.prinotix.network_manager.entities.peopleAroundSingle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPeopleAroundSingleEntity {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an enclosing instance.
     */
    public static class Data {
        @SerializedName("card_sent")
        @Expose
        private Integer cardSent;

        public Integer getCardSent() {
            return cardSent;
        }
    }
}
