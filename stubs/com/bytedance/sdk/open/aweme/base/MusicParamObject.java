// Stand-in for the Douyin open SDK: the music of a share.
package com.bytedance.sdk.open.aweme.base;

public class MusicParamObject {
    public String musicId;
    public int start;
}
