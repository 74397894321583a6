// Stand-in for the Douyin open SDK: a hashtag sticker.
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagSticker {
    public String name;
}
