/*
 * Holds a list of expired batch rows, each with pid, batchId, type, img, status, outDate and name.
 * Both the outer class and Info implement Serializable, because the whole list is serialized, not
 * just the wrapper.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Expired fragment batches; passed between screens as an Intent extra.
 */
public class OutTimeFragmentListData implements Serializable {
    /**
     * The List object set here must itself be serializable, such as an ArrayList, or serializing
     * the outer object fails.
     */
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

    /**
     * Static nested, so it serializes without carrying a reference to an outer instance.
     */
    public static class Info implements Serializable {
        private int pid;
        private int batchId;
        /**
         * type is a String here, as in LastExchangeFragmentData.
         */
        private String type;
        private String img;
        private int status;
        /**
         * Kept as text; no date parsing is done here.
         */
        private String outDate;
        private String name;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOutDate() {
            return outDate;
        }

        public void setOutDate(String outDate) {
            this.outDate = outDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
