/*
 * Fetches a web page by URL and turns its form controls into PageField entries. autoDetectCharset
 * probes the page with a chain of cpdetector detectors, and readURL reads the page text in that
 * charset. getFormNodeList parses that text with htmlparser and keeps only the nodes
 * PostFormFilter accepts, and getPageFields maps those nodes to PageField objects. None of these
 * methods throws on failure: they fall back to the default charset, an empty string or null, and
 * only log the error.
 */
package cn.garnotra.common.util.html;

import cn.garnotra.validate.model.PageField;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.ParsingDetector;
import info.monitorenter.cpdetector.io.UnicodeDetector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.htmlparser.Parser;
import org.htmlparser.PrototypicalNodeFactory;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.tags.InputTag;
import org.htmlparser.tags.TextareaTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class HtmlUtil {
	/**
	 * Initial capacity of the buffer that collects the page text; the buffer grows past this when
	 * a page is larger.
	 */
	private static final int BUF_SIZE = 4096; 
	private static Log log = LogFactory.getLog(HtmlUtil.class);
	/**
	 * 自动探测给定网页的编码。
	 * @param myURL
	 * @return charset name.
	 */
	public static String autoDetectCharset(String myURL) {
       URL url = null;
	    try {
			url = new URL(myURL);
		} catch (MalformedURLException e) {
			log.error(e);			
			// A malformed URL yields the JVM default charset name, so callers of this method get a
			// charset name on every path.
			return Charset.defaultCharset().name();
		}
	    // A single detector.
	    CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
	    // The order became important.
	    detector.add(new ParsingDetector(false));
	    // ParsingDetector looks for a charset declared inside the page; the detectors added after
	    // it serve as fallbacks when it finds none.
	    detector.add(JChardetFacade.getInstance()); 
	    
	    detector.add(ASCIIDetector.getInstance());
	    detector.add(UnicodeDetector.getInstance());
	    Charset charset = null;
		try {
			// The detector opens and reads the URL itself, so readURL(String) contacts the page
			// once here and again when it reads the text.
			charset = detector.detectCodepage(url);
		} catch (IOException e) {
			log.error(e);			
		}
		// An IOException and a detector chain that recognises nothing both leave charset null, and
		// both fall back to the platform default.
		if (charset == null) {
			charset = Charset.defaultCharset();
		}
		return charset.name();
	}
	
	/**
	 * 自动探测给定网页的编码，通过此编码读取网页内容并返回。
	 * @param url
	 */
	public static String readURL(String url) {
		return readURL(url, autoDetectCharset(url));		
	}
	
	/**
	 * 通过给定的编码，读取网页内容并返回.
	 * An empty string when the page cannot be opened or read.
	 * @param myURL
	 * @param charsetName
	 */
	public static String readURL(String myURL, String charsetName) {
		// readLine strips whatever line terminator the page used, so each line, the last included,
		// is followed by the platform separator instead.
		String lineSep = System.getProperty("line.separator");
		String htmlAllText = "";
	    URL url = null;
	    try {
			url = new URL(myURL);
		} catch (MalformedURLException e) {
			log.error(e);
			return htmlAllText;
		}
		InputStream urlStream = null ;
	    try {
			urlStream = url.openStream();
		} catch (IOException e) {
			log.error(e);
			return htmlAllText;
		}
	    BufferedReader reader = null;
	    try {
			// An unknown charset name ends the method here; the stream is already open, so it is
			// closed before the empty string is returned.
			reader = new BufferedReader(new InputStreamReader(urlStream, charsetName));
		} catch (UnsupportedEncodingException e) {
			log.error(e);
			IOUtils.closeQuietly(urlStream);
			return htmlAllText;
		}	    
	    String line = new String();
	    StringBuffer htmlBuf = new StringBuffer(BUF_SIZE);
	    try {
			while ((line = reader.readLine()) != null) {
			    htmlBuf.append(line);
			    htmlBuf.append(lineSep);
			}
		} catch (IOException e) {
			log.error(e);
			// A read error discards any text read so far and returns the empty string; the finally
			// block still closes the reader.
			return htmlAllText;
		} finally {
			// Closing the reader closes the stream under it.
			IOUtils.closeQuietly(reader);
		}
		htmlAllText = htmlBuf.toString();
		return htmlAllText;
	}

	public static NodeList getFormNodeList(String urlAddress) {
		// The parser gets its charset from a separate detection call, so building it contacts the
		// URL three times: two detections and one read.
		Parser parser = Parser.createParser(readURL(urlAddress), autoDetectCharset(urlAddress));
		PrototypicalNodeFactory factory = new PrototypicalNodeFactory();
		// Registering the two custom sccl tags makes their elements come out as
		// ScclSelectBizCodesTag and ScclSelectWorkgroupTag nodes, which PostFormFilter and
		// getPageFields can recognise.
		factory.registerTag(new ScclSelectBizCodesTag());
		factory.registerTag(new ScclSelectWorkgroupTag());
		factory.registerTag(new InputTag());
		factory.registerTag(new TextareaTag());
		parser.setNodeFactory(factory);
		PostFormFilter formFilter = new PostFormFilter();
		NodeList nodeList = null;
		try {
			nodeList = parser.extractAllNodesThatMatch(formFilter);
		} catch (ParserException e) {
			// On a parse failure the error is logged and the method returns null instead of a node
			// list.
			log.error(e);
		}
		return nodeList;
	}
	
	public static List<PageField> getPageFields(String urlAddress) {
		List<PageField> pageFields = null;
		NodeList nodeList = getFormNodeList(urlAddress);
		// When the node list is null or empty, pageFields stays null, so callers must check for
		// null rather than for an empty list.
		if (nodeList != null && nodeList.size() > 0) {
			pageFields = new ArrayList<PageField>(nodeList.size());
			for (int i = 0; i < nodeList.size(); i++) {
				// The cast holds because PostFormFilter accepts only tag classes that extend
				// TagNode.
				TagNode tagNode = (TagNode)nodeList.elementAt(i);
				if (tagNode instanceof InputTag) {
					InputTag inputTag = (InputTag)tagNode;
					PageField pageField = new PageField(inputTag.getAttribute("name"), "input", inputTag.getAttribute("type"));
					// Hidden inputs are left out: their PageField is built but then dropped. Other
					// inputs are keyed by name and carry their type attribute.
					if (!"hidden".equalsIgnoreCase(inputTag.getAttribute("type"))) {
						pageFields.add(pageField);
					}				
				} else if (tagNode instanceof ScclSelectBizCodesTag) {
					ScclSelectBizCodesTag selectTag = (ScclSelectBizCodesTag)tagNode;
					// Select tags are keyed by their id attribute, not by name, and have no type.
					PageField pageField = new PageField(selectTag.getAttribute("id"), "select", null);
					pageFields.add(pageField);
				} else if (tagNode instanceof ScclSelectWorkgroupTag) {
					ScclSelectWorkgroupTag selectTag = (ScclSelectWorkgroupTag)tagNode;
					PageField pageField = new PageField(selectTag.getAttribute("id"), "select", null);
					pageFields.add(pageField);
				} else if (tagNode instanceof TextareaTag) {
					TextareaTag textareaTag = (TextareaTag)tagNode;
					// Textareas are keyed by name and have no type.
					PageField pageField = new PageField(textareaTag.getAttribute("name"), "textarea", null);
					pageFields.add(pageField);
				}
			}
		}
		return pageFields;
	}
	
	public static void main(String[] args) throws ParserException, IOException {		
      // Manual entry point that extracts the fields from a local file URL.
      final String filename = "file:///E:\\work\\html\\editOrder.jsp";      
	    List<PageField> fields = getPageFields(filename);
	    PageField f = fields.get(0);
	}
}
