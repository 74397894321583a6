// Stand-in for the Kuaishou SDK: the request that clips several media.
package com.kwai.opensdk.sdk.model.postshare;

public class MultiMediaClip {
    public static class Req extends PostShareReq {
    }
}
