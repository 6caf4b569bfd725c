package cn.garnotra.common.service;

import cn.garnotra.common.model.News;

import java.util.List;

/**
 * News管理
 */
public interface NewsManager extends BaseManager<News> {
	/**
	 * 根据最新消息所属分类，取出此种类下全部最新消息
	 * @param category
	 * @return
	 */
	public List<News> listByCategory(String category);
}
