/*
 * Stand-in (stubs/) for the old WeChat SDK's SendMessageToWX: the request that shares a message to a chat
 * (WXSceneSession) or to Moments (WXSceneTimeline).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene;

		/** The send-message command. */
		@Override
		public int getType() {
			return 2;
		}
	}
}
