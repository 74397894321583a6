// Stand-in for the Kuaishou SDK: the request that edits one picture.
package com.kwai.opensdk.sdk.model.postshare;

public class SinglePictureEdit {
    public static class Req extends PostShareReq {
    }
}
