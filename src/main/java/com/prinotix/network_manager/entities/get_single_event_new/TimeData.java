/*
 * Holds an event's start and end as separate parts, a date plus an hour and minute for each end,
 * all read by Gson into boxed Longs. A key missing from the JSON leaves its field null. Unboxing
 * that null, as in long h = getStartHour(), throws NullPointerException, so callers must check
 * each value before use.
 */
package com.prinotix.network_manager.entities.get_single_event_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dates are epoch values; hours and minutes are of the day.
 */
public class TimeData implements Serializable {
    @SerializedName("start_date")
    @Expose
    private Long startDate;
    @SerializedName("end_date")
    @Expose
    private Long endDate;
    @SerializedName("start_hour")
    @Expose
    private Long startHour;
    @SerializedName("start_minute")
    @Expose
    private Long startMinute;
    @SerializedName("end_hour")
    @Expose
    private Long endHour;
    @SerializedName("end_minute")
    @Expose
    private Long endMinute;

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getStartHour() {
        return startHour;
    }

    public Long getStartMinute() {
        return startMinute;
    }

    public Long getEndHour() {
        return endHour;
    }

    public Long getEndMinute() {
        return endMinute;
    }
}
