package gov.va.med.datasharing.common.print;

import java.util.List;

import org.springframework.beans.factory.annotation.Required;

/**
 * A Printer that routes a List of objects using a given Delegate
 * Printer.  
 */
public class CompositePrinter<V> implements Printer<List<V>>
{
   private Printer<V> itemPrinter;

   @Required
   public void setPrinter(Printer<V> printer)
   {
      this.itemPrinter = printer;
   }

   /**
    *  Prints each value of the list with the delegate printer.
    */
   @Override
   public void print(List<V> values)
   {
      // Items are printed in list order. A null list throws NullPointerException, and null items
      // are passed to the delegate.
      for(V value : values){
         itemPrinter.print(value);
      }
   }
   
}
