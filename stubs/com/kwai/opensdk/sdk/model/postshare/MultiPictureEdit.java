// Stand-in for the Kuaishou SDK: the request that edits several pictures.
package com.kwai.opensdk.sdk.model.postshare;

public class MultiPictureEdit {
    public static class Req extends PostShareReq {
    }
}
