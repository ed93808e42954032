/*
 * Gives Saxon an in-memory StreamResult, backed by a new StringWriter, for each secondary output
 * document. On close it passes that result to the ResultOutputDispatcher if one was set; with no
 * dispatcher, the captured text is dropped.
 */
package gov.va.med.datasharing.common.xsl;

import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.OutputURIResolver;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MultiDocOutputURIResolver implements OutputURIResolver {

	private static final Log LOG = LogFactory.getLog(MultiDocOutputURIResolver.class);
	
	private ResultOutputDispatcher dispatcher;
	
	public void setResultOutputDispatcher(ResultOutputDispatcher dispatcher){
		this.dispatcher = dispatcher;
	}
	
	@Override
	public void close(Result result) throws TransformerException {
		if (LOG.isDebugEnabled()){
			// The cast holds for results made by resolve below, and the writer's toString yields
			// the whole captured document.
			LOG.debug("result=" + ((StreamResult) result).getWriter().toString());
		}
		if (dispatcher != null){
			try {
				dispatcher.dispatch(result);
			} catch (OutputDispatcherException ex){
				// Dispatch failures are wrapped because close may only throw TransformerException.
				throw new TransformerException(ex);
			}
		}
	}

	@Override
	public Result resolve(String href, String base) throws TransformerException {
		if (LOG.isDebugEnabled()){
			LOG.debug("href=" + href + " base=" + base);
		}
		StringWriter strWriter = new StringWriter();
		return new StreamResult(strWriter);
	}

}
