// Stand-in for the WeCom SDK's video message.
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWMediaFile {
    @Override
    public int getType() {
        return 4;
    }
}
