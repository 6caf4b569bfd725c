/*
 * Checks BaseQuery paging arithmetic: 1-based row bounds capped at the total, start overriding the
 * page, and zero bounds when nothing is set.
 */
package cn.garnotra.common.dao.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseQueryTest {

	@Test
	public void pageBoundsAreCappedAtTotal() {
		BaseQuery query = new BaseQuery();
		query.setTotal(45);
		query.setCurrentPage(3);
		// At 20 rows a page, page 3 of 45 starts at 41 and ends at 45 rather than 60.
		assertEquals(41, query.getStart().intValue());
		assertEquals(45, query.getEnd().intValue());

		BaseQuery second = new BaseQuery();
		second.setTotal(45);
		second.setCurrentPage(2);
		assertEquals(21, second.getStart().intValue());
		assertEquals(40, second.getEnd().intValue());
	}

	@Test
	public void startOverridesCurrentPage() {
		BaseQuery query = new BaseQuery();
		query.setTotal(100);
		query.setCurrentPage(1);
		query.setStart(41);
		// Start 41 at 20 rows a page puts the query on page 3, which ends at 60.
		assertEquals(3, query.getCurrentPage().intValue());
		assertEquals(60, query.getEnd().intValue());
	}

	@Test
	public void emptyResultHasNoRows() {
		BaseQuery query = new BaseQuery();
		assertEquals(0, query.getStart().intValue());
		assertEquals(0, query.getEnd().intValue());
	}
}
