/*
 * Holds a finished queue's pid, image, status and screenshot plus a nested OrderInfo. OrderInfo
 * carries num, type and account, the same fields as in FragmentOrderBean. Callers reach them in
 * two steps, as in getOrderInfo().getNum(), so orderInfo must be set first.
 */
package com.pritania.entity;

/**
 * Order detail of a finished queue.
 */
public class ReceiveOrderDetailData {
    private int pid;
    private String img;
    private int status;
    /**
     * A plain string; it is not parsed here.
     */
    private String screenshot;
    /**
     * Null until setOrderInfo is called; getOrderInfo().getNum() before that throws a
     * NullPointerException.
     */
    private OrderInfo orderInfo;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * A static nested class with its own accessors; it holds no link back to the outer object.
     */
    public static class OrderInfo {
        private String num;
        private int type;
        private String account;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
