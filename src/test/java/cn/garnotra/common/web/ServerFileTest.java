/*
 * Drives the server-file pages through the shared admin session and checks what they do on disk
 * under target/download. The first test creates a directory, uploads a multipart file into it,
 * reads the upload status, lists the directory and deletes the file. The second shows that delete,
 * createDir and list refuse a path that climbs out with "..", or fall back to the root.
 */
package cn.garnotra.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ServerFileTest extends WebTestCase {
	/**
	 * Every on-disk assertion resolves against this relative directory. The tests therefore hold
	 * only when run from the project root and when the application's download home is this
	 * directory, as the createDir check shows.
	 */
	private static final File ROOT = new File("target/download");

	@BeforeClass
	public static void createRoot() {
		ROOT.mkdirs();
	}

	@SuppressWarnings("unchecked")
	private static List<String> messages() {
		return (List<String>) admin.getAttribute("messages");
	}

	@Test
	public void listCreateDirAndUploadWithProgress() throws Exception {
		post("/serverfile/createDir.do", "dirName", "docs");
		assertTrue(new File(ROOT, "docs").isDirectory());

		String boundary = "----crm";
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"note.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nhello upload\r\n--" + boundary + "--\r\n";
		// app() is evaluated before its arguments, so the shared admin session already exists when
		// it is passed here.
		MockHttpServletRequest upload = app().request("POST", "/serverfile/upload.do", admin, "curDir", "docs");
		upload.setContentType("multipart/form-data; boundary=" + boundary);
		upload.setContent(body.getBytes("UTF-8"));
		app().perform(upload);
		// "hello upload" is 12 ASCII bytes, so none of the multipart framing around it may end up
		// in the stored file.
		assertEquals(12, new File(ROOT, "docs/note.txt").length());

		MockHttpServletResponse status = get("/serverfile/queryStatus.do");
		JSONObject json = JSONObject.fromObject(status.getContentAsString());
		// The body is pure ASCII, so its char count equals the byte count the status reports. Both
		// fields equal it once the upload is complete.
		assertEquals(body.length(), json.getLong("bytesRead"));
		assertEquals(body.length(), json.getLong("contentLength"));

		MockHttpServletRequest list = app().request("GET", "/serverfile/list.do", admin, "curDir", "/docs");
		assertEquals("/WEB-INF/jsp//admin/listServerFiles.jsp", app().perform(list).getForwardedUrl());
		assertEquals("note.txt", ((File[]) list.getAttribute("files"))[0].getName());
		// curDir was sent as "/docs" but comes back without its leading slash.
		assertEquals("docs", list.getAttribute("currentDir"));
		assertEquals("http://localhost:8080/download/docs", list.getAttribute("downloadUrl"));
		assertEquals(20L, list.getAttribute("maxFileSize"));

		post("/serverfile/delete.do", "curDir", "docs", "file", "note.txt");
		assertFalse(new File(ROOT, "docs/note.txt").exists());
	}

	@Test
	public void pathsOutsideDownloadHomeAreRefused() throws Exception {
		File outside = new File("target/outside.txt");
		outside.createNewFile();
		// "../outside.txt" resolves to target/outside.txt, one level above the download home. The
		// request must forward back to the listing, leave the file in place and append the failure
		// message.
		MockHttpServletResponse response = post("/serverfile/delete.do", "file", "../outside.txt");
		assertEquals("/serverfile/list.do", response.getForwardedUrl());
		assertTrue(outside.exists());
		assertEquals("删除失败,文件路径无效", messages().get(messages().size() - 1));

		post("/serverfile/createDir.do", "dirName", "../escaped");
		assertFalse(new File("target/escaped").exists());
		assertTrue(messages().get(messages().size() - 1).startsWith("目录创建失败"));

		// Climbing two levels above the root makes the listing fall back: no current directory is
		// set, and every listed name exists directly under the root.
		MockHttpServletRequest list = app().request("GET", "/serverfile/list.do", admin, "curDir", "/../..");
		app().perform(list);
		assertEquals(null, list.getAttribute("currentDir"));
		assertTrue(Arrays.asList(ROOT.list()).containsAll(names((File[]) list.getAttribute("files"))));
	}

	private static List<String> names(File[] files) {
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			names[i] = files[i].getName();
		}
		return Arrays.asList(names);
	}
}
