// Small stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app runs here without the WeChat app,
// so this plain replacement answers the calls the app makes (see openapi/WXAPIFactory for how it answers).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Receives what IWXAPI.handleIntent finds in the intent that WeChat started. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
