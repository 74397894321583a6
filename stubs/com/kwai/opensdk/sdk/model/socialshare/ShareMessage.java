// Stand-in for the Kuaishou SDK: the request that shares a message.
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessage {
    public static class Req extends BaseReq {
        public KwaiMediaMessage message;
    }
}
