// Stand-in for the CFML engine's cflock: a named lock lets one request at a time run its body, waiting at most
// the timeout (seconds); a scope lock runs its body as it is (one request at a time per session is not kept).
package railo.runtime.tag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.jsp.tagext.Tag;

import railo.runtime.exp.PageException;

public final class Lock extends BaseTag {
	private static final Map<String, ReentrantLock> NAMED = new ConcurrentHashMap<>();
	private String name;
	private double timeout;
	private ReentrantLock held;

	public void setScope(String scope) {}

	public void setName(String name) { this.name = name.toLowerCase(); }

	public void setType(String type) {}

	public void setTimeout(String timeout) { this.timeout = Double.parseDouble(timeout); }

	public void setId(String id) {}

	public int doStartTag() throws InterruptedException {
		if (name != null) {
			ReentrantLock lock = NAMED.computeIfAbsent(name, n -> new ReentrantLock());
			if (!lock.tryLock((long) (timeout * 1000), TimeUnit.MILLISECONDS))
				throw new PageException("lock", "a timeout occurred on a lock with name [" + name + "]");
			held = lock;
		}
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	public void doFinally() {
		if (held != null) held.unlock();
		held = null;
	}
}
