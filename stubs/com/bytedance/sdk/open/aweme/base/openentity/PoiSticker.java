// Stand-in for the Douyin open SDK: a place sticker.
package com.bytedance.sdk.open.aweme.base.openentity;

public class PoiSticker {
    public String poiId;
}
