/*
 * File upload manager with all behaviour inherited from the base; its getter only casts the
 * injected DAO to FileUploadDAO.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.FileUploadDAO;
import cn.garnotra.common.model.FileUpload;
import cn.garnotra.common.service.FileUploadManager;

/**
 * FileUpload管理
 */
public class FileUploadManagerImpl extends BaseManagerImpl<FileUpload> implements FileUploadManager {
	public FileUploadDAO getFileUploadDAO() {
		return (FileUploadDAO) this.baseDAO;
	}
}
