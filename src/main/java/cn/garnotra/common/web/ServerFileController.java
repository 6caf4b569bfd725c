/*
 * Admin file manager over the directory named by the download.home setting. It lists a directory,
 * deletes files, creates directories, stores uploads and reports upload progress as JSON. Each
 * client-supplied directory or name is joined to the root by getCurrentDirPath and checked with
 * isInsideRoot on canonical paths. list falls back to the root when the check fails; the other
 * actions refuse. Delete and createDir forward to list, so the refreshed listing shows together
 * with any saved message.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.SystemConfiguration;
import cn.garnotra.common.service.impl.BusinessException;
import cn.garnotra.common.util.DevLog;
import cn.garnotra.common.util.FileUtil;
import cn.garnotra.common.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * ServerFileController<br>
 * 
 * 用于刷新下载文件列表
 * 
 */
public class ServerFileController extends BaseMultiActionController {
	private static final String DOWNLOAD_HOME = "download.home";
	private static final String DOWNLOAD_URL = "downloadUrl";

	/**
	 * Read from configuration once, when the controller instance is built.
	 */
	private final String ROOT_DIR = SystemConfiguration
			.getString(DOWNLOAD_HOME);

	private final Log log = LogFactory.getLog(this.getClass());

	/**
	 * SIZE_M is 1048576 bytes and turns the upload limit into whole megabytes.
	 */
	private final int SIZE_K = 1024;
	private final int SIZE_M = SIZE_K * SIZE_K;

	/**
	 * Reassigned on every list call and shared by all requests to this controller instance.
	 */
	private CommonsMultipartResolver resolver;

	public ModelAndView list(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		String curDir = ServletRequestUtils.getStringParameter(request,
				"curDir");
		// Only a leading slash triggers stripping, which then removes slashes at both ends, so
		// "/docs/old/" becomes "docs/old".
		if (curDir != null && curDir.startsWith("/")) {
			// 去掉左右的"/"
			curDir = StringUtils.strip(curDir, "/");
		}
		// allowRoot is true because listing the root itself is valid. A directory that resolves
		// outside the root, such as "../etc", is reset to the root.
		if (!isInsideRoot(getCurrentDirPath(curDir), true)) {
			log.warn("Directory outside download home, " + curDir);
			curDir = null;
		}
		File[] files = FileUtil.list(convertGBK(getCurrentDirPath(curDir)));
		request.setAttribute(DOWNLOAD_URL,
				convertGBK(getDownloadPath(curDir)));
		request.setAttribute("currentDir", convertGBK(curDir));
		request.setAttribute("parentDir",
				convertGBK(getParentDirPath(curDir)));

		resolver = (CommonsMultipartResolver) getWebContext(request).getBean(
				"multipartResolver");
		// sizeMax is in bytes and integer division truncates. 10485760 shows as 10, and -1, which
		// means no limit in commons-fileupload, shows as 0.
		request.setAttribute("maxFileSize",
				resolver.getFileUpload().getSizeMax() / SIZE_M);
		return new ModelAndView("/admin/listServerFiles", "files", files);
	}

	// 执行删除文件
	public ModelAndView delete(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		String curDir = ServletRequestUtils.getStringParameter(request,
				"curDir");
		String file = ServletRequestUtils.getStringParameter(request, "file");
		String path;
		boolean result = false;
		if (StringUtils.isNotEmpty(file)) {
			// Unlike in list, curDir is not stripped here before it is joined.
			path = getCurrentDirPath(curDir) + file;
			// allowRoot is false, so the target must lie strictly below the root. Names like ".."
			// or "" that resolve to the root or above are rejected.
			if (!isInsideRoot(path, false)) {
				log.warn("Delete file outside download home, " + path);
				saveMessage(request, "删除失败,文件路径无效");
				return new ModelAndView("forward:/serverfile/list.do");
			}
			log.debug("Delete " + convertGBK(path));
			try {
				// After a FileNotFoundException, result stays false, so the failure branch below
				// also saves its message.
				result = FileUtil.delete(convertGBK(path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				super.saveMessage(request, "文件不存在" + path);
			}
			if (!result) {
				log.warn("Delete file failed, " + path);
				saveMessage(request, "删除失败,可能文件正在使用");
			}
		}
		return new ModelAndView("forward:/serverfile/list.do");
	}

	public ModelAndView createDir(HttpServletRequest request,
			HttpServletResponse response) throws ServletRequestBindingException {
		String curDir = ServletRequestUtils.getStringParameter(request,
				"curDir");
		String dir = ServletRequestUtils.getStringParameter(request, "dirName");
		boolean result = false;
		if (StringUtils.isNotEmpty(dir)) {
			String path = getCurrentDirPath(curDir) + dir;
			if (!isInsideRoot(path, false)) {
				log.warn("Create directory outside download home, " + path);
				saveMessage(request, "目录创建失败" + path);
				return new ModelAndView("forward:/serverfile/list.do");
			}
			log.debug("create directory " + path);
			try {
				// As with delete, a caught IOException leaves result false and the generic failure
				// message follows.
				result = FileUtil.createDir(convertGBK(path));
			} catch (IOException e) {
				e.printStackTrace();
				saveMessage(request, "目录创建失败" + path + "\n" + e.getMessage());
			}
			if (!result) {
				log.warn("Create directory failed, " + path);
				saveMessage(request, "目录创建失败" + path);
			}
		}
		return new ModelAndView("forward:/serverfile/list.do");
	}

	public void upload(HttpServletRequest request, HttpServletResponse response)
			throws ServletRequestBindingException, BusinessException,
			IOException {
		String curDir = ServletRequestUtils.getStringParameter(request,
				"curDir");
		// Files are stored in form order. The first BusinessException stops the loop, and files
		// not yet stored are skipped.
		for (MultipartFile file : getFileSet(request)) {
			saveUploadedFile(file, curDir);
		}
	}

	/**
	 * 返回当前文件上传进度
	 */
	public void queryStatus(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		HttpSession session = request.getSession();
		// Progress is kept in the session under WebNames.FILE_UPLOAD_STATUS and is serialised to
		// JSON for polling clients.
		FileUploadStatus fus = (FileUploadStatus) session
				.getAttribute(WebNames.FILE_UPLOAD_STATUS);
		log.info(fus);
		JSONObject jobj = JSONObject.fromObject(fus);
		fus = null;
		DevLog.debug(jobj.toString());
		PrintWriter out = response.getWriter();
		out.write(jobj.toString());
		out.flush();
		out.close();
	}

	@SuppressWarnings("unchecked")
	private Set<MultipartFile> getFileSet(HttpServletRequest request) {
		MultipartHttpServletRequest mrequest = (MultipartHttpServletRequest) request;
		Set<MultipartFile> fileSet = new LinkedHashSet<MultipartFile>();
		Iterator itr = mrequest.getFileNames();
		while (itr.hasNext()) {
			MultipartFile file = mrequest.getFile((String) itr.next());
			if (file.getOriginalFilename().length() > 0) {
				fileSet.add(file);
			}
		}
		return fileSet;
	}

	private void saveUploadedFile(MultipartFile file, String curDir)
			throws BusinessException, IOException {
		if (!validateFile(file)) {
			throw new BusinessException("上传文件不符合规格");
		}
		String originFilename = file.getOriginalFilename();
		// The client's original filename is joined directly, so the isInsideRoot check below is
		// what rejects names that climb out of the directory. FileCopyUtils.copy overwrites an
		// existing file of the same name.
		String path = getCurrentDirPath(curDir) + originFilename;
		if (!isInsideRoot(path, false)) {
			throw new BusinessException("上传文件不符合规格");
		}
		log.info("Copy uploadfile to " + path);
		FileCopyUtils.copy(file.getBytes(), new File(path));
	}

	/**
	 * 校验上传文件是否符合规格, 目前所有文件都通过
	 * 
	 * @param file
	 * @return
	 */
	private boolean validateFile(MultipartFile file) {
		return true;
	}

	/**
	 * Blank dir gives the root plus a separator; otherwise it gives root, separator, dir,
	 * separator. The trailing separator lets callers append a file or directory name directly.
	 */
	private String getCurrentDirPath(String dir) {
		String currentDir = null;
		if (StringUtils.isEmpty(dir)) {
			currentDir = ROOT_DIR;
		} else {
			currentDir = ROOT_DIR + StringUtil.FILE_SEPARATOR + dir;
		}
		String path = currentDir + StringUtil.FILE_SEPARATOR;
		DevLog.info("currentDir:" + convertGBK(path));
		return path;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. A path that cannot be
	 * resolved counts as outside.
	 */
	private boolean isInsideRoot(String path, boolean allowRoot) {
		try {
			String base = new File(getCurrentDirPath(null)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if (target.equals(base)) {
				return allowRoot;
			}
			// Requiring the separator after the base keeps a sibling such as "/data/dl2" from
			// matching the root "/data/dl".
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			log.warn("Cannot resolve path " + path, e);
			return false;
		}
	}

	private String getDownloadPath(String dir) {
		String ret;
		String downloadUrl = SystemConfiguration.getString("download.url");
		// Only null returns the bare base URL. A non-null dir gets a slash inserted if needed, so
		// base "dl" and dir "docs" give "dl/docs".
		if (dir == null) {
			ret = downloadUrl;
		} else {
			if (!downloadUrl.endsWith("/")) {
				downloadUrl += "/";
			}
			ret = downloadUrl + dir;
		}
		return ret;
	}

	private String getParentDirPath(String dir) {
		// Null, empty or blank input has no parent. A path starting with its only slash, such as
		// "/a", also gives null because index is 0.
		if (StringUtil.isBlank(dir)) {
			return null;
		}
		int index = dir.lastIndexOf("/");
		// "docs/old" gives "docs" and "a/b" gives "a". A top-level directory gives null.
		if (index > 0) {
			return dir.substring(0, index);
		} else {
			return null;
		}
	}

	private String convertGBK(String chineseName) {
		if (chineseName == null) {
			return null;
		}
		// The argument is returned unchanged, and each caller passes its names through here.
		return chineseName;
	}
}
