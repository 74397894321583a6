// Stand-in for the Douyin open SDK: the extra parameters of a share.
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.permission.DownloadType;
import com.bytedance.sdk.open.aweme.base.openentity.permission.PrivateStatus;

public class ShareParam {
    public String poiId;
    public MusicParamObject musicParamObject;
    public TitleObject titleObject;
    public StickersObject stickersObject;
    public float dailyScale;
    public int shareDailyBGBaseColor;
    public int shareDailyBGComplementaryColor;
    public String shareDailyBGUrl;
    public PrivateStatus privateStatus;
    public DownloadType downloadType;
    public String shareDailyH5Path;
}
