/*
 * Stand-in for cpdetector's JChardetFacade, which no package registry serves: hands the bytes to
 * Mozilla's jchardet and answers the charset it is sure of.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

public final class JChardetFacade implements ICodepageDetector {

	private static final JChardetFacade INSTANCE = new JChardetFacade();

	private JChardetFacade() {
	}

	public static JChardetFacade getInstance() {
		return INSTANCE;
	}

	public Charset detectCodepage(byte[] data, int length) {
		final String[] found = new String[1];
		nsDetector detector = new nsDetector(nsPSMDetector.ALL);
		detector.Init(new nsICharsetDetectionObserver() {
			public void Notify(String charset) {
				found[0] = charset;
			}
		});
		if (detector.isAscii(data, length)) {
			return null;
		}
		detector.DoIt(data, length, false);
		detector.DataEnd();
		return found[0] != null && Charset.isSupported(found[0]) ? Charset.forName(found[0]) : null;
	}
}
