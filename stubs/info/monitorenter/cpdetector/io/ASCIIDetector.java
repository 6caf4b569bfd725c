/*
 * Stand-in for cpdetector's ASCIIDetector, which no package registry serves: answers US-ASCII
 * when no byte has its high bit set.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

public final class ASCIIDetector implements ICodepageDetector {

	private static final ASCIIDetector INSTANCE = new ASCIIDetector();

	private ASCIIDetector() {
	}

	public static ASCIIDetector getInstance() {
		return INSTANCE;
	}

	public Charset detectCodepage(byte[] data, int length) {
		for (int i = 0; i < length; i++) {
			if (data[i] < 0) {
				return null;
			}
		}
		return Charset.forName("US-ASCII");
	}
}
