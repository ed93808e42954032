package gov.va.med.datasharing.common.dumper;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 *
 * Dump to a string any object, dumping the object's fields and super class
 * fields. For arrays, recurse on each element. Beware of cyclic references,
 * this will not check for them.
 * 
 */
public class Dumper
{
	//This is a utility class, so no constructor allowed
	protected Dumper()
	{
		super();
	}
	
	/**
	 * Dump an object's values to a string. Dumps superclass fields and nested
	 *   arrays. Beware of cyclic references, this will not check for them.
	 * 
	 * @param o					The object to dump.
	 * @return	The string output.
	 */
	public static String dump(final Object o)
	{
		// Null and anything ValidationUtil treats as empty give an empty string, so nested null
		// arrays print nothing rather than "null".
		if (ValidationUtil.isEmpty(o))
		{
			return "";
		}
		final StringBuffer buffer = new StringBuffer();
		Class<?> oClass = o.getClass();
		buffer.append("\nclass " + oClass.getName() + " ");

		//If we have an array, iterate
		if (oClass.isArray())
		{
			buffer.append("\n[");
			// Array.getLength and Array.get work for primitive arrays too, so int[] and Object[]
			// share this loop.
			for (int i = 0; i < Array.getLength(o); i++)
			{
				if (i > 0)
				{
					buffer.append(",\n");
				}
				Object value = Array.get(o, i);
				// Only nested arrays recurse; other elements go through their own toString, so a
				// cycle through an array of arrays never ends.
				if (value != null && value.getClass().isArray())
				{
					buffer.append(dump(value));
				}
				else
				{
					buffer.append(value);
				}
			}
			buffer.append("]\n");
		}
		//Otherwise, dump out the fields.
		else
		{
			buffer.append("  {");
			int fieldsStart = buffer.length();

			//Walk the class hierarchy until we run off of the superclass.
			while (oClass != null)
			{
				//Use reflection to walk the declared fields
				Field[] fields = oClass.getDeclaredFields();
				for (Field element : fields)
				{
					//Allow access to private fields; skip those a module does not open to us
					if (!element.trySetAccessible())
					{
						continue;
					}
					// Fields after the first are comma separated.
					if (buffer.length() > fieldsStart)
					{
						buffer.append(",\n");
					}
					buffer.append("\n\t" + element.getName());
					buffer.append("=");
					Object value;
					try
					{
						value = element.get(o);
						// A null field value prints as "name=" with nothing after it.
						if (value  != null)
						{
							if (value.getClass().isArray())
							{
								buffer.append(dump(value));
							}
							else
							{
								buffer.append(value);
							}
						}
					}
					catch (IllegalAccessException e)
					{
						//Ignore any private fields we can't get at
					}
				}
				// Fields of each superclass follow the subclass's own, up to and including Object,
				// which has none.
				oClass = oClass.getSuperclass();
			}
			buffer.append("\n}\n");
		}
		return buffer.toString();
	}
}
