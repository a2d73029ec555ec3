/*
 * Gson-mapped holiday check result: a holiday flag, the current time as a long, the next time as a
 * String, and a second flag read from the key whether_asult. Missing keys leave false, 0 and null.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class StatutoryHolidays {
    @SerializedName("is_holiday")
    private boolean holiday;
    /**
     * Held as a long while nextTime is text, so one of the two must be converted before they can
     * be compared.
     */
    @SerializedName("current_time")
    private long currentTime;
    @SerializedName("next_time")
    private String nextTime;
    @SerializedName("whether_asult")
    private boolean whether_asult;

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public boolean isWhetherAsult() {
        return whether_asult;
    }

    public void setWhetherAsult(boolean whether_asult) {
        this.whether_asult = whether_asult;
    }
}
