/*
 * Holds the list of draw records; each RecordInfo pairs a fragment type number with its creation
 * date text.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Draw records of a fragment queue.
 */
public class FragmentRecordData {
    private List<RecordInfo> list;

    public List<RecordInfo> getList() {
        return list;
    }

    public void setList(List<RecordInfo> list) {
        this.list = list;
    }

    /**
     * A static nested class, so records can be built without an outer FragmentRecordData.
     */
    public static class RecordInfo {
        private int fragmentType;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String createDate;

        public int getFragmentType() {
            return fragmentType;
        }

        public void setFragmentType(int fragmentType) {
            this.fragmentType = fragmentType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
