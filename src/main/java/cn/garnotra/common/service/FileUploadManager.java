package cn.garnotra.common.service;

import cn.garnotra.common.model.FileUpload;

/**
 * FileUpload管理
 */
public interface FileUploadManager extends BaseManager<FileUpload> {

}
