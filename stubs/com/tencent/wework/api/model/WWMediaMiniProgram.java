// Stand-in for the WeCom SDK's mini-program message.
package com.tencent.wework.api.model;

public class WWMediaMiniProgram extends WWBaseMessage {
    public String username;
    public String path;
    public String title;
    public String description;
    public byte[] hdImageData;

    @Override
    public int getType() {
        return 6;
    }
}
