/*
 * Tests the service managers from the Spring context against the test database. They cover id
 * sequences in daily, yearly and custom formats, business codes and their categories, news with
 * generic DAO lookups and paging, operation tips and config properties. Each test fetches its
 * manager bean by name and checks results through the manager or with direct SQL. Expected codes
 * embed the current date, formatted with the same utility at run time.
 */
package cn.garnotra.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.garnotra.common.ContextTestCase;
import cn.garnotra.common.dao.impl.BaseQuery;
import cn.garnotra.common.dao.impl.NewsDAOImpl;
import cn.garnotra.common.model.BizCode;
import cn.garnotra.common.model.BizCodeCategory;
import cn.garnotra.common.model.ConfigProperty;
import cn.garnotra.common.model.News;
import cn.garnotra.common.model.OperationTip;
import cn.garnotra.common.util.DateFormatUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ManagerTest extends ContextTestCase {

	/**
	 * Formats the current date with the given pattern so that the expected codes match what the
	 * manager stamps.
	 */
	private String today(String pattern) {
		return DateFormatUtil.format(new Date(), pattern);
	}

	@Test
	public void dailyCodeRestartsAfterADayChange() {
		IdSequnceManager manager = bean("idSequnceManager");
		// A daily code is the prefix, a six-digit date and a four-digit counter. Each call on the
		// same name increments the counter, so the second call ends in 0002.
		assertEquals("DAY" + today("yyMMdd") + "0001", manager.nextDailyCode("DAY"));
		assertEquals("DAY" + today("yyMMdd") + "0002", manager.nextDailyCode("DAY"));
		// Moving updatedAt back one day makes the sequence look as if it was last used on a
		// previous day, so the counter restarts at 0001.
		jdbc().update("UPDATE idsequnce SET updatedAt = DATEADD(DAY, -1, CURRENT_TIMESTAMP) WHERE name = 'DAY'");
		assertEquals("DAY" + today("yyMMdd") + "0001", manager.nextDailyCode("DAY"));
		// nextSeparatorDailyNum adds no prefix and puts the separator between the date and the
		// counter. DNUM is a separate sequence with its own count.
		assertEquals(today("yyMMdd") + "-0001", manager.nextSeparatorDailyNum("DNUM", "-"));
		assertEquals(today("yyMMdd") + "-0002", manager.nextSeparatorDailyNum("DNUM", "-"));
	}

	@Test
	public void yearlyAndCustomCodes() {
		IdSequnceManager manager = bean("idSequnceManager");
		// The default yearly code uses yyyyMMdd and a five-digit counter. The second call on YR
		// continues at 00002, this time using the separator and yyyy pattern passed in.
		assertEquals("YR" + today("yyyyMMdd") + "00001", manager.nextYearlyCode("YR"));
		assertEquals("YR-" + today("yyyy") + "-00002", manager.nextYearlyCode("YR", "-", "yyyy"));
		// The expected values show the custom format's rules. %k is the key, %d followed by a
		// pattern is the date (yy when no pattern follows), %vN is the counter padded to N digits
		// (two by default) and %c starts a literal suffix. So "%k-%dyyMM-%v4%cABC" gives
		// SO-yyMM-0001ABC.
		assertEquals("SO-" + today("yyMM") + "-0001ABC", manager.customDailyCode("SO", "%k-%dyyMM-%v4%cABC"));
		assertEquals("dk-" + today("yy") + "-01", manager.customDailyCode("dk", "%k-%d-%v"));
		try {
			// A format with no % directive throws InvalidParameterException.
			manager.customYearlyCode("SO", "plain");
			throw new AssertionError("a format without % is refused");
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void loginIdSuffixIsPaddedByCity() {
		IdSequnceManager manager = bean("idSequnceManager");
		// Going by the expected values, city 10 gets a seven-digit suffix and city 20 a six-digit
		// one, both at counter 2.
		assertEquals("0000002", manager.nextLoginIdSuffix("10"));
		assertEquals("000002", manager.nextLoginIdSuffix("20"));
	}

	private BizCode code(String category, String code, String name) {
		BizCode bizCode = new BizCode();
		bizCode.setCategory(category);
		bizCode.setCode(code);
		bizCode.setName(name);
		return bizCode;
	}

	@Test
	public void bizCodesMapInIdOrderAndNameLookup() {
		BizCodeManager manager = bean("bizCodeManager");
		manager.create(code("SEX", "M", "男"));
		manager.create(code("SEX", "F", "女"));
		manager.create(code("SEX", "U", "未知"));
		// list2map groups codes by category. The key order M, F, U shows that each inner map keeps
		// creation order, and getName gives null for an unknown code.
		Map<String, String> sex = manager.list2map().get("SEX");
		assertEquals("[M, F, U]", new ArrayList<String>(sex.keySet()).toString());
		assertEquals("女", manager.getName("SEX", "F"));
		assertNull(manager.getName("SEX", "X"));
		assertEquals(3, manager.listByCategory("SEX").size());
	}

	@Test
	public void bizCodeCategoriesByName() {
		BizCodeCategoryManager manager = bean("bizCodeCategoryManager");
		BizCodeCategory category = new BizCodeCategory();
		category.setName("COLOR");
		category.setDescription("颜色");
		manager.create(category);
		assertEquals("颜色", manager.getByName("COLOR").getDescription());
		// The category map goes from name to description.
		assertEquals("颜色", manager.list2map().get("COLOR"));
		manager.deleteByName("COLOR");
		assertNull(manager.getByName("COLOR"));
	}

	private News news(String category, String title) {
		News news = new News();
		news.setCategory(category);
		news.setTitle(title);
		return news;
	}

	@Test
	public void newsByCategoryAndGenericLookups() {
		NewsManager manager = bean("newsManager");
		manager.save(news("NOTICE", "停电通知"));
		manager.save(news("NOTICE", "放假通知"));
		News other = news("WIKI", "知识");
		manager.save(other);
		// listByCategory filters on category, findByLike matches a substring of the title and
		// findBy matches an exact value.
		assertEquals(2, manager.listByCategory("NOTICE").size());
		assertEquals(1, manager.findByLike("title", "假").size());
		assertEquals(1, manager.findBy("category", "WIKI").size());

		other.setTitle("知识库");
		// Saving an object that already has an id updates its row, so WIKI still has exactly one
		// row.
		manager.save(other);
		News stored = manager.get(other.getId());
		assertEquals("知识库", stored.getTitle());
		assertEquals(1, manager.findBy("category", "WIKI").size());
		NewsDAOImpl dao = bean("newsDAO");
		// isNotUnique leaves the object itself out when comparing titles. A new object with the
		// same title does count as a duplicate.
		assertFalse(dao.isNotUnique(other, "NEWS", "title"));
		assertTrue(dao.isNotUnique(news("WIKI", "知识库"), "NEWS", "title"));

		// Page 2 with page size 2 starts at index 2 of listAll, which is the third row. The query
		// also fills total with the full row count.
		BaseQuery query = new BaseQuery();
		query.setPageSize(2);
		query.setCurrentPage(2);
		List<News> page = manager.query(query);
		assertEquals(manager.listAll().size(), query.getTotal().intValue());
		assertEquals(manager.listAll().get(2).getId(), page.get(0).getId());
		assertTrue(page.size() <= 2);
	}

	@Test
	public void operationTipsByModule() {
		OperationTipManager manager = bean("operationTipManager");
		OperationTip tip = new OperationTip();
		tip.setModule("bizcodecategory.list");
		tip.setContent("先选类别");
		manager.save(tip);
		assertEquals("先选类别", manager.listByModule("bizcodecategory.list").get(0).getContent());
		manager.delete(tip.getId());
		assertTrue(manager.listByModule("bizcodecategory.list").isEmpty());
	}

	@Test
	public void configPropertyFoundByName() {
		ConfigPropertyManager manager = bean("configPropertyManager");
		ConfigProperty property = new ConfigProperty();
		property.setName("site.title");
		property.setValue("CRM");
		manager.create(property);
		assertEquals("CRM", manager.find("site.title").getValue());
		// find returns null for a name that is not stored.
		assertNull(manager.find("site.none"));
	}
}
