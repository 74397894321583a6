// Stand-in for the Douyin open SDK: a micro-app shared to a private message.
package com.bytedance.sdk.open.aweme.base;

public class MicroAppObject {
    public String appId;
    public String title;
    public String imageId;
    public String path;
    public String query;
}
