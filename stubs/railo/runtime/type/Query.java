// Stand-in for the CFML engine's query result type, written from what the pages call.
package railo.runtime.type;

public interface Query extends Collection {
	int getRecordcount();
}
