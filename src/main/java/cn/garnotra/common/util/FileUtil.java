/*
 * Static helpers that list, delete and create paths on the server's file system through
 * java.io.File.
 */
package cn.garnotra.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 服务器文件操作
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * 目录下的文件与子目录, 目录不存在时为 null
	 */
	public static File[] list(String dir) {
		return new File(dir).listFiles();
	}

	/**
	 * 删除文件或空目录
	 */
	public static boolean delete(String path) throws FileNotFoundException {
		File file = new File(path);
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}
		// Returns false when the deletion fails, as it does for a non-empty directory.
		return file.delete();
	}

	/**
	 * 创建目录, 已存在时返回 false
	 */
	public static boolean createDir(String path) throws IOException {
		File dir = new File(path);
		if (dir.isFile()) {
			throw new IOException(path + " is a file");
		}
		// mkdirs also creates missing parents; false means nothing was created.
		return dir.mkdirs();
	}
}
