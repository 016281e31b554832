/*
 * Renders the notes-association page for a tag given in the URL. It finds the newest myTAmain row
 * with that tag, loads that row's family of notes, and then writes one of two views: a two-column
 * rich-text editor or a drag-and-drop grid of up to twelve notes. call() does the work top to
 * bottom and shares results through the query variables getParentID and getNotes; two private
 * helpers write parts of the grid. Requests with no tag, or an empty one, stop before any query
 * runs, and a tag with no match stops after a short message. The variable many picks the view: it
 * defaults to 1 and becomes 0 when a col2 or many URL parameter is present. Posting two or more
 * checked ids replaces getNotes with those rows and stores the selection in the session.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.image.IsImageFile;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Right;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Form;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * Each request runs through call(), which writes the response straight to the PageContext. The
 * class keeps no per-request fields, so all state lives in the page's scopes: URL, form, session
 * and the scope returned by us(), where the two query results are stored by name.
 */
public final class noteassociation_cfm$cf extends Page {
 
  /**
   * Scope and column keys are built once as static Collection.Key constants and shared by every
   * request, so the many lookups in call() and the helpers don't build a new key on each access.
   */
  private static final Collection.Key TAG=KeyImpl.getInstance("TAG");
  private static final Collection.Key MANY=KeyImpl.getInstance("MANY");
  private static final Collection.Key TADS=KeyImpl.getInstance("TADS");
  private static final Collection.Key D=KeyImpl.getInstance("D");
  private static final Collection.Key GETPARENTID=KeyImpl.getInstance("GETPARENTID");
  private static final Collection.Key PARENTID=KeyImpl.getInstance("PARENTID");
  private static final Collection.Key TAID=KeyImpl.getInstance("TAID");
  private static final Collection.Key CONMAP2COLS=KeyImpl.getInstance("CONMAP2COLS");
  private static final Collection.Key GETNOTES=KeyImpl.getInstance("GETNOTES");
  private static final Collection.Key CHK=KeyImpl.getInstance("CHK");
  private static final Collection.Key I=KeyImpl.getInstance("I");
  private static final Collection.Key CHKLIST=KeyImpl.getInstance("CHKLIST");
  private static final Collection.Key OUTID=KeyImpl.getInstance("OUTID");
  /**
   * The keys "1" to "12" are row numbers. cfpage.get(column, ONE) reads the first row of a query
   * column, and this is how the grid addresses rows 1 through 12 of getNotes one by one, with no
   * loop.
   */
  private static final Collection.Key ONE=KeyImpl.getInstance("1");
  private static final Collection.Key PROJECT=KeyImpl.getInstance("PROJECT");
  private static final Collection.Key NOTES=KeyImpl.getInstance("NOTES");
  private static final Collection.Key TWO=KeyImpl.getInstance("2");
  private static final Collection.Key IMAGEYN=KeyImpl.getInstance("IMAGEYN");
  private static final Collection.Key IMAGELINK=KeyImpl.getInstance("IMAGELINK");
  private static final Collection.Key FOUR=KeyImpl.getInstance("4");
  private static final Collection.Key SEVEN=KeyImpl.getInstance("7");
  private static final Collection.Key TEN=KeyImpl.getInstance("10");
  private static final Collection.Key ELEVEN=KeyImpl.getInstance("11");
  private static final Collection.Key FIVE=KeyImpl.getInstance("5");
  private static final Collection.Key EIGHT=KeyImpl.getInstance("8");
  private static final Collection.Key THREE=KeyImpl.getInstance("3");
  private static final Collection.Key SIX=KeyImpl.getInstance("6");
  private static final Collection.Key NINE=KeyImpl.getInstance("9");
  private static final Collection.Key TWELVE=KeyImpl.getInstance("12");

  /**
   * Page metadata overrides; each of the three returns a fixed constant and nothing is computed
   * per request.
   */
  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1369410898000L; }
  public final long getCompileTime() { return 1373657257800L; }

  /**
   * Writes the whole page in one pass, and the order of steps matters. The tag guards abort first,
   * getParentID feeds getNotes, and the head scripts test getNotes' record count. Only after that
   * can a posted selection replace getNotes, so the scripts may be chosen from one getNotes result
   * while the body is built from another.
   */
  public final void call(PageContext cfpage) throws Throwable {
    cfpage.write("\r\n");
    // With no tag in the URL, the response is only the leading line break: the abort block below
    // ends the page before any query or markup is written.
    if(!IsDefined.call(cfpage,"URL.tag")){
    cfpage.write("\r\n\t\t\t");
    {
      // The Abort tag is obtained with use() and always released with reuse() in the finally, even
      // when the abort exception leaves this block.
      Abort __abort = ((Abort)cfpage.use("railo.runtime.tag.Abort"));
      try {
        __abort.doStartTag();
        // An end code of 5 is the JSP SKIP_PAGE value. Turning it into a railo Abort exception is
        // what actually stops the rest of call() from running.
        if(__abort.doEndTag()==5)
        throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
        cfpage.reuse(__abort);
      }
    }
    cfpage.write("\r\n");
    }
    cfpage.write("\r\n");
    // Second guard: a tag that is present but empty, as in ?tag=, has Len 0 and also aborts.
    // IsDefined is tested first so that get(TAG) is only reached when the parameter exists.
    if(IsDefined.call(cfpage,"URL.tag") && Operator.compare(Len.call(cfpage,Caster.toString(cfpage.urlScope().get(TAG))),0.0)==0){
    cfpage.write("\r\n\t\t\t");
    {
      Abort __abort = ((Abort)cfpage.use("railo.runtime.tag.Abort"));
      try {
        __abort.doStartTag();
        if(__abort.doEndTag()==5)
        throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
        cfpage.reuse(__abort);
      }
    }
    cfpage.write("\r\n");
    }
    cfpage.write("\r\n\r\n");
    // Defines many with a default of 1 when it is not already defined. With neither col2 nor many
    // in the URL it stays 1, and the grid view is chosen further down.
    cfpage.param("any", "many", "1");
    cfpage.write("\r\n");
    // Only the presence of URL.col2 matters; its value is never read. Setting many to 0 selects
    // the side-by-side editor view.
    if (IsDefined.call(cfpage, "URL.col2")) {
      cfpage.write("\r\n  ");
      cfpage.us().set(MANY, Caster.toDouble(0.0));
      cfpage.write("\r\n");
    }
    cfpage.write("\r\n");
    // Any URL.many value, such as many=5, also sets many to 0, because only its presence is
    // tested. The grid's own form posts back with many=0, so a submit always lands in the editor
    // view.
    if (IsDefined.call(cfpage, "URL.many")) {
      cfpage.write("\r\n  ");
      cfpage.us().set(MANY, Caster.toDouble(0.0));
      cfpage.write("\r\n");
    }
    cfpage.write("\r\n\r\n");
    // Opens an output section that the finally below always closes, so a failing query cannot
    // leave it open for the rest of the page.
    cfpage.outputStart();
    try {
      // getParentID finds the single newest myTAmain row that carries the requested tag. Its
      // parentid and taid columns decide which family of notes getNotes loads next.
      Query __query = ((Query)cfpage.use("railo.runtime.tag.Query"));
      try {
        __query.setName("getParentID");
        // The datasource name comes from the TADS variable. This page reads it but never assigns
        // it, so it has to be in scope before call() runs.
        __query.setDatasource(Caster.toString(cfpage.us().get(TADS)));
        int __doStartTag = __query.doStartTag();
        // A nonzero start code means the tag wants its body evaluated. The text written inside the
        // do/while loop becomes the SQL statement, and the loop repeats only while doAfterBody
        // returns 2.
        if(__doStartTag!=0) {
          cfpage.initBody(__query,__doStartTag);
          try {
            do {
              cfpage.write("\r\n\tselect top 1 parentid, taid, tag\r\n\t\t\tfrom myTAmain\r\n\t\t\twhere tag = '");
              // writePSQ passes the URL tag to the query as a parameter value instead of writing
              // it into the statement as raw text.
              cfpage.writePSQ(cfpage.urlScope().get(TAG));
              cfpage.write("'\r\n\t\t\t\t ");
              // With d=1 in the URL, the lookup is limited to rows whose ddate is later than the
              // database's Date() minus 8. Any other d value, or none at all, searches every date.
              if(IsDefined.call(cfpage,"URL.d") && Operator.compare(cfpage.urlScope().get(D),1.0)==0){
                cfpage.write("\r\n\t\t\t\t\t\t\t and ddate > (Date() - 8)\r\n\t\t\t\t");
              }
              // Sorting by ddate descending together with top 1 returns the newest match. If two
              // rows share the tag, the one dated later wins, and its parentid/taid drive
              // everything below.
              cfpage.write("\r\n\torder by ddate desc\t\t\t\r\n");
            }
            while(__query.doAfterBody()==2);
          }
          catch(Throwable t) {
            // Errors thrown while the body is written go to the Query tag's doCatch instead of
            // being propagated directly from here.
            __query.doCatch(t);
          } finally {
            // Unless the start code was 1 (body included unbuffered), initBody pushed a body
            // buffer. popBody restores the writer; without it, later output would keep going into
            // that buffer.
            if(__doStartTag!=1)cfpage.popBody();
            __query.doFinally();
          }
        }
        // As with the Abort tag, an end code of 5 from the query ends the page through an Abort
        // exception.
        if(__query.doEndTag()==5)
          throw railo.runtime.exp.Abort.newInstance(0);
      } finally {
        // The Query tag is released in every case, including when doEndTag throws.
        cfpage.reuse(__query);
      }
    }
    finally {
      cfpage.outputEnd();
    }
    cfpage.write("\r\n\r\n\r\n\r\n");
    // Zero rows means the tag matched nothing, or nothing recent when d=1. That case goes to the
    // message and abort in the else branch, so every later read of getParentID sees at least one
    // row.
    if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETPARENTID)),0.0) > 0){
    cfpage.write("\r\n  ");
    cfpage.outputStart();
    try {
      Query __query2 = ((Query)cfpage.use("railo.runtime.tag.Query"));
      try {
        // getNotes loads the family around getParentID's row: either that row's parent and its
        // siblings, or the row itself and its children, depending on whether it has a parent.
        __query2.setName("getNotes");
        __query2.setDatasource(Caster.toString(cfpage.us().get(TADS)));
        int __doStartTag2 = __query2.doStartTag();
        if(__doStartTag2!=0) {
          cfpage.initBody(__query2,__doStartTag2);
          try {
            do {
              cfpage.write("\r\n  \t\t\tselect taid, project, tag, notes, imageYN, imageLink\r\n  \t\t\tfrom myTAmain\r\n  \t\t\twhere \r\n\t\t\t\t");
              // A non-empty parentid means the matched row is a child. Example: parentid 7 gives
              // (parentid = 7) OR taid = 7, which is every child of row 7 plus row 7 itself.
              if(Operator.compare(Len.call(cfpage,Caster.toString(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID))),0.0) > 0){
              cfpage.write("\r\n\t\t\t\t  (parentid = ");
              cfpage.writePSQ(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID));
              cfpage.write("\r\n\t\t\t\t\t");
              // The optional date limit sits inside the parentheses. With d=1 only the siblings
              // are filtered by date; the parent row matched by taid is kept whatever its ddate.
              if(IsDefined.call(cfpage,"URL.d") && Operator.compare(cfpage.urlScope().get(D),1.0)==0){
                cfpage.write("\r\n\t\t\t\t\t\t\t\tand ddate > (Date() - 8)\r\n\t\t\t\t  ");
              }
              cfpage.write("\r\n\t\t\t\t\t)\r\n\t\t\t\t\tOR taid = ");
              cfpage.writePSQ(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID));
              cfpage.write("\t\r\n\t\t\t\t");
              } else {
              // An empty parentid means the matched row has no parent, so it acts as the parent.
              // With taid 7 the statement becomes (taid = 7 or parentid = 7), and this branch has
              // no date limit.
              cfpage.write("\r\n\t\t\t\t\t(taid = ");
              cfpage.writePSQ(cfpage.get(cfpage.us().getCollection(GETPARENTID),TAID));
              cfpage.write("\r\n\t\t\t\t\t or parentid = ");
              cfpage.writePSQ(cfpage.get(cfpage.us().getCollection(GETPARENTID),TAID));
              cfpage.write("\r\n\t\t\t\t\t) \r\n\t\t\t\t");
              }
              // Rows come back in position order. That order decides which note fills which grid
              // slot and which note opens in the first editor column.
              cfpage.write("\t\r\n\t\t\t\torder by position\t\t\t\t\t\t\t\t\r\n  ");
            }
            while(__query2.doAfterBody()==2);
          }
          catch(Throwable t) {
            // Same error and buffer handling as for getParentID: doCatch receives body errors, and
            // the buffer is popped only when one was pushed.
            __query2.doCatch(t);
          } finally {
            if(__doStartTag2!=1)cfpage.popBody();
            __query2.doFinally();
          }
        }
        if(__query2.doEndTag()==5)
          throw railo.runtime.exp.Abort.newInstance(0);
      } finally {
        cfpage.reuse(__query2);
      }
    }
    finally {
    cfpage.outputEnd();
    }
    cfpage.write("\r\n  \t\r\n");
    }
    else {
    // Reached when getParentID has no rows. The message names both possible causes: no tag match
    // at all, or with d=1, no match inside the date window.
    cfpage.write("\r\n\r\n\tSorry there are either no notes with a tag that matches <b>");
    cfpage.outputStart();
    try {
      // HTMLEditFormat escapes the tag from the URL, so characters such as < or & show as text
      // instead of becoming markup in the message. The same escaped value is written twice.
      cfpage.write(HTMLEditFormat.call(cfpage,Caster.toString(cfpage.urlScope().get(TAG))));
    }
    finally {
    cfpage.outputEnd();
    }
    cfpage.write("</b> or there are no notes found within the last 7 days and with a tag of <b>");
    cfpage.outputStart();
    try {
      cfpage.write(HTMLEditFormat.call(cfpage,Caster.toString(cfpage.urlScope().get(TAG))));
    }
    finally {
    cfpage.outputEnd();
    }
    cfpage.write("</b>.<br/> \r\n\t\t\r\n\t");
    {
      // Aborting here ends the page after the message, so no head, scripts or notes markup is
      // written when there is nothing to show.
      Abort __abort = ((Abort)cfpage.use("railo.runtime.tag.Abort"));
      try {
        __abort.doStartTag();
        if(__abort.doEndTag()==5)
        throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
        cfpage.reuse(__abort);
      }
    }
    cfpage.write("\r\n\t\r\n");
    }
    // Starts the document head. The inline findChildren walks a container's child nodes and
    // appends col, index and child id to the newStruc field. For col 4 with children a and b, it
    // appends "4,0, a;4,1, b;".
    cfpage.write("\t\r\n\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Notes Association</title>\r\n  \r\n  <!-- Drag and drop javascript credit of Dana Placeholder -->\r\n  <script type=\"text/javascript\" src=\"/js/drag_drop.js\"></script>\t\r\n  <script type=\"text/javascript\">\r\n   function findChildren(col,Container) {\r\n   \t  var oChildren = document.getElementById(Container).childNodes;\r\n  \t for (var i = 0; i < document.getElementById(Container).childNodes.length; i++) {\r\n\t \tvar oChild = oChildren.item(i);\r\n\t \t// alert(col + ' ' + i + ' ' + oChild.id);\r\n\t\t// document.getElementById('newStruc').innerHTML += (col + ': ' + i + ', ' + oChild.id + ';');\r\n\t\tdocument.getElementById('newStruc').value += (col + ',' + i + ', ' + oChild.id + ';');\r\n\t\t// ' save the updated structure ';\r\n\t\t// document.write(i + ' ' + oChild.id);\r\n\t\t}\t\r\n    }  \r\n  </script>\r\n  \r\n\t<style type=\"text/css\">\r\n\t.DragContainer, .OverDragContainer {\r\n\t  float: left;\r\n\t  margin: 3px;\r\n\t  // width: 100px;\r\n\t\t");
    // The session flag CONMAP2COLS switches container width: a value equal to 1 gives 440px, and
    // any other value gives 295px.
    if(Operator.compare(cfpage.sessionScope().get(CONMAP2COLS),1.0)==0){
    cfpage.write("\r\n\t\t\t\t\t// width: 48%; more desirable\r\n\t\t\t\t\twidth: 440px;\r\n\t\t");
    }
    else {
    cfpage.write("\r\n\t\t\t\twidth: 295px;\r\n\t\t");
    }
    cfpage.write("\r\n\t  border: #669999 2px solid;\r\n\t  padding: 5px;\r\n\t}\r\n\r\n\t.DragBox, .OverDragBox, .DragDragBox, .miniDragBox {\r\n\t  border: #000 1px solid;\r\n\t  padding: 2px;\r\n\t  font-size: 10px;\r\n\t  margin-bottom: 5px;\r\n\t // width: 94px;\r\n\t\t");
    // The same flag sizes the boxes inside the containers: 435px when it is 1, otherwise 290px.
    // Each box is 5px narrower than its container in either mode.
    if(Operator.compare(cfpage.sessionScope().get(CONMAP2COLS),1.0)==0){
    cfpage.write("\r\n\t\t\t\t\t// width: 44%;\r\n\t\t\t\t\twidth: 435px;\r\n\t\t");
    }
    else {
    cfpage.write("\r\n\t\t\t\twidth: 290px;\r\n\t\t");
    }
    // setFrm sizes the editor frames to 48% of the window width less 100 and 95% of the height
    // less 50. A 1100px-wide window gives (1100 - 100) * 0.48 = 480px per frame. doRichText runs
    // an editing command on the first frame's document.
    cfpage.write("  \r\n\t  cursor: pointer;\r\n\t font-family: verdana, tahoma, arial;\r\n\t  // background-color: #eee;\r\n\t}\r\n\r\n\t.OverDragContainer {\r\n\t\tbackground-color: #eee;\r\n\t}\r\n\r\n\t.OverDragBox, .DragDragBox {\r\n\t  background-color: #ffff99;\r\n\t}\r\n\r\n\t.DragDragBox {\r\n\t  filter: alpha(opacity=50);\r\n\t  background-color: #ff99cc;\r\n\t}\r\n\r\n\tlegend {\r\n\t  font-weight: bold;\r\n\t  font-size: 12px;\r\n\t  color: #666699;\r\n\t  font-family: verdana, tahoma, arial;\r\n\t}\r\n\r\n\tfieldset {\r\n\t  padding: 3px;\r\n\t}\r\n\r\n\t.History {\r\n\t  font-size: 10px;\r\n\t  overflow: auto;\r\n\t  width: 100%;\r\n\t  font-family: verdana, tahoma, arial;\r\n\t  height: 82px;\r\n\t}\r\n\r\n\t#DragContainer8 {\r\n\t  border: #669999 1px solid;\r\n\t  padding: 5px 0 0 5px\r\n\t  width: 110px;\r\n\t  height: 110px;\r\n\t}\r\n\r\n\t.miniDragBox {\r\n\t  float: left;\r\n\t  margin: 0 5px 5px 0;\r\n\t  width: 20px;\r\n\t  height: 20px;\r\n\t}\r\n\r\n\t</style>\r\n\r\n\r\n  <script type=\"text/javascript\">\r\n \r\n   \tfunction setFrm() {\r\n  \tvar wid,heit;\r\n  \t\tif (navigator.appName == \"Netscape\") {\r\n          wid = window.innerWidth - 100 ;\r\n  \t\t\t\theit = window.innerHeight - 50; \r\n  \t\t\t }\t\r\n  \t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n  \t\t\t\twid = document.body.offsetWidth - 100;\r\n  \t\t\t\theit = document.body.offsetHeight - 50;\r\n  \t\t\t}\t \r\n  \tvar fh = document.getElementById('textbox1');\r\n  \t\t\tfh.style.width = (wid * 0.48); //+\"px\";\r\n  \t\t\tfh.style.height = (heit * 0.95); //+\"px\";\r\n  \t\t\t// fh.style.allowtransparency = true;\r\n  \t\t\t\r\n  \tvar fh2 = document.getElementById('textbox2');\r\n  \t\t\tfh2.style.width = (wid * 0.48)+\"px\";\r\n  \t\t\tfh2.style.height = (heit * 0.95)+\"px\";\t\t\t\r\n  \t}\r\n  \r\n\t\r\n\t // Firefox formatting features support\r\n\t\tfunction doRichText(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t\r\n\t\t");
    // doRichText2, for the second frame, is only written when getNotes has more than one row. This
    // matches the test that decides whether the second editor column exists.
    if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),1.0) > 0){
    cfpage.write("\r\n\t\tfunction doRichText2(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox2').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t");
    }
    // getIFrameDocument returns a frame's contentDocument only when the browser exposes one.
    // saveNote1.js is included for every request that gets this far.
    cfpage.write("\r\n\t\t\r\n\t\tfunction getIFrameDocument(aID) {\r\n\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t  }\r\n\t\t}\t\r\n\t\t\t\t\t\t\t\t\r\n  </script>\r\n\t\t\r\n\t<script type=\"text/javascript\" src=\"/js/saveNote1.js\"></script>\r\n\t");
    // saveNote2.js is loaded under the same more-than-one-row test, so a single note gets only the
    // first save script.
    if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),1.0) > 0){
    cfpage.write("\r\n  \t\t\t<script type=\"text/javascript\" src=\"/js/saveNote2.js\"></script>\r\n\t");
    }
    cfpage.write("\r\n\r\n\t");
    // A posted selection needs at least two checkbox ids. chk "12" has list length 1 and is
    // ignored; "12,15" has length 2 and replaces getNotes with those rows.
    if(IsDefined.call(cfpage,"FORM.chk") && Operator.compare(ListLen.call(cfpage,Caster.toString(cfpage.formScope().get(CHK))),1.0) > 0){
    cfpage.write("\t\r\n\t\t");
    cfpage.outputStart();
    try {
      Query __query3 = ((Query)cfpage.use("railo.runtime.tag.Query"));
      try {
        // Reuses the name getNotes, so every later read of getNotes sees the selected rows. The
        // scripts above were already chosen from the earlier result.
        __query3.setName("getNotes");
        __query3.setDatasource(Caster.toString(cfpage.us().get(TADS)));
        // At most two rows are kept, one per editor column. With ids 12, 15 and 20 posted, only
        // the first two rows in parentid order remain.
        __query3.setMaxrows(2.0);
        int __doStartTag3 = __query3.doStartTag();
        if(__doStartTag3!=0) {
          cfpage.initBody(__query3,__doStartTag3);
          try {
            do {
              cfpage.write("\r\n\t\t\t\t\tselect *\r\n\t\t\t\t\tfrom myTAmain\r\n\t\t\t\t\twhere taid IN (");
              {
                // The posted list is split on commas with empty entries dropped, so "12,,15"
                // yields two ids, not three.
                Array __forEach=List.listToArrayRemoveEmpty(Caster.toString(cfpage.formScope().get(CHK)),',');
                int __last=__forEach.size();
                // Each pass stores the current entry into the variable i through this reference,
                // and the body below reads it back from scope by the key I.
                VariableReference __ref=VariableInterpreter.getVariableReference(cfpage,"i");
                for(int __index=1;__index<=__last;__index++) {
                  __ref.set(cfpage,__forEach.getE(__index));
                  // Each id is converted to a number and bound as a parameter, then followed by a
                  // comma.
                  cfpage.writePSQ(Caster.toDouble(cfpage.us().get(I)));
                  cfpage.write(",");
                }
              }
              // The literal 00 gives the comma after the last id something to close on. Ids 12 and
              // 15 produce IN (12, 15, 00), with the first two bound as parameters.
              cfpage.write("00)  \r\n\t\t\t\t\t\torder by parentid\t\t\t\t\r\n\t\t");
            }
            while(__query3.doAfterBody()==2);
          }
          catch(Throwable t) {
            __query3.doCatch(t);
          } finally {
            if(__doStartTag3!=1)cfpage.popBody();
            // doFinally runs after the body whether or not it threw, and it runs after the buffer
            // is popped.
            __query3.doFinally();
          }
        }
        if(__query3.doEndTag()==5)
          throw railo.runtime.exp.Abort.newInstance(0);
      } finally {
        cfpage.reuse(__query3);
      }
    }
    finally {
    cfpage.outputEnd();
    }
    cfpage.write("\r\n\t\t\t\t\t\t\r\n\t\t");
    // The raw posted list, including any empty entries the loop skipped, is kept in the session as
    // CHKLIST.
    cfpage.sessionScope().set(CHKLIST,cfpage.formScope().get(CHK));
    cfpage.write("\r\n\t\t");
    // OUTID records the taid of the first row of the replaced getNotes, which is the selected row
    // that sorts first by parentid.
    cfpage.sessionScope().set(OUTID,cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE));
    cfpage.write("\r\n\t");
    }
    cfpage.write("\r\n\t\r\n</head>\r\n\r\n\r\n\r\n");
    // many is 0 when col2 or many was in the URL, and that branch writes the two-column editor.
    // Every other value falls through to the grid in the else branch.
    if(Operator.compare(cfpage.us().get(MANY),0.0)==0){
    cfpage.write("\r\n\r\n\t");
    {
      // Runs the ajaxproxy tag through CFTagCore. The cfc and jsclassname attributes are set as
      // dynamic attributes, and the tag's name and file are set before doStartTag.
      CFTagCore __cftagcore = ((CFTagCore)cfpage.use("railo.runtime.tag.CFTagCore"));
      try {
        __cftagcore.hasBody(true);
        __cftagcore.setDynamicAttribute(null, "cfc", "SaveNote");
        __cftagcore.setDynamicAttribute(null, "jsclassname", "DraftObjS");
        __cftagcore.set__isweb(false);
        __cftagcore.set__name("ajaxproxy");
        __cftagcore.set__filename("ajaxproxy.cfc");
        int __doStartTag4 = __cftagcore.doStartTag();
        if(__doStartTag4!=0) {
          cfpage.initBody(__cftagcore,__doStartTag4);
          try {
            // the ajaxproxy tag has an empty body
            while(__cftagcore.doAfterBody()==2) {}
          }
          catch(Throwable t) {
            // A failure inside the tag body goes to its doCatch. The buffer is popped and
            // doFinally runs, as with the queries.
            __cftagcore.doCatch(t);
          } finally {
            if(__doStartTag4!=1)cfpage.popBody();
            __cftagcore.doFinally();
          }
        }
        // An end code of 5 aborts the page here too; the tag is released in the finally either
        // way.
        if(__cftagcore.doEndTag()==5)
          throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
        cfpage.reuse(__cftagcore);
      }
    }
    // setFrm runs on body load to size the editor frames. Each frame's own onload calls it again
    // and turns on designMode, so its document can be edited.
    cfpage.write("\r\n\r\n\t<body onload=\"setFrm();\">\r\n\t");
    cfpage.outputStart();
    try {
      // First column: row 1's project and tag form a heading above its editable frame, and the B
      // button applies bold to that frame through doRichText.
      cfpage.write("\r\n\t<table align=\"center\">\r\n\t<tr>\r\n\t<td valign=\"top\">\r\n\t  <div align=\"left\">\r\n\t\t  <form id=\"save1\">\r\n\t\t\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\"/> &nbsp;&nbsp;&nbsp;&nbsp;<b>");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),PROJECT),ONE)));
      cfpage.write("</b> &nbsp;&nbsp;&nbsp;&nbsp;- ");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE)));
      // The frame loads Note1.cfm with the row's taid as taid1. For example, taid 42 gives
      // Note1.cfm?taid1=42.
      cfpage.write(" <br/>\r\n\t\t<iframe id=\"textbox1\" name=\"textbox1\" src=\"Note1.cfm?taid1=");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
      cfpage.write("\" onload=\"setFrm();document.getElementById('textbox1').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
      // The note text placed inside the iframe element is escaped with HTMLEditFormat. The frame
      // itself displays whatever its src returns, not this text.
      cfpage.write(HTMLEditFormat.call(cfpage, Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES), NOTES), ONE))));
      // The hidden taid field carries row 1's id with the save1 form. It sits next to an empty
      // hidden notes field and the sstatus span beside the Save button, which calls SaveRnote().
      cfpage.write("</iframe><br/>         \t\t\r\n\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
      cfpage.write("\">\r\n\t\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\r\n\t\t\t<span id=\"sstatus\" style=\"color:maroon\"></span><input name=\"Save\" type=\"button\" value=\" Save \" onclick=\"SaveRnote();\">\r\n\t\t\t</form>\r\n\t\t</div>\r\n\t</td>\r\n\t");
      // The second column appears only with two or more rows; its heading shows row 2's project
      // and tag.
      if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),1.0) > 0){
      cfpage.write("\r\n\t<td valign=\"top\">\r\n\t  <div align=\"right\">\r\n\t\t  <form id=\"save2\">\r\n\t\t\t<b>");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),PROJECT),TWO)));
      cfpage.write("</b>... &nbsp;&nbsp;- ");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
      // In this column the B button is written disabled, and the frame loads OneDocNote2.cfm with
      // no taid in its URL.
      cfpage.write("... &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\" disabled/><br/>\r\n\t\t<iframe id=\"textbox2\" name=\"textbox2\" src=\"OneDocNote2.cfm\" onload=\"setFrm();document.getElementById('textbox2').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:white\" tabindex=\"2\">");
      cfpage.write(HTMLEditFormat.call(cfpage, Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES), NOTES), TWO))));
      cfpage.write("</iframe><br/>         \t\t\r\n\t\t\t</form>\r\n\t  </div>\r\n\t</td>\r\n\t");
      }
      cfpage.write("\r\n\t</tr>\r\n\t</table>\r\n\t");
    }
    finally {
    cfpage.outputEnd();
    }
    cfpage.write("\r\n\t</body>\r\n\r\n\t</html>\r\n\r\n");
    }
    else {
    // Grid view, reached whenever many is not 0. Three drag containers sit side by side and are
    // filled in turn from getNotes: row 1 to container 4, row 2 to container 5, row 3 to container
    // 6, then row 4 back to container 4.
    cfpage.write("\r\n\t<body>\r\n\r\n\t<DIV ID=\"knconceptmapping\">\r\n\t<!--  BEGIN CONTAINER DIV  -->\r\n\t<div id=\"container\">\r\n\t ");
    cfpage.write("\r\n\t<!--  BEGIN CONTENT DIV  -->\r\n\t<div id=\"content\">\r\n\t<h2>Notes Association</h2>\r\n\r\n\t");
    {
      Form __form = ((Form)cfpage.use("railo.runtime.tag.Form"));
      try {
        // The tag is URL-encoded into the action so characters such as & or spaces survive the
        // round trip. many=0 sends the submitted form to the editor view.
        __form.setAction("noteAssociation.cfm?tag="+URLEncodedFormat.call(cfpage,Caster.toString(cfpage.urlScope().get(TAG)))+"&many=0");
        __form.setMethod("post");
        int __doStartTag5 = __form.doStartTag();
        if(__doStartTag5!=0) {
          cfpage.initBody(__form,__doStartTag5);
          try {
            do {
              // The Go button posts the form. Checked chk boxes arrive as a comma list, which the
              // FORM.chk test in the head picks up on the next request.
              cfpage.write("\r\n\t  <p>\r\n\t  <b>View and Work on mutiple Notes (side by side)</b>: <input type=\"submit\" name=\"col2\" value=\"Go\" onclick=\"form.submit();\">\r\n\t  </p>\r\n\r\n\t<fieldset id=\"Demo4\">\r\n\r\n\t<div>\r\n\t");
              cfpage.outputStart();
              try {
                // DragContainer4 holds rows 1, 4, 7 and 10, so row n goes to container 4 + (n - 1)
                // mod 3. Row 1 is written unconditionally, with no record-count test.
                cfpage.write("\r\n\t<div class=\"DragContainer\" id=\"DragContainer4\" overclass=\"OverDragContainer\">\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("\" ");
                // A box starts checked when its tag equals the URL tag, so the matched note and
                // any siblings sharing its tag are preselected.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                cfpage.write(" ");
                // A box is also checked when its taid equals getParentID's parentid, that is, when
                // it is the parent of the matched note. The two tests are independent.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                // The box div's id is the taid, and a click toggles the span whose id is the taid
                // plus X. For taid 42, span 42X switches between display none and inline.
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("X').style.display='inline'}else{document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("X').style.display='none';}\"><b>");
                cfpage.write(HTMLEditFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE))));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ONE)));
                cfpage.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
                // ParagraphFormat turns the note's line breaks into paragraph markup inside the
                // hidden detail span.
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),ONE))));
                cfpage.write("\r\n\t");
                // Image choice, tested in this order: imageYN equal to 1 uses /knb/images/.
                // Otherwise a non-empty imageLink ending in png uses /knb2/draw/, and any other
                // non-empty link goes through IsImageFile. An empty link with imageYN not 1 shows
                // nothing.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),ONE), 1.0)==0){
                cfpage.write("\r\n\t  <br/>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                // The try covers only the writes for the /knb2/draw/ tag. If any of them throws,
                // the catch writes a second img tag that points at /knb/draw/ instead.
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Abort exceptions are rethrown untouched so that an abort still ends the page;
                  // every other throwable is handled here.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  // The current catch value is saved and the new error is installed while the
                  // fallback tag is written. The saved value is restored afterwards, so code after
                  // this block sees what it saw before.
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ONE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                // When IsImageFile returns false, the link text is written as an anchor to
                // /knb/draw/ instead of as an img.
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ONE)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                // Closes row 1's detail span and box div; what follows in container 4 depends on
                // the record count.
                cfpage.write("\r\n\t</span></div>\r\n\r\n\t");
                // Row 4, the second entry in container 4, needs a record count above 3. With 3
                // rows it is skipped; with 4 it is written.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),3.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                cfpage.write("\" ");
                // The same two checked tests as row 1, applied to row 4's tag and taid.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                cfpage.write(" ");
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                // Row 4's div id and toggle target follow the same pattern: taid 57 gives div 57
                // and span 57X.
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                // The else here wraps the hide in parentheses instead of braces. As an expression
                // statement it still sets display to none.
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FOUR)));
                cfpage.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),FOUR))));
                cfpage.write("\r\n\t");
                // Row 4 uses the same ordered image tests as row 1, now reading row 4's imageYN
                // and imageLink.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),FOUR), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Abort passthrough and the catch save/restore work as for row 1; only the row
                  // key differs.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FOUR)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FOUR)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\t\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Row 7, the third entry in container 4, needs at least 7 rows, that is, a record
                // count above 6.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),6.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("\" ");
                // Row 7 is preselected on either test: its tag equals the URL tag, or its taid is
                // the matched note's parentid.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                // Div id and toggle span for row 7, both built from its taid.
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SEVEN)));
                cfpage.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),SEVEN))));
                cfpage.write("\r\n\t");
                // Row 7's image branch: imageYN first, then a png link through /knb2/draw/ with
                // the /knb/draw/ fallback, then IsImageFile.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),SEVEN), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Aborts pass through; other errors from the /knb2/draw/ writes lead to the
                  // /knb/draw/ tag.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)),3.0), "png")!=0){
                cfpage.write("\t\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SEVEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SEVEN)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Row 10 is the last entry in container 4 and appears with 10 or more rows. With
                // 12 rows, container 4 shows rows 1, 4, 7 and 10.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),9.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Checked when row 10's taid equals the matched note's parentid, in addition to
                // the tag test above.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TEN)));
                cfpage.write("X\" class=\"txt\" style=\"display:none;background-color:white;\">\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),TEN))));
                cfpage.write("\r\n\t");
                // Row 10 image, by the same ordered tests as the rows before it in this container.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),TEN), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // The same catch handling as the other png branches, keyed to row 10.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TEN)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\t\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                // Closes container 4 and opens DragContainer5, which holds rows 2, 5, 8 and 11.
                cfpage.write("\r\n\r\n\t</div>\r\n\r\n\t<div class=\"DragContainer\" id=\"DragContainer5\" overclass=\"OverDragContainer\">");
                // Row 2 needs at least two rows, so a single note leaves container 5 empty.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),1.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                cfpage.write("\"  ");
                // Row 2 is checked if its tag matches the URL tag, and again if its taid is
                // getParentID's parentid.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO))==0){
                cfpage.write("checked");
                }
                // Row 2's div uses the OverDragContainer over-class, as row 1's does; the later
                // rows use OverDragBox.
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                cfpage.write("\" overclass=\"OverDragContainer\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWO)));
                // Spans in containers 5 and 6 set an inline font size instead of using the txt
                // class, and container 5's spans begin with two line breaks.
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),TWO))));
                cfpage.write("\r\n\t");
                // Row 2's image, using the same ordered tests as the rows in container 4.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),TWO), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Abort passthrough and catch swap for row 2's png branch.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWO)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWO)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\t\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\r\n\t");
                }
                // Row 5, the second entry in container 5, needs a record count above 4.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),4.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Preselected when row 5's taid equals the matched note's parentid, or when its
                // tag matches.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                // Div id and toggle span for row 5, built from its taid as in the other rows.
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),FIVE)));
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),FIVE))));
                cfpage.write("\r\n\t");
                // Row 5's image by the usual three ordered tests.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),FIVE), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Aborts pass through; other errors in row 5's /knb2/draw/ writes lead to the
                  // /knb/draw/ tag.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),FIVE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),FIVE)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Row 8, the third entry in container 5, needs a record count above 7.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),7.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Row 8 checked test against the matched note's parentid, after the tag test.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),EIGHT)));
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),EIGHT))));
                cfpage.write("\r\n\t");
                // Row 8 image branches, in the same order as the other rows.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),EIGHT), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Catch handling for row 8's png branch, identical in shape to the others.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),EIGHT)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),EIGHT)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Row 11, the last entry in container 5, appears with 11 or more rows. A
                // thirteenth row or later is never shown anywhere in the grid.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),10.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Row 11 is preselected on either the tag test or the parentid test.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),ELEVEN)));
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\"><br/>\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),ELEVEN))));
                cfpage.write("\r\n\t");
                // Row 11 image, by the usual ordered tests.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),ELEVEN), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Catch handling for row 11's png branch.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),ELEVEN)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),ELEVEN)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                // Closes container 5 and opens DragContainer6 for rows 3, 6, 9 and 12. Its last
                // two rows and its closing div are written by writeRowsNineAndTwelve.
                cfpage.write("\r\n\t</div>\r\n\r\n\t<div class=\"DragContainer\" id=\"DragContainer6\" overclass=\"OverDragContainer\">\r\n\t");
                // Row 3 needs at least three rows, so with two notes container 6 stays empty.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),2.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Row 3 checked when its taid is the matched note's parentid.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                // Row 3's show branch ends with no semicolon before the closing brace, unlike most
                // rows; the toggle behaves the same.
                cfpage.write("X').style.display='inline'}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),THREE)));
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),THREE))));
                cfpage.write("\r\n\t");
                // Row 3 image, by the same ordered tests.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),THREE), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE)));
                  cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
                }
                catch(Throwable t) {
                  // Catch handling for row 3's png branch.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                  cfpage.write("\" alt=\"");
                  cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE)));
                  cfpage.write("\" width=\"350\" height=\"400\">");
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),THREE)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),THREE)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Row 6, the second entry in container 6, needs a record count above 5.
                if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),5.0) > 0){
                cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("\" ");
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX), cfpage.urlScope().get(TAG))==0){
                cfpage.write("checked");
                }
                // Row 6 is preselected on either the tag test or the parentid test.
                if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX))==0){
                cfpage.write("checked");
                }
                cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\"  onclick=\"if (document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("X').style.display=='none'){document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("X').style.display='inline';}else(document.getElementById('");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("X').style.display='none')\"><b>");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX)));
                cfpage.write("</b>\r\n\t<span id=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),SIX)));
                cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
                cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),SIX))));
                cfpage.write("\r\n\t");
                // Row 6 image, by the usual ordered tests.
                if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),SIX), 1.0)==0){
                cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)),3.0), "png")==0){
                cfpage.write("  \r\n\t\t");
                try {
                  cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
                  // The src prefix is written here, and the helper finishes the tag with row 6's
                  // link, alt text and size, so the two calls must stay in this order.
                  writeRowSixDrawImage(cfpage);
                }
                catch(Throwable t) {
                  // Aborts pass through; other errors in row 6's /knb2/draw/ writes lead to the
                  // fallback tag.
                  if(railo.runtime.exp.Abort.isAbort(t)) throw t;
                  PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
                  PageException caught = Caster.toPageException(t);
                  ((PageContextImpl)cfpage).setCatch(caught, true, true);
                  cfpage.write("<img src=\"/knb/draw/");
                  // The fallback prefix is written first, then the helper completes the /knb/draw/
                  // tag for row 6.
                  writeRowSixDrawImageFallback(cfpage);
                  ((PageContextImpl)cfpage).setCatch(previousCatch);
                }
                cfpage.write("\r\n\t");
                } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)),3.0), "png")!=0){
                cfpage.write("\r\n\t  <br/>\r\n\t\t");
                if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX))))){
                cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
                cfpage.write("\" alt=\"");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX)));
                cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
                } else {
                cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
                cfpage.write("\">");
                cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
                cfpage.write("</a>\t\r\n\t\t");
                }
                cfpage.write("\t\r\n\t");
                }
                cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
                }
                cfpage.write("\r\n\t");
                // Writes rows 9 and 12 and then the closing div of container 6, so it has to be
                // the last call inside the form body.
                writeRowsNineAndTwelve(cfpage);
              } finally {
              // Closes the output section opened inside the form body, even if writing a row
              // threw.
              cfpage.outputEnd();
              }
              cfpage.write("\r\n\t");
            }
            while(__form.doAfterBody()==2);
          }
          finally {
            // Pops the form's body buffer when one was pushed, even if writing a row threw.
            if(__doStartTag5!=1)cfpage.popBody();
          }
        }
        // An end code of 5 from the form tag aborts the page, as the other tags' end codes do.
        if(__form.doEndTag()==5)
          throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
        // The Form tag is released after its end tag, even when that end tag throws.
        cfpage.reuse(__form);
      }
    }
    // Closes the drag area, the fieldset, the content and container divs, and the body for the
    // grid view.
    cfpage.write("\r\n\t</div>\r\n\t</fieldset>\r\n\r\n\t\r\n\r\n\t<!--  END CONTENT DIV  -->\r\n\t</div>\r\n\r\n\t</DIV> \r\n\r\n\t</body>\r\n");
    }
    // Written after either view, once the if/else on many is done.
    cfpage.write("\r\n\r\n</html>\r\n");
  }

  // split out of call() to keep the method below the JVM size limit
  private final void writeRowSixDrawImage(PageContext cfpage) throws Throwable {
    // Continues an img src attribute that the caller has already opened. It writes row 6's
    // imageLink, the alt text from row 6's tag, and the fixed 350x400 size.
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX)));
    cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
  }

  /**
   * Completes row 6's fallback img tag after the catch has written the /knb/draw/ prefix. Unlike
   * the main path, it writes no line break or tabs after the tag.
   */
  private final void writeRowSixDrawImageFallback(PageContext cfpage) throws Throwable {
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),SIX)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),SIX)));
    cfpage.write("\" width=\"350\" height=\"400\">");
  }

  /**
   * Writes rows 9 and 12 of DragContainer6 and then that container's closing div. It uses the same
   * markup, checked tests and image choice as the rows written in call().
   */
  private final void writeRowsNineAndTwelve(PageContext cfpage) throws Throwable {
    // Row 9, the third entry in container 6, needs a record count above 8.
    if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),8.0) > 0){
    cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("\" ");
    // Row 9 is checked when its tag equals the URL tag; the next test adds the parentid match.
    if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE), cfpage.urlScope().get(TAG))==0){
    cfpage.write("checked");
    }
    if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE))==0){
    cfpage.write("checked");
    }
    // Div id and toggle target are built from row 9's taid; for example, 57 gives div 57 and span
    // 57X.
    cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("X').style.display=='none'){document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("X').style.display='inline';}else(document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("X').style.display='none')\"><b>");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE)));
    cfpage.write("</b>\r\n\t<span id=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),NINE)));
    cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
    cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),NINE))));
    cfpage.write("\r\n\t");
    // Row 9 image choice: imageYN first, then a png link, then any other non-empty link.
    if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),NINE), 1.0)==0){
    cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE)));
    cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
    } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)),3.0), "png")==0){
    cfpage.write("  \r\n\t\t");
    try {
      cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
      cfpage.write("\" alt=\"");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE)));
      cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
    }
    catch(Throwable t) {
      // Aborts pass through; other errors in row 9's /knb2/draw/ writes lead to the /knb/draw/
      // tag, with the catch value restored afterwards.
      if(railo.runtime.exp.Abort.isAbort(t)) throw t;
      PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
      PageException caught = Caster.toPageException(t);
      ((PageContextImpl)cfpage).setCatch(caught, true, true);
      cfpage.write("<img src=\"/knb/draw/");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
      cfpage.write("\" alt=\"");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE)));
      cfpage.write("\" width=\"350\" height=\"400\">");
      ((PageContextImpl)cfpage).setCatch(previousCatch);
    }
    cfpage.write("\r\n\t");
    } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)),3.0), "png")!=0){
    cfpage.write("\r\n\t  <br/>\r\n\t\t");
    if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE))))){
    cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),NINE)));
    cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
    } else {
    cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
    cfpage.write("\">");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),NINE)));
    cfpage.write("</a>\t\r\n\t\t");
    }
    cfpage.write("\r\n\t");
    }
    cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
    }
    cfpage.write("\r\n\t");
    // Row 12, the last slot in the grid, needs more than 11 rows. With exactly 12 rows every slot
    // is filled; extra rows are not written.
    if(Operator.compare(VariableUtilImpl.recordcount(cfpage,cfpage.us().getCollection(GETNOTES)),11.0) > 0){
    cfpage.write("\r\n\t<input type=\"checkbox\" name=\"chk\" value=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("\" ");
    if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE), cfpage.urlScope().get(TAG))==0){
    cfpage.write("checked");
    }
    // Row 12 is checked when its taid is the matched note's parentid, independent of the tag test.
    if(Operator.compare(cfpage.get(cfpage.us().getCollection(GETPARENTID),PARENTID), cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE))==0){
    cfpage.write("checked");
    }
    cfpage.write(">\r\n\t<div class=\"DragBox\" id=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("\" overclass=\"OverDragBox\" dragclass=\"DragDragBox\" onclick=\"if (document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("X').style.display=='none'){document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("X').style.display='inline';}else(document.getElementById('");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("X').style.display='none')\"><b>");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE)));
    cfpage.write("</b>\r\n\t<span id=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAID),TWELVE)));
    cfpage.write("X\" style=\"display:none;background-color:white;font-size:10;\">\r\n\t<br/>");
    cfpage.write(ParagraphFormat.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),NOTES),TWELVE))));
    cfpage.write("\r\n\t");
    // Row 12 image, by the same three ordered tests as every other row.
    if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGEYN),TWELVE), 1.0)==0){
    cfpage.write("\r\n\t  <br>\r\n\t  <img src=\"/knb/images/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE)));
    cfpage.write("\" width=\"350\" height=\"400\">\r\n\t");
    } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)),3.0), "png")==0){
    cfpage.write("  \r\n\t\t");
    try {
      cfpage.write("\r\n\t\t\t<img src=\"/knb2/draw/");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
      cfpage.write("\" alt=\"");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE)));
      cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t\r\n\t\t");
    }
    catch(Throwable t) {
      // Aborts pass through; other errors in row 12's png writes lead to the /knb/draw/ fallback.
      if(railo.runtime.exp.Abort.isAbort(t)) throw t;
      PageException previousCatch = ((PageContextImpl)cfpage).getCatch();
      PageException caught = Caster.toPageException(t);
      ((PageContextImpl)cfpage).setCatch(caught, true, true);
      cfpage.write("<img src=\"/knb/draw/");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
      cfpage.write("\" alt=\"");
      cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE)));
      cfpage.write("\" width=\"350\" height=\"400\">");
      ((PageContextImpl)cfpage).setCatch(previousCatch);
    }
    cfpage.write("\r\n\t");
    } else if(Operator.compare(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE), "")!=0 && Operator.compare(Right.call(cfpage,Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)),3.0), "png")!=0){
    cfpage.write("\r\n\t  <br/>\r\n\t\t");
    // Row 12's non-png link: img when IsImageFile accepts it, anchor otherwise.
    if(IsImageFile.call(cfpage,"/knb/draw/".concat(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE))))){
    cfpage.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
    cfpage.write("\" alt=\"");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),TAG),TWELVE)));
    cfpage.write("\" width=\"350\" height=\"400\">\r\n\t\t");
    } else {
    cfpage.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
    cfpage.write("\">");
    cfpage.write(Caster.toString(cfpage.get(cfpage.getCollection(cfpage.us().getCollection(GETNOTES),IMAGELINK),TWELVE)));
    cfpage.write("</a>\t\r\n\t\t");
    }
    cfpage.write("\r\n\t");
    }
    cfpage.write("\r\n\t</span>\r\n\t</div>\r\n\t");
    }
    // Closes DragContainer6. call() relies on this, since it writes no closing tag for the third
    // container itself.
    cfpage.write("\r\n\t</div>\r\n\r\n\t");
  }

}
