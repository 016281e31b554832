/*
 * Renders a timeline page for the logged-in user's project. It queries the project's subnotes and
 * turns each row into a point holding a year, a 28-character title and tag-stripped detail. It
 * passes that array to a graph component, writes the component's generated image to the browser,
 * and lays one absolutely positioned title box over it per returned point, using the offsets the
 * component supplies. Everything runs top to bottom in one call, and each step reads what the
 * earlier one left in the undefined or variables scope (getData, DATASET, GENGRAPH), so the order
 * of steps cannot change.
 */
package knb;

import java.util.Iterator;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.arrays.ArrayNew;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.REReplace;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Image;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;

public final class timeline_cfm$cf extends Page {
  
  /**
   * Lookup keys are created once per class and shared by every request that runs this page.
   */
  private static final Collection.Key PROJ_KEY = KeyImpl.getInstance("PROJ");
  private static final Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
  private static final Collection.Key DATASET_KEY = KeyImpl.getInstance("DATASET");
  private static final Collection.Key SUBNOTESRAW_KEY = KeyImpl.getInstance("SUBNOTESRAW");
  private static final Collection.Key SUBNOTES_KEY = KeyImpl.getInstance("SUBNOTES");
  private static final Collection.Key CURRENTROW_KEY = KeyImpl.getInstance("CURRENTROW");
  private static final Collection.Key YEAR_LOWER_KEY = KeyImpl.getInstance("year");
  private static final Collection.Key YEAR_KEY = KeyImpl.getInstance("YEAR");
  private static final Collection.Key TITLE_KEY = KeyImpl.getInstance("title");
  private static final Collection.Key DETAIL_KEY = KeyImpl.getInstance("detail");
  private static final Collection.Key GRAPHOBJ_KEY = KeyImpl.getInstance("GRAPHOBJ");
  private static final Collection.Key INIT_KEY = KeyImpl.getInstance("INIT");
  private static final Collection.Key GENGRAPH_KEY = KeyImpl.getInstance("GENGRAPH");
  private static final Collection.Key IMAGE_KEY = KeyImpl.getInstance("IMAGE");
  private static final Collection.Key DATAPOINTS_KEY = KeyImpl.getInstance("DATAPOINTS");
  private static final Collection.Key I_KEY = KeyImpl.getInstance("I");
  private static final Collection.Key OFFSETX_KEY = KeyImpl.getInstance("offsetX");
  private static final Collection.Key OFFSETY_KEY = KeyImpl.getInstance("offsetY");
  
  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1431322858000L; }
  public final long getCompileTime() { return 1431322947266L; }
  
  public final void call(final PageContext pc) throws Throwable {
    
  pc.write("\n");
  
  // leave the page when no user is logged in
  if (!(IsDefined.call(pc,"session.userid"))) {
    pc.write("\n\t");
    // The Exit tag is driven through its start and end tags; a SKIP_PAGE result is turned into a
    // page Abort so nothing below runs, and the finally hands the tag back to the pool even then.
    Exit exit = (Exit) pc.use("railo.runtime.tag.Exit");
    try {
      exit.doStartTag();
      if(exit.doEndTag()==Tag.SKIP_PAGE) {
        throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
    }
    finally {
      pc.reuse(exit);
    }
    pc.write("\n");
  }
  pc.write("\n\t\n");
  // URL.proj falls back to "placeholder" when absent, so the query below always has a project
  // value; URL.view gets an empty default and is not read again on this page.
  pc.param("any", "URL.proj", "placeholder");
  pc.write("\n");
  pc.param("any", "URL.view", "");
  pc.write("\n\n");
  
  pc.outputStart();
  try {
    Query query = (Query) pc.use("railo.runtime.tag.Query");
    try {
      query.setName("getData");
      int doStartTag=query.doStartTag();
      // The query body writes the SQL text; popBody in the finally runs only when a separate body
      // buffer was pushed, that is, unless the start tag returned EVAL_BODY_INCLUDE.
      if(doStartTag!=Tag.SKIP_BODY) {
        pc.initBody(query,doStartTag);
        try {
          do {
            // Only subnotes of type greater than 1 under the user's rows for the project are
            // selected, subnotename is exposed as column year, and higher chk values come first.
            pc.write("\n\tselect s.subnoteid, s.subnotename as year,s.subnotes, s.parentid  \n\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\twhere m.project = '");
            pc.writePSQ(pc.urlScope().get(PROJ_KEY));
            pc.write("'\n\t\tand m.uid =  '");
            pc.writePSQ(pc.sessionScope().get(USERID_KEY));
            pc.write("'\n\t\tand s.subnotetype > 1\n\t\torder by s.chk desc, s.subnotename\n\t\t\n");
          } while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
        }
        catch(Throwable t){
          query.doCatch(t);
        }
        finally {
          if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
          query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
    }
    finally {
      pc.reuse(query);
    }
  }
  finally {
    pc.outputEnd();
  }
  pc.write("\n\n");
  
  // DATASET starts as an empty one-dimensional array before the loop; with zero rows the loop is
  // skipped and the empty array still goes to genGraph.
  pc.us().set(DATASET_KEY, ArrayNew.call(pc,1D));
  pc.write("\n");
  
  // build one data point per query row
  pc.outputStart();
  try {
    railo.runtime.type.Query data;
    QueryImpl impl = (QueryImpl) (data = pc.getQuery("getData"));
    if((data.getRecordcount()>0)) {
      // Rows are walked by number from 1 to the record count; adding the query to the undefined
      // scope lets SUBNOTES, YEAR and CURRENTROW resolve to the current row's columns.
      NumberIterator iter = NumberIterator.load(1D, data.getRecordcount());
      pc.us().addCollection(data);
      try {
        while (iter.isValid() && impl.go(iter.current(), pc.getId())) {
          int current = iter.current();
          pc.write("\n\t");
          // The pattern removes div, br, font and span tags but keeps their text, e.g.
          // "<div>Spring<br>trip</div>" becomes "Springtrip"; other tags such as <b> stay.
          pc.us().set(SUBNOTESRAW_KEY, REReplace.call(pc,Caster.toString(pc.us().get(SUBNOTES_KEY)),"<div>|</div>|<br>|<font.*?>|</font>|<span.*?>|</span>","","all"));
          pc.write("\n\t");
          // Each point is stored at DATASET[currentRow], touch creating the entry when it is
          // missing; for row 3 this sets DATASET[3].year to that row's subnotename.
          pc.set(pc.touch(pc.touch(pc.us(),DATASET_KEY), Caster.toString(pc.us().get(CURRENTROW_KEY))), YEAR_LOWER_KEY, pc.us().get(YEAR_KEY));
          pc.write("\n\t");
          // The title is the first 28 characters of the unstripped notes; its markup, even a tag cut
          // in half, is stripped where the title box is written.
          pc.set(pc.touch(pc.touch(pc.us(),DATASET_KEY), Caster.toString(pc.us().get(CURRENTROW_KEY))), TITLE_KEY, Left.call(pc,Caster.toString(pc.us().get(SUBNOTES_KEY)),28D));
          pc.write("\n\t");
          pc.set(pc.touch(pc.touch(pc.us(),DATASET_KEY), Caster.toString(pc.us().get(CURRENTROW_KEY))), DETAIL_KEY, pc.us().get(SUBNOTESRAW_KEY));
          pc.write("\n");
          // Advancing by hand is what ends the while loop once current passes the record count.
          iter.setCurrent(current + 1);
        }
      }
      finally {
        impl.reset(pc.getId());
        pc.us().removeCollection();
        NumberIterator.release(iter);
      }
    }
  }
  finally {
    pc.outputEnd();
  }
  pc.write("\n\n\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n\t\n\t\n\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n\t<script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n\t<script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n\t\n\t\n\t\n\t\n\t<script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n\t\n\t\n\t<script src=\"http://ajax.googleapis.com/ajax/libs/jqueryui/1.11.4/jquery-ui.min.js\"></script>\n\t<link href=\"http://ajax.googleapis.com/ajax/libs/jqueryui/1.11.4/themes/ui-lightness/jquery-ui.css\" rel=\"stylesheet\" /> \n\t\n\t<link rel=\"stylesheet\" href=\"//cdn.jsdelivr.net/qtip2/2.2.1/basic/jquery.qtip.min.css\">\n\t<script src=\"//cdn.jsdelivr.net/qtip2/2.2.1/basic/jquery.qtip.min.js\"></script>\n\t\n\t\n\n</head>\n\n\n<body>\n\n");
  
  // The title boxes are absolutely positioned inside the relatively positioned .graph div, so
  // their left and top values are measured from that div; elements with class detail are hidden.
  pc.write("<style>\n/* qTip max width */\n.qtip { max-width: 300px; }\n\n/* graph image div style - do not change the padding */\n.graph {\n  padding: 10px;\n  position: relative;\n  margin: 20px;\n}\n\n/* title style definiton */\n.title {\n  border: 1px solid gray;\n  background-color: white;\n  border-radius: 5px;\n  font-size: 10px;\n  text-align: center;\n  position: absolute;\n  top: 10px;\n  width: 100px;\n  padding: 4px;\n}  \n\n.detail {\n  display: none;\n}\n</style>\n  \n  \n");
  
  if (true) {
    // The graph component is created and initialized with an image base path, then genGraph
    // receives the DATASET array; its result must expose IMAGE and DATAPOINTS, which the markup
    // below reads.
    pc.variablesScope().set(GRAPHOBJ_KEY, pc.getFunctionWithNamedValues(CreateObject.call(pc,"component", "graph"), INIT_KEY, new Object[]{
      FunctionValueImpl.newInstance("BASEPATH","/Library/Railo/webroot/knb/images/")
    }));
    pc.variablesScope().set(GENGRAPH_KEY, pc.getFunctionWithNamedValues(pc.variablesScope().get(GRAPHOBJ_KEY), GENGRAPH_KEY, new Object[]{
      FunctionValueImpl.newInstance("DATAPOINTS",pc.us().get(DATASET_KEY)),       FunctionValueImpl.newInstance("DEBUG",Caster.toBoolean(false))
    }));
  }
  pc.write("  \n\n\n<div id=\"graphImage\" class=\"graph\">\n");
  
  Image image = (Image) pc.use("railo.runtime.tag.Image");
  try {
    // With action writeToBrowser the generated image is written straight into the response inside
    // the graphImage div.
    image.setSource(pc.get(pc.variablesScope().get(GENGRAPH_KEY), IMAGE_KEY));
    image.setAction("writeToBrowser");
    image.doStartTag();
    if(image.doEndTag()==Tag.SKIP_PAGE) {
      throw Abort.newInstance(Abort.SCOPE_PAGE);
    }
  }
  finally {
    pc.reuse(image);
  }
  pc.write("\n");
  
  // one positioned title box per data point
  pc.outputStart();
  try {
    pc.write("\n\n");
    {
      Iterator _it;
      // Each value the iterator yields over the result's DATAPOINTS is assigned to variable i and
      // then used as the key to fetch that point's detail, offsets and title.
      _it = Caster.toIterator(pc.get(pc.variablesScope().get(GENGRAPH_KEY), DATAPOINTS_KEY));
      VariableReference _ref = VariableInterpreter.getVariableReference(pc,"i");
      while(_it.hasNext()) {
        _ref.set(pc,_it.next());
        pc.write("\n   <div id=\"line_");
        pc.write(Caster.toString(pc.us().get(I_KEY)));
        pc.write("\" class=\"tips title\" title=\"");
        // The stripped detail text becomes the box's title attribute (its double quotes as &quot;),
        // while its visible text is the short title without markup.
        pc.write(Caster.toString(pc.get(pc.getCollection(pc.getCollection(pc.variablesScope().get(GENGRAPH_KEY), DATAPOINTS_KEY), Caster.toString(pc.us().get(I_KEY))), DETAIL_KEY)).replace("\"", "&quot;"));
        pc.write("\" style=\"left:");
        // The box is shifted 45 pixels left of offsetX, e.g. offsetX 300 gives left:255px, while
        // top is offsetY unchanged.
        pc.write(Caster.toString(Caster.toDoubleValue(pc.get(pc.getCollection(pc.getCollection(pc.variablesScope().get(GENGRAPH_KEY), DATAPOINTS_KEY), Caster.toString(pc.us().get(I_KEY))), OFFSETX_KEY))-45D));
        pc.write("px;top:");
        pc.write(Caster.toString(pc.get(pc.getCollection(pc.getCollection(pc.variablesScope().get(GENGRAPH_KEY), DATAPOINTS_KEY), Caster.toString(pc.us().get(I_KEY))), OFFSETY_KEY)));
        pc.write("px;\">");
        // The pattern removes whole tags and also a tag cut off at the end of the string, e.g.
        // "<div>Harvest notes</div><sp" becomes "Harvest notes".
        pc.write(REReplace.call(pc, Caster.toString(pc.get(pc.getCollection(pc.getCollection(pc.variablesScope().get(GENGRAPH_KEY), DATAPOINTS_KEY), Caster.toString(pc.us().get(I_KEY))), TITLE_KEY)), "<[^>]*(>|$)", "", "all"));
        pc.write("</div>\n");
      }
    }
    pc.write("\n");
  }
  finally {
    pc.outputEnd();
  }
  pc.write("\n</div>\n\n\n<body>\n\n</body>\n</html>");
  
  return;}
  
}
