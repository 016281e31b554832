// Stand-in for the CFML engine's cfcookie: sets a browser cookie (expires: days, a date, "now" or "never").
package railo.runtime.tag;

import railo.runtime.op.Caster;

public final class Cookie extends BaseTag {
	private String name, value = "", expires;

	public void setName(String name) { this.name = name; }

	public void setValue(String value) { this.value = value; }

	public void setExpires(String expires) { this.expires = expires; }

	public int doEndTag() {
		int maxAge = -1;
		if ("now".equalsIgnoreCase(expires)) maxAge = 0;
		else if ("never".equalsIgnoreCase(expires)) maxAge = 30 * 365 * 86400;
		else if (expires != null && expires.trim().matches("\\d+(\\.\\d+)?")) maxAge = (int) (Caster.toDoubleValue(expires) * 86400);
		else if (expires != null) maxAge = (int) ((Caster.toDate(expires, null).getTime() - System.currentTimeMillis()) / 1000);
		pageContext.setCookie(name, value, maxAge);
		return EVAL_PAGE;
	}
}
