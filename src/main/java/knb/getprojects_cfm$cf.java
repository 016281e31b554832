/*
 * Lists the distinct, non-empty project names that belong to the session's user. When URL.project
 * is present, it narrows them by substring and writes them as object text of the form
 * {results:[{"projectV" : "..."},...]}. The getProjects query takes its datasource from TADS and
 * is cached for one hour; CreateTimeSpan(0,0,1,0) is 0 days, 1 hour, 0 minutes and 0 seconds. The
 * output loop exposes the query's columns by adding it to pc.us(), escapes each name with
 * jsonEscape, and removes the query again in a finally block. Without URL.project the query still
 * runs, but only whitespace is written.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class getprojects_cfm$cf extends Page  {
  
  private static final Collection.Key tadsKey = KeyImpl.getInstance("TADS");
  private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
  private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
  private static final Collection.Key projectVKey = KeyImpl.getInstance("PROJECTV");
  private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
  private static final Collection.Key getProjectsKey = KeyImpl.getInstance("GETPROJECTS");

  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1369369106000L; }
  public final long getCompileTime() { return 1373657231673L; }

  private static String jsonEscape(String s) {
    // The initial capacity is only a lower bound, because each escaped char adds two to six chars.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
            sb.append(String.format("\\u%04x", (int) c));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  
  public final void call(PageContext pc) throws Throwable {
        
    pc.write("\r\n  ");
    
    { // Query
      pc.outputStart();
      try {
        {
          // The datasource comes from TADS in pc.us(), and repeat calls within an hour can be
          // answered from the query cache.
          Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
          try {
            // Query Name
            queryTag.setName("getProjects");
            // Query Datasource
            queryTag.setDatasource(Caster.toString(pc.us().get(tadsKey)));
            // Query Cachedwithin
            queryTag.setCachedwithin(CreateTimeSpan.call(pc,0D,0D,1D,0D));
            
            int queryResult = queryTag.doStartTag();
            // tag results: 0 = skip body, 1 = include body, 2 = evaluate body again, 5 = skip page
            if(queryResult != Tag.SKIP_BODY) {
              pc.initBody(queryTag, queryResult);
              try {
                do {
                  // uid is bound from the session's USERID as a VARCHAR of at most 128 chars.
                  pc.write("\r\n    select distinct project as ProjectV\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
                  { // QueryParam
                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                    try {
                      // QueryParam Value
                      param.setValue(pc.sessionScope().get(userIdKey));
                      // QueryParam Cfsqltype
                      param.setCfsqltype("CF_SQL_VARCHAR");
                      // QueryParam Maxlength
                      param.setMaxlength(128D);
                      
                      param.doStartTag();
                      if(param.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                    finally{ pc.reuse(param); }
                  }
                  // QueryParam
                  
                  pc.write("\t\t\t \t\r\n  \t");
                  // The project filter is added only when URL.project exists. Its value is wrapped
                  // in %, so project=abc becomes LIKE '%abc%' and matches "abc" anywhere in the
                  // name. The trailing clause that follows drops empty project names in both
                  // cases.
                  if(IsDefined.call(pc, "URL.project")) {
                    pc.write("\r\n  \t\t\t\tand project LIKE ");
                    
                    { // QueryParam
                      QueryParam projectParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                      try {
                        // QueryParam Value
                        projectParam.setValue("%" + Caster.toString(pc.urlScope().get(projectKey)) + "%");
                        // QueryParam Cfsqltype
                        projectParam.setCfsqltype("CF_SQL_VARCHAR");
                        
                        projectParam.doStartTag();
                        if(projectParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
                      }
                      finally{ pc.reuse(projectParam); }
                    }
                    pc.write("\r\n  \t");
                  }
                  // if tag
                  
                  
                  pc.write("\t\r\n\tand project <> ''\r\n  ");
                } while(queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
              }
              catch (Throwable t){ queryTag.doCatch(t); }
              finally { if(queryResult != Tag.EVAL_BODY_INCLUDE)pc.popBody(); queryTag.doFinally(); }
            }
            // A SKIP_PAGE end result aborts the page before the results are written.
            if(queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally{ pc.reuse(queryTag); }
        }
      }
      finally{ pc.outputEnd(); }
      pc.write("\r\n\t\r\n");
      // The object text is produced only when URL.project is defined, which is the same condition
      // that adds the LIKE filter.
      if(IsDefined.call(pc, "URL.project")) {
        pc.write("\t\r\n{results:\r\n[\r\n");
        
        pc.outputStart();
        try {
          {
            railo.runtime.type.Query result;
            // The QueryImpl cast supplies the go and reset calls that move and restore this page
            // context's row pointer.
            QueryImpl resultImpl = (QueryImpl) (result = pc.getQuery("getProjects"));
            // With zero rows the loop is skipped and the output is just "{results:[ ]}" with line
            // breaks in between.
            if(result.getRecordcount() > 0) {
              NumberIterator iterator = NumberIterator.load(1.0, result.getRecordcount());
              // Pushing the query onto pc.us() makes PROJECTV and CURRENTROW resolve to the
              // current row; the push is undone in the finally block.
              pc.us().addCollection(result);
              try {
                // Row numbers start at 1, and the loop also stops if go cannot move to the
                // requested row.
                while(iterator.isValid() && resultImpl.go(iterator.current(), pc.getId())) {
                  int current = iterator.current();
                  pc.write("\r\n{\"projectV\" : \"");
                  
                  pc.write(jsonEscape(Caster.toString(pc.us().get(projectVKey))));
                  pc.write("\"}");
                  // A comma is written only when the current row is below the record count. With 3
                  // rows, rows 1 and 2 get a comma and row 3 does not, so the list has no trailing
                  // comma.
                  if(Operator.compare(pc.us().get(currentRowKey),VariableUtilImpl.recordcount(pc, pc.us().getCollection(getProjectsKey)))<0) {
                    pc.write(",");
                  }
                  // if tag
                  
                  pc.write("\r\n");
                  iterator.setCurrent(current + 1);
                }
              }
              finally {
                // The cleanup runs even if writing throws: it resets the row pointer, pops the
                // query off pc.us() and releases the pooled iterator.
                resultImpl.reset(pc.getId());
                pc.us().removeCollection();
                NumberIterator.release(iterator);
              }
            }
          }
        }
        finally{ pc.outputEnd(); }
        // Closes the results array and the outer object opened before the loop.
        pc.write("\r\n]\r\n}\r\n");
      }
      // if tag
    }
  }
}
