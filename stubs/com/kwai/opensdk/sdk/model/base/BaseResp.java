// Stand-in for the Kuaishou SDK: a reply, sent back with the session of its request.
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {
    public String sessionId;
    public String transaction;
    public int errorCode;
    public String errorMsg;
}
