package com.nk.milihui.fywechat.model.data;

/**
 * 地理位置消息的数据（发送方法目前为空实现，不读取任何字段）
 */
public class LocationData {
}
