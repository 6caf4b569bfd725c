/*
 * Node filter that keeps only the form controls HtmlUtil turns into page fields: input tags,
 * textareas and the two custom sccl select tags. It rejects every other node.
 */
package cn.garnotra.common.util.html;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.tags.InputTag;
import org.htmlparser.tags.TextareaTag;

public class PostFormFilter implements NodeFilter {
	private static final long serialVersionUID = 8162322553987269165L;

	@Override
	public boolean accept(Node node) {
		if (node instanceof InputTag) {
			return true;
		} else if (node instanceof ScclSelectBizCodesTag) {
			return true;
		} else if (node instanceof TextareaTag) {
			return true;
		} else if (node instanceof ScclSelectWorkgroupTag) {
			return true;
		} else {
			return false;
		}
	}

}
