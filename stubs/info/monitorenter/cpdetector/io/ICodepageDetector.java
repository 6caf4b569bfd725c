/*
 * Stand-in for cpdetector (info.monitorenter.cpdetector), which no package registry serves: the
 * common type of the detectors the proxy asks in turn. A detector answers null when unsure.
 */
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

public interface ICodepageDetector {

	Charset detectCodepage(byte[] data, int length);
}
