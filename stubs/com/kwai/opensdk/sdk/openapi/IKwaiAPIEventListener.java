// Stand-in for the Kuaishou SDK: receives the replies of KwaiOpenAPI's requests.
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}
