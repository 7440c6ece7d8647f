/*
 * Stand-in (stubs/) for the old WeChat SDK's WXMediaMessage: a shared message (title, description, thumbnail and
 * the shared object).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;

	public String description;

	public byte[] thumbData;

	/**
	 * Private here and never read; the SDK exposes the shared object as the public field
	 * mediaObject.
	 */
	private IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
