/*
 * Defines a component with one function, saveRelNote, which writes a notes text into the mytamain
 * row whose taid matches. Construction goes through newInstance, which calls initComponent to
 * register the function and set THIS.DSN to the datasource name. udfCall later reads THIS.DSN for
 * its query, so the function depends on the constructor having run. udfCall builds the update
 * statement inside a query tag, writing the notes between quotes and binding taid as a parameter,
 * and returns true.
 */
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.writer.BodyContentUtil;

public final class savenote_cfc$cf
  extends ComponentPage
{
  /**
   * Describes saveRelNote for registration in initComponent: two string arguments named notes and
   * taid, which udfCall reads back through the NOTES and TAID keys.
   */
  private final UDFProperties udfProperties = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(key2, "string", (short)7, false, 0, true, "", "", null), new FunctionArgumentImpl(key3, "string", (short)7, false, 0, true, "", "", null) }, 0, "saveRelNote", (short)0, null, true, false, 0, "", "", "", null, null, null);
  
  public final int getVersion()
  {
    return 3010201;
  }
  
  public final long getSourceLastModified() {
    return 1302998292000L;
  }
  
  public final long getCompileTime() {
    return 1323235377262L;
  }
  
  public final ComponentImpl newInstance(PageContext pc, String name, boolean isExtendedComponent) throws PageException {
    ComponentImpl comp = new ComponentImpl(this, Caster.toBoolean(false), false, "", "", "", "", name, isExtendedComponent, "", null);
    initComponent(pc, comp);
    return comp;
  }
  
  public final void initComponent(PageContext pc, ComponentImpl comp) throws PageException
  {
    Variables var = null;
    // When component output is off, constructor output is captured in a pushed body. It is
    // discarded at the end on success and flushed before rethrowing on failure.
    BodyContent bc = comp.getOutput() ? null : pc.pushBody();
    comp.init(pc, this);
    // The earlier mode of the variables scope is restored in finally, whether or not the setup
    // throws.
    int oldmod = pc.us().setMode(0);
    try {
      var = comp.beforeCall(pc);
      comp.registerUDF(key1, udfProperties);
      comp.checkInterface(pc, this);
      pc.write("\r\n");
      // touch gets or creates THIS in the variables scope, so DSN can be set inside it.
      pc.set(pc.touch(pc.us(), key4), key5, "myTA917DSx");
      pc.write("\r\n\r\n\t");
      pc.write("\r\n");
    } catch (Throwable t) {
      BodyContentUtil.flushAndPop(pc, bc);
      throw Caster.toPageException(t);
    } finally {
      pc.us().setMode(oldmod);
      comp.afterConstructor(pc, var);
    }
    BodyContentUtil.clearAndPop(pc, bc);
  }
  
  public final Object udfCall(PageContext pc, UDF udf, int udfIndex) throws Throwable {
    pc.write("\r\n\t\r\n\t\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t");
    
    pc.outputStart();
    try {
      Query tag = (Query)pc.use("railo.runtime.tag.Query");
      try {
        // Reads THIS.DSN as set by initComponent; the query fails if it is missing.
        tag.setDatasource(Caster.toString(pc.get(pc.us().getCollection(key4), key5)));
        int doStartTag = tag.doStartTag();
        if (doStartTag != Tag.SKIP_BODY) {
          pc.initBody(tag, doStartTag);
          try { do { pc.write("  \t\t\t   \t\t\t\r\n    \t\t\tupdate mytamain\r\n    \t\t\tset notes = '");
              pc.writePSQ(pc.argumentsScope().get(key6));
              pc.write("'\r\n    \t\t\twhere taid = ");
              QueryParam tag2 = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
              try {
                // taid is bound as a VARCHAR parameter limited to 128 characters.
                tag2.setValue(pc.argumentsScope().get(key7));
                tag2.setCfsqltype("CF_SQL_VARCHAR");
                tag2.setMaxlength(128.0D);
                tag2.doStartTag();
                if (tag2.doEndTag() == Tag.SKIP_PAGE)
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
              } finally {
                pc.reuse(tag2); }
              pc.write(" \r\n  \t\t\t"); } while (tag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } catch (Throwable t) {
            tag.doCatch(t);
          } finally {
            if (doStartTag != Tag.EVAL_BODY_INCLUDE) pc.popBody();
            tag.doFinally();
          }
        }
        if (tag.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      }
      finally
      {
        pc.reuse(tag);
      }
    } finally {
      pc.outputEnd();
    }
    pc.write("\r\n\t\t\t\t\t\r\n\t");
    // Returns true once the query tag has finished without throwing.
    return Caster.toBoolean(true);
  }
  
  /**
   * Neither argument has a default, so null is returned for index 0, for index 1 and for any other
   * index.
   */
  public final Object udfDefaultValue(PageContext pc, int udfIndex, int paramIndex) throws PageException {
    if (udfIndex == 0) if (paramIndex == 0) {
        return null;
      } if (paramIndex == 1) return null;
    return null;
  }
  
  private static final Collection.Key key1 = KeyImpl.getInstance("SAVERELNOTE");
  private static final Collection.Key key2 = KeyImpl.getInstance("notes");
  private static final Collection.Key key3 = KeyImpl.getInstance("taid");
  private static final Collection.Key key4;
  private static final Collection.Key key5;
  private static final Collection.Key key6;
  private static final Collection.Key key7;
  
  static
  {
    key4 = KeyImpl.getInstance("THIS");
    key5 = KeyImpl.getInstance("DSN");
    key6 = KeyImpl.getInstance("NOTES");
    key7 = KeyImpl.getInstance("TAID");
  }
}
