// Stand-in for the CFML engine's list helpers.
package railo.runtime.type;

public final class List {
	/** cfswitch's case list: the 0-based place of the value among the items, or -1. */
	public static int listFindForSwitch(String list, String value, String delimiter) {
		String[] items = list.split(java.util.regex.Pattern.quote(delimiter));
		for (int i = 0; i < items.length; i++) if (items[i].equalsIgnoreCase(value)) return i;
		return -1;
	}

	/** The list's items; each character of delimiters is a delimiter and empty items are left out. */
	public static Array listToArrayRemoveEmpty(String list, String delimiters) {
		Array a = new Array();
		for (String item : list.split("[" + java.util.regex.Pattern.quote(delimiters) + "]")) if (!item.isEmpty()) a.add(item);
		return a;
	}

	public static Array listToArrayRemoveEmpty(String list, char delimiter) {
		Array a = new Array();
		for (String item : list.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)))) if (!item.isEmpty()) a.add(item);
		return a;
	}
}
