// Stand-in for the Douyin open SDK: see DouYinOpenApiFactory for what it does.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);

    boolean share(Share.Request request);

    boolean shareToContacts(ShareToContact.Request request);

    boolean openRecordPage(OpenRecord.Request request);

    boolean isShareSupportFileProvider();

    boolean isAppSupportMixShare();

    boolean isAppSupportShareToPublish();

    boolean isAppSupportShareToContacts();

    boolean isSupportApi(int platform, int api);

    boolean isSupportOpenRecordPage();

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
