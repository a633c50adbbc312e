/*
 * Stand-in for the WeChat OpenSDK (not served by any registry): a request handed to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
