// Stand-in for the WeCom SDK's auth request and its reply.
package com.tencent.wework.api.model;

import java.util.List;

public class WWAuthMessage {
    public static class Req extends WWBaseMessage {
        public String sch;
        public String state;
        public List<String> scopes;

        @Override
        public int getType() {
            return 8;
        }
    }

    public static class Resp extends WWBaseRespMessage {
        public String code;
        public String state;

        @Override
        public int getType() {
            return 8;
        }
    }
}
