/*
 * htmlparser tag class for sccl:selectWorkgroup elements. Its getters read the id and selected
 * attributes straight from the tag.
 */
package cn.garnotra.common.util.html;

import org.htmlparser.nodes.TagNode;

public class ScclSelectWorkgroupTag extends TagNode {
	private static final long serialVersionUID = -2885858582395979728L;
	private static final String[] ids = new String[] { "sccl:selectWorkgroup" };
	
	@Override
	public String[] getIds() {
		return ids;
	}
	
	@Override
	public String[] getEnders() {
		return ids;
	}
	
	public String getId() {
		return super.getAttribute("id");
	}

	public String getSelected() {
		return super.getAttribute("selected");
	}
}
