/*
 * Renders an HTML table of the current user's entries for one project. A floating-div script is
 * written first. Then a query named data selects rows from mytaMAIN for attributes.proj and
 * session.userid, newest first, and each row becomes a table row with date, subject link, tag,
 * notes and image. Two page functions, getKids and getKid, are registered at the start of call and
 * reached through udfCall by index 0 and 1. They turn subnote names found in a row's notes into
 * popup links. Every pooled tag taken with pc.use is handed back with pc.reuse in a finally block.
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
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.image.IsImageFile;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Replace;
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

/**
 * The runtime renders the page through call and calls back into udfCall and udfDefaultValue
 * whenever getKids or getKid runs; the two UDFProperties fields tie each function name to the
 * index those callbacks switch on.
 */
public final class projects_cfm$cf extends Page  {

      /**
       * Describes getKids with udfIndex 0 and one numeric argument keyed taid. The static key
       * fields below are initialised when the class loads, before this instance field, so taidKey
       * is already set here.
       */
      private final UDFProperties getKidsUdfProps = new UDFProperties(
         this, 
         new FunctionArgument[] {
          new FunctionArgumentImpl(taidKey,"numeric",(short)5,true,0,true,"", "",null)
          
         }, 0, "getKids", (short)7, null, false, false, 1, "", "", "", null, null, null);
      /**
       * Describes getKid with udfIndex 1 and one numeric argument keyed subnoteid; udfCall reads
       * it back through subnoteIdUpperKey, since CFML scope lookups ignore case.
       */
      private final UDFProperties getKidUdfProps = new UDFProperties(
         this, 
         new FunctionArgument[] {
          new FunctionArgumentImpl(subnoteidKey,"numeric",(short)5,true,0,true,"", "",null)
          
         }, 1, "getKid", (short)7, null, false, false, 1, "", "", "", null, null, null);
      /**
       * Precomputed keys for every scope and column lookup below; mixed-case pairs such as
       * taid/TAID name the same variable because CFML keys are case-insensitive.
       */
      private static final Collection.Key getKidsKey = KeyImpl.getInstance("GETKIDS");
      private static final Collection.Key taidKey = KeyImpl.getInstance("taid");
      private static final Collection.Key getKidKey = KeyImpl.getInstance("GETKID");
      private static final Collection.Key subnoteidKey = KeyImpl.getInstance("subnoteid");
      private static final Collection.Key attributesKey = KeyImpl.getInstance("ATTRIBUTES");
      private static final Collection.Key dsKey = KeyImpl.getInstance("DS");
      private static final Collection.Key projKey = KeyImpl.getInstance("PROJ");
      private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
      private static final Collection.Key ddateKey = KeyImpl.getInstance("DDATE");
      private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
      private static final Collection.Key mode2Key = KeyImpl.getInstance("MODE2");
      private static final Collection.Key taidUpperKey = KeyImpl.getInstance("TAID");
      private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
      private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
      private static final Collection.Key notesxKey = KeyImpl.getInstance("NOTESX");
      private static final Collection.Key subviewKey = KeyImpl.getInstance("SUBVIEW");
      private static final Collection.Key iKey = KeyImpl.getInstance("I");
      private static final Collection.Key imageAtBottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
      private static final Collection.Key imageYnKey = KeyImpl.getInstance("IMAGEYN");
      private static final Collection.Key imageLinkKey = KeyImpl.getInstance("IMAGELINK");
      private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
      private static final Collection.Key dataKey = KeyImpl.getInstance("DATA");
      private static final Collection.Key kidKey = KeyImpl.getInstance("KID");
      private static final Collection.Key subnoteIdUpperKey = KeyImpl.getInstance("SUBNOTEID");
      private static final Collection.Key subnoteNameKey = KeyImpl.getInstance("SUBNOTENAME");

    public final int getVersion(){return 3010201;}
    /**
     * Fixed values reported to the runtime, not read from the file system.
     */
    public final long getSourceLastModified(){return 1369666686000L;}
    public final long getCompileTime(){return 1369666708162L;}

      public final void call(final PageContext pc) throws Throwable{
         // Both functions must be in the variables scope before the row loop, because
         // pc.getFunction resolves getKids and getKid by name from there.
         pc.variablesScope().set(getKidsKey, new UDFImpl(this.getKidsUdfProps));
         pc.variablesScope().set(getKidKey, new UDFImpl(this.getKidUdfProps));
         // Each floatIt tick, every 10 ms, moves the element one eighth of the remaining distance
         // toward the scroll offset plus (sx, sy). For example, cy 40 and target 200 give 40 +
         // 160/8 = 60 on the next tick. This text is written outside outputStart, so the
         // #currentrow# inside the element id is sent as literal text.
         pc.write("<script type=\"text/javascript\">\r\n\r\nvar ns = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar d = document;\r\n\r\nfunction JSFX_FloatDiv(id, sx, sy)\r\n{\r\n\tvar max = document.getElementById(id).offsetHeight - document.getElementById(id).offsetHeight - 20;\r\n\tvar el=d.getElementById(id);\r\n\tvar px = document.layers ? \"\" : \"px\";\r\n\twindow[id + \"_obj\"] = el;\r\n\tif(d.layers)el.style=el;\r\n\tel.cx = el.sx = sx;el.cy = el.sy = sy;\r\n\tel.sP=function(x,y){this.style.left=x+px;this.style.top=y+px;};\r\n\r\n\tel.floatIt=function()\r\n\t{\r\n\t\tvar pX, pY;\r\n\t\tpX = (this.sx >= 0) ? 0 : ns ? innerWidth : \r\n\t\tdocument.documentElement && document.documentElement.clientWidth ? \r\n\t\tdocument.documentElement.clientWidth : document.body.clientWidth;\r\n\t\tpY = ns ? pageYOffset : document.documentElement && document.documentElement.scrollTop ? \r\n\t\tdocument.documentElement.scrollTop : document.body.scrollTop;\r\n\t\t\r\n\t\tif(this.sy<0) {\r\n\t\t\tpY += ns ? innerHeight : document.documentElement && document.documentElement.clientHeight ? \r\n\t\t\tdocument.documentElement.clientHeight : document.body.clientHeight;\r\n\t\t}\r\n\t\tif(pY > max) {\r\n\t\t\tpY = max;\r\n\t\t}\t\t\r\n\t\t\r\n\t\tthis.cx += (pX + this.sx - this.cx)/8;\r\n\t\tthis.cy += (pY + this.sy - this.cy)/8;\r\n\r\n\t\tthis.sP(this.cx, this.cy);\r\n\t\t\r\n\t\tsetTimeout(this.id + \"_obj.floatIt()\", 10);\r\n\t\t\r\n\t}\r\n\treturn el;\r\n}\r\n\r\nJSFX_FloatDiv(\"catDetail#currentrow#X\", 10, 10).floatIt();\r\n");
         pc.write("</script>\r\n\r\n");
         pc.write("\r\n");
         pc.write("\r\n\r\n    ");
         // outputStart switches on output evaluation for the query block; the outer finally
         // guarantees the matching outputEnd even when the query throws.
         pc.outputStart();
         try {
         Query query = (Query)pc.use("railo.runtime.tag.Query");
         try {
         query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey),dsKey)));
         query.setName("data");
         // The query tag collects everything its body writes as SQL text, so the writes inside the
         // do-loop build the statement rather than page output.
         int _doStartTag=query.doStartTag();
         if(_doStartTag!=Tag.SKIP_BODY) {
            pc.initBody(query,_doStartTag);
            try{
               do {
                  pc.write("\r\n    SELECT taid,project,tag,dDate,imageYN,imagelink,notes\r\n    FROM mytaMAIN\r\n    where project = '");
                  // The project value is written into the quoted SQL literal through writePSQ; the
                  // uid value below is sent as a bound parameter instead.
                  pc.writePSQ(pc.get(pc.us().getCollection(attributesKey),projKey));
                  pc.write("'\r\n\t\t\t\t\tand uid = ");
                  QueryParam queryParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
                  try {
                  // session.userid is bound as a VARCHAR of at most 128 characters and placed
                  // right after "uid =" in the statement.
                  queryParam.setValue(pc.sessionScope().get(userIdKey));
                  queryParam.setCfsqltype("CF_SQL_VARCHAR");
                  queryParam.setMaxlength(128D);
                  queryParam.doStartTag();
                  // A SKIP_PAGE result from the param tag ends the request with a page-scope
                  // Abort; the finally still returns the tag to the pool.
                  if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
               finally {
                  pc.reuse(queryParam);
               }
               pc.write("\r\n\t\torder by ddate desc\t\t\r\n    ");
               }while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
               }
            catch(Throwable e){query.doCatch(e);}
            finally {
               // popBody is needed only when initBody pushed a buffer, which is every start result
               // except EVAL_BODY_INCLUDE.
               if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
                  pc.popBody();
               query.doFinally(); 
            }
         }
         if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
      finally {
         pc.reuse(query);
      }
      }
      finally {
         pc.outputEnd();
      }
      pc.write("\r\n\t\t\r\n\t\t");
      // Makes sure a variable graf exists, with "0" when it is not already defined.
      pc.param("any","graf","0");
      pc.write("\r\n\t\t\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr bgcolor=\"lightyellow\">\r\n\t\t<td>Date</td><td width=\"2%\"></td>\r\n\t\t<td>Subject</td><td width=\"2%\"></td>\r\n\t\t<td>Tag</td><td width=\"2%\"></td>\r\n\t\t<td>Notes</td>\r\n\t\t</tr>\r\n\t\t");
      pc.outputStart();
      try {
      QueryImpl query;
      // With zero rows, no data rows are written, but the header row before this and the closing
      // table tag after it still are.
      if((query=(QueryImpl)pc.getQuery("data")).getRecordcount()>0) {
         NumberIterator it=NumberIterator.load(1D,query.getRecordcount());
         int index=it.current();
         // Pushing the query onto the lookup chain makes unqualified names such as ddate, project
         // and taid resolve to columns of the current row; the finally block pops it again.
         pc.us().addCollection(query);
         try{
            while(it.isValid() && query.go(it.current(),pc.getId())) {
               index=it.current();
               pc.write("\r\n\t\t<tr>\r\n\t\t<td style=\"vertical-align:top\">");
               // ddate is shown as mm/dd/yyyy, for example 03/07/2013.
               pc.write(DateFormat.call(pc,pc.us().get(ddateKey),"mm/dd/yyyy"));
               pc.write("</td><td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">\r\n\t\t");
               // An empty project shows "Place Holder" as the link text. In both branches the link
               // calls edit(taid) when session.mode2 equals 1 and edit2(taid) otherwise.
               if((Operator.compare(pc.us().get(projectKey),"")==0)){
                  pc.write("\r\n\t\t\t");
                  // proj is set through the lookup scope and read back on the next lines, so the
                  // placeholder text goes through the same escaping as a real project name.
                  pc.us().set(projKey,"Place Holder");
                  pc.write("\r\n\t\t\t");
                  if((Operator.compare(pc.sessionScope().get(mode2Key),1D)==0)){
                     pc.write("\r\n\t\t\t\t<a href=\"javascript:edit(");
                     pc.write(Caster.toString(pc.us().get(taidUpperKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  }
                  else{
                     pc.write("\r\n\t\t\t\t<a href=\"javascript:edit2(");
                     pc.write(Caster.toString(pc.us().get(taidUpperKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  }
                  pc.write("\t\t\t\r\n\t\t");
               }
               else{
                  pc.write("\r\n\t\t\t");
                  if((Operator.compare(pc.sessionScope().get(mode2Key),1D)==0)){
                     pc.write("\r\n\t\t\t\t<a href=\"javascript:edit(");
                     pc.write(Caster.toString(pc.us().get(taidUpperKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projectKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  }
                  else{
                     pc.write("\r\n\t\t\t\t<a href=\"javascript:edit2(");
                     pc.write(Caster.toString(pc.us().get(taidUpperKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projectKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  }
                  pc.write("\t\r\n\t\t");
               }
               pc.write("\t\r\n\t\t</td>\r\n\t\t<td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">");
               pc.write(escapeHtml(Caster.toString(pc.us().get(tagKey))));
               pc.write("</td><td y=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top; width:50%\">\t\t\r\n\t\t \t");
               if((Operator.compare(pc.getFunction(pc.us(),getKidsKey,new Object[]{pc.us().get(taidUpperKey)}),"")!=0)){
                  pc.write("\r\n\t\t\t\t\t\t\t");
                  // notesx is a working copy of notes that the loop rewrites, leaving the notes
                  // column itself unchanged for the image checks further down.
                  pc.us().set(notesxKey,pc.us().get(notesKey));
                  pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                  // Splitting drops empty items, so a list such as "4,,9" yields the two ids 4 and
                  // 9.
                  Array arr=List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(),getKidsKey,new Object[]{pc.us().get(taidUpperKey)})),',');
                  int len=arr.size();
                  // Each id is assigned to variable i through this reference, and the body reads
                  // it back via iKey.
                  VariableReference ref=VariableInterpreter.getVariableReference(pc,"i");
                  for(int i=1;i<=len;i++) {
                     ref.set(pc,arr.getE(i));
                     pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
                     // Builds the popup call for the current subnote: both the id and the name
                     // from getKid are URL-encoded into getsubnote2.cfm's query string, and the
                     // window is named expandKnow.
                     pc.us().set(subviewKey,"window.open(\"getsubnote2.cfm?subnoteid="+(URLEncoder.encode(Caster.toString(pc.us().get(iKey)),"UTF-8"))+"&txt="+(URLEncoder.encode(Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})),"UTF-8"))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
                     pc.write("\r\n\t\t\t\t\t\t\t    ");
                     // CFML Replace changes only the first occurrence. For example, notes "check
                     // Pump A" with subnote name "Pump" become "check <a href='#'
                     // onclick='...'>Pump</a> A". When the name is absent, notesx is unchanged.
                     // The onclick text is HTML-escaped because it sits inside a single-quoted
                     // attribute.
                     pc.us().set(notesxKey,Replace.call(pc, Caster.toString(pc.us().get(notesxKey)),Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})),""+"<a href='#' onclick='"+(escapeHtml(Caster.toString(pc.us().get(subviewKey))))+"'>"+(Caster.toString(pc.getFunction(pc.us(),getKidKey,new Object[]{pc.us().get(iKey)})))+"</a>"));
                     pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                     }
                  pc.write("\r\n\t\t\t\t\t\t\t");
                  // notesx is written without escaping so the inserted anchors render; this branch
                  // skips ParagraphFormat.
                  pc.write(Caster.toString(pc.us().get(notesxKey)));
                  pc.write("\t\r\n\t\t\t");
               }
               else{
                  pc.write("\r\n\t\t\t\t\t\t\t");
                  pc.write(ParagraphFormat.call(pc, Caster.toString(pc.us().get(notesKey))));
                  pc.write("\r\n\t\t\t");
               }
               pc.write("\t \r\n\t\t\t\r\n\t\t\t");
               // FindNoCase returns 0 when there is no match, which casts to false. imageAtBottom
               // becomes 1 only when the notes contain neither the double-quoted nor the
               // single-quoted form of an img tag pointing into ./images/.
               if((!Caster.toBooleanValue(FindNoCase.call(pc,"<img src=\"./images/",Caster.toString(pc.us().get(notesKey))))&&!Caster.toBooleanValue(FindNoCase.call(pc,"<img src='./images/",Caster.toString(pc.us().get(notesKey)))))){
                  pc.write("\r\n\t\t\t    ");
                  pc.us().set(imageAtBottomKey,Caster.toDouble(1D));
                  pc.write("\r\n\t\t\t");
               }
               else{
                  pc.write("\r\n\t\t\t\t");
                  pc.us().set(imageAtBottomKey,Caster.toDouble(0D));
                  pc.write("\r\n\t\t\t");
               }
               pc.write("\r\n\t\t\t");
               // With imageyn equal to 1 and no inline image in the notes, the qualerel.getImages2
               // module is run with the datasource and the row's taid. With imageyn 1 and an
               // inline image, the thumbnail branch below runs instead.
               if((Operator.compare(pc.us().get(imageYnKey),1D)==0&&Operator.compare(pc.us().get(imageAtBottomKey),1D)==0)){
                  pc.write("\r\n\t\t\t\t");
                  Module module = (Module)pc.use("railo.runtime.tag.Module");
                  try {
                  module.hasBody(false);
                  module.setDynamicAttribute(null,"name",("qualerel.getImages2"));
                  module.setDynamicAttribute(null,"dsx",(pc.get(pc.us().getCollection(attributesKey),dsKey)));
                  module.setDynamicAttribute(null,"taid",(pc.us().get(taidUpperKey)));
                  module.doStartTag();
                  if(module.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
               finally {
                  pc.reuse(module);
               }
               pc.write("\r\n\t\t\t");
               }
               else if((Operator.compare(pc.us().get(imageYnKey),1D)==0&&Operator.compare(pc.us().get(imageAtBottomKey),0D)==0)){
                  pc.write("\r\n\t\t\t  ");
                  // Any failure while writing the thumbnail, except an Abort, is turned into a
                  // PageException, published as cfcatch and then swallowed, so the row still
                  // finishes. The outer catch rethrows what escapes unchanged.
                  try{
                  try{
                  pc.write("\r\n\t\t\t  <img src=\"/knb/images/");
                  pc.write(escapeHtml(Caster.toString(pc.us().get(imageLinkKey))));
                  pc.write("\" alt=\"\" height=\"120\" width=\"150\" onclick=\"window.open('/knb/images/");
                  // The link is JS-escaped first, then HTML-escaped, because it sits in a JS
                  // string inside an HTML attribute. For example, O'Neil.png becomes O\'Neil.png,
                  // then O\&#39;Neil.png. The browser decodes the attribute back to O\'Neil.png
                  // before the script sees it.
                  pc.write(escapeHtml(escapeJs(Caster.toString(pc.us().get(imageLinkKey)))));
                  pc.write("','fullimg");
                  // The row number makes each row's popup window name distinct, for example
                  // fullimg3 for row 3.
                  pc.write(Caster.toString(pc.us().get(currentRowKey)));
                  pc.write("','width=500,height=500,resizable=yes')\">\r\n\t\t\t\t\r\n\t\t\t\t");
                  }
               catch(Throwable e) {
                  if(Abort.isAbort(e))
                     throw e;
                  // publish the error as cfcatch, then put the previous one back
                  PageException previous = ((PageContextImpl)pc).getCatch();
                  PageException pe=Caster.toPageException(e);
                  ((PageContextImpl)pc).setCatch(pe,true,true);
                  ((PageContextImpl)pc).setCatch(previous);
               }
               }
            catch(Throwable t1) {
               throw t1;
            }
               pc.write("\t\r\n\t\t\t");
               }
               pc.write("\r\n\t\t\t");
               // This check runs whatever the imageyn branch above did: a non-empty imagelink
               // naming an image file under ./images/ gets a thumbnail here as well.
               if((Operator.compare(pc.us().get(imageLinkKey),"")!=0&&IsImageFile.call(pc,ExpandPath.call(pc,"./images/"+Caster.toString(pc.us().get(imageLinkKey)))))){
                  pc.write("\r\n\t\t\t\t");
                  try{
                  try{
                  pc.write("\r\n\t\t\t\t\t<img src=\"/knb/images/");
                  pc.write(escapeHtml(Caster.toString(pc.us().get(imageLinkKey))));
                  pc.write("\" alt=\"\" height=\"120\" width=\"150\" onclick=\"window.open('/knb/images/");
                  pc.write(escapeHtml(escapeJs(Caster.toString(pc.us().get(imageLinkKey)))));
                  pc.write("','fullimg");
                  pc.write(Caster.toString(pc.us().get(currentRowKey)));
                  pc.write("','width=500,height=500,resizable=yes')\">\r\n\t\t\t\t\r\n\t\t\t\t");
                  }
               catch(Throwable e) {
                  if(Abort.isAbort(e))
                     throw e;
                  // publish the error as cfcatch, then put the previous one back
                  PageException previous = ((PageContextImpl)pc).getCatch();
                  PageException pe=Caster.toPageException(e);
                  ((PageContextImpl)pc).setCatch(pe,true,true);
                  ((PageContextImpl)pc).setCatch(previous);
               }
               }
            catch(Throwable t1) {
               throw t1;
            }
               pc.write("\r\n\t\t\t");
               }
               else if((Operator.compare(pc.us().get(imageLinkKey),"")!=0&&Operator.compare(IsImageFile.call(pc,ExpandPath.call(pc,"./images/"+Caster.toString(pc.us().get(imageLinkKey)))),false)==0)){
                  // A non-empty imagelink that is not an image file is shown as a plain link under
                  // /knb/draw/, opening in a window named _new.
                  pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                  pc.write(escapeHtml(Caster.toString(pc.us().get(imageLinkKey))));
                  pc.write("\" target=\"_new\">");
                  pc.write(escapeHtml(Caster.toString(pc.us().get(imageLinkKey))));
                  pc.write("</a>\r\n\t\t\t");
               }
               pc.write("\t\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=\"7\" height=\"5\"></td></tr>\r\n\t\t");
               // Advancing index here is what moves query.go to the next row; without it the loop
               // would keep rendering the same row.
               it.setCurrent(++index);
         }
         }
         finally {
            // Runs even on an exception: it rewinds the query's row pointer for this request, pops
            // the query from the lookup chain and returns the iterator to its pool.
            query.reset(pc.getId());
            pc.us().removeCollection();
            NumberIterator.release(it);
         }
      }
      }
      finally {
         pc.outputEnd();
      }
      pc.write("\r\n\t\t</table>\r\n\t\t\r\n\t\t");
      }
    
      /**
       * Replaces the five HTML-special characters in one pass, so output is never escaped twice.
       * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
       */
      private static String escapeHtml(String s) {
         StringBuilder sb = new StringBuilder(s.length());
         for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
               case '&': sb.append("&amp;"); break;
               case '<': sb.append("&lt;"); break;
               case '>': sb.append("&gt;"); break;
               case '"': sb.append("&quot;"); break;
               case '\'': sb.append("&#39;"); break;
               default: sb.append(c);
            }
         }
         return sb.toString();
      }

      private static String escapeJs(String s) {
         StringBuilder sb = new StringBuilder(s.length());
         for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
               case '\\': sb.append("\\\\"); break;
               case '\'': sb.append("\\'"); break;
               case '"': sb.append("\\\""); break;
               case '\n': sb.append("\\n"); break;
               case '\r': sb.append("\\r"); break;
               case '<': sb.append("\\u003c"); break;
               case '>': sb.append("\\u003e"); break;
               default: sb.append(c);
            }
         }
         return sb.toString();
      }

      /**
       * The runtime passes the index given to the matching UDFProperties: 0 runs getKids and 1
       * runs getKid. Any other index returns null.
       */
      public final Object udfCall(final PageContext pc, final UDF udf, final int udfIndex) throws Throwable {
         switch(udfIndex) {
         // getKids
         case 0: {
            pc.write("\r\n\t\r\n\t\t\t");
            // Creates local data before the query of the same name runs; the ValueList at the end
            // reads DATA.SUBNOTEID by that name.
            pc.localScope().set(dataKey,"");
            pc.write("\t\t\r\n      ");
            pc.outputStart();
            try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");
            try {
            query.setName("data");
            query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey),dsKey)));
            int _doStartTag=query.doStartTag();
            if(_doStartTag!=Tag.SKIP_BODY) {
               pc.initBody(query,_doStartTag);
               try{
                  do {
                     pc.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
                     QueryParam queryParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
                     try {
                     // arguments.taid is bound as an integer to match parentid, so a non-numeric
                     // value fails at the query rather than being spliced into the SQL.
                     queryParam.setValue(pc.argumentsScope().get(taidUpperKey));
                     queryParam.setCfsqltype("CF_SQL_INTEGER");
                     queryParam.doStartTag();
                     if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
                  finally {
                     pc.reuse(queryParam);
                  }
                  pc.write("\r\n      ");
                  }while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
                  }
               catch(Throwable e){query.doCatch(e);}
               finally {
                  if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
                     pc.popBody();
                  query.doFinally(); 
               }
            }
            if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
         finally {
            pc.reuse(query);
         }
         }
         finally {
            pc.outputEnd();
         }
         pc.write("\r\n\t\t\t");
         // Joins the subnoteid column with commas; for example, rows 4 and 9 give "4,9". No rows
         // give "", which the caller compares against to choose ParagraphFormat.
         return ValueList.call(pc,"DATA.SUBNOTEID");
         }
         // getKid
         case 1: {
            pc.write("\r\n\t\r\n\t\t\t");
            pc.localScope().set(kidKey,"");
            pc.write("\t\t\r\n      ");
            pc.outputStart();
            try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");
            try {
            query.setName("kid");
            query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey),dsKey)));
            int _doStartTag=query.doStartTag();
            if(_doStartTag!=Tag.SKIP_BODY) {
               pc.initBody(query,_doStartTag);
               try{
                  do {
                     pc.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
                     QueryParam queryParam = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
                     try {
                     // arguments.subnoteid is bound as an integer against the subnote table's key
                     // column.
                     queryParam.setValue(pc.argumentsScope().get(subnoteIdUpperKey));
                     queryParam.setCfsqltype("CF_SQL_INTEGER");
                     queryParam.doStartTag();
                     if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
                  finally {
                     pc.reuse(queryParam);
                  }
                  pc.write("\r\n      ");
                  }while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
                  }
               catch(Throwable e){query.doCatch(e);}
               finally {
                  if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
                     pc.popBody();
                  query.doFinally(); 
               }
            }
            if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);}
         finally {
            pc.reuse(query);
         }
         }
         finally {
            pc.outputEnd();
         }
         pc.write("\r\n\t\t\t");
         // Returns subnotename from the kid query's current row, which is its first row, since
         // nothing here moves the row pointer.
         return pc.get(pc.us().getCollection(kidKey),subnoteNameKey);
         }
         default:
            return null;
         }
      }

      // no argument of either function has a default value
      public final Object udfDefaultValue(final PageContext pc, final int udfIndex, final int argIndex) throws PageException {
         // Every branch, and the fall-through, returns null, so the index checks never change the
         // result.
         if(udfIndex==0) {
            if(argIndex==0) {
               return null;
            }
         }
         else if(udfIndex==1 && argIndex==0) {
            return null;
         }
         return null;
      }
      }
