// Stand-in for the Kuaishou SDK: a request's common fields.
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    public String[] platformArray;

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }
}
