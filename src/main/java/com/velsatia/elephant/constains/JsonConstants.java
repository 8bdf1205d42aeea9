package com.velsatia.elephant.constains;

/**
 * 本地固定的筛选项（JSON 数组文本）
 */
public class JsonConstants {

    // 大厅订单类型，第一项为默认
    public static final String HALL_ORDER_TYPE = "[" +
            "{\"key_code\":\"public\",\"value_show\":\"公共订单\"}," +
            "{\"key_code\":\"private\",\"value_show\":\"私有订单\"}" +
            "]";

    // 大厅排序
    public static final String HALL_ORDER = "[" +
            "{\"key_code\":\"\",\"value_show\":\"默认排序\"}," +
            "{\"key_code\":\"price_desc\",\"value_show\":\"价格从高到低\"}," +
            "{\"key_code\":\"price_asc\",\"value_show\":\"价格从低到高\"}," +
            "{\"key_code\":\"time_desc\",\"value_show\":\"最新发布\"}" +
            "]";

    // 大厅价格区间：id1 起始价格，id2 结束价格，第一项为不限
    public static final String HALL_PRICE = "[" +
            "{\"price\":\"不限\",\"id1\":\"\",\"id2\":\"\"}," +
            "{\"price\":\"10元以下\",\"id1\":\"0\",\"id2\":\"10\"}," +
            "{\"price\":\"10-50元\",\"id1\":\"10\",\"id2\":\"50\"}," +
            "{\"price\":\"50-100元\",\"id1\":\"50\",\"id2\":\"100\"}," +
            "{\"price\":\"100-200元\",\"id1\":\"100\",\"id2\":\"200\"}," +
            "{\"price\":\"200元以上\",\"id1\":\"200\",\"id2\":\"\"}" +
            "]";

    // 大厅发单人仲裁率（不高于该百分比），第一项为不限
    public static final String HALL_KF_RATE = "[" +
            "{\"key_code\":\"\",\"value_show\":\"不限\"}," +
            "{\"key_code\":\"5\",\"value_show\":\"5%以下\"}," +
            "{\"key_code\":\"10\",\"value_show\":\"10%以下\"}," +
            "{\"key_code\":\"20\",\"value_show\":\"20%以下\"}" +
            "]";

    // 活动类型，limit_time 为默认
    public static final String ACTIVITY_TYPE = "[" +
            "{\"key_code\":\"limit_time\",\"value_show\":\"限时活动\"}," +
            "{\"key_code\":\"long_time\",\"value_show\":\"长期活动\"}" +
            "]";

    // 充值记录状态
    public static final String CHARGE_TYPE = "[" +
            "{\"key_code\":\"\",\"value_show\":\"全部\"}," +
            "{\"key_code\":\"wait\",\"value_show\":\"待支付\"}," +
            "{\"key_code\":\"paid\",\"value_show\":\"已到账\"}" +
            "]";

    // 冻结记录状态
    public static final String LOCK_TYPE = "[" +
            "{\"key_code\":\"\",\"value_show\":\"全部\"}," +
            "{\"key_code\":\"locked\",\"value_show\":\"冻结中\"}," +
            "{\"key_code\":\"unlocked\",\"value_show\":\"已解冻\"}" +
            "]";

    // 提现记录状态
    public static final String CASH_TYPE = "[" +
            "{\"key_code\":\"\",\"value_show\":\"全部\"}," +
            "{\"key_code\":\"wait\",\"value_show\":\"审核中\"}," +
            "{\"key_code\":\"passed\",\"value_show\":\"已打款\"}," +
            "{\"key_code\":\"refused\",\"value_show\":\"已拒绝\"}" +
            "]";
}
