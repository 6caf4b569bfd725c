/*
 * Parses multipart requests like Spring's commons resolver but attaches a progress listener. It
 * publishes a FileUploadStatus in the session so another request can poll it during the upload.
 */
package cn.garnotra.common.web;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * 文件上传解析, 上传期间把进度保存在 session 的 WebNames.FILE_UPLOAD_STATUS 下, 供
 * ServerFileController.queryStatus 读取
 */
public class ProgressMultipartResolver extends CommonsMultipartResolver {

	@Override
	protected MultipartParsingResult parseRequest(HttpServletRequest request) throws MultipartException {
		String encoding = determineEncoding(request);
		// A fresh ServletFileUpload per request keeps this request's listener off other requests;
		// the size limit is copied from the shared configured instance.
		ServletFileUpload fileUpload = (ServletFileUpload) newFileUpload(getFileItemFactory());
		fileUpload.setSizeMax(getFileUpload().getSizeMax());
		fileUpload.setHeaderEncoding(encoding);
		final FileUploadStatus status = new FileUploadStatus();
		// Stored before parsing so the status is visible while bytes arrive; getSession() creates
		// a session if none exists.
		request.getSession().setAttribute(WebNames.FILE_UPLOAD_STATUS, status);
		fileUpload.setProgressListener(new ProgressListener() {
			public void update(long bytesRead, long contentLength, int items) {
				status.setBytesRead(bytesRead);
				status.setContentLength(contentLength);
				status.setItems(items);
			}
		});
		try {
			List fileItems = fileUpload.parseRequest(request);
			return parseFileItems(fileItems, encoding);
		} catch (FileUploadBase.SizeLimitExceededException e) {
			throw new MaxUploadSizeExceededException(fileUpload.getSizeMax(), e);
		} catch (FileUploadException e) {
			throw new MultipartException("Could not parse multipart servlet request", e);
		}
	}
}
