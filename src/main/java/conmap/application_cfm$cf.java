/*
 * Configures the application named conmap with session management turned on. It then stores the
 * datasource name "myTA917DSx" under the key TADS, the same literal the other pages pass to their
 * queries. If the Application tag's end asks to skip the page, an Abort ends the request; in every
 * case the tag is handed back through reuse.
 */
package conmap;

import javax.servlet.jsp.tagext.Tag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Application;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class application_cfm$cf
  extends Page
{
  public final int getVersion()
  {
    return 3010117;
  }
  
  public final long getSourceLastModified() {
    return 1280939866356L;
  }
  
  public final long getCompileTime() {
    return 1280939991887L;
  }
  
  public final void call(PageContext pc) throws Throwable {
    pc.write("\r\n");
    
    Application tag = (Application)pc.use("railo.runtime.tag.Application");
    try {
      tag.setName("conmap");
      tag.setSessionmanagement(true);
      tag.doStartTag();
      if (tag.doEndTag() == Tag.SKIP_PAGE) {
        throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
    }
    finally
    {
      pc.reuse(tag);
    }
    
    pc.write("\r\n");
    if (1 != 0) { pc.us().set(key1, "myTA917DSx");
    }
  }
  
  private static final Collection.Key key1 = KeyImpl.getInstance("TADS");
}
