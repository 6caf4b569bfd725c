/*
 * Builds the two helpers directly from in-memory lists, with no Spring context or database, and
 * checks the lookup structures they derive.
 */
package cn.garnotra.common.service.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.garnotra.common.model.AuditOperation;
import cn.garnotra.common.model.OperationTip;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HelperTest {

	private AuditOperation operation(int id, String url) {
		AuditOperation o = new AuditOperation();
		o.setId(id);
		o.setUrl(url);
		return o;
	}

	private OperationTip tip(int id, String module) {
		OperationTip t = new OperationTip();
		t.setId(id);
		t.setModule(module);
		return t;
	}

	@Test
	public void auditOperationsMapUrlToIdLaterWins() {
		AuditOperationHelper helper = new AuditOperationHelper(Arrays.asList(
				operation(1, "news.list"), operation(2, "news.save"), operation(3, "news.list")));
		assertEquals(Integer.valueOf(3), helper.getUrlIdMapper().get("news.list"));
		assertEquals(Integer.valueOf(2), helper.getUrlIdMapper().get("news.save"));
		assertNull(helper.getUrlIdMapper().get("news.delete"));
	}

	@Test
	public void operationTipsGroupByModuleInOrder() {
		// Tips are grouped into a list per module in input order, ids 1 then 3. A module with no
		// tips gives null rather than an empty list.
		OperationTipHelper helper = new OperationTipHelper(Arrays.asList(
				tip(1, "news.list"), tip(2, "news.edit"), tip(3, "news.list")));
		List<OperationTip> tips = helper.get("news.list");
		assertEquals(2, tips.size());
		assertEquals(Integer.valueOf(1), tips.get(0).getId());
		assertEquals(Integer.valueOf(3), tips.get(1).getId());
		assertEquals(1, helper.get("news.edit").size());
		assertNull(helper.get("news.save"));
	}
}
