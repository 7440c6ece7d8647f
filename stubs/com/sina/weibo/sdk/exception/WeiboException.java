/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's WeiboException: what a failed Weibo sign-in reports.
 */
package com.sina.weibo.sdk.exception;

/**
 * Only the implicit no-argument constructor here, so no message or cause; the SDK's WeiboException
 * is also built from a message.
 */
public class WeiboException extends RuntimeException {
}
