// Stand-in for the Douyin open SDK: a sticker that mentions a user.
package com.bytedance.sdk.open.aweme.base.openentity;

public class MentionSticker {
    public String openId;
}
