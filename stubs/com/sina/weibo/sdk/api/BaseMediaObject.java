/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's BaseMediaObject: what a Weibo share message carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
