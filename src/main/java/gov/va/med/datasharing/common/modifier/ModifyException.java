/*
 * Checked exception that Modifier implementations throw when they cannot modify a source; its four
 * constructors pass the message and cause straight to Exception.
 */
package gov.va.med.datasharing.common.modifier;

/**
 * Exception raised when a Modifier cannot modify its source.
 */
public class ModifyException extends Exception
{
   private static final long serialVersionUID = 759651303445819416L;

   public ModifyException(){
      super();
   }

   public ModifyException(String message){
      super(message);
   }

   public ModifyException(Throwable cause){
      super(cause);
   }

   public ModifyException(String message, Throwable cause){
      super(message,cause);
   }
}
