package com.velsatia.elephant.bean;

/**
 * 一条订单推送消息（PushMessageDao 的一行）。
 */
public class BeanMyMsgItem {
}
