package cn.garnotra.common.dao.impl;

import cn.garnotra.common.dao.NewsDAO;
import cn.garnotra.common.model.News;

/**
 * implement of the dao class News
 */
public class NewsDAOImpl extends BaseDAOImpl<News> implements
		NewsDAO {

}
