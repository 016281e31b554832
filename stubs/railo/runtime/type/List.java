// Stand-in for the CFML engine's list helpers.
package railo.runtime.type;

public final class List {
	public static Array listToArrayRemoveEmpty(String list, char delimiter) {
		Array a = new Array();
		for (String item : list.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)))) if (!item.isEmpty()) a.add(item);
		return a;
	}
}
