/*
 * Service for News records built on BaseManagerImpl; listByCategory asks the inherited baseDAO,
 * cast to NewsDAO, for records whose category property equals the given value.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.NewsDAO;
import cn.garnotra.common.model.News;
import cn.garnotra.common.service.NewsManager;

import java.util.List;

public class NewsManagerImpl extends BaseManagerImpl<News> implements NewsManager {

	public static final String CATEGORY = "category";

	public NewsDAO getNewsDAO() {
		return (NewsDAO)baseDAO;
	}

	public List<News> listByCategory(String category) {
		return getNewsDAO().findBy(CATEGORY, category);
	}

}
