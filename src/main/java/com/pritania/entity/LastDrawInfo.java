/*
 * A data holder with four fields, pid, queueId, type and img, read and written only through plain
 * accessors.
 */
package com.pritania.entity;

/**
 * The last fragment queue the user drew in.
 */
public class LastDrawInfo {
    private int pid;
    /**
     * queueId and pid are separate ints, and either one reads as 0 if it was never set.
     */
    private int queueId;
    private int type;
    private String img;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
