// Stand-in for the Kuaishou SDK: the fields of a request that publishes media.
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;

public abstract class PostShareReq extends BaseReq {
    public PostShareMediaInfo mediaInfo;
    public MiniProgramPlcBindInfo mPlcBindInfo;
}
