/*
 * Checks HtmlUtil.getPageFields and readURL against small pages written to temp files and passed
 * as file: URLs. The expected values show that input, textarea and the sccl select tags are listed
 * in page order, while hidden inputs are left out.
 */
package cn.garnotra.common.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.garnotra.validate.model.PageField;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;

public class HtmlUtilTest {

	/**
	 * Wraps the body in a page that declares UTF-8 and writes it in that encoding, so non-ASCII
	 * text reads back intact. It returns the file's URL, and deleteOnExit removes the file when
	 * the JVM exits.
	 */
	private String page(String body) throws Exception {
		File file = File.createTempFile("page", ".jsp");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>"
				+ body + "</body></html>").getBytes("UTF-8"));
		out.close();
		return file.toURI().toURL().toString();
	}

	@Test
	public void getPageFieldsListsVisibleFormFields() throws Exception {
		List<PageField> fields = HtmlUtil.getPageFields(page("<form>"
				+ "<input type=\"text\" name=\"title\"/><input type=\"hidden\" name=\"id\"/>"
				+ "<textarea name=\"content\">标题</textarea>"
				+ "<sccl:selectBizCodes id=\"category\" category=\"NEWS\"></sccl:selectBizCodes>"
				+ "<sccl:selectWorkgroup id=\"workgroupId\"></sccl:selectWorkgroup></form>"));
		// Four of the five controls are listed because the hidden id input is skipped. The sccl
		// tags are reported with tag type select.
		assertEquals(4, fields.size());
		assertEquals("title", fields.get(0).getFieldName());
		assertEquals("input", fields.get(0).getTagType());
		assertEquals("text", fields.get(0).getType());
		assertEquals("content", fields.get(1).getFieldName());
		assertEquals("textarea", fields.get(1).getTagType());
		assertEquals("category", fields.get(2).getFieldName());
		assertEquals("select", fields.get(2).getTagType());
		assertEquals("workgroupId", fields.get(3).getFieldName());
	}

	@Test
	public void getPageFieldsGivesNullForAPageWithoutFields() throws Exception {
		// A page with no form fields yields null, not an empty list.
		assertNull(HtmlUtil.getPageFields(page("<p>no form</p>")));
	}

	@Test
	public void aPageThatCannotBeReadGivesNoText() throws Exception {
		// A URL that cannot be read also yields null. readURL with an unknown charset name returns
		// an empty string.
		assertNull(HtmlUtil.getPageFields(new File("target/no-such-page.jsp").toURI().toURL().toString()));
		assertEquals("", HtmlUtil.readURL(page("<form><input name=\"title\"/></form>"), "no-such-charset"));
	}
}
