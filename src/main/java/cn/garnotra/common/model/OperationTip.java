/*
 * Bean holding help text for one screen, keyed by a module string in the dotted form news.list,
 * plus the inherited id.
 */
package cn.garnotra.common.model;

/**
 * 操作指导, module 形如 news.list
 */
public class OperationTip extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String module;
	private String content;

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
