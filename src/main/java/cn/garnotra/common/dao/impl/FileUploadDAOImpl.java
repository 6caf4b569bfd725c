package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.FileUploadDAO;
import cn.garnotra.common.model.FileUpload;

/**
 * implement of the dao class FileUpload
 */
public class FileUploadDAOImpl extends BaseDAOImpl<FileUpload> implements
		FileUploadDAO {

}
