/*
 * Holds empty nested classes with no fields, so only their type tells them apart.
 */
package com.pritania.event;

public class EventBusObject {

    // 过教程
    public static class onRankGuideFinished {
    }

    public static class onDrawOrderInfoConfirmOrder {
    }

    //抽奖完成通知
    public static class onDrawDone{

    }

}
