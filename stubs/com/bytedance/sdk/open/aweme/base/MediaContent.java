// Stand-in for the Douyin open SDK: the media of a share.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;

    public MediaContent() {
    }

    public MediaContent(Object mediaObject) {
        this.mMediaObject = mediaObject;
    }
}
