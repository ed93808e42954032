package gov.va.med.datasharing.common.args;

import gov.va.med.datasharing.common.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Command line argument parser providing access to the args, options, and option values.
 * <p>
 * Title: ArgParser.java
 * </p>
 * <p>
 * Options have the format: -{a}[value] where {a} is any character and value is string of any
 * characters; example -p5 -q5
 * </p>
 * <p>
 * Any element of an arg providing one or more characters prefixed with a '-' is treated a single
 * character option. Subequent characters indicate the option value.
 * </p>
 * <p>
 * Unformatted elements are considered command line arguments; examples upload vaTest -option
 * {filename} functor event1 event2 event3.
 * </p>
 */
public class ArgParser {

    /**
     * Cloned in the constructors so later changes to the caller's array do not change parsing.
     */
    private final String[] mArgs;

    private final Map<String, String> mOptions = new HashMap<String, String>();

    private final ArrayList<String> mFilteredArgs = new ArrayList<String>();

    /**
     * Null turns validation off, so any single-character option is accepted.
     */
    private String mValidOptions = null;

    /**
     * Parse the command line arguments into options and non-option arguments.
     * 
     * @param args The command line arguments to be parsed.
     * @return Instance of this class.
     */
    public static ArgParser getInstance(String[] args) {
        ArgParser argParser = new ArgParser(args);
        argParser.parse();

        return argParser;
    }

    /**
     * Parse the command line arguments into options and non-option arguments with subsequent call
     * to validate options and option arguments.
     * 
     * @param args The command line arguments to be parsed.
     * @param validOptions The options represented as string format "letter[:[n|a]]" n for integer,
     *            a for alphabetic, and letter;:? those classified as single letter.
     * @return Instance of this class.
     */
    public static ArgParser getInstance(String[] args, String validOptions) {
        ArgParser argParser = new ArgParser(args, validOptions);
        argParser.parse();

        return argParser;
    }

    /**
     * Constructs an ArgParser. One should normally use the getInstance call.
     * 
     * @param args The command line arguments to parse.
     */
    public ArgParser(String[] args) {
        mArgs = args.clone();
    }

    /**
     * Constructs an ArgParser. One should normally use the getInstance call.
     * 
     * @param args The command line arguments to parse.
     * @param validOptions Option and option values to validate.
     */
    public ArgParser(String[] args, String validOptions) {
        mArgs = args.clone();
        mValidOptions = validOptions;
    }

    /**
     * Returns list of command line arguments with options filtered out.
     * 
     * @return The command line argument with options filtered out
     */
    public final String[] getArgs() {
        String[] strArray = new String[mFilteredArgs.size()];
        for (int i = 0; i < strArray.length; ++i) {
            strArray[i] = mFilteredArgs.get(i);
        }
        return strArray;
    }

    /**
     * Returns the option argument or null if missing.
     * 
     * @param option The option to retrieve.
     * @return String value of the option
     */
    public final String getOptionValue(String option) {
        // Null both for an absent option and for a flag given without a value; use hasOption to
        // tell them apart.
        return mOptions.get(option);
    }

    /**
     * Returns the first character of each ':' separated token of the valid options.
     * 
     * @return valid options/flag setting
     */
    private String getValidOptions() {
        StringBuffer buffer = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(mValidOptions, ":");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Example: "pn:qa:v" gives "pqv".
            buffer.append(token.charAt(0));
        }
        return buffer.toString();
    }

    /**
     * Returns true if the option is present (even if it lacks an argument).
     * 
     * @param option The option to check if present.
     * @return True if the option is present, false otherwise.
     */
    public final boolean hasOption(String option) {
        return mOptions.containsKey(option);
    }

    /**
     * Returns true if there are any options in the command line parameters.
     * 
     * @return True if there are any options in the command line paramters, false otherwise.
     */
    public final boolean hasOptions() {
        return !mOptions.isEmpty();
    }

    /**
     * Parse the command line and extract out the options and the options values.
     */
    public final void parse() {
        for (String arg : mArgs) {
            // An empty argument is a plain argument.
            if (arg.startsWith("-")) {
                String option = null;
                String value = null;
                // "-p5" gives option "p" with value "5"; "-p" gives a null value; a bare "-" gives
                // option "".
                if (arg.length() > 2) {
                    option = arg.substring(1, 2);
                    value = arg.substring(2);
                } else {
                    option = arg.substring(1);
                }

                validate(option, value);
                // A repeated option keeps the value given last.
                mOptions.put(option, value);
            } else {
                mFilteredArgs.add(arg);
            }
        }
    }

    /**
     * Validate option and the argument option value.
     * 
     * @param option The option to validate.
     * @param value The argument of the option.
     */
    private void validate(String option, String value) {
        if (mValidOptions == null) {
            return;
        }

        // The option is looked for at the start of each ':' separated entry only, so a letter
        // that appears inside a type code, such as "n" or "a", is not matched.
        int idx = (":" + mValidOptions).indexOf(":" + option);
        if (idx < 0) {
            throw new RuntimeException("Invalid option: " + option + " must be one of '"
                    + getValidOptions() + "'");
        }
        // The type code runs from the letter to the next ':' or to the end of the string; an empty
        // code means a flag that takes no value.
        int colonIdx = mValidOptions.indexOf(":", idx);

        String token = null;
        if (colonIdx > 0) {
            token = mValidOptions.substring(idx + 1, colonIdx);
        } else {
            token = mValidOptions.substring(idx + 1);
        }

        if (token.length() == 0) {
            if (value != null) {
                throw new RuntimeException("Option " + option + " does not support a value");
            }
        } else {
            if (token.equalsIgnoreCase("n")) {
                // This rejects any value for which StringUtil.hasAscii returns true.
                if (value == null || StringUtil.hasAscii(value)) {
                    throw new RuntimeException("Option " + option
                            + " value must be an integer.");
                }
            } else if ((token.equalsIgnoreCase("a") && value == null)
                    || StringUtil.hasDigit(value)) {
                throw new RuntimeException("Option " + option
                        + " value must be an ascii character.");
            }
        }
    }
}
