/*
 * Exports the logged-in user's cards for one project as a PDF and shows a page linking to it. call
 * first checks session.userID; if it is not defined, it redirects to index.cfm and aborts.
 * Otherwise it runs the getCards query, filtered by URL.proj and session.userID. The document tag
 * then captures an HTML table with one row per record into images/<proj>.pdf. Last, a link to that
 * file is written with the project name HTML-escaped. pdfFileName and escapeHtml are helpers used
 * only by call.
 */
package knb;

import java.io.File;
import java.io.IOException;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Caster;
import railo.runtime.tag.Document;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;

public final class card2pdf_cfm$cf extends Page    {
	
     /**
      * Shared keys for scope lookups: PROJ is read from the URL scope, USERID from the session
      * scope, and SUBNOTENAME and SUBNOTES from the current row of getCards.
      */
     private static final Collection.Key PROJ = KeyImpl.getInstance("PROJ");
	 private static final Collection.Key USERID = KeyImpl.getInstance("USERID");
	 private static final Collection.Key SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
	 private static final Collection.Key SUBNOTES = KeyImpl.getInstance("SUBNOTES");	 
    
    @Override
	public final int getVersion() {return 3010201;}
    @Override
	public final long getSourceLastModified(){return 1431990718000L;}
	public final long getCompileTime(){return 1431990892832L;}
    
    
    /* (non-Javadoc)
	 * @see railo.runtime.Page#call(railo.runtime.PageContext)
	 */
	@Override
	public final void call(PageContext pc ) throws Throwable {
		  pc.write("\n");
		  // Declares session.userID with type any and default "pass" before the IsDefined check
		  // below.
		  pc.param("any", "session.userID", "pass");
		  pc.write("\n");
		 
		  // no user in the session: send back to the start page
		  if(!IsDefined.call(pc, "session.userID")) {
		    pc.write("\n\t");
		   // Tags are borrowed with pc.use and handed back with pc.reuse in finally; a SKIP_PAGE
		   // result from doEndTag becomes a page-scope Abort that ends the request.
		   Location location=(Location)pc.use("railo.runtime.tag.Location");
		   try {
		     location.setUrl("index.cfm");
		     location.setAddtoken(false);
		    location.doStartTag();
		    if(location.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		   }
		    finally{pc.reuse(location);}
		    pc.write("\n\t");
		   // The abort tag stops the page after the redirect, so nothing below runs for a request
		   // without a user.
		   railo.runtime.tag.Abort abort=(railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
		   try {
		    abort.doStartTag();
		    if(abort.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		   }
		    finally{pc.reuse(abort);}
		    pc.write("\n");
		 }
		 
		  pc.write("\n\n");
		  // Gives URL.proj the default "placeholder", so the PROJ lookups below in the SQL, the
		  // file name and the link find a value.
		  pc.param("any", "URL.proj", "placeholder");
		  pc.write("\n");
		  pc.outputStart();try{ 
		  // Text written inside the do loop becomes the SQL of getCards; writePSQ writes the URL
		  // and session values into the quoted literals.
		  Query query=(Query)pc.use("railo.runtime.tag.Query");
		   try {
		     query.setName("getCards");
		    int queryStart=query.doStartTag();
		    if(queryStart!=Tag.SKIP_BODY){
		    pc.initBody(query,queryStart);
		     try{
		     
		    do {
		     
		      pc.write("\n\tselect s.subnoteid, s.subnotename,subnotes\n\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\twhere m.project = '");
		      pc.writePSQ(pc.urlScope().get(PROJ));
		      pc.write("'\n\t\tand m.uid =  '");
		      pc.writePSQ(pc.sessionScope().get(USERID));
		      pc.write("'\n\t\torder by s.datecreated\n");
		    } while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
		     }
		      catch(Throwable e){
		          query.doCatch(e);
		       }
		       finally{
		       // Pops only when initBody pushed a buffered body, that is, when the start result
		       // was not EVAL_BODY_INCLUDE.
		       if(queryStart!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
		       query.doFinally();
		      }
		    }
		    if(query.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		   }
		    finally{pc.reuse(query);}
		 }
		 finally {
		   pc.outputEnd();
		 }
		 
		  pc.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Export to PDF</title>\n</head>\n\n<body>\n\t\n  ");
		  Document document=(Document)pc.use("railo.runtime.tag.Document");
		   try {
		    document.hasBody(true);
		    // The name comes from pdfFileName, which throws for project names resolving outside
		    // images; setOverwrite replaces an existing PDF of the same name.
		    document.setFilename(pdfFileName(Caster.toString(pc.urlScope().get(PROJ))));
		    document.setFormat("pdf");
		    document.setOverwrite(true);
		    int documentStart=document.doStartTag();
		    if(documentStart!=Tag.SKIP_BODY){
		    pc.initBody(document,documentStart);
		     try{
		     
		    do {
		     
		      pc.write("\n\t  <table>\n\t\t<tr height=\"10\">\n\t\t<td colspan=3></td>\n\t\t</tr>\n\t\t");
		      pc.outputStart();try{ 
		      railo.runtime.type.Query cards = pc.getQuery("getCards");
		      // The cast is needed for go and reset, which drive the row cursor per request id.
		      QueryImpl cardsImpl = (QueryImpl) cards;
		      if(cards.getRecordcount()>0)
		      {
		       // Iterates rows 1 to recordcount; with 3 records the body runs for rows 1, 2, 3,
		       // then isValid fails. addCollection puts the query on the scope stack, so
		       // pc.us().get reads columns of the current row.
		       NumberIterator it=NumberIterator.load(1.0,cards.getRecordcount());
		       pc.us().addCollection(cards);
		       try{while(it.isValid() && cardsImpl.go(it.current(),pc.getId())){
		         
		        pc.write("\t\t\t\t\t\n\t\t\t<tr>\n\t\t\t\t<td width=\"5\"></td>\n\t\t\t\t<td valign=\"top\">\n\t\t\t\t\t<font size=\"+1\">");
		        pc.write(Caster.toString(pc.us().get(SUBNOTENAME)));
		        pc.write("</font>\t\t\n\t\t\t\t\t<br/>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"25\"></td>\n\t\t\t\t<td>");
		        pc.write(Caster.toString(pc.us().get(SUBNOTES)));
		        pc.write("</td>\n\t\t\t\t<td width=\"5\"></td>\n\t\t\t</tr>\n\t\t\t\n\t\t\t<tr height=\"20\">\n\t\t\t\t<td colspan=5><br/><br/></td>\n\t\t\t</tr>\n\t\t");
		        it.setCurrent(it.current()+1);}
		       }
		       finally{
		       // Resetting the cursor, popping the collection and releasing the iterator in
		       // finally keep the scope stack balanced even if a write throws.
		       cardsImpl.reset(pc.getId());
		       pc.us().removeCollection();
		       NumberIterator.release(it);
		      }}
		      }
		      finally {
		        pc.outputEnd();
		      }
		      
		       pc.write("\n\t\t</table>\n ");
		    } while (document.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
		     }
		      
		       finally{
		       if(documentStart!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
		      }
		    }
		    if(document.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
		   }
		    finally{pc.reuse(document);}
		 
		  pc.write("\n \n <br/>\n ");
		  pc.outputStart();try{ 
		   
		   pc.write("\n <p><a href=\"images/");
		   // Escaping keeps characters from URL.proj from ending the href attribute or injecting
		   // markup.
		   pc.write(escapeHtml(Caster.toString(pc.urlScope().get(PROJ))));
		   pc.write(".pdf\" target=\"_new\">View Cards in PDF Format</a> </p>\n <p>This file named <b>");
		   pc.write(escapeHtml(Caster.toString(pc.urlScope().get(PROJ))));
		   pc.write(".pdf</b> is located on your C: drive and its path is<br/> /Library/Railo/webroot/knb/images </p>\n ");}
		 finally {
		 pc.outputEnd();
		 }
		 
		  pc.write("\n \n</body>\n</html>");
		  
		}

	// builds the PDF file name inside the images folder
	private static String pdfFileName(String proj) throws IOException {
		// Relative paths resolve against the process working directory. Example: "alpha" gives
		// "images/alpha.pdf", whose canonical path lies under images; "../x" canonicalizes beside
		// images, fails startsWith and throws.
		String name = "images/".concat(proj).concat(".pdf");
		File base = new File("images").getCanonicalFile();
		File file = new File(name).getCanonicalFile();
		// The equals test also rejects names that canonicalize to the images folder itself.
		if (!file.toPath().startsWith(base.toPath()) || file.equals(base)) {
			throw new IllegalArgumentException("Invalid project name");
		}
		return name;
	}

	// escapes text for use in HTML content and attribute values
	private static String escapeHtml(String text) {
		// Null passes through unchanged, so callers get null back rather than an exception.
		if (text == null) return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each of the five special characters becomes an entity, and any other character is
			// copied as is; for example, a<"b" becomes a&lt;&quot;b&quot;.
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
   
}
