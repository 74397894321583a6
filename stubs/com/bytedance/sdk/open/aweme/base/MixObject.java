// Stand-in for the Douyin open SDK: images and videos shared together.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class MixObject {
    public ArrayList<String> mMediaPaths;
}
