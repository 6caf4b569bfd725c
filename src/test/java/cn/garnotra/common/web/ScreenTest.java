/*
 * Drives the admin screens of the web.xml application as the signed-in admin from WebTestCase. It
 * covers audit operations, business code categories, news, operation tips, a test command that
 * binds dates and decimals, and the staff-id lookup on BaseMultiActionController. Each test saves
 * through a request, keeps a handle on a follow-up request to read its model attributes or
 * forwarded JSP, and confirms changes with direct SQL. Newly saved rows are read as the last entry
 * of a listed model, so these tests rely on lists coming back in insertion order.
 */
package cn.garnotra.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.model.AuditOperation;
import cn.garnotra.common.model.BizCodeCategory;
import cn.garnotra.common.model.News;
import cn.garnotra.common.model.OperationTip;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.bind.ServletRequestBindingException;

public class ScreenTest extends WebTestCase {

	/**
	 * Reads a request attribute the controller set and casts it to a list.
	 */
	private static List<?> model(MockHttpServletRequest request, String name) {
		return (List<?>) request.getAttribute(name);
	}

	/**
	 * Returns the last element; an empty list makes get(-1) throw.
	 */
	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void auditOperationsAreListedEditedSavedAndDeleted() throws Exception {
		// A save redirects to the list page under the /crm context path.
		assertEquals("/crm/auditoperation/list.do", post("/auditoperation/save.do", "url", "bizcodecategory.save")
				.getRedirectedUrl());
		MockHttpServletRequest list = app().request("GET", "/auditoperation/list.do", admin);
		assertEquals("/WEB-INF/jsp/admin/listAuditOperations.jsp", app().perform(list).getForwardedUrl());
		AuditOperation saved = (AuditOperation) last(model(list, "allAuditOperations"));
		assertEquals("bizcodecategory.save", saved.getUrl());

		// The edit request loads the operation by id into the auditOperation attribute.
		MockHttpServletRequest edit = app().request("GET", "/auditoperation/edit.do", admin, "id", saved.getId().toString());
		app().perform(edit);
		assertEquals("bizcodecategory.save", ((AuditOperation) edit.getAttribute("auditOperation")).getUrl());

		// Posting with an id updates the existing row instead of inserting a new one.
		post("/auditoperation/save.do", "id", saved.getId().toString(), "url", "bizcodecategory.delete");
		assertEquals("bizcodecategory.delete", jdbc().queryForObject("SELECT url FROM audit_operation WHERE id = ?",
				new Object[] { saved.getId() }, String.class));
		get("/auditoperation/delete.do", "id", saved.getId().toString());
		MockHttpServletRequest after = app().request("GET", "/auditoperation/list.do", admin);
		app().perform(after);
		// After the delete, no listed operation may still carry the saved id.
		for (Object o : model(after, "allAuditOperations")) {
			assertTrue(!saved.getId().equals(((AuditOperation) o).getId()));
		}
	}

	@Test
	public void bizCodeCategoriesCreateUpdateDeleteAndRefreshTheContext() throws Exception {
		// action=create inserts a category. The categories are republished to the servlet context
		// under BIZ_CODE_CATEGORIES, so the new one appears last there.
		post("/bizcodecategory/save.do", "action", "create", "name", "LEVEL", "description", "级别");
		List<?> cached = (List<?>) app().servletContext.getAttribute(WebNames.BIZ_CODE_CATEGORIES);
		assertEquals("级别", ((BizCodeCategory) last(cached)).getDescription());

		// Without action=create, a save with the same name updates the existing row, leaving
		// exactly one LEVEL row.
		post("/bizcodecategory/save.do", "name", "LEVEL", "description", "等级");
		MockHttpServletRequest edit = app().request("GET", "/bizcodecategory/edit.do", admin, "name", "LEVEL");
		assertEquals("/WEB-INF/jsp//admin/editBizCodeCategory.jsp", app().perform(edit).getForwardedUrl());
		assertEquals("等级", ((BizCodeCategory) edit.getAttribute("bizCodeCategory")).getDescription());
		assertEquals(1, jdbc().queryForInt("SELECT COUNT(*) FROM biz_code_category WHERE name = 'LEVEL'"));

		get("/bizcodecategory/delete.do", "name", "LEVEL");
		assertEquals(0, jdbc().queryForInt("SELECT COUNT(*) FROM biz_code_category WHERE name = 'LEVEL'"));
		// The context list is expected to be empty after the delete, which holds only when LEVEL
		// was the sole category.
		assertTrue(((List<?>) app().servletContext.getAttribute(WebNames.BIZ_CODE_CATEGORIES)).isEmpty());
	}

	@Test
	public void newsSaveStampsTheUserAndListsByCategory() throws Exception {
		// An empty id makes each save insert a new row. The controller stamps createdBy with the
		// signed-in user, id 1, and sets createdAt.
		post("/news/save.do", "id", "", "category", "NEW", "title", "新产品", "content", "上市");
		post("/news/save.do", "id", "", "category", "ANN", "title", "公告一", "content", "内容");
		MockHttpServletRequest byCategory = app().request("GET", "/news/listByCategory.do", admin, "category", "NEW");
		app().perform(byCategory);
		News news = (News) last(model(byCategory, "allNews"));
		assertEquals("新产品", news.getTitle());
		assertEquals(Integer.valueOf(1), news.getCreatedBy());
		assertNotNull(news.getCreatedAt());
		for (Object o : model(byCategory, "allNews")) {
			assertEquals("NEW", ((News) o).getCategory());
		}

		// With no category parameter every news row is listed, matching the table's row count.
		MockHttpServletRequest all = app().request("GET", "/news/listByCategory.do", admin);
		app().perform(all);
		assertEquals(jdbc().queryForInt("SELECT COUNT(*) FROM news"), model(all, "allNews").size());

		// newsColumn puts one list per category into the model, each named by its category.
		MockHttpServletRequest column = app().request("GET", "/news/newsColumn.do", admin);
		assertEquals("/WEB-INF/jsp/test/newsColumn.jsp", app().perform(column).getForwardedUrl());
		assertEquals("新产品", ((News) last(model(column, "NEW"))).getTitle());
		assertEquals("公告一", ((News) last(model(column, "ANN"))).getTitle());
	}

	@Test
	public void operationTipsSaveAndDelete() throws Exception {
		post("/operationtip/save.do", "module", "auditlog.list", "content", "按时间查看");
		MockHttpServletRequest list = app().request("GET", "/operationtip/list.do", admin);
		app().perform(list);
		OperationTip tip = (OperationTip) last(model(list, "allOperationTips"));
		assertEquals("auditlog.list", tip.getModule());
		get("/operationtip/delete.do", "id", tip.getId().toString());
		assertEquals(0, jdbc().queryForInt("SELECT COUNT(*) FROM operation_tip WHERE id = ?", new Object[] { tip.getId() }));
	}

	@Test
	public void testCommandBindsDatesAndDecimals() throws Exception {
		// myTime binds from yyyy-MM-dd to a Date at midnight, and myMoney keeps both decimals. The
		// regex accepts any time zone name that Date.toString prints.
		MockHttpServletRequest save = app().request("POST", "/test/save.do", admin, "myTime", "2026-03-08", "myMoney", "12.50");
		MockHttpServletResponse response = app().perform(save);
		assertEquals("/WEB-INF/jsp/test/mytag.jsp", response.getForwardedUrl());
		assertTrue(((String) save.getAttribute("s")).matches("myTime : Sun Mar 08 00:00:00 \\w+ 2026-myMoney : 12.50"));
		try {
			// An empty date fails binding, and the ServletRequestBindingException propagates out
			// of post.
			post("/test/save.do", "myTime", "", "myMoney", "1");
			throw new AssertionError("an empty date is refused");
		} catch (ServletRequestBindingException expected) {
		}
		// main copies the s parameter into the request attribute of the same name.
		MockHttpServletRequest main = app().request("GET", "/test/main.do", admin, "s", "hi");
		app().perform(main);
		assertEquals("hi", main.getAttribute("s"));
	}

	@Test
	public void allStaffUserIdsAreTheUsersOfTheWorkgroupSubtree() throws Exception {
		// Workgroup 81 is a child of 80. With the principal set to boss, who belongs to 80, the
		// expected ids are 80 and 81 joined by a comma, covering the workgroup and its subtree.
		jdbc().execute("MERGE INTO um_workgroup KEY (id) VALUES (80, NULL, '总部', FALSE), (81, 80, '财务科', TRUE)");
		jdbc().execute("MERGE INTO um_user KEY (id) VALUES (80, 'boss', 'pw', '经理', NULL), (81, 'clerk', 'pw', '会计', NULL)");
		jdbc().execute("MERGE INTO um_user_workgroup KEY (userId, workgroupId) VALUES (80, 80), (81, 81)");
		MockHttpServletRequest request = app().request("GET", "/news/list.do", admin);
		request.setUserPrincipal(new UsernamePasswordAuthenticationToken("boss", "pw"));
		assertEquals("80,81", new BaseMultiActionController().getAllStaffUserIds(request));
	}
}
