// Stand-in for the Kuaishou SDK: the request that edits one video.
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoEdit {
    public static class Req extends PostShareReq {
    }
}
