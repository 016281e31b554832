/*
 * Renders an HTML table of one user's entries for one project, newest first, with links for
 * editing, sketches, idea maps, sub-notes and images. `call` registers two page functions,
 * `getKids` and `getKid`, then runs a query named `data`. The query is filtered by
 * `attributes.proj` and the session user id. The loop then walks `data` row by row and writes one
 * table row per record. Per-row flags `sketch`, `graf`, `f` and `map2` live in the page's
 * variables and are reset to 0 after each row. `udfCall` routes each function call by index to one
 * of two subnote lookups, and each run of those lookups issues its own query.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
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

public final class projects_cfm$cf extends Page {

	/**
	 * Descriptor for `getKids`: one numeric argument `taid`, dispatched through `udfCall` with
	 * index 0.
	 */
	private final UDFProperties getKidsUdfProperties=new UDFProperties(this,new FunctionArgument[] { 
new FunctionArgumentImpl(taidArgKey,"numeric",(short)5,true,0,true,"","",null)
 },0,"getKids",(short)7,null,false,false,1,"","","",null,null,null);
	/**
	 * Descriptor for `getKid`: one numeric argument `subnoteid`, dispatched through `udfCall` with
	 * index 1.
	 */
	private final UDFProperties getKidUdfProperties=new UDFProperties(this,new FunctionArgument[] { 
new FunctionArgumentImpl(subnoteidKey,"numeric",(short)5,true,0,true,"","",null)
 },1,"getKid",(short)7,null,false,false,1,"","","",null,null,null);
	/**
	 * Keys for scope and query-column lookups; the page reads every variable and column through
	 * these shared instances.
	 */
	private static final Collection.Key getKidsKey=KeyImpl.getInstance("GETKIDS");
	private static final Collection.Key taidArgKey=KeyImpl.getInstance("taid");
	private static final Collection.Key getKidKey=KeyImpl.getInstance("GETKID");
	private static final Collection.Key subnoteidKey=KeyImpl.getInstance("subnoteid");
	private static final Collection.Key attributesKey=KeyImpl.getInstance("ATTRIBUTES");
	private static final Collection.Key projKey=KeyImpl.getInstance("PROJ");
	private static final Collection.Key useridKey=KeyImpl.getInstance("USERID");
	private static final Collection.Key notesKey=KeyImpl.getInstance("NOTES");
	private static final Collection.Key imagelinkKey=KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key sketchKey=KeyImpl.getInstance("SKETCH");
	private static final Collection.Key conmap2Key=KeyImpl.getInstance("CONMAP2");
	private static final Collection.Key httpUserAgentKey=KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key map2Key=KeyImpl.getInstance("MAP2");
	private static final Collection.Key svgfileKey=KeyImpl.getInstance("SVGFILE");
	private static final Collection.Key ddateKey=KeyImpl.getInstance("DDATE");
	private static final Collection.Key mode2Key=KeyImpl.getInstance("MODE2");
	private static final Collection.Key taidKey=KeyImpl.getInstance("TAID");
	private static final Collection.Key projectKey=KeyImpl.getInstance("PROJECT");
	private static final Collection.Key grafKey=KeyImpl.getInstance("GRAF");
	private static final Collection.Key titleKey=KeyImpl.getInstance("TITLE");
	private static final Collection.Key tagKey=KeyImpl.getInstance("TAG");
	private static final Collection.Key notesxKey=KeyImpl.getInstance("NOTESX");
	private static final Collection.Key subviewKey=KeyImpl.getInstance("SUBVIEW");
	private static final Collection.Key iKey=KeyImpl.getInstance("I");
	private static final Collection.Key imageatbottomKey=KeyImpl.getInstance("IMAGEATBOTTOM");
	private static final Collection.Key imageynKey=KeyImpl.getInstance("IMAGEYN");
	private static final Collection.Key fKey=KeyImpl.getInstance("F");
	private static final Collection.Key dataKey=KeyImpl.getInstance("DATA");
	private static final Collection.Key kidKey=KeyImpl.getInstance("KID");
	/**
	 * Railo keys compare without regard to case, so this reads the same argument that `getKid`
	 * declares as `subnoteidKey`.
	 */
	private static final Collection.Key subnoteidUpperKey=KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key subnotenameKey=KeyImpl.getInstance("SUBNOTENAME");
	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1402340722000L; }
	public final long getCompileTime() { return 1402340811977L; }

	/**
	 * Writes the whole page in one pass: function registration, script, data query, flag defaults,
	 * then the table body.
	 */
	public final void call(PageContext pageContext) throws Throwable {
		
// Both functions must be in the variables scope before the row loop, because the loop resolves
// them by name with `getFunction`.
pageContext.variablesScope().set(getKidsKey, new UDFImpl(getKidsUdfProperties));
pageContext.variablesScope().set(getKidKey, new UDFImpl(getKidUdfProperties));

 // The script moves an element one eighth of the way toward a scroll-relative target every 10 ms,
 // so it glides into place instead of jumping.
 pageContext.write("\n<script type=\"text/javascript\">\n\nvar ns = (navigator.appName.indexOf(\"Netscape\") != -1);\nvar d = document;\n\nfunction JSFX_FloatDiv(id, sx, sy)\n{\n\tvar max = document.getElementById(id).offsetHeight - document.getElementById(id).offsetHeight - 20;\n\tvar el=d.getElementById(id);\n\tvar px = document.layers ? \"\" : \"px\";\n\twindow[id + \"_obj\"] = el;\n\tif(d.layers)el.style=el;\n\tel.cx = el.sx = sx;el.cy = el.sy = sy;\n\tel.sP=function(x,y){this.style.left=x+px;this.style.top=y+px;};\n\n\tel.floatIt=function()\n\t{\n\t\tvar pX, pY;\n\t\tpX = (this.sx >= 0) ? 0 : ns ? innerWidth : \n\t\tdocument.documentElement && document.documentElement.clientWidth ? \n\t\tdocument.documentElement.clientWidth : document.body.clientWidth;\n\t\tpY = ns ? pageYOffset : document.documentElement && document.documentElement.scrollTop ? \n\t\tdocument.documentElement.scrollTop : document.body.scrollTop;\n\t\t\n\t\tif(this.sy<0) {\n\t\t\tpY += ns ? innerHeight : document.documentElement && document.documentElement.clientHeight ? \n\t\t\tdocument.documentElement.clientHeight : document.body.clientHeight;\n\t\t}\n\t\tif(pY > max) {\n\t\t\tpY = max;\n\t\t}\t\t\n\t\t\n\t\tthis.cx += (pX + this.sx - this.cx)/8;\n\t\tthis.cy += (pY + this.sy - this.cy)/8;\n\n\t\tthis.sP(this.cx, this.cy);\n\t\t\n\t\tsetTimeout(this.id + \"_obj.floatIt()\", 10);\n\t\t\n\t}\n\treturn el;\n}\n\nJSFX_FloatDiv(\"catDetail#currentrow#X\", 10, 10).floatIt();\n");
 pageContext.write("</script>\n\n");
 pageContext.write("\n");
 pageContext.write("\n\n    ");
 // `outputStart` and `outputEnd` bracket an output block, and the `finally` keeps them paired even
 // when the query throws.
 pageContext.outputStart();
try{
			// Tag instances come from the page context's pool and are handed back with `reuse` in
			// the `finally`, whatever the outcome.
			railo.runtime.tag.Query _queryTag2=(railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
			try{
				_queryTag2.setName("data");
				int _doStartTag2=_queryTag2.doStartTag();
				// A start result of 0 (SKIP_BODY) skips the body; otherwise the SQL text below is
				// written as the tag body.
				if(_doStartTag2!=0) {
					pageContext.initBody(_queryTag2,_doStartTag2);
					try {
						do {
							pageContext.write("\n    SELECT taid,project,tag,title,dDate,imageYN,imagelink,svgFile,notes\n    FROM mytaMAIN\n    where project = '");
							pageContext.writePSQ(pageContext.get(pageContext.us().getCollection(attributesKey), projKey));
							pageContext.write("'\n\t\t\t\t\tand uid = ");
							// The user id is bound as a VARCHAR parameter of at most 128
							// characters rather than written into the SQL text.
							railo.runtime.tag.QueryParam _queryParamTag2=(railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
							try{
								_queryParamTag2.setValue(pageContext.sessionScope().get(useridKey));
								_queryParamTag2.setCfsqltype("CF_SQL_VARCHAR");
								_queryParamTag2.setMaxlength(128D);
								_queryParamTag2.doStartTag();
								// An end-tag result of 5 is the JSP SKIP_PAGE code; it stops the
								// request through an `Abort`.
								if(_queryParamTag2.doEndTag()==5)
									 throw Abort.newInstance(0);
							}finally{
								pageContext.reuse(_queryParamTag2);
							}
							pageContext.write("\n\t\torder by ddate desc\t\t\n    ");
						}while(_queryTag2.doAfterBody()==2);
					}
					catch(Throwable t) {_queryTag2.doCatch(t);}
					finally {
						// Only a buffered body (any start result other than 1, EVAL_BODY_INCLUDE)
						// pushed a body writer, so only then is it popped.
						if(_doStartTag2!=1)
							pageContext.popBody();
						_queryTag2.doFinally();
					}
				}
				// Once the end tag runs, the result is stored under the name `data`, which the row
				// loop below fetches with `getQuery`.
				if(_queryTag2.doEndTag()==5)
					 throw Abort.newInstance(0);
			}finally{
				pageContext.reuse(_queryTag2);
			}
		}finally{
			pageContext.outputEnd();
		}
pageContext.write("\n\t\t\n\t\t");
// These defaults make the first row's `+1` increments start from 0. They also keep the flag
// comparisons from failing on an undefined variable.
pageContext.param("any","sketch","0");
pageContext.write("\t\t\n\t\t");
pageContext.param("any","graf","0");
pageContext.write("\n\t\t");
pageContext.param("any","f","0");
pageContext.write("\n\t\t");
pageContext.param("any","map2","0");
pageContext.write("\n\t\t\n\t\t<table style=\"float:left\">\n\t\t<tr bgcolor=\"lightyellow\">\n\t\t<td>Date</td><td width=\"2%\"></td>\n\t\t<td>Subject</td><td width=\"2%\"></td>\n\t\t<td>Tag</td><td width=\"2%\"></td>\n\t\t<td>Notes</td>\n\t\t</tr>\n\t\t");
 // The row loop only runs when `data` has at least one record.
 pageContext.outputStart();
try{
			railo.runtime.type.Query data;
			QueryImpl data2=(QueryImpl)(data=pageContext.getQuery("data"));
			if(data.getRecordcount()>0) {
			// The iterator runs from row 1 to the record count and is advanced by hand with
			// `setCurrent` at the bottom of each pass.
			NumberIterator curr = NumberIterator.load(1D, data.getRecordcount());
			// Pushing the query onto the unscoped lookup lets bare names such as `notes`,
			// `imagelink` and `taid` resolve to the current row's columns.
			pageContext.us().addCollection(data);
			try {
				while(curr.isValid()) {
					// `go` moves the query cursor for this request; if it fails, the loop ends
					// early.
					if(!data2.go(curr.current(), pageContext.getId())) break;
					int currentrow=curr.current();pageContext.write("\n\t\t\t");
// Normalises the listed superscript tag spellings in the notes to a plain `<sup>`; the next step
// does the same for `<sub>`.
pageContext.us().set(notesKey, ReplaceList.call(pageContext,Caster.toString(pageContext.us().get(notesKey)), " <Sup>, <sup>,", "<sup>"));
pageContext.write("\n\t\t\t");
pageContext.us().set(notesKey, ReplaceList.call(pageContext,Caster.toString(pageContext.us().get(notesKey)), " <Sub>, <sub>,", "<sub>"));
pageContext.write("\n\t\t\t");
// A link whose first six characters are numeric marks the row as a sketch. For example,
// `123456.svg` sets `sketch` to 1, while `photo1.jpg` leaves it unchanged.
if(Operator.compare(IsNumeric.call(pageContext,Left.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),6D)),true)!=0?false:true){pageContext.write("\n\t\t\t\t");
pageContext.us().set(sketchKey, Caster.toDouble(1D));
pageContext.write("\n\t\t\t");
}
pageContext.write("\t\n\t\t  ");
// `map2` counts the idea-map conditions met for this row, and each one requires that the user
// agent not contain MSIE. With session `conmap2` equal to 1 and a non-empty `svgfile`, it reaches
// 2.
if(((Operator.compare(pageContext.sessionScope().get(conmap2Key),1D)!=0?false:true)&&Operator.nct(pageContext.cgiScope().get(httpUserAgentKey),"MSIE"))){pageContext.write("\n\t\t\t\t");
pageContext.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(map2Key))+1D));
pageContext.write("\n\t\t  ");
}
pageContext.write("\n\t\t  ");
if(((Operator.compare(pageContext.us().get(svgfileKey),"")==0?false:true)&&Operator.nct(pageContext.cgiScope().get(httpUserAgentKey),"MSIE"))){pageContext.write("\n\t\t\t\t");
pageContext.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(map2Key))+1D));
pageContext.write("\n\t\t  ");
}
pageContext.write("\t\n\t\t<tr>\n\t\t<td style=\"vertical-align:top\">");
// `dDate` is shown as `mm/dd/yyyy`; `project` and `tag` below are HTML-escaped before being
// written.
pageContext.write(DateFormat.call(pageContext,pageContext.us().get(ddateKey), "mm/dd/yyyy"));
pageContext.write("</td><td width=\"2%\"></td>\n\t\t<td style=\"vertical-align:top\">\n\t\t\t");
// Session `mode2` equal to 1 selects the `edit` script call; any other value uses `edit2`. Both
// receive the row's `taid`.
if(Operator.compare(pageContext.sessionScope().get(mode2Key),1D)!=0?false:true){pageContext.write("\t\n\t\t\t\t<a href=\"javascript:edit(");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write(")\">");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(projectKey))));
pageContext.write("</a>&nbsp;\n\t\t\t");
}
 else{
pageContext.write("\n\t\t\t\t<a href=\"javascript:edit2(");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write(")\">");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(projectKey))));
pageContext.write("</a>&nbsp;\n\t\t\t");
}
pageContext.write("\n\t\t\t");
// `graf` becomes 1 only when this row was marked a sketch, and it then drives the drawing icon
// below.
if(Operator.compare(pageContext.us().get(sketchKey),1D)!=0?false:true){pageContext.write("\n\t\t\t\t");
pageContext.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(grafKey))+1D));
pageContext.write("\n\t\t\t");
}
pageContext.write("\n\t\t\t");
// The row's `title` is shown only when the session's `title` value equals 1.
if(Operator.compare(pageContext.sessionScope().get(titleKey),1D)!=0?false:true){pageContext.write("\n\t\t\t\t<br/><br/>\n\t\t\t\t");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(titleKey))));
pageContext.write("\n\t\t\t");
}
pageContext.write("\n\t\t\t");
// The icon calls `drawView` with the row's `taid` and 1.
if(Operator.compare(pageContext.us().get(grafKey),1D)!=0?false:true){pageContext.write("\n\t\t\t\t&nbsp;<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write(",1);\">\n\t\t\t");
}
pageContext.write("\n\t\t\t");
// A `map2` of 2 opens the idea map with a `url` of `<taid>.svg` plus the `taid`, while 1 passes
// only the `taid`. A `map2` of 0 writes no button.
if(Operator.compare(pageContext.us().get(map2Key),2D)!=0?false:true){pageContext.write("\n\t\t\t\t<br/><br/><input type=\"button\" value=\"IdeaMap\"  onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write(".svg&taid=");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write("','ideamap");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">&nbsp;\n\t\t\t");
}
 else if(Operator.compare(pageContext.us().get(map2Key),1D)!=0?false:true){pageContext.write("\n\t\t\t\t<br/><br/>\n\t\t\t\t<input type=\"button\" value=\"IdeaMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write("','ideamap");
pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
pageContext.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">\n\t\t\t");
}
pageContext.write("\n\t\t</td>\n\t\t<td width=\"2%\"></td>\n\t\t<td style=\"vertical-align:top\">");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(tagKey))));
pageContext.write("</td><td y=\"2%\"></td>\n\t\t<td style=\"vertical-align:top;\">\t\t\n\t\t \t");
// notes with sub-notes get each sub-note name turned into a popup link
if(Operator.compare(pageContext.getFunction(pageContext.us(), getKidsKey, new Object[]{pageContext.us().get(taidKey)}),"")!=0){pageContext.write(" \n\t\t\t\t\t\t\t");
// Works on a copy in `notesx` so the `notes` tests further down still see the unlinked text.
pageContext.us().set(notesxKey, pageContext.us().get(notesKey));
pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
		// Empty items are dropped, so a list like `4,,9` yields two ids. `getKids` runs a second
		// time here, which queries again.
		Array _list= List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(), getKidsKey, new Object[]{pageContext.us().get(taidKey)})),',');
		int _len=_list.size();
		VariableReference i=VariableInterpreter.getVariableReference(pageContext,"i");
		// Each pass puts the next subnote id into `i`, which the following lines read back through
		// the unscoped lookup.
		for(int ii=1;ii<=_len;ii++) {i.set(pageContext,_list.getE(ii));pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t");
// Builds the script that opens `getsubnote2.cfm` in a window named `expandKnow`. The subnote name
// is URL-encoded into the `txt` parameter.
pageContext.us().set(subviewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pageContext.us().get(iKey))).concat("&txt=").concat(URLEncodedFormat.call(pageContext,Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)})))).concat("\",\"expandKnow\",\"left=260,top=20,height=430,width=590,resizable=1,scrollbars=1\")"));
pageContext.write("\n\t\t\t\t\t\t\t    ");
// `Replace` with its default scope swaps only the first occurrence of the subnote name for the
// link. Each `getKid` call here issues its own query.
pageContext.us().set(notesxKey, Replace.call(pageContext,Caster.toString(pageContext.us().get(notesxKey)), Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)})), "<a href='#' onclick='".concat(Caster.toString(pageContext.us().get(subviewKey))).concat("'>").concat(Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)}))).concat("</a>")));
pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
}
pageContext.write("\n\t\t\t\t\t\t\t");
// The linked notes are written as they are, without the paragraph formatting used in the branch
// without subnotes.
pageContext.write(Caster.toString(pageContext.us().get(notesxKey)));
pageContext.write("\t\n\t\t\t");
}
 else{
pageContext.write("\n\t\t\t\t\t\t\t");
// Without subnotes, the notes go through `ParagraphFormat`.
pageContext.write(ParagraphFormat.call(pageContext,Caster.toString(pageContext.us().get(notesKey))));
pageContext.write("\n\t\t\t");
}
pageContext.write("\t\n\t\t\t");
// `FindNoCase` returns 0 when absent. `imageatbottom` is 1 only when the notes contain neither
// quote style of an `<img src=` tag pointing into `./images/`.
if((!Caster.toBooleanValue(FindNoCase.call(pageContext,"<img src=\"./images/", Caster.toString(pageContext.us().get(notesKey)))))&&(!Caster.toBooleanValue(FindNoCase.call(pageContext,"<img src='./images/", Caster.toString(pageContext.us().get(notesKey)))))){pageContext.write("\n\t\t\t    ");
pageContext.us().set(imageatbottomKey, Caster.toDouble(1D));
pageContext.write("\n\t\t\t");
}
 else{pageContext.write("\n\t\t\t\t");
pageContext.us().set(imageatbottomKey, Caster.toDouble(0D));
pageContext.write("\n\t\t\t");
}
pageContext.write("\n\t\t\t");
// With images flagged and none inline in the notes, the `qualerel.getImages2` custom tag renders
// them for this `taid`, and `f` is set to 1.
if(((Operator.compare(pageContext.us().get(imageynKey),1D)!=0?false:true)&&(Operator.compare(pageContext.us().get(imageatbottomKey),1D)!=0?false:true))){pageContext.write("\t\t\t\t\n\t\t\t\t<br/>\n\t\t\t\t");
railo.runtime.tag.Module _moduleTag2=(railo.runtime.tag.Module) pageContext.use("railo.runtime.tag.Module");
try{
	_moduleTag2.hasBody(false);
	_moduleTag2.setDynamicAttribute(null,"name", "qualerel.getImages2");
	_moduleTag2.setDynamicAttribute(null,"taid", pageContext.us().get(taidKey));
	_moduleTag2.doStartTag();
	if(_moduleTag2.doEndTag()==5)
		 throw Abort.newInstance(0);
	}
finally {
	pageContext.reuse(_moduleTag2);
}
pageContext.write("\n\t\t\t\t");
pageContext.us().set(fKey, Caster.toDouble(1D));
pageContext.write("\n\t\t\t");
}
 else if(((Operator.compare(pageContext.us().get(imageynKey),1D)!=0?false:true)&&(Operator.compare(pageContext.us().get(imageatbottomKey),0D)!=0?false:true))){pageContext.write("\t\t\t\t\n\t\t\t\t<br/>\n\t\t\t \t");
// When images are inline in the notes, a single image tag is written for `imagelink`.
try{pageContext.write("\n\t\t\t\t<img src=\"/knb/images/");pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));pageContext.write("\" alt=\"\">\n\t\t\t\t\t\n\t\t\t\t");
}catch(Throwable _t){if(Abort.isAbort(_t))throw _t;PageException _tmp=((PageContextImpl)pageContext).getCatch();PageException _caughtt=Caster.toPageException(_t);
((PageContextImpl)pageContext).setCatch(_caughtt,true,true);
// If writing the image throws, a link into `/knb/draw/` is written instead. Aborts are rethrown,
// and the previous catch value is restored afterwards.
pageContext.write("<a href=\"/knb/draw/");pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));
pageContext.write("\" target=\"_new\">");pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));pageContext.write("</a>");
((PageContextImpl)pageContext).setCatch(_tmp);}pageContext.write("\n\t\t\t");
}
pageContext.write("\t\n\t\t\t");
// A non-empty `imagelink` always gets a link below; the branches below choose which folder it
// points to.
if((Operator.compare(pageContext.us().get(imagelinkKey),"")==0?false:true)){pageContext.write("\n\t\t\t\t<br/>\n\t\t\t\t");
// plain image file whose name does not start with a number (numbered names are sketches)
if(((Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),3D),"png")==0)||(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),3D),"jpg")==0)||(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),3D),"gif")==0)||(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),4D),"jpeg")==0)||(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),3D),"bmp")==0))&&(Operator.compare(IsNumeric.call(pageContext,Left.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey)),6D)),false)==0)){pageContext.write("\n\t\t\t\t\t<a href=\"/knb/images/");
// Chosen only when the name ends in `png`, `jpg`, `gif`, `jpeg` or `bmp` and does not start with
// six numeric characters. For example, `photo.jpg` links into `/knb/images/`, while `123456.png`
// falls through to the draw check.
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));
pageContext.write("\" target=\"_new\">");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));
pageContext.write("</a>\n\t\t\t\t");
}
 else if(FileExists.call(pageContext,ExpandPath.call(pageContext,"./draw/".concat(Caster.toString(pageContext.us().get(imagelinkKey)))))){pageContext.write("\n\t\t\t\t\t<a href=\"/knb/draw/");
// Reached for sketches and other names; the link is written only if the file exists under
// `./draw/` relative to this page.
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));
pageContext.write("\" target=\"_new\">");
pageContext.write(HTMLEditFormat.call(pageContext,Caster.toString(pageContext.us().get(imagelinkKey))));
pageContext.write("</a>\n\t\t\t\t");
}
pageContext.write("\n\t\t\t");
}
pageContext.write("\t\n\n\t\t</td>\n\t\t</tr>\n\t\t<tr><td colspan=\"7\" height=\"5\"></td></tr>\n\t\t\t\t\t\t\n\t\t\t");
// Resetting the four flags is what keeps one row's `graf`, `f`, `sketch` and `map2` from carrying
// into the next row's tests.
pageContext.us().set(grafKey, Caster.toDouble(0D));
pageContext.write("\n\t\t\t");
pageContext.us().set(fKey, Caster.toDouble(0D));
pageContext.write("\n\t\t\t");
pageContext.us().set(sketchKey, Caster.toDouble(0D));
pageContext.write("\n\t\t\t");
pageContext.us().set(map2Key, Caster.toDouble(0D));
pageContext.write("\n\t\t\n\t\t");
// Moves to the next row; once past the record count, `isValid` ends the loop.
curr.setCurrent(currentrow+1);
				}
			}
			finally {
				// Restores the query cursor, removes the row columns from the unscoped lookup and
				// returns the iterator to its pool, even if a row throws.
				data2.reset(pageContext.getId());
				pageContext.us().removeCollection();
				NumberIterator.release(curr);
			}
			}
		}
		finally{
			pageContext.outputEnd();
		}
pageContext.write("\n\t\t</table>\n\t\t\n\t\t\n\t\t");
	}



	    /**
	     * Runs the body of a page function chosen by the index given in its descriptor. Index 0 is
	     * `getKids` and index 1 is `getKid`; any other index returns null.
	     */
	    public final Object udfCall(PageContext pc,UDF udf,int index) throws Throwable {
		switch(index){

			case 0: 
 {
pc.write("\n\t\n\t\t\t");
// Declaring `data` locally first means the query named `data` below is stored in the function's
// local scope. Without it, the result could land in the page's variables.
pc.localScope().set(dataKey, "");
pc.write("\t\t\n      ");
 pc.outputStart();
try{
			railo.runtime.tag.Query _queryTag3=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
			try{
				_queryTag3.setName("data");
				int _doStartTag5=_queryTag3.doStartTag();
				if(_doStartTag5!=0) {
					pc.initBody(_queryTag3,_doStartTag5);
					try {
						do {
							pc.write("\n          SELECT subnoteid\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere parentid=");
							railo.runtime.tag.QueryParam _queryParamTag3=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try{
								// The `taid` argument is bound as an integer against `parentid`.
								_queryParamTag3.setValue(pc.argumentsScope().get(taidKey));
								_queryParamTag3.setCfsqltype("CF_SQL_INTEGER");
								_queryParamTag3.doStartTag();
								if(_queryParamTag3.doEndTag()==5)
									 throw Abort.newInstance(0);
							}finally{
								pc.reuse(_queryParamTag3);
							}
							pc.write("\n      ");
						}while(_queryTag3.doAfterBody()==2);
					}
					catch(Throwable t) {_queryTag3.doCatch(t);}
					finally {
						if(_doStartTag5!=1)
							pc.popBody();
						_queryTag3.doFinally();
					}
				}
				if(_queryTag3.doEndTag()==5)
					 throw Abort.newInstance(0);
			}finally{
				pc.reuse(_queryTag3);
			}
		}finally{
			pc.outputEnd();
		}
pc.write("\n\t\t\t");
// Returns the subnote ids as a comma-separated list, which is empty when the entry has no
// subnotes. The row loop compares that result to the empty string.
return ValueList.call(pc,"DATA.SUBNOTEID");
}



			case 1: 
 {
pc.write("\n\t\n\t\t\t");
// Declaring `kid` locally keeps this lookup's query out of the page's variables.
pc.localScope().set(kidKey, "");
pc.write("\t\t\n      ");
 pc.outputStart();
try{
			railo.runtime.tag.Query _queryTag4=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
			try{
				// The query selects the `subnotename` whose `subnoteid` matches the argument.
				_queryTag4.setName("kid");
				int _doStartTag7=_queryTag4.doStartTag();
				if(_doStartTag7!=0) {
					pc.initBody(_queryTag4,_doStartTag7);
					try {
						do {
							pc.write("\n          SELECT subnotename\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere subnoteid=");
							railo.runtime.tag.QueryParam _queryParamTag4=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
							try{
								// The `subnoteid` argument is bound as an integer.
								_queryParamTag4.setValue(pc.argumentsScope().get(subnoteidUpperKey));
								_queryParamTag4.setCfsqltype("CF_SQL_INTEGER");
								_queryParamTag4.doStartTag();
								if(_queryParamTag4.doEndTag()==5)
									 throw Abort.newInstance(0);
							}finally{
								pc.reuse(_queryParamTag4);
							}
							pc.write("\n      ");
						}while(_queryTag4.doAfterBody()==2);
					}
					catch(Throwable t) {_queryTag4.doCatch(t);}
					finally {
						if(_doStartTag7!=1)
							pc.popBody();
						_queryTag4.doFinally();
					}
				}
				if(_queryTag4.doEndTag()==5)
					 throw Abort.newInstance(0);
			}finally{
				pc.reuse(_queryTag4);
			}
		}finally{
			pc.outputEnd();
		}
pc.write("\n\t\t\t");
// Returns the `subnotename` column of the query's current row. The row loop both searches the
// notes for this text and shows it as the link label.
return pc.get(pc.us().getCollection(kidKey), subnotenameKey);
}



		}
		// Reached only for an index other than 0 or 1.
		return null;
	}

	/**
	 * Neither function's argument has a default; every branch returns null.
	 */
	public final Object udfDefaultValue(PageContext pc,int functionIndex,int argIndex) throws PageException{
		if(functionIndex==0) {
			if(argIndex==0) return null; 
		}
		else if(functionIndex==1&&argIndex==0) return null; 
		return null;
	}
}
