/*
 * Seeds the company, workgroup and page-validation tables with fixed ids through JDBC, then checks
 * what the managers build from those rows. The checks cover subtree id lists, parent and child
 * links, and a page instance chosen by view name and workflow together with its items and
 * validation rules.
 */
package cn.garnotra.um.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.ContextTestCase;
import cn.garnotra.validate.model.PageInstance;
import cn.garnotra.validate.model.PageInstanceItem;
import cn.garnotra.validate.service.PageInstanceManager;

import org.junit.Test;

public class TreeAndPageRuleTest extends ContextTestCase {

	@Test
	public void companySubtreeIds() {
		// MERGE ... KEY (id) inserts or replaces by id, so a rerun does not fail on duplicates.
		// The tree is 50 > 51 > 52, with 53 as a separate root.
		jdbc().execute("MERGE INTO um_company KEY (id) VALUES (50, NULL, '总公司', '10'), (51, 50, '分公司', '10'),"
				+ " (52, 51, '营业部', '10'), (53, NULL, '其他', '20')");
		CompanyManager manager = bean("companyManager");
		// A subtree list holds the node and all its descendants, never its ancestors or another
		// root; 51 gives only 51 and 52.
		assertEquals("[51, 52]", manager.getCompanyAndChildrenFromTree(51).toString());
		assertEquals("[50, 51, 52]", manager.getCompanyAndChildrenFromTree(50).toString());
		assertEquals("20", manager.getFromTree(53).getProvinceCode());
	}

	@Test
	public void workgroupSubtreeIdsAndChildren() {
		jdbc().execute("MERGE INTO um_workgroup KEY (id) VALUES (60, NULL, '市场部', FALSE), (61, 60, '一科', TRUE),"
				+ " (62, 60, '二科', TRUE), (63, 61, '一组', FALSE)");
		WorkgroupManager manager = bean("workgroupManager");
		// The order is depth-first preorder: 61's child 63 comes before 61's sibling 62.
		assertEquals("[60, 61, 63, 62]", manager.getWorkgroupAndChildrenFromTree(60).toString());
		assertEquals(2, manager.getFromTree(60).getChildren().size());
		assertEquals(Integer.valueOf(60), manager.getFromTree(61).getParent().getId());
		assertTrue(manager.getFromTree(61).isOffice());
		// An unknown id gives an empty list, not null.
		assertTrue(manager.getWorkgroupAndChildrenFromTree(99).isEmpty());
	}

	@Test
	public void pageInstanceWithItemsAndValidations() {
		jdbc().execute("MERGE INTO vd_page_field KEY (id) VALUES (70, 'title', 'input', 'text'), (71, 'content', 'textarea', NULL)");
		jdbc().execute("MERGE INTO vd_page_instance KEY (id) VALUES (70, 'admin/editNews', NULL, NULL), (71, 'admin/editNews', 'flow', 'audit')");
		// Both items point at instance 70, the one with no workflow. Item 71, the second, differs
		// only in its last flag and is expected to be read-only.
		jdbc().execute("MERGE INTO vd_page_instance_item KEY (id) VALUES (70, 70, 70, FALSE, FALSE), (71, 70, 71, FALSE, TRUE)");
		jdbc().execute("MERGE INTO vd_page_field_instance_validate KEY (id) VALUES (70, 70, 'required', NULL), (71, 70, 'maxlength', '200')");
		PageInstanceManager manager = bean("pageInstanceManager");

		PageInstance page = manager.getPageInstanceDetailByViewNameAndWorkflow("admin/editNews", null, null);
		assertEquals(2, page.getPageInstanceItems().size());
		PageInstanceItem title = page.getPageInstanceItems().get(0);
		assertEquals("title", title.getPageField().getFieldName());
		assertEquals("maxlength", title.getPageFieldInstanceValidates().get(1).getValidateType());
		assertEquals("200", title.getPageFieldInstanceValidates().get(1).getValidateParam());
		assertEquals("title", title.getPageFieldInstanceValidates().get(0).getPageField().getFieldName());
		assertTrue(page.getPageInstanceItems().get(1).isReadOnly());

		// Instance 71 matches flow/audit but has no items, so its list is empty rather than null.
		// An unmatched workflow gives null.
		assertTrue(manager.getPageInstanceDetailByViewNameAndWorkflow("admin/editNews", "flow", "audit").getPageInstanceItems().isEmpty());
		assertNull(manager.getPageInstanceDetailByViewNameAndWorkflow("admin/editNews", "flow", "other"));
	}
}
