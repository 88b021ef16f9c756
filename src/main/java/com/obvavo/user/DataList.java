/*
 * Holds the identifiers and fields of one event for the upload. Every field is final and set once
 * in the constructor, and any of them may be null.
 */
package com.obvavo.user;

/** One user event of the vivo upload (the "ACTIVATION" of this install). */
public final class DataList {
    public final String imei;
    public final String oaid;
    /**
     * Boxed, so a missing request time is null rather than 0.
     */
    public final Long requestTime;
    public final String cvType;
    public final String uuid;
    public final String idfa;
    public final String userIdType;
    public final String userId;
    public final String extParam;

    public DataList(String imei, String oaid, Long requestTime, String cvType, String uuid,
                    String idfa, String userIdType, String userId, String extParam) {
        this.imei = imei;
        this.oaid = oaid;
        this.requestTime = requestTime;
        this.cvType = cvType;
        this.uuid = uuid;
        this.idfa = idfa;
        this.userIdType = userIdType;
        this.userId = userId;
        this.extParam = extParam;
    }
}
