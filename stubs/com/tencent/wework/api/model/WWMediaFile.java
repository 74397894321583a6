// Stand-in for the WeCom SDK's file message.
package com.tencent.wework.api.model;

public class WWMediaFile extends WWBaseMessage {
    public String fileName;
    public String filePath;

    @Override
    public int getType() {
        return 3;
    }
}
