// Stand-in for the WeCom SDK's link message.
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;

    @Override
    public int getType() {
        return 5;
    }
}
