// Stand-in for the Kuaishou SDK: the listener of an auth request.
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {
    void onSuccess(InternalResponse resp);

    void onFailed(String state, int errorCode, String errorMsg);

    void onCancel();
}
