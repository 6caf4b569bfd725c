package cn.garnotra.common.dao;

import cn.garnotra.common.model.News;

/**
 * Interface of the dao class News
 */
public interface NewsDAO extends BaseDAO<News> {

}
