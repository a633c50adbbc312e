/*
 * Stand-in for the Umeng share SDK's platform names (no registry serves the SDK): the platforms the
 * app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ
}
