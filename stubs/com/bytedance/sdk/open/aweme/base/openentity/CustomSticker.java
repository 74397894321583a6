// Stand-in for the Douyin open SDK: a sticker from an image file.
package com.bytedance.sdk.open.aweme.base.openentity;

public class CustomSticker {
    public String path;
    public int startTime;
    public int endTime;
    public float normalizedSizeX;
    public float normalizedSizeY;
    public float scale;
    public float rotate;
    public float offsetX;
    public float offsetY;
}
