// Stand-in for the WeCom SDK's message base class: the fields every message and reply carries.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appName;
    public String appPkg;
    public int sdkVer;
    public String sdkVername;
    public String transaction;

    public abstract int getType();
}
