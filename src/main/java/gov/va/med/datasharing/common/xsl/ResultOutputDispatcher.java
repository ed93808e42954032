/*
 * Receives each finished secondary output when MultiDocOutputURIResolver closes it.
 */
package gov.va.med.datasharing.common.xsl;

import javax.xml.transform.Result;

public interface ResultOutputDispatcher {

	public void dispatch(Result result) throws OutputDispatcherException;
}
