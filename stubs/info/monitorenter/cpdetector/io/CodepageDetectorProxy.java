/*
 * Stand-in for cpdetector's CodepageDetectorProxy, which no package registry serves: reads the
 * start of a document and asks each added detector in order; the first answer wins.
 */
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class CodepageDetectorProxy {

	private static final int LOOKAHEAD = 64 * 1024;

	private static final CodepageDetectorProxy INSTANCE = new CodepageDetectorProxy();

	private final List<ICodepageDetector> detectors = new ArrayList<ICodepageDetector>();

	private CodepageDetectorProxy() {
	}

	public static CodepageDetectorProxy getInstance() {
		return INSTANCE;
	}

	/**
	 * The proxy is shared, so a second detector of a class already added is ignored.
	 */
	public synchronized boolean add(ICodepageDetector detector) {
		for (ICodepageDetector added : detectors) {
			if (added.getClass() == detector.getClass()) {
				return false;
			}
		}
		return detectors.add(detector);
	}

	public Charset detectCodepage(URL url) throws IOException {
		byte[] data = new byte[LOOKAHEAD];
		int length = 0;
		InputStream in = url.openStream();
		try {
			int n;
			while (length < data.length && (n = in.read(data, length, data.length - length)) > 0) {
				length += n;
			}
		} finally {
			in.close();
		}
		List<ICodepageDetector> current;
		synchronized (this) {
			current = new ArrayList<ICodepageDetector>(detectors);
		}
		for (ICodepageDetector detector : current) {
			Charset charset = detector.detectCodepage(data, length);
			if (charset != null) {
				return charset;
			}
		}
		return null;
	}
}
