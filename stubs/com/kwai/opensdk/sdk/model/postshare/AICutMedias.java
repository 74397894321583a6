// Stand-in for the Kuaishou SDK: the request that cuts media with AI.
package com.kwai.opensdk.sdk.model.postshare;

public class AICutMedias {
    public static class Req extends PostShareReq {
    }
}
