/*
 * Bean for one news item: a category code such as NEW, ANN or KNO, a title, the content body, the
 * creating user's integer id and the creation time. The row id comes from BaseModel, so
 * BaseDAOImpl.save inserts a News whose id is null and updates one that has an id.
 */
package cn.garnotra.common.model;

import java.util.Date;

/**
 * 最新消息, category 如 NEW, ANN, KNO
 */
public class News extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String category;
	private String title;
	private String content;
	private Integer createdBy;
	private Date createdAt;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Integer createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
}
