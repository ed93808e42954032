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
		// A fresh expression is made on every call, so a null text leaves getAsText reporting an
		// empty expression while the editor's value stays as it was.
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
		return expression.toString();
	}
}
