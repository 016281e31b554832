// Stand-in for the CFML engine's cfcookie: sets a browser cookie (expires: days, a date, "now" or "never").
package railo.runtime.tag;

import railo.runtime.op.Caster;

public final class Cookie extends BaseTag {
	private String name, value = "";
	private Object expires;

	public void setName(String name) { this.name = name; }

	public void setValue(String value) { this.value = value; }

	public void setExpires(Object expires) { this.expires = expires; }

	public int doEndTag() {
		int maxAge = -1;
		String e = Caster.toString(expires).trim();
		if ("now".equalsIgnoreCase(e)) maxAge = 0;
		else if ("never".equalsIgnoreCase(e)) maxAge = 30 * 365 * 86400;
		else if (e.matches("-?\\d+(\\.\\d+)?")) maxAge = (int) (Caster.toDoubleValue(e) * 86400);
		else if (expires != null) maxAge = (int) ((Caster.toDate(expires, null).getTime() - System.currentTimeMillis()) / 1000);
		// The engine's cfcookie also sets path, domain and secure; this stub passes none.
		pageContext.setCookie(name, value, maxAge);
		return EVAL_PAGE;
	}
}
