// Stand-in for the Kuaishou SDK: the request that shares a message to one user.
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessageToBuddy {
    public static class Req extends BaseReq {
        public String openId;
        public String targetOpenId;
        public KwaiMediaMessage message;
    }
}
