package gov.va.med.datasharing.common.editors;

import gov.va.med.datasharing.common.xml.XPathExpression;

import java.beans.PropertyEditorSupport;

import javax.xml.xpath.XPathException;

public class XPathExpressionEditor extends PropertyEditorSupport
{
	private XPathExpression expression;
	
	@Override
	public void setAsText(final String text)
	{
		// A fresh expression is made on every call; a null text leaves the editor's value as it
		// was.
		expression = new XPathExpression();
		
		if (text == null) {
			return;
		}
		
        try
        {
        	expression.compile(text);
        }
        catch (XPathException ex)
        {
           // Compile errors surface unchecked because setAsText cannot declare XPathException.
           throw new RuntimeException(ex);
		}
        
		setValue(expression);  
	}
	
	@Override
	public String getAsText()
	{
		// The editor's value, however it was set; null when there is none.
		return super.getAsText();
	}
}
