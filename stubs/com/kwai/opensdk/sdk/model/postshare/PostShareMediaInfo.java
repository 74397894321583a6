// Stand-in for the Kuaishou SDK: the media of a publish request.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
    public boolean mDisableFallback;
}
