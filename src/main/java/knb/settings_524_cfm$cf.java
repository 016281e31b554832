/*
 * Shows and saves the notebook's settings through a single `call` method that runs top to bottom
 * against one PageContext. Visitors with no session user id are redirected. The method may set the
 * share flag from the URL, looks up a purchase row for the user, and on a form post rewrites the
 * sysconf settings from the submitted checkboxes. It then reloads one sysconf row as getSettings,
 * may turn inline editing off, and stops with a message if no row exists. Finally it loads study
 * groups and writes the HTML form pre-checked from that row. Every query, redirect and abort is a
 * pooled tag taken with `use`, returned with `reuse` in a finally block, and each query's SQL is
 * the text written into its body.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.VariableUtilImpl;

public final class settings_524_cfm$cf extends Page {


	/**
	 * These keys are built once and shared by every request. Each names a variable or column read
	 * from, or set in, the page scopes. All queries take their datasource name from the TADS
	 * variable.
	 */
	private static final Collection.Key DATASOURCE_KEY				= KeyImpl.getInstance("TADS");
	private static final Collection.Key SHARE_KEY					= KeyImpl.getInstance("SHARE");
	private static final Collection.Key USER_ID_KEY				    = KeyImpl.getInstance("USERID");
	private static final Collection.Key MODE2_KEY					= KeyImpl.getInstance("MODE2");
	private static final Collection.Key SCREEN_KEY					= KeyImpl.getInstance("SCREEN");
	private static final Collection.Key SAVED_KEY					= KeyImpl.getInstance("SAVED");
	private static final Collection.Key GETSETTINGS_KEY				= KeyImpl.getInstance("GETSETTINGS");
	private static final Collection.Key DEFAULT_FANCY_NOTE_KEY	    = KeyImpl.getInstance("DEFAULTFANCYNOTE");
	private static final Collection.Key INLINE_KEY					= KeyImpl.getInstance("INLINE");
	private static final Collection.Key DRAW_KEY					= KeyImpl.getInstance("DRAW");
	private static final Collection.Key SCRIPT_NAME_KEY			    = KeyImpl.getInstance("SCRIPT_NAME");
	private static final Collection.Key NOTEOFNOTE_KEY			    = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key CONMAP_KEY				    = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key GETGROUP_KEY				= KeyImpl.getInstance("GETGROUP");

	/**
	 * The three metadata methods return fixed constants for the runtime, and `call` reads none of
	 * them.
	 */
	public final int getVersion()
	  {
	    return 3010201;
	  }
	  public final long getSourceLastModified() {
	    return 1369402570000L;
	  }
	  public final long getCompileTime() {
	    return 1373653198926L;
	  }

	  /**
	   * Output is written strictly in order. Everything that changes what the form shows, such as
	   * the saved flag and forcing inline off, must happen before the HTML is written. Throwable
	   * is declared because tag calls and the Abort used to end the page both propagate out.
	   */
	  public final void call( PageContext context ) throws Throwable { 
	    
	     context.write("\r\n");
	    
	    // User not logged in, go get a log in.
	    if ( (IsDefined.call(context,"session.userid")?false:true) )	    
	    { 
		     context.write("\r\n\t");
		    // setAddtoken(false) keeps session tokens off the redirect URL. If doEndTag returns
		    // SKIP_PAGE, the rest of the page is cut off by throwing a page-scoped Abort, and the
		    // finally block returns the tag to the pool either way.
		    railo.runtime.tag.Location location=(railo.runtime.tag.Location) context.use("railo.runtime.tag.Location");
		    try{
		    location.setUrl("index.cfm");
		    location.setAddtoken(false);
		    location.doStartTag();
		    if(location.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(location);
		    }
		    
		     context.write("\r\n\t");
		    // A separate abort tag follows the redirect, so nothing below runs for a visitor
		    // without a session user id even if the location tag let the page continue.
		    railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
		    try{
		    abort.doStartTag();
		    if(abort.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(abort);
		    }
		    
		     context.write("\r\n");
		    }
		
		    
		     context.write("\r\n\r\n");
		    // context.param assigns the default only when the name is not yet defined, so a value
		    // already in scope is kept.
		    context.param("any","bought","0");
		    
		     context.write("\r\n\r\n");
		    
		    // The block runs whenever the URL carries a share parameter, whatever its value.
		    if (StructKeyExists.call(context, Caster.toStruct(context.urlScope()), "share")){ 
		    
		     context.write(" \r\n   ");
		    
		     // The outer finally guarantees outputEnd matches outputStart even when the query tag
		     // throws.
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    // Unless the tag skips its body, initBody starts capturing what is written next. That
		    // way the SQL text below becomes the query's statement rather than page output.
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     context.write("\r\n    \t update sysconf\r\n\t\t\t ");
		    
		    // Operator.compare is numeric-aware, so share=1 or share=1.0 both write share=1. Any
		    // other value, including text such as share=yes, writes share=0.
		    if ( (Operator.compare(context.urlScope().get(SHARE_KEY), 1D)==0?true:false) ){ 
		    
		     context.write("\r\n\t\t\t \t\t\t set share=1\r\n\t\t\t ");
		    
		    }
		    
		    else 
		    
		    {
		     context.write("\r\n\t\t\t \t\t\t\t set share=0\r\n\t\t\t ");
		    
		    }
		     context.write("\r\n\t ");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    // Anything thrown while the body is written goes to the tag's doCatch hook instead of
		    // leaving the loop directly.
		    query.doCatch(t);
		    }
		    finally{
		    // A body buffer was pushed only when doStartTag returned something other than
		    // EVAL_BODY_INCLUDE, so popBody runs only in that case to keep the body stack
		    // balanced.
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\t \t\t \r\n");
		    }
		
		    
		     context.write("\r\n\r\n");
		    
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    // The result is stored under the name chkBuy. The session user id is bound below as a
		    // VARCHAR parameter of at most 128 characters instead of being written into the SQL
		    // text.
		    query.setName("chkBuy");
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     // Since the filter fixes isec at 10000, the ordering only chooses among equal values,
		     // and top 1 returns zero or one row.
		     context.write("\r\n\tselect top 1 isec\r\n\tfrom uidTEMPX\r\n\twhere isec=10000 \r\n\t\t\t\tand tmpUid = ");
		    
		    // The queryParam tag runs inside the query's body, so it attaches its value to the
		    // enclosing query being built.
		    railo.runtime.tag.QueryParam queryParam=(railo.runtime.tag.QueryParam) context.use("railo.runtime.tag.QueryParam");
		    try{
		    queryParam.setValue(context.sessionScope().get(USER_ID_KEY));
		    queryParam.setCfsqltype("CF_SQL_VARCHAR");
		    queryParam.setMaxlength(128D);
		    queryParam.doStartTag();
		    if(queryParam.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(queryParam);
		    }
		    
		     context.write("\r\n\torder by isec DESC\t\t\t\t\t\t\t \r\n");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    query.doCatch(t);
		    }
		    finally{
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\r\n\t\t\t\r\n");
		    // saved starts at 0, so the Saved notice stays hidden unless the post below sets it.
		    // inline starts at 1, so only the fancy-note or draw checks further down can turn
		    // inline editing off.
		    context.param("any","saved","0");
		    
		     context.write("\r\n");
		    context.param("any","inline","1");
		    
		     context.write("\r\n");
		    // Defaulting FORM.squareInterface to 1 makes it defined by the time the update tests
		    // it. squareInterface is therefore written as 1 even when the post did not include
		    // that field.
		    context.param("any","FORM.squareInterface","1");
		    
		     context.write("\r\n");
		    
		    // A post is recognised only by the presence of the Save button's name, send, in the
		    // form scope.
		    if (StructKeyExists.call(context, Caster.toStruct(context.formScope()), "send")){ 
		    
		     context.write("  \r\n    ");
		    
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     // Each flag column gets 1 if its form field exists and 0 otherwise, because unchecked
		     // HTML checkboxes are not submitted at all. The field values themselves are not
		     // written. For example, a post with only send and draw=1 writes conMap=0, draw=1 and
		     // every other flag 0 except squareInterface.
		     context.write("\r\n    \t update sysconf\r\n\t\t\t set conMap=");
		    
		    if (IsDefined.call(context,"FORM.conMap")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t inlineEditing=");
		    
		    if (IsDefined.call(context,"FORM.inlineEditing")){ 
		    
		    context.write("1");
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t defaultFancyNote=");
		    
		    if (IsDefined.call(context,"FORM.defaultFancyNote")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t draw=");
		    
		    if (IsDefined.call(context,"FORM.draw")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t noteofnote=");
		    
		    if (IsDefined.call(context,"FORM.noteofnote")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t IEspell=");
		    
		    if ( IsDefined.call(context,"FORM.IEspell")){ 
		    
		    context.write("1");
		    
		    }
		    
		    else 
		    
		    {
		     context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t squareInterface=");
		    
		    if (IsDefined.call(context,"FORM.squareInterface")){ 
		    
		    context.write("1");
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t menuLean=");
		    
		    if ( IsDefined.call(context,"FORM.menuLean")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {
		     context.write("0");
		    
		    }
		     context.write(",\r\n \t\t\t summarization=");
		    
		    if (IsDefined.call(context,"FORM.summarization")){ 
		    
		    context.write("1");
		    
		    }
		    
		    else 
		    
		    {
		     context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t conMap2=");
		    
		    if (IsDefined.call(context,"FORM.conMap2")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t assess=");
		    
		    if ( IsDefined.call(context,"FORM.assess")){ 
		    
		    context.write("1");
		    
		    
		    }
		    
		    else 
		    
		    {
		     context.write("0");
		    
		    }
		     context.write(",\r\n\t\t\t mode2=");
		    
		    // Caster.toIntValue with default 1 turns a value that cannot be converted into 1. So
		    // mode2=2 is stored as 2 and mode2=abc as 1, the same value used when the field is
		    // absent.
		    if (IsDefined.call(context,"FORM.mode2")){ 
		    
		    // mode2 is written unquoted, so only an integer may go into the SQL
		    context.write(String.valueOf(Caster.toIntValue(context.formScope().get(MODE2_KEY), 1)));
		    
		    }
		    
		    else 
		    
		    {
		     context.write("1");
		    
		    }
		     context.write("\r\n\t\t\t ");
		    
		    // The screen column is set only when conMap2 was posted, which is why this fragment
		    // starts with its own comma. The value comes from the screen field and is written
		    // through writePSQ between the two literal quotes.
		    if (IsDefined.call(context,"FORM.conMap2")){ 
		    
		     context.write("\r\n\t\t\t ,screen='");
		    
		    context.writePSQ(context.formScope().get(SCREEN_KEY));
		    context.write("'\r\n\t\t\t ");
		    
		    }
		     context.write(" \r\n    ");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    query.doCatch(t);
		    }
		    finally{
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\r\n\t");
		    // Setting saved to 1 here lets the Saved notice appear in this same response, because
		    // the HTML below checks it.
		    context.us().set(SAVED_KEY,Caster.toDouble(1.0));
		    
		     context.write("\r\n");
		    
		    }
		
		    
		     context.write("\r\n\t\t\t \r\n");
		    
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    // getSettings is read after any update above, so the form shows the values just saved.
		    // Both the inline checks and the form loop read this row.
		    query.setName("getSettings");
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     context.write("\r\n  select top 1 *\r\n  from sysconf\r\n");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    query.doCatch(t);
		    }
		    finally{
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\r\n\r\n");
		    
		    // context.get on the query collection reads the column from its current row, the first
		    // one here. A defaultFancyNote of 1 drops inline to 0.
		    if ( (Operator.compare(context.get(context.us().getCollection(GETSETTINGS_KEY),DEFAULT_FANCY_NOTE_KEY), 1D)==0?true:false) ){ 
		    
		     context.write("\r\n\t\t\t");
		    context.us().set(INLINE_KEY,Caster.toDouble(0.0));
		    
		     context.write("\r\n");
		    
		    }
		    
		     context.write("\t\t\t\r\n");
		    
		    // A draw value of 1 has the same effect. Either flag alone is enough, and neither ever
		    // sets inline back to 1.
		    if ( (Operator.compare(context.get(context.us().getCollection(GETSETTINGS_KEY),DRAW_KEY), 1D)==0?true:false) ){ 
		    
		     context.write("\r\n\t\t\t");
		    context.us().set(INLINE_KEY,Caster.toDouble(0.0));
		    
		     context.write("\r\n");
		    
		    }
		    
		     context.write("\r\n");
		    
		    // When inline is 0, inlineEditing is cleared in sysconf right away. The getSettings
		    // row already loaded keeps the earlier inlineEditing value for the rest of this
		    // request.
		    if ( (Operator.compare(context.us().get(INLINE_KEY), 0D)==0?true:false) ){ 
		    
		     context.write("\r\n    ");
		    
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     context.write("\r\n    \t update sysconf\r\n\t\t\t set inlineEditing=0\r\n\t\t");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    query.doCatch(t);
		    }
		    finally{
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\r\n");
		    
		    }
		
		    
		     context.write("\r\n\r\n");
		    
		    // A getSettings recordcount of 0 means there is no sysconf row. The page then writes
		    // an error block and aborts before any HTML head or form is produced.
		    if ( (Operator.compare(VariableUtilImpl.recordcount(context,context.us().getCollection(GETSETTINGS_KEY)), 0D)==0?true:false) ){ 
		    
		     context.write("\r\n<p>\r\n\t Your Knowledge NoteBook configuration is not available at this time.   \r\n\t Please try the support forum or contact support@vendor.example for assistance.\r\n</p>\r\n<div align=\"center\">\r\n<form><input type=\"button\" value=\"Re-start\" onclick=\"document.location='/knb/'\" style=\"background-color:#DFE8F6;\" />&nbsp;\r\n</form>\r\n</div>\r\n\t \r\n   ");
		    railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
		    try{
		    abort.doStartTag();
		    if(abort.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(abort);
		    }
		    
		     context.write("\r\n");
		    
		    }
		
		    
		     context.write("\r\n\r\n");
		    
		     context.outputStart();
		    try{
		    railo.runtime.tag.Query query=(railo.runtime.tag.Query) context.use("railo.runtime.tag.Query");
		    try{
		    // getGroup is used only for its record count, which decides whether the edit study
		    // group link is shown.
		    query.setName("getGroup");
		    query.setDatasource(Caster.toString(context.us().get(DATASOURCE_KEY)));
		    int doStartTag=query.doStartTag();
		    if(doStartTag!=Tag.SKIP_BODY){
		    context.initBody(query,doStartTag);
		    try{
		    do{
		     context.write("\r\n\tselect *\r\n\tfrom studygrp\r\n");
		    }
		    while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);}
		    catch(Throwable t){
		    query.doCatch(t);
		    }
		    finally{
		    if(doStartTag!=Tag.EVAL_BODY_INCLUDE)context.popBody();
		    query.doFinally();}}
		    if(query.doEndTag()==Tag.SKIP_PAGE){
		    throw Abort.newInstance(Abort.SCOPE_PAGE);
		    }}
		    finally{
		    context.reuse(query);
		    }
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     // The script sizes an Ext window to the browser window minus 50 pixels and places the
		     // knsetting div in it. ssgroup and ssgroupedit replace the contents of the grp cell
		     // with a page loaded through jQuery.
		     context.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Knowledge NoteBook Settings</title>\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\r\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\r\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\r\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\r\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\r\n  \r\n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\r\n  \r\n<script type=\"text/javascript\">\r\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\r\nExt.ns(\"Ext.ux\");\r\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\r\n    frame: false,\r\n\r\n    shadowOffset: 7,\r\n\r\n    baseCls: 'x-window-blue',\r\n\r\n    onRender: function() {\r\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\r\n        this.corner = this.el.insertFirst({\r\n            cls: 'x-window-blue-header-corner',\r\n            cn: [{\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 5px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 3px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 2px'\r\n            }, {\r\n                cls: 'x-window-blue-top',\r\n                style: 'margin: 0 1px;height:2px'\r\n            }]\r\n        });\r\n    },\r\n\r\n    makeFloating: function() {\r\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\r\n        this.el.shadow.adjusts.t = 3;\r\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\r\n    },\r\n\r\n    getFrameHeight: function() {\r\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\r\n    }\r\n});\r\n\r\nExt.onReady(function() {\r\n\t\tvar wid,heit;\r\n\t\tif (navigator.appName == \"Netscape\") {\r\n        wid = window.innerWidth - 50 ;\r\n\t\t\t\theit = window.innerHeight - 50; \r\n\t\t\t }\t\r\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n\t\t\t\twid = document.body.offsetWidth - 50;\r\n\t\t\t\theit = document.body.offsetHeight - 50;\r\n\t\t\t}\t \r\n    w = new Ext.ux.BlueWindow({\r\n        title: 'Knowledge NoteBook',\r\n        x: 22, y: 20,\r\n        height:heit,\r\n\t\t\t\twidth:wid,\r\n        autoScroll: true,\r\n\t\t\t\tclosable:false,\r\n\t\t\t\tcontentEl:'knsetting',\r\n        bodyStyle: {\r\n            padding: '10px'\r\n        }\t\t\t\t\t\t\t\r\n    });\r\n    w.show();\r\n});\r\n\r\n\t\r\n\tfunction ssgroup() \r\n\t{\r\n\t\t$(\"#grp\").load(\"createstudygrp.cfm\");\r\n\t}\r\n\t\r\n\tfunction ssgroupedit() \r\n\t{\r\n\t\t$(\"#grp\").load(\"editstudygrp.cfm\");\r\n\t}\r\n\t\r\n");
		    
		     context.write("</script>\r\n\r\n</head>\r\n\r\n<body>\r\n<div id=\"knsetting\">\r\n\r\n");
		    
		    // saved equals 1 only when the update branch ran earlier in this request, because it
		    // defaults to 0 above.
		    if ( (Operator.compare(context.us().get(SAVED_KEY), 1D)==0?true:false) ){ 
		    
		     context.write("\t\r\n\t\t<p><b>Saved!</b></p><br/>\r\n\t\t<p>For the new settings to take effect please click the [<b>Re-start Knowledge NoteBook</b>] button below.</p><br/>\r\n\t\t<p><form><input type=\"button\" value=\"Re-start Knowledge NoteBook\" onclick=\"document.location='/knb/'\" style=\"background-color:lightblue\"/>&nbsp;</form></p>\r\n\t\t<br/>\r\n");
		    
		    }
		    
		     context.write("\r\n\r\n<h1>Knowledge NoteBook Settings</h1>\r\nGeneration 2 Version 5.00 (Beta)<br/><br/>\r\n\r\n<form action=\"");
		    
		    context.outputStart();
		    try{
		    
		    // The form posts back to this page's own script path, passed through HTMLEditFormat
		    // before it goes into the action attribute.
		    context.write(HTMLEditFormat.call(context, Caster.toString(context.cgiScope().get(SCRIPT_NAME_KEY))));
		    }
		    finally {
		    context.outputEnd();
		    }
		    
		    context.write("\" method=\"post\" onSubmit=\"document.getElementById('screen').value = window.innerWidth;\">\r\n<table>\r\n<tr>\r\n<td valign=\"bottom\">\r\n<table style=\"background-color:#DFE8F6; width:400px\"> \r\n<tr><td colspan=\"3\" height=\"8\"></td></tr>\r\n");
		    
		     context.outputStart();
		    try{
		    railo.runtime.type.Query settingsQuery;
		    // This is a query loop over getSettings. The iterator walks rows 1 to recordcount,
		    // query.go moves the current row, and addCollection makes that row's columns reachable
		    // through the unscoped lookups below. That is how mode2, draw, noteofnote and conMap
		    // are read.
		    railo.runtime.type.QueryImpl query=(QueryImpl) (settingsQuery=context.getQuery("getSettings"));
		    // With zero rows the loop body never runs, though the recordcount check above has
		    // already aborted the page in that case.
		    if (((settingsQuery).getRecordcount()>0?1:0)!=0){railo.runtime.util.NumberIterator it=railo.runtime.util.NumberIterator.load(1D,(settingsQuery).getRecordcount());
		    context.us().addCollection(settingsQuery);
		    try{
		    // go returning false ends the loop. cfidx keeps the current row number so setCurrent
		    // can advance by exactly one.
		    while(it.isValid() && (query.go(it.current(), context.getId())?0:1)==0){
		    int cfidx=(it.current());{
		    
		    context.write("\r\n<tr>\r\n<td colspan=\"3\"><b>Software Mode</b></td>\r\n</tr>\r\n\r\n<tr style=\"vertical-align:top; white-space:nowrap;\">\r\n<td width=\"3%\"></td>\r\n<td colspan=2>Split Screen: <input type=\"radio\" name=\"mode2\" value=\"1\" ");
		    
		    // The radio whose value equals the stored mode2 gets checked. With mode2=2 only One
		    // Screen is checked. With mode2=3 the checked attribute falls inside the HTML comment,
		    // so no visible radio is checked.
		    if ( (Operator.compare(context.us().get(MODE2_KEY), 1D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write(">\r\n&nbsp; One Screen: <input type=\"radio\" name=\"mode2\" value=\"2\" ");
		    
		    if ( (Operator.compare(context.us().get(MODE2_KEY), 2D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write(">\r\n<!-- &nbsp; Traditional:<input type=\"radio\" name=\"mode2\" value=\"3\" ");
		    
		    if ( (Operator.compare(context.us().get(MODE2_KEY), 3D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write("> -->\r\n</td>\r\n</tr> \r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n<tr>\r\n<td colspan=\"3\"><b>Learning Tools</b></td>\r\n</tr>\r\n<tr valign=\"top\"><td width=\"3%\"></td><td valign=\"top\"> Sketch:</td> <td valign=\"top\">Yes<input type=\"checkbox\" name=\"draw\" value=\"1\" ");
		    // Each checkbox is checked when its stored flag compares equal to 1, matching the 1
		    // and 0 values the update writes.
		    if ( (Operator.compare(context.us().get(DRAW_KEY), 1D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write("></td></tr>\r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Flash Card Creation:</td> <td>Yes<input type=\"checkbox\" name=\"noteofnote\" value=\"1\" ");
		    if ( (Operator.compare(context.us().get(NOTEOFNOTE_KEY), 1D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write("></td></tr> \r\n<tr valign=\"top\"><td width=\"3%\"></td><td> Notes Association:</td> <td>Yes<input type=\"checkbox\" name=\"conMap\" value=\"1\" ");
		    if ( (Operator.compare(context.us().get(CONMAP_KEY), 1D)==0?true:false) ){context.write("checked");
		    
		    
		    }
		    context.write("></td></tr>\r\n\r\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\r\n\r\n<tr><td colspan=\"3\" align=\"right\"><input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='/knb/index.cfm?more=1'\">&nbsp;&nbsp;<input type=\"submit\" name=\"send\" value=\"Save\"></td></tr>\r\n\r\n");
		    }
		    it.setCurrent(cfidx+1);}}
		    finally{query.reset(context.getId());
		    // Removing the collection stops the query's columns from shadowing later unscoped
		    // names, and the iterator goes back to its pool. The preceding reset clears the row
		    // pointer set by go.
		    context.us().removeCollection();
		    railo.runtime.util.NumberIterator.release(it);}}
		    
		    }
		    finally{
		    context.outputEnd();
		    }
		    
		     context.write("\r\n\r\n</table>\r\n\r\n<br/>\r\n<td valign=\"top\" width=\"5\" onMouseOver=\"document.getElementById('magicWork').style.display='block';\"></td>\r\n\r\n<td id=\"magicWork\" valign=\"bottom\" style=\"display:none\">\r\n<table><tr><td width=\"20%\" height=\"20\"/><td width=\"15%\"/><td width=\"30%\"><table><tr><td width=\"30%\"></td><td width=\"40%\" bgcolor=\"lightblue\"><center>Grades</center><td width=\"30%\"></td></tr></table></td><td width=\"15%\"/><td width=\"20%\"/></tr>\r\n<tr><td colspan=\"5\" height=\"20\"/></tr>\r\n<tr><td width=\"20%\" height=\"20\"/><td width=\"15%\"/><td width=\"30%\" bgcolor=\"lightblue\"><center>Learning Tools</center></td><td width=\"15%\"/><td width=\"20%\"/></tr>\r\n<tr><td colspan=\"5\" height=\"30\"/></tr>\r\n<tr><td/><td colspan=\"3\" width=\"60%\" bgcolor=\"lightblue\"><center>Knowledge/Information Organization and Access</center></td><td/></tr>\r\n<tr><td colspan=\"5\" height=\"30\"/></tr>\r\n<tr><td colspan=\"5\" height=\"30\" bgcolor=\"lightblue\"><center>Knowledge/Information Gathering</center></td></tr>\r\n</table>\r\n</td>\r\n\r\n<td id=\"grp\" style=\"vertical-align:top\">");
		    
		     context.write("</td>\r\n</tr>\r\n</table>\r\n<form>\r\n<input type=\"hidden\" id=\"screen\" name=\"screen\">\r\n</form>\r\n\r\n<br/>\r\n<div> \r\n<a href=\"#\" onclick=\"ssgroup();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\"><b>Create Study Group</b></a> ");
		    // The edit link is written only when getGroup returned at least one row. A count of 0
		    // or less maps to false.
		    if ( (Operator.compare(VariableUtilImpl.recordcount(context,context.us().getCollection(GETGROUP_KEY)), 0D)<=0?false:true) ){
		    		    context.write(" / <a href=\"#\" onclick=\"ssgroupedit();\" style=\"background-color:#DFE8F6; width:77px; padding:5px;\">edit study group</a> ");
		    
		    
		    }
		    // The page ends with static help text for the learning tools, and nothing here depends
		    // on the query results.
		    context.write("\r\n</div>\r\n\r\n<br/>\r\n\r\n<table style=\"background-color:#DFE8F6; width:80%\">\r\n \r\n<tr><td> \r\n<p><b> Sketch</b>:<br/> \r\n   It allows very simple sketching...\r\n  </p>\t\r\n<br/>\r\n</td></tr>\r\n\r\n<tr><td> \r\n<p><b> Flash Card Creation</b>:<br/> \r\nOne note may have multiple flash cards.  Each could be one concept, idea or key information.  Handy for remembering stuff and test memory.\r\n</p><br/>\r\n<p><b> Notes Association</b>:<br/> \r\nTo associate one note with another by mapping to a common \"parent\" (tag).  In other words, hook several notes into one group.  View them by any child tag with Tag View.  One use case is for law students, to map relevant cases together...\r\n</p><br/>\r\n</td></tr>\r\n\r\n<tr><td> \r\n<p>Feel free to contact us if you have any questions, info@vendor.example.</p><br/>\r\n</td></tr>\r\n\r\n</table>\r\n\r\n</body>\r\n</html>");
		    }
}
