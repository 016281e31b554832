// Stand-in for the third-party CFML component javaloader.JavaLoader, which no registry serves: init(loadPaths)
// and create(className) as importPPT calls them. The classes come from the classpath (Apache POI is a
// dependency of the build), not from the jar files named in loadPaths.
package javaloader;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.java.JavaObject;
import railo.runtime.op.Caster;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;

public final class javaloader_cfc$cf extends ComponentPage {
	private final UDFProperties init = new UDFProperties(this, new FunctionArgument[] {
			new FunctionArgumentImpl(KeyImpl.getInstance("loadPaths"), "array", (short) 0, false, 0, true, "", "", null) },
			0, "init", (short) 0, null, false, false, 1, "", "", "", null, null, null);
	private final UDFProperties create = new UDFProperties(this, new FunctionArgument[] {
			new FunctionArgumentImpl(KeyImpl.getInstance("className"), "string", (short) 7, true, 0, true, "", "", null) },
			1, "create", (short) 0, null, false, false, 1, "", "", "", null, null, null);

	public int getVersion() { return 3010201; }

	public long getSourceLastModified() { return 0L; }

	public long getCompileTime() { return 0L; }

	public ComponentImpl newInstance(PageContext pc, String name, boolean isExtendedComponent) {
		ComponentImpl comp = new ComponentImpl(this, Boolean.FALSE, false, "", "", "", "", name, isExtendedComponent, "", null);
		comp.registerUDF(KeyImpl.getInstance("INIT"), init);
		comp.registerUDF(KeyImpl.getInstance("CREATE"), create);
		return comp;
	}

	/** init answers the loader itself; create answers the class as a Java object to init. */
	public Object udfCall(PageContext pc, UDF udf, int index) throws Throwable {
		if (index == 0) return pc.variablesScope().get(KeyImpl.getInstance("THIS"));
		return new JavaObject(Class.forName(Caster.toString(pc.argumentsScope().get(KeyImpl.getInstance("className")))));
	}
}
