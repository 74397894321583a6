// Stand-in for the Kuaishou SDK: the request that publishes one picture.
package com.kwai.opensdk.sdk.model.postshare;

public class SinglePicturePublish {
    public static class Req extends PostShareReq {
    }
}
