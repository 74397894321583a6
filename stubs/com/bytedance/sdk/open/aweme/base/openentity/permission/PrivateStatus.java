// Stand-in for the Douyin open SDK: who may see the work.
package com.bytedance.sdk.open.aweme.base.openentity.permission;

public enum PrivateStatus {
    Public, Private, Friends
}
