// Stand-in for the Kuaishou SDK: the request that clips one video.
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoClip {
    public static class Req extends PostShareReq {
    }
}
