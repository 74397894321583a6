// Stand-in for the Kuaishou SDK: a message to share.
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
