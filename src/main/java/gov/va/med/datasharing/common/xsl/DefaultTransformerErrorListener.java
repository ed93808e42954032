/*
 * Turns XSLT errors and fatal errors into thrown exceptions, while warnings are ignored. When the
 * report wraps a RuntimeException, that cause is rethrown directly, so the transform stops with
 * the original failure.
 */
package gov.va.med.datasharing.common.xsl;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import org.springframework.context.annotation.Configuration;

@Configuration
public class DefaultTransformerErrorListener implements ErrorListener {
	
	public final void error(TransformerException exception)
	throws TransformerException {
		// isInstance is false for a null cause, so a report with no wrapped exception is rethrown
		// as itself.
		if (RuntimeException.class.isInstance(exception.getException())) {
    		throw (RuntimeException) exception.getException();
    	}
    	throw exception;
	}
	
	public final void fatalError(TransformerException exception)
	throws TransformerException {
		if (RuntimeException.class.isInstance(exception.getException())) {
    		throw (RuntimeException) exception.getException();
    	}
    	throw exception;
	}
	
	public final void warning(TransformerException exception)
	throws TransformerException {
		return;
	}
}
