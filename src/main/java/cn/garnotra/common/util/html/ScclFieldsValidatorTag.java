/*
 * htmlparser tag class for sccl:fieldsValidator elements; the same name array serves as both its
 * ids and its enders.
 */
package cn.garnotra.common.util.html;

import org.htmlparser.nodes.TagNode;

public class ScclFieldsValidatorTag extends TagNode {
	private static final long serialVersionUID = -2885858582395979728L;
	private static final String[] ids = new String[] { "sccl:fieldsValidator" };
	
	@Override
	public String[] getIds() {
		return ids;
	}
	
	@Override
	public String[] getEnders() {
		return ids;
	}
}
