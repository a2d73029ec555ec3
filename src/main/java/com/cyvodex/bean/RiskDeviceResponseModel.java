/*
 * Gson-mapped response for the abnormal-device check. The base StandardResponseModel supplies
 * status, message and a Boolean payload, and this subclass adds a nested Type object holding the
 * device and cheat codes and several counters. Both classes expose plain accessors and a debug
 * toString.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 异常设备响应
 */
public class RiskDeviceResponseModel extends StandardResponseModel<Boolean> {
    /**
     * Read from the JSON key type, since it carries no annotation; it stays null when absent, and
     * toString then prints null.
     */
    private Type type;

    @Override
    public String toString() {
        return "RiskDeviceResponseModel{" +
                "status=" + getStatus() +
                ", message='" + getMessage() + '\'' +
                ", data=" + getData() +
                ", type=" + type +
                '}';
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Explicit no-argument constructor, which Gson can use to create the object before filling its
     * fields.
     */
    public RiskDeviceResponseModel() {
    }

    /**
     * Counters are longs and codes are ints; keys missing from the JSON leave them at 0.
     */
    public static class Type {
        @SerializedName("device_type")
        private int deviceType;
        @SerializedName("cheat_type")
        private int cheatType;
        @SerializedName("duplicate_times")
        private long duplicateTimes;
        @SerializedName("normal_times")
        private long normalTimes;
        @SerializedName("update_times")
        private long updateTimes;
        @SerializedName("recall_times")
        private long recallTimes;

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getCheatType() {
            return cheatType;
        }

        public void setCheatType(int cheatType) {
            this.cheatType = cheatType;
        }

        public long getDuplicateTimes() {
            return duplicateTimes;
        }

        public void setDuplicateTimes(long duplicateTimes) {
            this.duplicateTimes = duplicateTimes;
        }

        public long getNormalTimes() {
            return normalTimes;
        }

        public void setNormalTimes(long normalTimes) {
            this.normalTimes = normalTimes;
        }

        public long getUpdateTimes() {
            return updateTimes;
        }

        public void setUpdateTimes(long updateTimes) {
            this.updateTimes = updateTimes;
        }

        public long getRecallTimes() {
            return recallTimes;
        }

        public void setRecallTimes(long recallTimes) {
            this.recallTimes = recallTimes;
        }

        /**
         * Prints only the two codes and duplicateTimes; normalTimes, updateTimes and recallTimes
         * do not appear in logs built from it.
         */
        @Override
        public String toString() {
            return "Type{" +
                    "deviceType=" + deviceType +
                    ", cheatType=" + cheatType +
                    ", duplicateTimes=" + duplicateTimes +
                    '}';
        }
    }

}
