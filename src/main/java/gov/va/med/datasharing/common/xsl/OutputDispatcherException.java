/*
 * Checked exception that a ResultOutputDispatcher raises when delivery fails;
 * MultiDocOutputURIResolver wraps it in a TransformerException.
 */
package gov.va.med.datasharing.common.xsl;

public class OutputDispatcherException extends Exception {

	private static final long serialVersionUID = 2331963229195837332L;

	public OutputDispatcherException(){
		super();
	}
	
	public OutputDispatcherException(String msg){
		super(msg);
	}
		
	public OutputDispatcherException(Throwable throwable){
		super(throwable);
	}
	
	public OutputDispatcherException(String message, Throwable throwable){
		super(message,throwable);
	}
}
