/*
 * Loads configuration and lists for a page from the datasource named by the variables-scope value
 * TADS, for later code in the same request to read. The call method runs top to bottom. It reads
 * the sysconf row into session scope and decodes HTML entities in FORM.notes. It then runs a
 * count, project and tag lists, and a newest-first getData listing. Query results become variables
 * named after each query. A later step can re-query getData, or build a placeholder getData,
 * depending on earlier results and the form. Database failures on the main listing set success to
 * 0 instead of stopping the page.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * A single page object whose call method does all the work; the static keys below are shared
 * lookup names and hold no per-request state.
 */
public final class myta_queries_cfm$cf extends Page  {
  
  
  /**
   * Keys for the datasource name variable and the settings query result, both read from the
   * variables scope on every query and settings lookup.
   */
  private static final Collection.Key tadsKey = KeyImpl.getInstance("TADS");
  private static final Collection.Key getSettingsKey = KeyImpl.getInstance("GETSETTINGS");
  
  /**
   * Column names read from the settings query and written under the same names into session scope.
   */
  private static final Collection.Key conMapKey = KeyImpl.getInstance("CONMAP");
  private static final Collection.Key smartSrchUpKey = KeyImpl.getInstance("SMARTSRCHUP");
  private static final Collection.Key noteOfNoteKey = KeyImpl.getInstance("NOTEOFNOTE");
  private static final Collection.Key autoSavingKey = KeyImpl.getInstance("AUTOSAVING");
  private static final Collection.Key ieSpellKey = KeyImpl.getInstance("IESPELL");
  private static final Collection.Key squareInterfaceKey = KeyImpl.getInstance("SQUAREINTERFACE");
  private static final Collection.Key defaultFancyNoteKey = KeyImpl.getInstance("DEFAULTFANCYNOTE");
  private static final Collection.Key inlineEditingKey = KeyImpl.getInstance("INLINEEDITING");
  private static final Collection.Key summarizationKey = KeyImpl.getInstance("SUMMARIZATION");
  private static final Collection.Key menuLeanKey = KeyImpl.getInstance("MENULEAN");
  private static final Collection.Key drawKey = KeyImpl.getInstance("DRAW");
  private static final Collection.Key conMap2Key = KeyImpl.getInstance("CONMAP2");
  private static final Collection.Key screenKey = KeyImpl.getInstance("SCREEN");
  private static final Collection.Key flashCardKey = KeyImpl.getInstance("FLASHCARD");
  private static final Collection.Key assessKey = KeyImpl.getInstance("ASSESS");
  private static final Collection.Key shareKey = KeyImpl.getInstance("SHARE");
  private static final Collection.Key extendSearchKey = KeyImpl.getInstance("EXTENDSEARCH");
  private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
  
  
  
  /**
   * Keys for the row limit, the error flag, the main listing query, the re-query counter and a
   * scratch variable used while building the placeholder query.
   */
  private static final Collection.Key maxRowsKey = KeyImpl.getInstance("MAXROWS");
  private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
  
  private static final Collection.Key getDataKey = KeyImpl.getInstance("GETDATA");
  private static final Collection.Key seedQueryKey = KeyImpl.getInstance("SEEDQUERY");
  
  private static final Collection.Key tmpKey = KeyImpl.getInstance("TMP");
  
  

  /**
   * Constant metadata the page runtime reads through the Page contract; nothing in call depends on
   * these values.
   */
  public final int getVersion() {
    return 3010201;
  }

  public final long getSourceLastModified() {
      return 1322765330000L;
  }

  public final long getCompileTime() {
      return 1323227793019L;
  }

  /**
   * Writes literal whitespace and runs each query through the same tag lifecycle, so every block
   * below depends on the variables and form scopes set up by the runtime for this request.
   */
  public final void call(PageContext pageContext) throws Throwable {
    
    pageContext.write("\r\n\r\n");
    // Each query is bracketed by outputStart and outputEnd in a finally, so output mode is
    // restored even if the query throws.
    pageContext.outputStart();
    try {
      // The Query tag comes from a pool via use and must go back through reuse in the finally, or
      // the pooled instance would leak.
      Query query = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        query.setName("getSettings");
        
        query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
      // doStartTag decides whether the body runs; the body writes the SQL text into the tag's body
      // content, so the SQL is text, not an argument.
      int queryCall = query.doStartTag();
      if(queryCall!=Tag.SKIP_BODY) {
        pageContext.initBody(query,queryCall);
        try {
          do {
              pageContext.write("\r\n  select *\r\n  from sysconf\r\n");
          }
          while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
        } finally {
          if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
        }
      }
      // The SQL executes in doEndTag; a SKIP_PAGE result becomes a page-scope Abort, which stops
      // the rest of call.
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      } finally {
        pageContext.reuse(query);
      }
      
    } finally {
      pageContext.outputEnd();
    }
    
    pageContext.write("\r\n");
    // The record count is cast to boolean, so zero rows skips every session copy and one or more
    // rows runs all of them.
    if(Caster.toBooleanValue(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(getSettingsKey)))) {
      
      pageContext.write("\r\n  ");
      // Each line reads a named column of getSettings at the query's current row and stores it in
      // session scope under the same key. A column missing from sysconf would make that read fail.
      pageContext.sessionScope().set(conMapKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),conMapKey));

      pageContext.write("\r\n  ");
      pageContext.sessionScope().set(smartSrchUpKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),smartSrchUpKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(noteOfNoteKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),noteOfNoteKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(autoSavingKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),autoSavingKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(ieSpellKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),ieSpellKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(squareInterfaceKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),squareInterfaceKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(defaultFancyNoteKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),defaultFancyNoteKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(inlineEditingKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),inlineEditingKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(summarizationKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),summarizationKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(menuLeanKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),menuLeanKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(drawKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),drawKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(conMap2Key,pageContext.get(pageContext.us().getCollection(getSettingsKey),conMap2Key));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(screenKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),screenKey));

      pageContext.write("\r\n\t");
      // NOTEOFNOTE is written a second time here from the same column, so the session ends with
      // the same value as after the earlier write.
      pageContext.sessionScope().set(noteOfNoteKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),noteOfNoteKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(flashCardKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),flashCardKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(assessKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),assessKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(shareKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),shareKey));

      pageContext.write("\r\n\t");
      pageContext.sessionScope().set(extendSearchKey,pageContext.get(pageContext.us().getCollection(getSettingsKey),extendSearchKey));

      pageContext.write("\r\n");
    }
    
    pageContext.write("\r\n\r\n");
    // Sets success to 1 only if it is not already defined; the database-error branch below is what
    // lowers it to 0.
    pageContext.param("any", "success", "1");
    pageContext.write("\r\n");
    
    // Runs only when the form posted a notes field, and writes the decoded text back over
    // FORM.notes for later code in the request.
    if(IsDefined.call(pageContext,"FORM.notes")){
    	pageContext.write("\t\r\n  ");
    	// ReplaceList works through the pairs in list order over the whole string, so &amp; is
    	// decoded last. For example "&amp;lt;" becomes "&lt;" and not "<". Both lists are
    	// comma-delimited and must keep the same count of four items.
    	pageContext.formScope().set(notesKey,ReplaceList.call(pageContext,Caster.toString(pageContext.formScope().get(notesKey)),"&lt;,&gt;,&amp;,&quot;","<,>,&,\""));
      	  pageContext.write("\r\n");
    
    }
 
    pageContext.write("\r\n\r\n\r\n");
    pageContext.outputStart();
    try {
      Query query = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        // Same tag lifecycle as getSettings; the single count is exposed as column cnt of
        // getDataCount.
        query.setName("getDataCount");
        
        query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
      int queryCall = query.doStartTag();
      if(queryCall!=Tag.SKIP_BODY) {
        pageContext.initBody(query,queryCall);
        try {
          do {
              pageContext.write("\r\n     select count(*) as cnt\r\n\t   from myTAmain\r\n");
          }
          while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
        } finally {
          if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      } finally {
        pageContext.reuse(query);
      }
      
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write("\t\r\n \r\n\r\n\r\n  \r\n  ");
    pageContext.outputStart();
    try {
      Query query = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        query.setName("getProjects");
        
        query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
      int queryCall = query.doStartTag();
      if(queryCall!=Tag.SKIP_BODY) {
        pageContext.initBody(query,queryCall);
        try {
          do {
              // The active filter is sent through a bound parameter of bit type, not spliced into
              // the SQL string; the SQL text continues after the parameter tag writes its
              // placeholder.
              pageContext.write("\r\n    select distinct project\r\n\t\tfrom myTAmain \r\n\t\twhere active = ");
              // The QueryParam tag is also pooled and released in its own finally, nested inside
              // the query body so its placeholder lands at this point in the SQL.
              QueryParam queryParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
              try {
                queryParam.setValue("-1");
                queryParam.setCfsqltype("CF_SQL_BIT");
                queryParam.doStartTag();
                if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

              } finally {
                pageContext.reuse(queryParam);
              }
              
              pageContext.write("\r\n  ");
          }
          while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
        } finally {
          if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      } finally {
        pageContext.reuse(query);
      }
      
    } finally {
      pageContext.outputEnd();
    }
    
    pageContext.write("\t\r\n\r\n  ");
    pageContext.outputStart();
    try {
      Query query = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        query.setName("getTags");
        
        query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
      int queryCall = query.doStartTag();
      if(queryCall!=Tag.SKIP_BODY) {
        pageContext.initBody(query,queryCall);
        try {
          do {
              // Like getProjects, but lists distinct tags and also drops rows whose tag is an
              // empty string.
              pageContext.write("\r\n    select distinct tag\r\n\t\tfrom myTAmain \r\n\t\twhere active = ");
              QueryParam queryParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
              try {
                queryParam.setValue("-1");
                queryParam.setCfsqltype("CF_SQL_BIT");
                queryParam.doStartTag();
                if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

              } finally {
                pageContext.reuse(queryParam);
              }
              
              pageContext.write(" \r\n\t\tand tag  <> ''\r\n  ");
          }
          while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
        } finally {
          if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      } finally {
        pageContext.reuse(query);
      }
      
    } finally {
      pageContext.outputEnd();
    }

    pageContext.write("\r\n\t");
    pageContext.outputStart();
    try {
      Query query = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        query.setName("getTags2");
        
        query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
      int queryCall = query.doStartTag();
      if(queryCall!=Tag.SKIP_BODY) {
        pageContext.initBody(query,queryCall);
        try {
          do {
              // The parentheses group active, non-empty tag and non-empty parentid as one branch.
              // The OR branch has no active filter: it adds any row whose taid appears as another
              // row's parentid, found through the self-join on myTAmain.
              pageContext.write("\r\n    select distinct tag\r\n\t\tfrom myTAmain \r\n\t\twhere (active = ");
              QueryParam queryParam = (QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
              try {
                queryParam.setValue("-1");
                queryParam.setCfsqltype("CF_SQL_BIT");
                queryParam.doStartTag();
                if(queryParam.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);

              } finally {
                pageContext.reuse(queryParam);
              }
              
              pageContext.write("\r\n\t\tand tag <> ''\r\n\t\tand parentid  <> ''\r\n\t\t)\r\n\t\tOR (taid IN \r\n\t\t\t\t\t \t\t\t (select distinct m.taid from myTAmain m, myTAmain n\r\n\t\t\t\t\t\t\t\t \t where m.taid = n.parentid)\r\n\t\t\t\t)\t\t\t\t\t \r\n  ");
          }
          while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
        } finally {
          if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
      } finally {
        pageContext.reuse(query);
      }
      
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write("\r\n\t\r\n\r\n");
    
    
    pageContext.write("\t\r\n\t\r\n\t");
    // Default row limit of 20 for getData, used only when maxrows is not already defined.
    pageContext.param("any", "maxrows", "20");
    pageContext.write("\r\n\t\r\n  ");
    // The getData query is wrapped so a database error is absorbed here, while any other error
    // still reaches the caller.
    try {
      
      pageContext.write("\t\r\n    ");
      pageContext.outputStart();
      try {
        Query query = (Query) pageContext.use("railo.runtime.tag.Query");
        try {
          query.setName("getData");
          
          query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
          
          // The limit comes from the variables-scope MAXROWS value cast to a number, so a
          // non-numeric maxrows makes the cast fail inside this try.
          query.setMaxrows(Caster.toDoubleValue(pageContext.us().get(maxRowsKey)));
        int queryCall = query.doStartTag();
        if(queryCall!=Tag.SKIP_BODY) {
          pageContext.initBody(query,queryCall);
          try {
            do {
                // Returns the newest rows first by ddate. hours_spent is always an empty string
                // column, so callers get the column without it being computed here.
                pageContext.write("\r\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN,svgFile,    \r\n  \t\t '' as hours_spent, notes\r\n  \t   from myTAmain \r\n    \t order by ddate DESC\r\n    ");
            }
            while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
          } finally {
            if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
          }
        }
        if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
        } finally {
          pageContext.reuse(query);
        }
        
      } finally {
        pageContext.outputEnd();
      }
      
      pageContext.write("\r\n\r\n  \t\r\n  \t");
    } catch(Throwable cftcatch) {
      // Aborts pass straight through, so an abort is never mistaken for a database failure.
      if(Abort.isAbort(cftcatch)) throw cftcatch;
      PageContextImpl cfPage = (PageContextImpl) pageContext;
      // The currently caught exception is saved here and restored at the end, so the handled error
      // does not replace it for later code.
      PageException exceptions = cfPage.getCatch(); 
      PageException pe = Caster.toPageException(cftcatch);
      // Only errors whose type is database are handled; everything else is recorded and rethrown
      // unchanged.
      if(!pe.typeEqual("database")) {
        cfPage.setCatch(pe,false,true);
        throw pe;
      } else {
        cfPage.setCatch(pe,true,true);
      }
      // After a database error getData is not assigned by this query; success becomes 0 for later
      // checks.
      pageContext.us().set(successKey,Caster.toDouble(0.0));
      
      cfPage.setCatch(exceptions);
    }
    
    pageContext.write("\r\n\r\n\r\n\r\n");
    // seedQuery counts how many of the two conditions below hold, starting from the default of 0
    // when not already set.
    pageContext.param("any", "seedQuery", "0");
    pageContext.write("\r\n");
    
    // First condition: getData, taken as a struct, has a recordcount key and that count equals 0.
    if((StructKeyExists.call(pageContext,Caster.toStruct((pageContext.us().get(getDataKey)))
      ,"recordcount") && (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(getDataKey)),0D)==0))){
    	pageContext.write("\r\n\t");
    	pageContext.us().set(seedQueryKey,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(seedQueryKey)) + 1D));
    	pageContext.write("\r\n");
    }
    pageContext.write("\r\n");
    // Second condition: the form scope has no DoSearch key, such as on a plain page load rather
    // than a search submit.
    if(!(StructKeyExists.call(pageContext,Caster.toStruct(pageContext.formScope()),"DoSearch"))){
      pageContext.write("\r\n\t");
     pageContext.us() .set(seedQueryKey,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(seedQueryKey)) + 1D));
      pageContext.write("\r\n");
    }
    pageContext.write("\t\r\n");
    // Re-query only when the counter is exactly 2. For example, starting at 0, an empty result
    // plus no DoSearch gives 0 → 1 → 2 and runs this block. If only one condition holds, the
    // counter reaches 1 and the block is skipped.
    if((Operator.compare(pageContext.us().get(seedQueryKey),2D)==0)){
      pageContext.write("\r\n  ");
      pageContext.outputStart();
      try {
        Query query = (Query) pageContext.use("railo.runtime.tag.Query");
        try {
          query.setName("getData");
          
          query.setDatasource(Caster.toString(pageContext.us().get(tadsKey)));
          
          // This re-run uses the same columns and order as the main listing but a fixed limit of
          // 12 rows, replacing getData in the variables scope.
          query.setMaxrows(12D);
        int queryCall = query.doStartTag();
        if(queryCall!=Tag.SKIP_BODY) {
          pageContext.initBody(query,queryCall);
          try {
            do {
                pageContext.write("\r\n select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN,imageLink,imageYN,svgFile,\r\n\t '' as hours_spent, notes\r\n   from myTAmain \r\n order by ddate DESC\r\n");
            }
            while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);} catch(Throwable t) {query.doCatch(t);
          } finally {
            if(queryCall!=Tag.EVAL_BODY_INCLUDE) pageContext.popBody();query.doFinally();
          }
        }
        if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
        } finally {
          pageContext.reuse(query);
        }
        
      } finally {
        pageContext.outputEnd();
      }
      
      pageContext.write("\r\n");
    }
    
    pageContext.write(" \r\n\t\t\r\n");
    if(!(IsDefined.call(pageContext,"getData"))){
    	pageContext.write("\t\r\n   \r\n   ");
    	pageContext.us(). set(getDataKey,QueryNew.call(pageContext,"recordcount,future"));
	      pageContext.write("\r\n\t ");
	    	// A row must exist before QuerySetCell can address row 1, so adding the row comes
	    	// first.
	    	pageContext.us(). set(tmpKey,QueryAddRow.call(pageContext,Caster.toQuery((pageContext.us().get(getDataKey)))
	      ,1D));
		      pageContext.write("\r\n\t ");
		    	 pageContext.us(). set(tmpKey,QuerySetCell.call(pageContext,Caster.toQuery((pageContext.us().get(getDataKey)))
		      ,"recordcount","0",1D));
			      pageContext.write("\r\n\t ");
			     pageContext.us(). set(tmpKey,QuerySetCell.call(pageContext,Caster.toQuery((pageContext.us().get(getDataKey)))
			      ,"future","0",1D));
      pageContext.write("\t\r\n");
    }
  }
}
