// Stand-in for the Douyin open SDK: whether others may download the work.
package com.bytedance.sdk.open.aweme.base.openentity.permission;

public enum DownloadType {
    AllowDownload, DenyDownload
}
