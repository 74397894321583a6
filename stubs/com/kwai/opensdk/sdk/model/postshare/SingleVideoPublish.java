// Stand-in for the Kuaishou SDK: the request that publishes one video.
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoPublish {
    public static class Req extends PostShareReq {
    }
}
