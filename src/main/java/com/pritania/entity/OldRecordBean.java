/*
 * Holds the single flag hasOldRecord, read through getHasOldRecord; it stays false until set.
 */
package com.pritania.entity;

public class OldRecordBean {
    private boolean hasOldRecord;

    public boolean getHasOldRecord() {
        return hasOldRecord;
    }

    public void setHasOldRecord(boolean hasOldRecord) {
        this.hasOldRecord = hasOldRecord;
    }
}
