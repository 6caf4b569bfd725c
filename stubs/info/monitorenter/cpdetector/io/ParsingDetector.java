/*
 * Stand-in for cpdetector's ParsingDetector, which no package registry serves: answers the
 * charset a page declares in an HTML meta tag or an XML declaration.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsingDetector implements ICodepageDetector {

	private static final Pattern DECLARED = Pattern.compile(
			"<meta[^>]*charset\\s*=\\s*[\"']?([\\w.:-]+)|<\\?xml[^>]*encoding\\s*=\\s*[\"']([\\w.:-]+)",
			Pattern.CASE_INSENSITIVE);

	private final boolean verbose;

	public ParsingDetector(boolean verbose) {
		this.verbose = verbose;
	}

	public Charset detectCodepage(byte[] data, int length) {
		Matcher m = DECLARED.matcher(new String(data, 0, length, Charset.forName("ISO-8859-1")));
		if (!m.find()) {
			return null;
		}
		String name = m.group(1) != null ? m.group(1) : m.group(2);
		if (verbose) {
			System.out.println("declared charset: " + name);
		}
		return Charset.isSupported(name) ? Charset.forName(name) : null;
	}
}
