package conmap;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.tag.FileTag;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class svgprocess_cfm$cf
  extends Page
{
  public final int getVersion()
  {
    return 3010201;
  }
  
  public final long getSourceLastModified() {
    return 1388966901000L;
  }
  
  public final long getCompileTime() {
    return 1388966982517L;
  }
  
  public final void call(PageContext pc) throws Throwable {
    pc.write("\n");
    if (IsDefined.call(pc, "FORM.svgContent")) {
      pc.write("\n\t");
      pc.us().set(key1, pc.formScope().get(key2));
      pc.write("\n\t");
      // the posted content carries "^^" in place of "#"
      pc.us().set(key1, Replace.call(pc, Caster.toString(pc.us().get(key1)), "^^", "#", "all"));
      pc.write("\n\t\n\t");
      pc.us().set(key3, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 4.0D));
      pc.write("\n\t");
      FileTag tag = (FileTag)pc.use("railo.runtime.tag.FileTag");
      try {
        tag.setAction("write");
        tag.setFile(ExpandPath.call(pc, ".\\" + Caster.toString(pc.sessionScope().get(key4)) + ".svg"));
        tag.setOutput(pc.us().get(key1));
        tag.doStartTag();
        if (tag.doEndTag() == 5) {
          throw Abort.newInstance(0);
        }
      }
      finally {
        pc.reuse(tag);
      }
      
      pc.write("\n\t\t\n\t");
      
      pc.outputStart();
      try {
        Query queryTag = (Query)pc.use("railo.runtime.tag.Query");
        try {
          queryTag.setDatasource("myTA917DSx");
          int doStartTag = queryTag.doStartTag();
          if (doStartTag != 0) {
            pc.initBody(queryTag, doStartTag);
            try { do { pc.write("\n\t\tupdate mytamain\n\t\tset svgFile = '");
                pc.writePSQ(pc.sessionScope().get(key4));
                pc.write(".svg'\n\t\twhere taid = ");
                pc.writePSQ(pc.sessionScope().get(key4));
                pc.write("\n\t"); } while (queryTag.doAfterBody() == 2);
            } catch (Throwable t) {
              queryTag.doCatch(t);
            } finally {
              if (doStartTag != 1) pc.popBody();
              queryTag.doFinally();
            }
          }
          if (queryTag.doEndTag() == 5) {
            throw Abort.newInstance(0);
          }
        }
        finally
        {
          pc.reuse(queryTag);
        }
      } finally {
        pc.outputEnd();
      }
      pc.write("\n\n\tSaved. <br/>\n\t\n\t");
      
      railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
      try {
        abortTag.doStartTag();
        if (abortTag.doEndTag() == 5) {
          throw Abort.newInstance(0);
        }
      }
      finally {
        pc.reuse(abortTag);
      }
      pc.write("\t\t\n");
    }
    pc.write("\n\t");
  }
  
  private static final Collection.Key key1 = KeyImpl.getInstance("STR");
  private static final Collection.Key key2;
  private static final Collection.Key key3;
  private static final Collection.Key key4 = KeyImpl.getInstance("TAID");
  
  static {
    key2 = KeyImpl.getInstance("SVGCONTENT");
    key3 = KeyImpl.getInstance("RAN");
  }
}
