// Stand-in for the CFML engine's error type: a message and the CFML error type that cfcatch matches.
package railo.runtime.exp;

public class PageException extends RuntimeException {
	private final String type;

	public PageException(String type, String message) {
		this(type, message, null);
	}

	public PageException(String type, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
	}

	public String getType() { return type; }

	/** cfcatch type="database" and the like; "any" matches every error. */
	public boolean typeEqual(String type) {
		return type == null || "any".equalsIgnoreCase(type) || this.type.equalsIgnoreCase(type);
	}
}
