/*
 * Renders an HTML page of horizontal bars, one for each of up to 36 subjects with the most active
 * notes, each bar sized by its subject's share of the note total. call runs the grouped count
 * query getVisual, which is cached for 15 minutes, and stops with a message when it returns no
 * rows. Otherwise it adds the entry counts into sum and sets firstEntryBig when the top subject
 * dominates. It then loops over the rows, writing a coloured clickable bar and a hidden detail
 * block that lists sub notes when session noteofnote is 1 and embeds projects.cfm. Query columns
 * are read unqualified because each loop pushes the query onto the variables scope and pops it
 * again in a finally block.
 */
package knb;

import java.net.URLEncoder;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class effortsvisual_cfm$cf extends Page {
	/**
	 * These keys look up page variables and query columns through pc.us(), the variables scope.
	 */
	private static final Collection.Key datasourceKey = KeyImpl.getInstance("TADS");
	private static final Collection.Key getVisualKey = KeyImpl.getInstance("GETVISUAL");
	private static final Collection.Key sumKey = KeyImpl.getInstance("SUM");
	private static final Collection.Key entryKey = KeyImpl.getInstance("ENTRY");
	/**
	 * Keys 1 and 2 index the entry column as row numbers, so they read the first and second rows'
	 * counts whatever the current row is.
	 */
	private static final Collection.Key oneKey = KeyImpl.getInstance("1");
	private static final Collection.Key firstEntryBigKey = KeyImpl.getInstance("FIRSTENTRYBIG");
	private static final Collection.Key colorListKey = KeyImpl.getInstance("COLORLIST");
	private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key widthKey = KeyImpl.getInstance("WIDTHV");
	private static final Collection.Key twoKey = KeyImpl.getInstance("2");
	private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key noteOfNoteKey = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key getSubNotesKey = KeyImpl.getInstance("GETSUBNOTES");
	private static final Collection.Key subNoteIdKey = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key subNoteNameKey = KeyImpl.getInstance("SUBNOTENAME");
	
	/**
	 * Escapes the five HTML-special characters and copies all others unchanged; for example R&D
	 * <x> becomes R&amp;D &lt;x&gt;.
	 */
	private static String htmlText(String value){
		StringBuilder sb=new StringBuilder(value.length());
		for(int i=0;i<value.length();i++){
			char c=value.charAt(i);
			switch(c){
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
	
	/**
	 * Uses UTF-8 form encoding, so a space becomes + and & becomes %26, keeping names intact as
	 * query-string values.
	 */
	private static String urlParam(String value) throws java.io.UnsupportedEncodingException{
		return URLEncoder.encode(value,"UTF-8");
	}
	
	public final int getVersion(){
		return 3010201;
	}
	
	public final long getSourceLastModified(){
		return 1322625984000L;
	}
	
	public final long getCompileTime(){
		return 1323227980026L;
	}
	
	public final void call(PageContext pc) throws Throwable{
		pc.write("\r\n");
		// A param assigns its default only when the session variable is not yet defined, so values
		// set earlier in the session survive.
		pc.param("any","session.QVsample","1");
		pc.write("\r\n");
		pc.param("any","session.noteofnote","0");
		pc.write("\r\n");
		pc.param("any","session.conMap","0");
		pc.write("\r\n");
		pc.param("any","session.conMap2","0");
		pc.write("\r\n\r\n");
			pc.outputStart();
		try{{
			Query q0=(Query) pc.use ("railo.runtime.tag.Query");
			try{
			q0.setName("getVisual");
			// The datasource name comes from the page variable tads, which must be defined before
			// this point.
			q0.setDatasource(Caster.toString(pc.us().get(this.datasourceKey)));
			// CreateTimeSpan takes days, hours, minutes and seconds, so a cached result is reused
			// for up to 15 minutes.
			q0.setCachedwithin(CreateTimeSpan.call(pc,0.0,0.0,15.0,0.0));
			int status=q0.doStartTag();
			if(status!=BodyTag.SKIP_BODY){
				pc.initBody(q0,status);try{do{
			// The tag body is the SQL text, and the result is stored under the name getVisual.
			pc.write(" \r\n  select top 36 project, count(*) as entry\t\t\t\t\t \r\n  from mytamain \r\n  where active=1 \r\n\t   and project <> ''  \r\n  group by project\r\n  order by count(*) desc\r\n  // having count(project) > 2;\r\n  \r\n\t\r\n");
						}while(q0.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);}
				catch(Throwable t){q0.doCatch(t);}
				finally{if(status!=BodyTag.EVAL_BODY_INCLUDE)pc.popBody();q0.doFinally();}
			}
			if(q0.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);		}
			finally {
				pc.reuse(q0);
			}
		}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\r\n\r\n");
		// With zero rows, the message is written and the abort tag ends the page, so the code
		// below always sees at least one row.
		if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(this.getVisualKey)),0.0)==0?1:0)!=0){
pc.write("\r\n\t\t\tCurrently you do not seem to have any subject that has many notes.\r\n\t\t\t");
				railo.runtime.tag.Abort temp = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
				try{
					temp.doStartTag();
					if(temp.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
 				}
				finally {
					pc.reuse(temp);
				}
pc.write("\r\n");
		}
pc.write("\r\n\t\r\n");
		pc.param("any","session.userID","pass");
		pc.write("\r\n");
		// The default 0 keeps the later comparison with 1 valid when the top subject is not
		// flagged.
		pc.param("any","firstEntryBig","0");
		pc.write("\r\n");
		
		pc.us().set(this.sumKey,Caster.toDouble(0.0));
		pc.write("\r\n");
		
		railo.runtime.type.Query qs_oq0=pc.getQuery("getVisual");
		QueryImpl q_oq0=(QueryImpl) qs_oq0;
		// The current row is saved and restored in the finally block, so this pass leaves the
		// query's row pointer as it found it.
		int old_oq0_currentRow=q_oq0.getCurrentrow(pc.getId());
		pc.us().addCollection(qs_oq0);
		try{
		for(int index=1;q_oq0.go(index,pc.getId());index++){
			pc.write("\r\n  ");
			// Adds this row's entry into sum; for entries 30, 20 and 10, sum ends at 60.
			pc.us().set(this.sumKey,Caster.toDouble(Caster.toDoubleValue(pc.us().get(this.sumKey))+(Caster.toDoubleValue(pc.us().get(this.entryKey)))));
				pc.write("\r\n");
		}
		}finally{
			pc.us().removeCollection();
			q_oq0.go(old_oq0_currentRow,pc.getId());
		}
pc.write("\r\n\r\n");
// When the first subject holds more than half of all notes and other subjects exist, it is flagged
// and taken out of the total, so the other bars scale against the rest. For example, entries 60, 20 and 20 give sum
// 100; 60 > 50, so sum becomes 40.
if((Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(this.getVisualKey),this.entryKey),this.oneKey),(Caster.toDoubleValue(pc.us().get(this.sumKey)))/2.0)>0?1:0)!=0 && (Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(this.getVisualKey)),1.0)>0?1:0)!=0){
			pc.write("\r\n  ");
			
			pc.us().set(this.firstEntryBigKey,Caster.toDouble(1.0));
			pc.write("\r\n\t");
			
			pc.us().set(this.sumKey,Caster.toDouble((Caster.toDoubleValue(pc.us().get(this.sumKey)))-Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(this.getVisualKey),this.entryKey),this.oneKey))));
			pc.write("\r\n");
		}
pc.write("\r\n\r\n<html>\r\n<head>\r\n<title>Quick Notes Access by Subject</title>\r\n<!--script type=\"text/javascript\" src=\"/js/getProjectData.js\"></script-->\r\n</head>\r\n\r\n<body>\r\n<h2>Quick Notes Access by Subject</h2>\r\n<p>Instructions: <br/>\r\na) Click on a bar to view notes for that subject. <br/>\r\nb) Double click on a bar to close it. <br/>\r\nc) The number indicates number of notes under a subject. <br/><br/>\r\n\r\n");
		// The list holds 36 colours, one for each row the top 36 query can return, so ListGetAt by
		// currentrow stays in range.
		pc.us().set(this.colorListKey,"#E2F3C7,#FFB7C5,#ACE1AF,#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,#ACE1AF,#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3");
pc.write("\r\n\r\n<table>\r\n");
			pc.outputStart();
		try{
		railo.runtime.type.Query qs_q0=pc.getQuery("getVisual");
		QueryImpl q_q0=(QueryImpl) qs_q0;
		if(( (int)q_q0.getRecordcount() >0?1:0)!=0){
			// The iterator walks rows 1 to recordcount and is released in the finally block.
			NumberIterator ni_q0=NumberIterator.load(1.0, q_q0.getRecordcount());
			pc.us().addCollection(qs_q0);
			try{
			while(ni_q0.isValid() && q_q0.go(ni_q0.current(), pc.getId())){
				int current_q0=ni_q0.current();
			pc.write("\r\n");
// Only the flagged first row, and only when other rows exist, takes this branch.
if((((Operator.compare(pc.us().get(this.firstEntryBigKey),1.0)==0?1:0)!=0 && (Operator.compare(pc.us().get(this.currentRowKey),1.0) ==0?1:0)!=0 ?1:0)!=0 && (Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(this.getVisualKey)),1.0)>0?1:0)!=0 ?1:0 )!=0){
							pc.write("\r\n\t\t\t");
							
							// The dominant first bar is sized from the second row's count and
							// scaled by 15 rather than 10, so it is drawn longer than the second
							// bar. With 60, 20 and 20 and sum 40, it gets (20/40*100+30)*15 =
							// 1200, which the cap below cuts to 900.
							pc.us().set(this.widthKey,Evaluate.call(pc,new Object[]{Caster.toDouble(((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(this.getVisualKey),this.entryKey),this.twoKey)))/(Caster.toDoubleValue(pc.us().get(this.sumKey)))*100.0+30.0)*15.0)}));
							pc.write("\r\n");
}
					else{
						pc.write("\r\n\t\t\t");
							
						// Width is the row's percentage of sum plus 30, times 10; for 20 of 60
						// this gives (33.3+30)*10 ≈ 633, and any row gets at least 300.
						pc.us().set(this.widthKey,Evaluate.call(pc,new Object[]{Caster.toDouble(((Caster.toDoubleValue(pc.us().get(this.entryKey)))/(Caster.toDoubleValue(pc.us().get(this.sumKey)))*100.0+30.0)*10.0)}));
						pc.write("\r\n");
					}
					pc.write("\r\n");
// Caps every bar at 900 pixels.
if((Operator.compare(pc.us().get(this.widthKey),900.0)>0?1:0)!=0){
							pc.write("\r\n\t\t\t");
							
							pc.us().set(this.widthKey,Caster.toDouble(900.0));
							pc.write("\r\n");
						}
// Element ids carry the row number, so the handlers for each bar reach only its own catDetail and
// close blocks.
pc.write("\r\n\r\n<tr id=\"cat");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("\"><td>\r\n<table bgcolor=\"");
pc.write(ListGetAt.call(pc,Caster.toString(pc.us().get(this.colorListKey)),Caster.toDoubleValue(pc.us().get(this.currentRowKey))));
pc.write("\" onclick=\"var e=document.getElementById('catDetail");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("');e.style.display='inline';document.getElementById('close");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("').style.display='inline';\" ondblclick=\"document.getElementById('catDetail");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("').style.display='none';document.getElementById('close");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("').style.display='none';\" width=\"");
pc.write(Caster.toString(pc.us().get(this.widthKey)));
pc.write("\">\r\n<tr><td>");
pc.write(htmlText(Caster.toString(pc.us().get(this.projectKey))));
pc.write("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
pc.write(Caster.toString(pc.us().get(this.entryKey)));
pc.write("</td></tr></table></td> \r\n<td colspan=\"2\"></td></tr>\r\n<tr><td colspan=\"3\">\r\n<div id=\"catDetail");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("\" style=\"display:none\">\r\n<!-- 11/03/09 -->\r\n");
// Sub notes are fetched only when the session flag noteofnote equals 1.
if((Operator.compare(pc.sessionScope().get(this.noteOfNoteKey),1.0)==0?1:0)!=0 ){
					pc.write("\r\n  ");
						pc.outputStart();
					try{{
						Query q1=(Query) pc.use ("railo.runtime.tag.Query");
						try{
						q1.setName("getSubNotes");
						q1.setDatasource(Caster.toString(pc.us().get(this.datasourceKey)));
						int status=q1.doStartTag();
						if(status!=BodyTag.SKIP_BODY){
							pc.initBody(q1,status);try{do{
						pc.write("\r\n    select s.subnoteid, s.subnotename\r\n  \tfrom mytamain m inner join subnote s on s.parentID = m.taid\r\n  \twhere m.project = '");
						// writePSQ writes the current row's project value into the SQL between the
						// quotes.
						pc.writePSQ(pc.us().get(this.projectKey));
						pc.write("'\r\n\t\torder by s.subnotename\r\n  ");
									}while(q1.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);}
							catch(Throwable t){q1.doCatch(t);}
							finally{if(status!=BodyTag.EVAL_BODY_INCLUDE)pc.popBody();q1.doFinally();}
						}
						if(q1.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);					}
						finally {
							pc.reuse(q1);
						}
					}
					}
					finally {
						pc.outputEnd();
					}
					pc.write("\r\n\t");
// The sub-note table is written only when getSubNotes returned rows.
if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(this.getSubNotesKey)),0.0)>0?1:0)!=0){
							pc.write("\r\n\t\t\t<table>\r\n\t\t\t<tr>\t\r\n  \t  ");
					
					railo.runtime.type.Query qs_oq1=pc.getQuery("getSubNotes");
					QueryImpl q_oq1=(QueryImpl) qs_oq1;
					int old_oq1_currentRow=q_oq1.getCurrentrow(pc.getId());
					pc.us().addCollection(qs_oq1);
					try{
					for(int index=1;q_oq1.go(index,pc.getId());index++){
						// Each link opens getsubnote2.cfm in a window named expandDef plus the row
						// number, so links under the same bar reuse one window.
						pc.write("\t\t\r\n  \t\t<td><a href=\"#\" onclick='window.open(\"getsubnote2.cfm?subnoteid=");
	pc.write(urlParam(Caster.toString(pc.us().get(this.subNoteIdKey))));
	pc.write("&txt=");
	pc.write(urlParam(Caster.toString(pc.us().get(this.subNoteNameKey))));
	pc.write("\",\"expandDef");
	pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
	pc.write("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")'>");
	pc.write(htmlText(Caster.toString(pc.us().get(this.subNoteNameKey))));
	pc.write("</a>&nbsp;&nbsp;</td>\r\n  \t\t");
					}
					}finally{
						pc.us().removeCollection();
						q_oq1.go(old_oq1_currentRow,pc.getId());
					}
  	  
			pc.write("\r\n\t\t\t<td width=\"3%\"></td>\r\n\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t<p/>\r\n\t");
		}
pc.write("\t\r\n");
		} 
pc.write("\r\n\r\n");
					// Calls the custom tag projects.cfm without a body, passing the current
					// project as proj and the datasource as ds, and its output lands inside the
					// hidden detail block.
					railo.runtime.tag.Module temp = (railo.runtime.tag.Module) pc.use("railo.runtime.tag.Module");
					try{
						temp.hasBody(false);
						temp.setDynamicAttribute(null, "template","projects.cfm");
						temp.setDynamicAttribute(null, "proj",pc.us().get(this.projectKey));
						temp.setDynamicAttribute(null, "ds",pc.us().get(this.datasourceKey));
						temp.doStartTag();
						if(temp.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
 					}
					finally {
						pc.reuse(temp);
					}
pc.write("\r\n</div>\r\n</td></tr>\r\n<tr><td colspan=\"3\">\r\n<div id=\"close");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("\" onclick=\"document.getElementById('catDetail");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("').style.display='none';document.getElementById('close");
pc.write(Caster.toString(pc.us().get(this.currentRowKey)));
pc.write("').style.display='none';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\r\n</td></tr>\r\n");
				// Steps to the next row; the while condition ends the loop when go fails or the
				// iterator passes recordcount.
				ni_q0.setCurrent(current_q0+1);
			}
			}finally{
        		// Resets the query position, pops the query from the variables scope and returns
        		// the iterator, even when a row throws.
        		q_q0.reset(pc.getId());
        		pc.us().removeCollection();
        		NumberIterator.release(ni_q0);
			}
		}}
		finally {
			pc.outputEnd();
		}
		pc.write("\r\n</table>\r\n\t\r\n</body>\r\n</html>");
		
		
	}
	
}
