// Stand-in for the Kuaishou SDK: the mini-program bound to a work.
package com.kwai.opensdk.sdk.model.postshare.plc;

public class MiniProgramPlcBindInfo {
    public String title;
    public String appId;
    public String path;

    public MiniProgramPlcBindInfo(String title, String appId, String path) {
        this.title = title;
        this.appId = appId;
        this.path = path;
    }
}
