/*
 * htmlparser tag class for sccl:selectBizCodes elements, matched by name through getIds. Its
 * getters read the category, id and selected attributes straight from the tag.
 */
package cn.garnotra.common.util.html;

import org.htmlparser.nodes.TagNode;

public class ScclSelectBizCodesTag extends TagNode {
	private static final long serialVersionUID = -6352090777443844707L;
	
	private static final String[] ids = new String[] { "sccl:selectBizCodes" };
	
	@Override
	public String[] getIds() {
		return ids;
	}
	
	@Override
	public String[] getEnders() {
		return ids;
	}

	public String getCategory() {
		return super.getAttribute("category");
	}
	
	public String getId() {
		return super.getAttribute("id");
	}
	
	public String getSelected() {
		return super.getAttribute("selected");
	}
}
