// Stand-in for the Kuaishou SDK: the request that opens a user's profile.
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShowProfile {
    public static class Req extends BaseReq {
        public String targetOpenId;
    }
}
