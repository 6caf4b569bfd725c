package cn.garnotra.common.security.cas.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * CAS 客户端扩展类
 */
public abstract class CustomerAbstractCasProtocolUrlBasedTicketValidator extends CustomerAbstractUrlBasedTicketValidator {

    /**
     * Constructor.
     * 
     * @param casServerUrlPrefix The CAS Server URL Prefix.
     */
    protected CustomerAbstractCasProtocolUrlBasedTicketValidator(
        final String casServerUrlPrefix) {
        super(casServerUrlPrefix);
    }

    /**
     * Retrieves the response from the server.
     * 
     * @param validationUrl the URL to make the request to.
     * @param ticket the ticket we are trying to validate.
     * @return the response from the server.
     */
    @Override
    protected final String retrieveResponseFromServer(
        final URL validationUrl, final String ticket) {
    	HttpURLConnection conn = null;
    	String line;
    	try {
    		conn = (HttpURLConnection)validationUrl.openConnection();
    		// Decoding uses the platform default charset, not a charset declared by the response.
    		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    		final StringBuffer stringBuffer = new StringBuffer(255);
        
    		synchronized (stringBuffer) {
    			// Each line gets a trailing newline, so lines "a" and "b" become "a\nb\n",
    			// whatever terminators the server sent.
    			while((line = in.readLine()) != null){
    				stringBuffer.append(line);
    				stringBuffer.append("\n");
    			}
    			in.close();

    			return stringBuffer.toString();
    		}
    	}catch (IOException e){
    		// Any IOException is logged and the method returns null instead of throwing.
    		log.error(e, e);
        }finally {
        	if(null != conn) {
        		// Disconnect runs on both the success and failure paths.
        		conn.disconnect();
        	}
        }
		return null;
    }
}
