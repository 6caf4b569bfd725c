/*
 * Bean recording one uploaded file by its file name, plus the inherited id.
 */
package cn.garnotra.common.model;

/**
 * 上传文件记录
 */
public class FileUpload extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
