/*
 * Mirrors the hall reply's JSON so Gson can fill it by matching field names to keys. There are no
 * setters, so every value comes from parsing. Renaming a field leaves it unset without any error,
 * because Gson ignores keys it cannot match.
 */
package com.velsatia.elephant.bean;

import java.util.List;

/**
 * 接单大厅（home/hall）的整个回复，由 Gson 填充：data.lists 为订单行。
 */
public class HallListBean {
    /**
     * Null when the reply has no data object; likewise, lists is null when data has no lists
     * array.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String order_no;
            private String title;
            private String game_area;
            /**
             * Amounts and hours are kept as the strings the server sent, so any arithmetic needs
             * parsing first.
             */
            private String order_price;
            private String safe_money;
            private String speed_money;
            private String order_hours;
            /**
             * The only numeric field; Gson leaves it at 0 when the key is missing.
             */
            private int is_rich;

            public String getOrder_no() {
                return order_no;
            }

            public String getTitle() {
                return title;
            }

            public String getGame_area() {
                return game_area;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getSafe_money() {
                return safe_money;
            }

            public String getSpeed_money() {
                return speed_money;
            }

            public String getOrder_hours() {
                return order_hours;
            }

            public int getIs_rich() {
                return is_rich;
            }
        }
    }
}
