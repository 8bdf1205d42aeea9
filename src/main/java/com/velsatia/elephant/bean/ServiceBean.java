/*
 * Parsed catalogue with three nested levels: each game (DataBean) holds areas, and each area holds
 * servers with their own code and name. Gson fills it by field name, so each field must match its
 * JSON key exactly. Any list may be null when its key is missing.
 */
package com.velsatia.elephant.bean;

import java.util.List;

/**
 * 游戏/大区/服务器目录（order/server_code）的整个回复，由 Gson 填充：data[].areas[].servers[]。
 */
public class ServiceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested classes need no enclosing instance, so Gson can construct each level on its
     * own.
     */
    public static class DataBean {
        private int game_id;
        private String game_name;
        private String code;
        private List<AreasBean> areas;

        public int getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        /**
         * The only setter: a game's display name can be replaced after parsing, while everything
         * else stays as parsed.
         */
        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getCode() {
            return code;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public static class AreasBean {
            private String name;
            private List<ServersBean> servers;

            public String getName() {
                return name;
            }

            public List<ServersBean> getServers() {
                return servers;
            }

            public static class ServersBean {
                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
