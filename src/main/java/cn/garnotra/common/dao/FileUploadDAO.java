package cn.garnotra.common.dao;

import cn.garnotra.common.model.FileUpload;

/**
 * Interface of the dao class FileUpload
 */
public interface FileUploadDAO extends BaseDAO<FileUpload> {

}
