/*
 * Mutable holder of upload progress: bytes read so far, the total request length and the item
 * count reported by the upload listener. ProgressMultipartResolver stores one in the session and
 * overwrites its fields as the upload advances, so readers see the latest values.
 */
package cn.garnotra.common.web;

import java.io.Serializable;

/**
 * 文件上传进度, 上传期间保存在 session 的 WebNames.FILE_UPLOAD_STATUS 下
 */
public class FileUploadStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private long bytesRead;
	private long contentLength;
	private int items;

	public long getBytesRead() {
		return bytesRead;
	}

	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public int getItems() {
		return items;
	}

	public void setItems(int items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "bytesRead : " + bytesRead + "-contentLength : " + contentLength + "-items : " + items;
	}
}
