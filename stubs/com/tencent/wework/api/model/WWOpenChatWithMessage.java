// Stand-in for the WeCom SDK's request that opens a customer-service chat.
package com.tencent.wework.api.model;

public class WWOpenChatWithMessage {
    public static class Req extends WWBaseMessage {
        public String openUserID;

        public Req(String openUserID, String schema) {
            this.openUserID = openUserID;
            this.schema = schema;
        }

        @Override
        public int getType() {
            return 9;
        }
    }
}
