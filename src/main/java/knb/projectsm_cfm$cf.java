/*
 * Renders an HTML table of the current session user's entries for one project, one row per
 * mytaMAIN record with the newest first, and defines two functions that look up child subnotes.
 * call registers getKids and getKid in the variables scope. It then runs the data query using
 * attributes.proj and session.userid, gives sketch, graf, f and map2 default values, and loops
 * over the rows writing date, subject, tag and notes cells. Per-row flags computed from the row,
 * session and CGI values decide which icon, IdeaMap button and image link appear. sketch, graf, f
 * and map2 go back to 0 after each row. udfCall dispatches by function index to the two subnote
 * queries.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;

public final class projectsm_cfm$cf extends Page   {
  
/**
 * Metadata for the two page functions. The integer after each argument array (0 for getKids, 1 for
 * getKid) is the index that udfCall switches on, so entry order and case numbers must stay in
 * step. Each function declares one numeric argument, taid or subnoteid.
 */
private final UDFProperties udfs[]=new UDFProperties[] {
new UDFProperties(this,new FunctionArgument[]{new FunctionArgumentImpl(projectsm_cfm$cf.taidArgKey,"numeric",(short)5,true,0,true,"","",null)},0,"getKids",(short)7,null,false,false,1,"","","",null,null,null),
new UDFProperties(this,new FunctionArgument[]{new FunctionArgumentImpl(projectsm_cfm$cf.subnoteidArgKey,"numeric",(short)5,true,0,true,"","",null)},1,"getKid",(short)7,null,false,false,1,"","","",null,null,null)
};
  /**
   * Keys used to read and write scope entries by name; the scopes look them up by these key
   * objects rather than by raw strings.
   */
  private static final Collection.Key getKidsKey=KeyImpl.getInstance("GETKIDS");
  private static final Collection.Key taidArgKey=KeyImpl.getInstance("taid");
  private static final Collection.Key getKidKey=KeyImpl.getInstance("GETKID");
  private static final Collection.Key subnoteidArgKey=KeyImpl.getInstance("subnoteid");
  private static final Collection.Key attributesKey=KeyImpl.getInstance("ATTRIBUTES");
  private static final Collection.Key projKey=KeyImpl.getInstance("PROJ");
  private static final Collection.Key userIdKey=KeyImpl.getInstance("USERID");
  private static final Collection.Key notesKey=KeyImpl.getInstance("NOTES");
  private static final Collection.Key imageLinkKey=KeyImpl.getInstance("IMAGELINK");
  private static final Collection.Key sketchKey=KeyImpl.getInstance("SKETCH");
  private static final Collection.Key conmap2Key=KeyImpl.getInstance("CONMAP2");
  private static final Collection.Key userAgentKey=KeyImpl.getInstance("HTTP_USER_AGENT");
  private static final Collection.Key map2Key=KeyImpl.getInstance("MAP2");
  private static final Collection.Key svgFileKey=KeyImpl.getInstance("SVGFILE");
  private static final Collection.Key dDateKey=KeyImpl.getInstance("DDATE");
  private static final Collection.Key mode2Key=KeyImpl.getInstance("MODE2");
  private static final Collection.Key taidKey=KeyImpl.getInstance("TAID");
  private static final Collection.Key projectKey=KeyImpl.getInstance("PROJECT");
  private static final Collection.Key grafKey=KeyImpl.getInstance("GRAF");
  private static final Collection.Key tagKey=KeyImpl.getInstance("TAG");
  private static final Collection.Key notesXKey=KeyImpl.getInstance("NOTESX");
  private static final Collection.Key subviewKey=KeyImpl.getInstance("SUBVIEW");
  private static final Collection.Key iKey=KeyImpl.getInstance("I");
  private static final Collection.Key imageAtBottomKey=KeyImpl.getInstance("IMAGEATBOTTOM");
  private static final Collection.Key imageYnKey=KeyImpl.getInstance("IMAGEYN");
  private static final Collection.Key fKey=KeyImpl.getInstance("F");
  private static final Collection.Key dataKey=KeyImpl.getInstance("DATA");
  private static final Collection.Key kidKey=KeyImpl.getInstance("KID");
  private static final Collection.Key subnoteIdKey=KeyImpl.getInstance("SUBNOTEID");
  private static final Collection.Key subnoteNameKey=KeyImpl.getInstance("SUBNOTENAME");

  public final int getVersion() {return 3010201;}
  public final long getSourceLastModified(){return 1394298360000l;}
  public final long getCompileTime(){return 1394298463384l;}

  /**
   * Renders the page body. The functions are stored in the variables scope before any output,
   * because the row loop calls getKids and getKid through pc.us() lookups.
   */
  public final void call(PageContext pc) throws Throwable {
    // UDF
    pc.variablesScope().set(getKidsKey,new UDFImpl(udfs[0]));
    pc.variablesScope().set(getKidKey,new UDFImpl(udfs[1]));
    
//<cfquery name="data"> 
pc.write("\n");
pc.write("\n");
pc.write("\n\n    ");
pc.outputStart();
try {
  // Tags are borrowed with pc.use and handed back with pc.reuse in the finally block. The body
  // loop writes the SQL text and the QueryParam binding, and doEndTag runs the query and stores it
  // as data.
  Query _tag0=(Query) pc.use("railo.runtime.tag.Query");
  try {
    _tag0.setName("data");
    int _doStartTag0=_tag0.doStartTag();
    if(_doStartTag0!=Tag.SKIP_BODY) {
      pc.initBody(_tag0,_doStartTag0);
      try {
        do {
          pc.write("\n    SELECT taid,project,tag,dDate,imageYN,imagelink,svgFile,notes\n    FROM mytaMAIN\n    where project = '");
          // The project filter comes from attributes.proj and is written straight into the quoted
          // SQL text. The user filter on the next lines is bound as a parameter instead.
          pc.writePSQ(pc.get(pc.us().getCollection(attributesKey),projKey));
          pc.write("'\n\t\t\t\t\tand uid = ");
          QueryParam _tag1=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
          try {
            // Binds session.userid as a VARCHAR of at most 128 characters, so only the current
            // user's rows for the project come back.
            _tag1.setValue(pc.sessionScope().get(userIdKey));
            _tag1.setCfsqltype("CF_SQL_VARCHAR");
            _tag1.setMaxlength(128D);
            _tag1.doStartTag();
            if(_tag1.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally {
            pc.reuse(_tag1);
          }
          pc.write("\n\t\torder by ddate desc\t\t\n    ");
        } while(_tag0.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
      }
      catch(Throwable t) {
        _tag0.doCatch(t);
      }
      finally {
        // A body is pushed by initBody only when the start tag did not ask for body inclusion, so
        // it is popped under the same condition.
        if(_doStartTag0!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
        _tag0.doFinally();
      }
    }
    if(_tag0.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
  }
  finally {
    pc.reuse(_tag0);
  }
}
finally {
  pc.outputEnd();
}
//</cfquery>
pc.write("\n\t\t\n\t\t");
// pc.param gives each counter a default of 0 only if it is not already defined. The arithmetic
// increments below rely on a numeric starting value.
pc.param("any","sketch","0");
pc.write("\t\t\n\t\t");
pc.param("any","graf","0");
pc.write("\n\t\t");
pc.param("any","f","0");
pc.write("\n\t\t");
pc.param("any","map2","0");
pc.write("\n\t\t\n\t\t<table style=\"float:left\">\n\t\t<tr bgcolor=\"lightyellow\">\n\t\t<td>Date</td><td width=\"2%\"></td>\n\t\t<td>Subject</td><td width=\"2%\"></td>\n\t\t<td>Tag</td><td width=\"2%\"></td>\n\t\t<td>Notes</td>\n\t\t</tr>\n\t\t");
pc.outputStart();
try {
  railo.runtime.type.Query _qry0;
  // The data query is looped only when it has at least one row; with zero rows only the header row
  // and the closing table tag are written.
  QueryImpl _qry0Impl = (QueryImpl) (_qry0=pc.getQuery("data"));
  if(_qry0.getRecordcount()>0) {
    NumberIterator _it0=NumberIterator.load(1D,_qry0.getRecordcount());
    // Adding the query to the undefined-scope collection lets pc.us() resolve column names such as
    // notes, imagelink and taid against the current row. The finally block removes it again.
    pc.us().addCollection(_qry0);
    try {
      while(_it0.isValid() && _qry0Impl.go(_it0.current(),pc.getId())) {
        int _it0_current = _it0.current();
        pc.write("\n\t\t\t");
        // ReplaceList maps each comma-separated item of the search list to the item at the same
        // position in the replacement list. It is applied to the row's notes before they are
        // displayed.
        pc.us().set(notesKey,ReplaceList.call(pc,Caster.toString(pc.us().get(notesKey))," <Sup>, <sup>,","<sup>"));
        pc.write("\n\t\t\t");
        pc.us().set(notesKey,ReplaceList.call(pc,Caster.toString(pc.us().get(notesKey))," <Sub>, <sub>,","<sub>"));
        pc.write("\n\t\t\t");
        // Marks the row as a sketch when the first six characters of imagelink are numeric. For
        // example, "123456.svg" gives Left = "123456", IsNumeric is true and sketch becomes 1.
        if(Operator.compare(IsNumeric.call(pc,Left.call(pc,Caster.toString(pc.us().get(imageLinkKey)),6D)),true)==0) {
          pc.write("\n\t\t\t\t");
          pc.us().set(sketchKey,Caster.toDouble(1D));
          pc.write("\n\t\t\t");
        }
        pc.write("\t\n\t\t  ");
        // map2 counts how many IdeaMap conditions hold, and it is only raised when the user agent
        // does not contain MSIE. The first condition is session.conmap2 = 1 and the next is a
        // non-empty svgFile, so with both true map2 reaches 2.
        if(Operator.compare(pc.sessionScope().get(conmap2Key),1D)==0 && Operator.nct(pc.cgiScope().get(userAgentKey),"MSIE")) {
          pc.write("\n\t\t\t\t");
          pc.us().set(map2Key,Caster.toDouble(Caster.toDoubleValue(pc.us().get(map2Key))+1D));
          pc.write("\n\t\t  ");
        }
        pc.write("\n\t\t  ");
        if(Operator.compare(pc.us().get(svgFileKey),"")!=0 && Operator.nct(pc.cgiScope().get(userAgentKey),"MSIE")) {
          pc.write("\n\t\t\t\t");
          pc.us().set(map2Key,Caster.toDouble(Caster.toDoubleValue(pc.us().get(map2Key))+1D));
          pc.write("\n\t\t  ");
        }
        pc.write("\t\n\t\t<tr>\n\t\t<td style=\"vertical-align:top\">");
        pc.write(DateFormat.call(pc,pc.us().get(dDateKey),"mm/dd/yyyy"));
        pc.write("</td><td width=\"2%\"></td>\n\t\t<td style=\"vertical-align:top\">\n\t\t\t");
        // session.mode2 = 1 selects the edit() link; any other value falls back to edit2(). Both
        // receive taid and show the HTML-escaped project name.
        if(Operator.compare(pc.sessionScope().get(mode2Key),1D)==0) {
          pc.write("\t\n\t\t\t\t<a href=\"javascript:edit(");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write(")\">");
          pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(projectKey))));
          pc.write("</a>&nbsp;\n\t\t\t");
        }
        else {
          pc.write("\n\t\t\t\t<a href=\"javascript:edit2(");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write(")\">");
          pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(projectKey))));
          pc.write("</a>&nbsp;\n\t\t\t");
        }
        pc.write("\n\t\t\t");
        // graf starts each row at 0, so it reaches 1 exactly when sketch was set for this row.
        // That is the only case in which the drawView icon below is written.
        if(Operator.compare(pc.us().get(sketchKey),1D)==0) {
          pc.write("\n\t\t\t\t");
          pc.us().set(grafKey,Caster.toDouble(Caster.toDoubleValue(pc.us().get(grafKey))+1D));
          pc.write("\n\t\t\t");
        }
        pc.write("\n\t\t\t");
        if(Operator.compare(pc.us().get(grafKey),1D)==0) {
          pc.write("\n\t\t\t\t&nbsp;<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write(",1);\">\n\t\t\t");
        }
        pc.write("\n\t\t\t");
        // map2 = 2 (conmap2 on and an svgFile present) opens kn-conmap.cfm with url=<taid>.svg as
        // well as taid. map2 = 1 passes only taid, and map2 = 0 writes no button. The window name
        // includes taid, so each entry gets its own window.
        if(Operator.compare(pc.us().get(map2Key),2D)==0) {
          pc.write("\n\t\t\t\t<br/><br/><input type=\"button\" value=\"IdeaMap\"  onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write(".svg&taid=");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write("','ideamap");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">&nbsp;\n\t\t\t");
        }
        else if(Operator.compare(pc.us().get(map2Key),1D)==0) {
          pc.write("\n\t\t\t\t<br/><br/>\n\t\t\t\t<input type=\"button\" value=\"IdeaMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write("','ideamap");
          pc.write(Caster.toString(pc.us().get(taidKey)));
          pc.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">\n\t\t\t");
        }
        pc.write("\n\t\t</td>\n\t\t<td width=\"2%\"></td>\n\t\t<td style=\"vertical-align:top\">");
        pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(tagKey))));
        pc.write("</td><td y=\"2%\"></td>\n\t\t<td style=\"vertical-align:top;\">\t\t\n\t\t \t");
        // getKids returns a comma-separated subnoteid list, and it is empty when the entry has no
        // subnotes. In that case the notes are shown through ParagraphFormat in the else branch.
        if(Operator.compare(pc.getFunction(pc.us(),getKidsKey,new Object[]{pc.us().get(taidKey)}),"")!=0) {
          pc.write(" \n\t\t\t\t\t\t\t");
          // notesX is a working copy, so the links inserted below do not change notes. notes is
          // still searched unchanged by the image checks further down.
          pc.us().set(notesXKey,pc.us().get(notesKey));
          pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
          // Empty list items are dropped. For example, "12,15" yields two iterations with i = 12
          // and then i = 15.
          Array _ls_arr0=List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(),getKidsKey,new Object[]{pc.us().get(taidKey)})),',');
          
          int _ls_items0=_ls_arr0.size();
          VariableReference _ls_ref0=VariableInterpreter.getVariableReference(pc,"i");
          for(int _ls_i0=1;_ls_i0<=_ls_items0;_ls_i0++) {
            _ls_ref0.set(pc, _ls_arr0.getE(_ls_i0));
            pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t");
            // Builds the JavaScript that opens getsubnote2.cfm for this subnote. The subnote name
            // from getKid is URL-encoded as UTF-8 so it survives as the txt query parameter.
            pc.us().set(subviewKey,"window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey))).concat("&txt=").concat(URLEncoder.encode(Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})),"UTF-8")).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
            pc.write("\n\t\t\t\t\t\t\t    ");
            // Replace without a scope argument changes only the first occurrence of the subnote
            // name in notesX. For example, "see Budget plan" with the subnote name "Budget"
            // becomes "see <a href='#' onclick='...'>Budget</a> plan". HTMLEditFormat escapes the
            // script so its double quotes fit inside the single-quoted onclick attribute.
            pc.us().set(notesXKey,Replace.call(pc,Caster.toString(pc.us().get(notesXKey)),Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})),"<a href='#' onclick='".concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(subviewKey)))).concat("'>").concat(HTMLEditFormat.call(pc,Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})))).concat("</a>")));
            pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
          }
          pc.write("\n\t\t\t\t\t\t\t");
          // notesX is written without ParagraphFormat, because it now holds the inserted anchor
          // markup.
          pc.write(Caster.toString(pc.us().get(notesXKey)));
          pc.write("\t\n\t\t\t");
        }
        else {
          pc.write("\n\t\t\t\t\t\t\t");
          pc.write(ParagraphFormat.call(pc,Caster.toString(pc.us().get(notesKey))));
          pc.write("\n\t\t\t");
        }
        pc.write("\t\t\n\t\t\t");
        // imageAtBottom is 1 only when the notes contain no inline <img src="./images/ tag, with
        // either quote style. In that case the entry's images are rendered below the notes
        // instead.
        if(!Caster.toBooleanValue(FindNoCase.call(pc,"<img src=\"./images/",Caster.toString(pc.us().get(notesKey)))) && !Caster.toBooleanValue(FindNoCase.call(pc,"<img src='./images/",Caster.toString(pc.us().get(notesKey))))) {
          pc.write("\n\t\t\t    ");
          pc.us().set(imageAtBottomKey,Caster.toDouble(1D));
          pc.write("\n\t\t\t");
        }
        else {
          pc.write("\n\t\t\t\t");
          pc.us().set(imageAtBottomKey,Caster.toDouble(0D));
          pc.write("\n\t\t\t");
        }
        pc.write("\n\t\t\t");
        // With imageYN = 1 and no inline image, the qualerel.getImages2 custom tag renders the
        // images for this taid and f is set. With imageYN = 1 and an inline image present, the
        // image is written directly from /knb2/images/ instead.
        if(Operator.compare(pc.us().get(imageYnKey),1D)==0 && Operator.compare(pc.us().get(imageAtBottomKey),1D)==0) {
          pc.write("\t\t\t\t\n\t\t\t\t<br/>\n\t\t\t\t");
          Module _tag2=(Module) pc.use("railo.runtime.tag.Module");
          try {
            _tag2.hasBody(false);
            _tag2.setDynamicAttribute(null,"name","qualerel.getImages2");
            _tag2.setDynamicAttribute(null,"taid",pc.us().get(taidKey));
            _tag2.doStartTag();
            if(_tag2.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally {
            pc.reuse(_tag2);
          }
          pc.write("\n\t\t\t\t");
          pc.us().set(fKey,Caster.toDouble(1D));
          pc.write("\n\t\t\t");
        }
        else if(Operator.compare(pc.us().get(imageYnKey),1D)==0 && Operator.compare(pc.us().get(imageAtBottomKey),0D)==0) {
          pc.write("\t\t\t\t\n\t\t\t\t<br/>\n\t\t\t \t");
          try {
            
            //<cftry>
            pc.write("\n\t\t\t\t<img src=\"/knb2/images/");
            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
            pc.write("\" alt=\"\">\n\t\t\t\t\t\n\t\t\t\t");
            
            //<cfcatch>
          } catch (Throwable t) {
            // Aborts must keep propagating. Other errors are exposed as cfcatch while the fallback
            // writes a link to /knb2/draw/, and the previous catch value is restored afterwards.
            if(Abort.isAbort(t)) throw t;
            
            PageException _cfcatch_save=((PageContextImpl) (Object) pc).getCatch();
            PageException _cfcatch=Caster.toPageException(t);
            ((PageContextImpl) (Object) pc).setCatch(_cfcatch,true,true);
            pc.write("<a href=\"/knb2/draw/");
            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
            pc.write("\" target=\"_new\">");
            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
            pc.write("</a>");
            ((PageContextImpl) (Object) pc).setCatch(_cfcatch_save);
          }
          
          //</cfcatch>
          
          //</cftry>
          pc.write("\n\t\t\t");
        }
        pc.write("\t\t\t\n\t\t\t");
        if(Operator.compare(pc.us().get(imageLinkKey),"")!=0) {
          pc.write("\n\t\t\t\t<br/>\n\t\t\t\t");
          // Image extensions with a non-numeric six-character prefix link to /knb/images/. Every
          // other non-empty imagelink, including numeric sketch names, is linked from /knb/draw/
          // only if that file exists under ./draw/.
          if((Operator.compare(Right.call(pc,Caster.toString(pc.us().get(imageLinkKey)),3D),"png")==0
              || Operator.compare(Right.call(pc,Caster.toString(pc.us().get(imageLinkKey)),3D),"jpg")==0
              || Operator.compare(Right.call(pc,Caster.toString(pc.us().get(imageLinkKey)),3D),"gif")==0
              || Operator.compare(Right.call(pc,Caster.toString(pc.us().get(imageLinkKey)),4D),"jpeg")==0
              || Operator.compare(Right.call(pc,Caster.toString(pc.us().get(imageLinkKey)),3D),"bmp")==0)
              && Operator.compare(IsNumeric.call(pc,Left.call(pc,Caster.toString(pc.us().get(imageLinkKey)),6D)),false)==0) {
            pc.write("\n\t\t\t\t\t<a href=\"/knb/images/");
            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
            pc.write("\" target=\"_new\">");
            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
            pc.write("</a>\n\t\t\t\t");
          }
          else {
            pc.write("\n\t\t\t\t\t");
            if(FileExists.call(pc,ExpandPath.call(pc,"./draw/".concat(Caster.toString(pc.us().get(imageLinkKey)))))) {
              pc.write("\n\t\t\t\t\t<a href=\"/knb/draw/");
              pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("\" target=\"_new\">");
              pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("</a>\n\t\t\t\t\t");
            }
            pc.write("\n\t\t\t\t");
          }
          pc.write("\n\t\t\t");
        }
        pc.write("\t\n\n\t\t</td>\n\t\t</tr>\n\t\t<tr><td colspan=\"7\" height=\"5\"></td></tr>\n\t\t\t\t\t\t\n\t\t\t");
        // The counters are page variables that persist across rows. Without these resets, for
        // example, map2 would keep growing past 2 on later rows and no IdeaMap button would be
        // written.
        pc.us().set(grafKey,Caster.toDouble(0D));
        pc.write("\n\t\t\t");
        pc.us().set(fKey,Caster.toDouble(0D));
        pc.write("\n\t\t\t");
        pc.us().set(sketchKey,Caster.toDouble(0D));
        pc.write("\n\t\t\t");
        pc.us().set(map2Key,Caster.toDouble(0D));
        pc.write("\n\t\t\n\t\t");
        // The loop moves forward by setting the iterator to the next row number. go() loads that
        // row for this page context until the record count is passed.
        _it0.setCurrent(_it0_current+1);
      }
    }
    finally {
      // Resets the query's row pointer for this page context, drops it from the lookup collection
      // and returns the pooled iterator. This runs even when a row throws.
      _qry0Impl.reset(pc.getId());
      pc.us().removeCollection();
      NumberIterator.release(_it0);
    }
  }
  
}
finally {
  pc.outputEnd();
}
pc.write("\n\t\t</table>\n\t\t\n\t\t\n\t\t");
  }
  
  /**
   * Runs the body of a page function; ai is the function index given in the udfs metadata. Any
   * other index returns null.
   */
  public final Object udfCall(PageContext pc,UDF udf, int ai) throws Throwable {
    switch(ai){
      case 0: {
// <cffunction name="getKids"...>
pc.write("\n\t\n\t\t\t");
// Declaring data in the function's local scope first makes the query below store its result there.
// Otherwise it would replace the page's data query that the row loop is still iterating.
pc.localScope().set(dataKey,"");
pc.write("\t\t\n      ");
pc.outputStart();
try {
  Query _tag5=(Query) pc.use("railo.runtime.tag.Query");
  try {
    _tag5.setName("data");
    int _doStartTag5=_tag5.doStartTag();
    if(_doStartTag5!=Tag.SKIP_BODY) {
      pc.initBody(_tag5,_doStartTag5);
      try {
        do {
          pc.write("\n          SELECT subnoteid\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere parentid=");
          QueryParam _tag6=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
          try {
            // The parent id comes from the taid argument and is bound as an integer. The query
            // selects every subnote whose parentid matches.
            _tag6.setValue(pc.argumentsScope().get(taidKey));
            _tag6.setCfsqltype("CF_SQL_INTEGER");
            _tag6.doStartTag();
            if(_tag6.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally {
            pc.reuse(_tag6);
          }
          pc.write("\n      ");
        } while(_tag5.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
      }
      catch(Throwable t) {
        _tag5.doCatch(t);
      }
      finally {
        if(_doStartTag5!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
        _tag5.doFinally();
      }
    }
    if(_tag5.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
  }
  finally {
    pc.reuse(_tag5);
  }
}
finally {
  pc.outputEnd();
}
pc.write("\n\t\t\t");
// ValueList joins the subnoteid column with commas, for example "12,15". With no subnotes it gives
// the empty string that the row loop tests for.
return ValueList.call(pc,"DATA.SUBNOTEID");
      }
      case 1: {
// <cffunction name="getKid"...>
pc.write("\n\t\n\t\t\t");
// kid is declared local for the same reason as data in getKids, so the result does not land in the
// page's variables.
pc.localScope().set(kidKey,"");
pc.write("\t\t\n      ");
pc.outputStart();
try {
  Query _tag7=(Query) pc.use("railo.runtime.tag.Query");
  try {
    _tag7.setName("kid");
    int _doStartTag7=_tag7.doStartTag();
    if(_doStartTag7!=Tag.SKIP_BODY) {
      pc.initBody(_tag7,_doStartTag7);
      try {
        do {
          pc.write("\n          SELECT subnotename\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere subnoteid=");
          QueryParam _tag8=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
          try {
            // Looks up a single subnote by its id, bound as an integer from the subnoteid
            // argument.
            _tag8.setValue(pc.argumentsScope().get(subnoteIdKey));
            _tag8.setCfsqltype("CF_SQL_INTEGER");
            _tag8.doStartTag();
            if(_tag8.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally {
            pc.reuse(_tag8);
          }
          pc.write("\n      ");
        } while(_tag7.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
      }
      catch(Throwable t) {
        _tag7.doCatch(t);
      }
      finally {
        if(_doStartTag7!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
        _tag7.doFinally();
      }
    }
    if(_tag7.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
  }
  finally {
    pc.reuse(_tag7);
  }
}
finally {
  pc.outputEnd();
}
pc.write("\n\t\t\t");
// Returns the subnotename column of the kid query. pc.us() finds kid in the local scope first.
return pc.get(pc.us().getCollection(kidKey),subnoteNameKey);
      }
      default:return null;
    }
  }

  /**
   * No declared argument has a default value, so every function index and argument index returns
   * null.
   */
  public final Object udfDefaultValue(PageContext pc,int ai,int ri) throws PageException{
    switch(ai){
    case 0:
      switch(ri){
      }
      return null;
    case 1:
      switch(ri){
      }
      return null;
    }
    return null;
  }
}
