/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: one file of a multipart upload
 * (JsonDataAsyncTask.upload, WeiboUtil.upload): its path, the form field name, the file name sent and its type.
 */
package cn.hers.android.constant.entity;

public class UploadBean {
	private String filePath;
	private String name;
	private String fileName;
	private String contentType;

	public UploadBean(String filePath, String name, String fileName, String contentType) {
		this.filePath = filePath;
		this.name = name;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		return contentType;
	}
}
