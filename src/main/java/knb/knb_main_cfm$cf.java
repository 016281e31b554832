/*
 * Runs one request of a Railo page that checks how many of 30 days have passed since a coded start
 * date stored for the session user, then draws the main note screen. A cached query fetches the
 * code, which is split into day, month and year. Days used and days left go into the session. A
 * missing or unreadable code ends the request with a message. Days left and two license cookies
 * decide which cookies are set and whether the user is redirected; the page then deletes some of
 * the user's rows, includes helper pages and writes the screen inside a whitespace-suppressing
 * block, resetting session flags last, so each step depends on values set by the steps before it.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.dateTime.CreateDate;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.dateTime.DateDiff;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Location;
import railo.runtime.tag.ProcessingDirective;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * All per-request state lives in the PageContext scopes reached through call; the static keys
 * below are shared read-only by every request.
 */
public final class knb_main_cfm$cf extends Page	{
 
	/**
	 * Key objects are built once per class so each scope lookup below reuses them instead of
	 * making a key from a string every time; the names match the CFML variables read and set in
	 * call.
	 */
	private static final Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
	private static final Collection.Key ONETIMEONLY_KEY = KeyImpl.getInstance("ONETIMEONLY");
	private static final Collection.Key EXISTINGUSER_KEY = KeyImpl.getInstance("EXISTINGUSER");
	private static final Collection.Key TADS_KEY = KeyImpl.getInstance("TADS");
	private static final Collection.Key GETD_KEY = KeyImpl.getInstance("GETD");
	private static final Collection.Key Y_KEY = KeyImpl.getInstance("Y");
	private static final Collection.Key IKNBD_KEY = KeyImpl.getInstance("IKNBD");
	private static final Collection.Key D_KEY = KeyImpl.getInstance("D");
	private static final Collection.Key M_KEY = KeyImpl.getInstance("M");
	private static final Collection.Key IUD_KEY = KeyImpl.getInstance("IUD");
	private static final Collection.Key DMY_KEY = KeyImpl.getInstance("DMY");
	private static final Collection.Key RUNNINGDATE_KEY = KeyImpl.getInstance("RUNNINGDATE");
	private static final Collection.Key REMAINGDATE_KEY = KeyImpl.getInstance("REMAINGDATE");
	private static final Collection.Key RAN5_KEY = KeyImpl.getInstance("RAN5");
	private static final Collection.Key KY_KEY = KeyImpl.getInstance("KY");
	private static final Collection.Key TRAN_KEY = KeyImpl.getInstance("TRAN");
	private static final Collection.Key DATAROWS_KEY = KeyImpl.getInstance("DATAROWS");
	private static final Collection.Key GETDATA_KEY = KeyImpl.getInstance("GETDATA");
	private static final Collection.Key C2N_KEY = KeyImpl.getInstance("C2N");
	private static final Collection.Key C2N2_KEY = KeyImpl.getInstance("C2N2");
	private static final Collection.Key COL_KEY = KeyImpl.getInstance("COL");
	private static final Collection.Key MENULEAN_KEY = KeyImpl.getInstance("MENULEAN");
	private static final Collection.Key GETPROJECTS_KEY = KeyImpl.getInstance("GETPROJECTS");
	private static final Collection.Key PROJECT_KEY = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key CONMAP_KEY = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key GETTAGS2_KEY = KeyImpl.getInstance("GETTAGS2");
	private static final Collection.Key TAG_KEY = KeyImpl.getInstance("TAG");
	private static final Collection.Key VISUAL_KEY = KeyImpl.getInstance("VISUAL");
	private static final Collection.Key SORT_KEY = KeyImpl.getInstance("SORT");
	private static final Collection.Key FILEOR_KEY = KeyImpl.getInstance("FILEOR");
	private static final Collection.Key NEWLYCREATED_KEY = KeyImpl.getInstance("NEWLYCREATED");
	private static final Collection.Key DRAWME_KEY = KeyImpl.getInstance("DRAWME");
	private static final Collection.Key DRAWFILE_KEY = KeyImpl.getInstance("DRAWFILE");
	private static final Collection.Key EFFORTSVISUAL_KEY = KeyImpl.getInstance("EFFORTSVISUAL");
	 
	/**
	 * Fixed values returned to the Railo Page runtime; nothing in this page reads them.
	 */
	public final int getVersion()	{
		return 3010201;
	}
	
	public final long getSourceLastModified() {
	return 1369347870000L;
	}
	
	public final long getCompileTime() {
	return 1369664336271L;
	}
	 
	/**
	 * Writes the whole response in order; whenever a tag's doEndTag returns 5 (the JSP SKIP_PAGE
	 * code) an Abort is thrown, which ends the request without running the remaining steps.
	 */
	public final void call(PageContext pc) throws Throwable {
	pc.write("\r\n\r\n");
	//======== SESSION ==========
	pc.param("any","session.userID","pass");
	pc.write("\r\n");
	pc.param("any","session.remaingDate","-2");
	pc.write("\r\n\r\n");
	// Tests the session scope, not the cookie scope; when the key is absent, a never-expiring
	// cookie of that name gets the session userID ("pass" if nothing set one) and the session is
	// flagged as a first visit.
	if (!StructKeyExists.call(pc,Caster.toStruct(pc.sessionScope()),"myTA917DL")) {
		pc.write("\r\n\t \t\t");
		Cookie cookieTag = (Cookie) pc.use("railo.runtime.tag.Cookie");
		try {
			cookieTag.setName("myTA917DL");
			cookieTag.setValue(Caster.toString(pc.sessionScope().get(USERID_KEY)));
			cookieTag.setExpires("never");
			cookieTag.doStartTag();
			if(cookieTag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			// reuse hands the tag back to the PageContext pool, so it sits in finally and runs
			// even when the tag throws; every tag below follows this pattern.
			pc.reuse(cookieTag);
		}
		pc.write(" \r\n\t\t  ");
		// OneTimeOnly stays 1 until the reset at the end of the page body, so every include in
		// between sees it.
		pc.sessionScope().set(ONETIMEONLY_KEY,Caster.toDouble(1D));
		pc.write("\r\n\t\t\t");
		pc.sessionScope().set(EXISTINGUSER_KEY,"true");
		pc.write("  \r\n");
	}
	pc.write("\t\t\t \r\n\r\n\r\n\r\n");
	// outputStart and outputEnd bracket output mode; the query tag collects its SQL body in a
	// buffer rather than writing it to the response.
	pc.outputStart();
	try {
		Query getDQuery = (Query) pc.use("railo.runtime.tag.Query");
		try {
			getDQuery.setName("getD");
			getDQuery.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
			// CreateTimeSpan(0,3,0,0) is zero days and three hours, so a result for the same SQL
			// and parameter value can be served from cache for up to three hours.
			getDQuery.setCachedwithin(CreateTimeSpan.call(pc,0D,3D,0D,0D));
			int doStartTag = getDQuery.doStartTag();
			// 0 is SKIP_BODY; otherwise initBody starts the body and the SQL text is written again
			// while doAfterBody returns 2 (EVAL_BODY_AGAIN).
			if(doStartTag!=0) {
				pc.initBody(getDQuery,doStartTag);
				try {
					do {
						// Only one row is fetched, and only one with a positive iknbd for this
						// user.
						pc.write("\r\n\tselect top 1 itri, iknbd \r\n\tfrom uidTEMPX\r\n\twhere iknbd > 0\r\n\t\t\t\tand tmpUid = \r\n\t\t\t\t");
						QueryParam userParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
						try {
							// The user id is bound as a VARCHAR parameter of at most 128
							// characters.
							userParam.setValue(pc.sessionScope().get(USERID_KEY));
							userParam.setCfsqltype("CF_SQL_VARCHAR");
							userParam.setMaxlength(128D);
							userParam.doStartTag();
							if(userParam.doEndTag()==5) throw Abort.newInstance(0);
						}
						finally {
							pc.reuse(userParam);
						}
						pc.write("\r\n");
					}
					while(getDQuery.doAfterBody()==2);
				}
				catch(Throwable t) {
					// doCatch lets the query tag handle or rethrow the error, and doFinally runs
					// its cleanup either way.
					getDQuery.doCatch(t);
				}
				finally {
					// 1 is EVAL_BODY_INCLUDE, which pushes no body buffer, so popBody is needed
					// only for the other start codes.
					if(doStartTag!=1) pc.popBody();
					getDQuery.doFinally();
				}
			}
			if(getDQuery.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(getDQuery);
		}
	}
	finally {
		pc.outputEnd();
	}
	pc.write("\r\n");
	// A count of 0 casts to false and leads to the error message and abort in the else branch;
	// with top 1 the count here is 0 or 1.
	if (Caster.toBooleanValue(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETD_KEY)))) {
	pc.write("\t\r\n  ");
	// the stored code holds day, month and year, each with an offset
  	pc.us().set(Y_KEY,Right.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),4D));
	pc.write("\r\n\t");
	// Y holds the last four characters of the code, then that number minus 1963: for code 893976
	// Right gives 3976 and Y becomes 2013. Every branch below takes the year as exactly the last
	// four digits.
	pc.us().set(Y_KEY,Caster.toDouble(Caster.toDoubleValue(pc.us().get(Y_KEY))-1963D));
	pc.write("\t\t\r\n\t\r\n\t");
	
	// one-digit day and one-digit month
	if (Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY))),6D)==0) {
		pc.write("\t\t\t\t\r\n  \t\t\t");
		pc.us().set(D_KEY,Caster.toDouble(Caster.toDoubleValue(Left.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),1D))-5D));
		pc.write("\r\n\t \t\t\t");
		pc.us().set(M_KEY,Caster.toDouble(Caster.toDoubleValue(Mid.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),2D,1D))-4D));
		pc.write("\t\r\n  ");
  	}
	pc.write("\r\n\t");
	
	// either one-digit day and two-digit month, or two-digit day and one-digit month
	if (Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY))),7D)==0) {
		pc.write("\t\t\t\t\r\n  \t\t\t");
      	// The first digit picks the split: above 5 it can only be a one-digit day (days 1 to 4),
      	// so 8153976 gives D = 3 and M = 15 - 4 = 11; otherwise the first two digits are the day,
      	// so 1793976 gives D = 17 - 5 = 12 and M = 9 - 4 = 5.
      	if (Operator.compare(Caster.toDoubleValue(Left.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),1D))-5D,0D)>0) {
			pc.write("\r\n\t\t\t\t\t\t");
			pc.us().set(D_KEY,Caster.toDouble(Caster.toDoubleValue(Left.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),1D))-5D));
			pc.write("\r\n\t\t\t\t\t\t");
			pc.us().set(M_KEY,Caster.toDouble(Caster.toDoubleValue(Mid.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),2D,2D))-4D));
			pc.write("\r\n\t\t\t\t");
		}else{
			pc.write("\r\n\t\t\t\t\t\t");
			pc.us().set(D_KEY,Caster.toDouble(Caster.toDoubleValue(Left.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),2D))-5D));
			pc.write("\t\r\n\t \t\t\t    ");
			pc.us().set(M_KEY,Caster.toDouble(Caster.toDoubleValue(Mid.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),3D,1D))-4D));
			pc.write("\t\r\n\t\t\t\t");
		}
		pc.write("\r\n  ");
	}
	pc.write("\r\n\t");
  	
	// two-digit day and two-digit month
	if (Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY))),8D)==0) {
		pc.write("\t\t\t\t\r\n  \t\t\t");
		pc.us().set(D_KEY,Caster.toDouble(Caster.toDoubleValue(Left.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),2D))-5D));
		pc.write("\r\n\t \t\t\t");
		pc.us().set(M_KEY,Caster.toDouble(Caster.toDoubleValue(Mid.call(pc,Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)),3D,2D))-4D));
		pc.write("\t\r\n  ");
  	}
	pc.write("\r\n\t \r\n  ");
	
	// a corrupt code leaves a variable "dmy" behind instead of a date
	try {
		pc.write("\r\n    ");
		// CreateDate throws on an out-of-range month or day (for example M = 13) or on an
		// undefined variable; the catch absorbs that error.
		pc.us().set(IUD_KEY,CreateDate.call(pc,Caster.toDoubleValue(pc.us().get(Y_KEY)),Caster.toDoubleValue(pc.us().get(M_KEY)),Caster.toDoubleValue(pc.us().get(D_KEY))));
		pc.write("\r\n\t\t\r\n\t");
	}
	catch(Throwable caught) {
		// An Abort is rethrown so a requested stop is never treated as a bad date.
		if(Abort.isAbort(caught)) throw caught;
		// The previous cfcatch value is saved, the new exception is made current while the handler
		// runs, and the saved one is restored afterwards.
		PageException previousCatch = ((PageContextImpl)pc).getCatch();
		PageException pageException = Caster.toPageException(caught);
		((PageContextImpl)pc).setCatch(pageException,true,true);
		// Only the existence of dmy is tested below; its value 0 is never read.
		pc.us().set(DMY_KEY,Caster.toDouble(0D));
		((PageContextImpl)pc).setCatch(previousCatch);
	}
	pc.write("\t\r\n\t");
	
	// When no date could be built, the raw code is echoed and the Abort tag stops the request, so
	// nothing after this block runs.
	if (IsDefined.call(pc,"dmy")) {
		pc.write("\t\t\r\n\t\t\t\t\tBug found. Code:");
		pc.outputStart();
		try {
			pc.write(Caster.toString(pc.get(pc.us().getCollection(GETD_KEY),IKNBD_KEY)));
		}
		finally {
			pc.outputEnd();
		}
		pc.write(". Please contact help@jotter.example.  Thank you.\r\n\t\t\t\t\t");
		railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
		try {
			abortTag.doStartTag();
			if(abortTag.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(abortTag);
		}
		pc.write("\r\n\t");
	}else{
		pc.write("\t\r\n    ");
		// DateDiff with "d" counts whole days from the decoded date to now, the stored date being
		// cast in the configured time zone; a date three days ago gives runningDate 3 and so
		// remaingDate 27.
		pc.sessionScope().set(RUNNINGDATE_KEY,Caster.toRef(DateDiff.call(pc,"d",Caster.toDate(pc.us().get(IUD_KEY), pc.getConfig().getTimeZone()),Now.call(pc))));
		pc.write("\r\n    ");
        // days left of 30
		pc.sessionScope().set(REMAINGDATE_KEY,Caster.toDouble(30D-Caster.toDoubleValue(pc.sessionScope().get(RUNNINGDATE_KEY))));
		pc.write("\r\n\t");
		// Above 28 means runningDate is 1 or less (a future date makes it negative); 2 gives
		// exactly 28 and skips this. Once the knbb cookie exists the branch is skipped, and
		// expires "1" makes it last one day.
		if(Operator.compare(pc.sessionScope().get(REMAINGDATE_KEY),28D)>0 && !IsDefined.call(pc,"Cookie.knbb")) {
		  pc.write("\r\n\t\t");
		  Cookie cookieTag = (Cookie) pc.use("railo.runtime.tag.Cookie");
		  try {
			cookieTag.setName("knbb");
			cookieTag.setValue("UWOE7292");
			cookieTag.setExpires("1");
			cookieTag.doStartTag();
			if(cookieTag.doEndTag()==5) throw Abort.newInstance(0);
		  }
		  finally {
			pc.reuse(cookieTag);
		  }
		pc.write("\r\n\t");}
		pc.write("\r\n  ");
	}
		
	pc.write("\r\n\r\n");
	} else{
	// Reached when the user has no qualifying row: the message and today's date (mask mm/dd/yyyy,
	// month first) are written, then the request is aborted.
	pc.write("\r\n\t\t \t <p>Error code: 4444 reg.  Please contact us at help@jotter.example.</p>\r\n       <p align=\"right\">");
	pc.outputStart();
	try {
		pc.write(DateFormat.call(pc,Now.call(pc),"mm/dd/yyyy"));
	}
	finally {
		pc.outputEnd();
	}
	   pc.write("</p>  \r\n       <p align=\"right\">Example Jotter Co.</p>\r\n       ");
	   railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
	   try {
		abortTag.doStartTag();
		if(abortTag.doEndTag()==5) throw Abort.newInstance(0);
	   }
	   finally {
		pc.reuse(abortTag);
	   }
	pc.write("\r\n");}
	pc.write("\t\t\r\n\r\n \r\n");
	// All three must hold: no kaConv3IP cookie, more than 28 days left and no kaConv3License
	// cookie. So this runs only while runningDate is 1 or less, and once kaConv3IP is stored it
	// does not repeat.
	if(!StructKeyExists.call(pc,Caster.toStruct(pc.cookieScope()),"kaConv3IP")
			&& Operator.compare(pc.sessionScope().get(REMAINGDATE_KEY),28D)>0
			&& !StructKeyExists.call(pc,Caster.toStruct(pc.cookieScope()),"kaConv3License")) {
	pc.write("\r\n  \t  ");
	// Rand returns a number from 0 up to but not including 1; the last five characters of its
	// string form become ran5.
	pc.us().set(RAN5_KEY,Right.call(pc,Caster.toString(Caster.toRef(Rand.call(pc))),5D));
  	pc.write("\r\n  \t  ");
	pc.us().set(KY_KEY,"ENCRYPTION_KEY_PLACEHOLDER");
  	pc.write("\r\n  \t\t");
	// ran5 is encrypted with KY by Encrypt's default algorithm; the encrypted text goes into
	// kaConv3IP and the plain ran5 into kasrc, so both cookies carry the same random value.
	pc.us().set(TRAN_KEY,Encrypt.call(pc,Caster.toString(pc.us().get(RAN5_KEY)),Caster.toString(pc.us().get(KY_KEY))));
  	pc.write("\r\n  \t\t");
	Cookie ipCookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
	try {
		ipCookie.setName("kaConv3IP");
		ipCookie.setValue(Caster.toString(pc.us().get(TRAN_KEY)));
		ipCookie.setExpires("never");
		ipCookie.doStartTag();
		if(ipCookie.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(ipCookie);
	}
	pc.write("\r\n\t\t\t");
	Cookie sourceCookie = (Cookie) pc.use("railo.runtime.tag.Cookie");
	try {
		sourceCookie.setName("kasrc");
		sourceCookie.setValue(Caster.toString(pc.us().get(RAN5_KEY)));
		sourceCookie.setExpires("never");
		sourceCookie.doStartTag();
		if(sourceCookie.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(sourceCookie);
	}
	pc.write("\r\n\t\t\t");
	// Writes the session userID back under the same key, leaving its value unchanged.
	pc.sessionScope().set(USERID_KEY,pc.sessionScope().get(USERID_KEY));
	pc.write("\t\t\t\r\n\t\t\t");
	Location locationTag = (Location) pc.use("railo.runtime.tag.Location");
	try {
		// addtoken false keeps session tokens out of the redirect URL.
		locationTag.setUrl("http://127.0.0.1:8888/knb/index.cfm");
		locationTag.setAddtoken(false);
		locationTag.doStartTag();
		if(locationTag.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(locationTag);
	}
	pc.write("\r\n");}
	pc.write("\r\n\r\n\r\n");
	// Fewer than 26 days left (runningDate 5 or more; 5 gives 25) with no kaConv3License cookie
	// sends the user to the key request page; with 26 to 28 days left neither redirect applies.
	if(Operator.compare(pc.sessionScope().get(REMAINGDATE_KEY),26D)<0
			&& !StructKeyExists.call(pc,Caster.toStruct(pc.cookieScope()),"kaConv3License")) {
  	pc.write("\r\n\t\r\n\t");
	Location locationTag = (Location) pc.use("railo.runtime.tag.Location");
	try {
		locationTag.setUrl("http://127.0.0.1:8888/knb/keeyknbV.cfm?keyRequest=0");
		locationTag.setAddtoken(false);
		locationTag.doStartTag();
		if(locationTag.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(locationTag);
	}
	pc.write("\r\n");}
	pc.write("\r\n\t\r\n\r\n");
	pc.outputStart();
	try {
		// Removes this user's mytamain rows whose notes are exactly <br> or whose project is
		// shorter than two characters; the user id and the notes value are bound, while the Len
		// test is plain SQL and does not match a NULL project.
		Query deleteNotesQuery = (Query) pc.use("railo.runtime.tag.Query");
		try {
			deleteNotesQuery.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
			int doStartTag = deleteNotesQuery.doStartTag();
			if(doStartTag!=0) {
				pc.initBody(deleteNotesQuery,doStartTag);
				try {
					do {
						pc.write("\r\n\tdelete from mytamain where uid = ");
						QueryParam userParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
						try {
							userParam.setValue(pc.sessionScope().get(USERID_KEY));
							userParam.setCfsqltype("CF_SQL_VARCHAR");
							userParam.setMaxlength(128D);
							userParam.doStartTag();
							if(userParam.doEndTag()==5) throw Abort.newInstance(0);
						}
						finally {
							pc.reuse(userParam);
						}
						pc.write(" AND (notes = ");
						QueryParam notesParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
						try {
							notesParam.setValue("<br>");
							notesParam.setCfsqltype("CF_SQL_VARCHAR");
							notesParam.setMaxlength(6000D);
							notesParam.doStartTag();
							if(notesParam.doEndTag()==5) throw Abort.newInstance(0);
						}
						finally {
							pc.reuse(notesParam);
						}
						pc.write(" or Len(project)<2)\r\n");
					}
					while(deleteNotesQuery.doAfterBody()==2);
				}
				catch(Throwable t) {
					deleteNotesQuery.doCatch(t);
				}
				finally {
					if(doStartTag!=1) pc.popBody();
					deleteNotesQuery.doFinally();
				}
			}
			if(deleteNotesQuery.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(deleteNotesQuery);
		}
	}
	finally {
		pc.outputEnd();
	}
	pc.write(" \r\n\r\n");
	pc.outputStart();
	try {
		// Deletes every udataID row of the user on each request; writePSQ writes the session
		// userID into the quoted literal of the SQL text.
		Query deleteDataQuery = (Query) pc.use("railo.runtime.tag.Query");
		try {
			deleteDataQuery.setDatasource(Caster.toString(pc.us().get(TADS_KEY)));
			int doStartTag = deleteDataQuery.doStartTag();
			if(doStartTag!=0) {
				pc.initBody(deleteDataQuery,doStartTag);
				try {
					do {
						pc.write("\r\n   delete from udataID \r\n   where uid = '");
						pc.writePSQ(pc.sessionScope().get(USERID_KEY));
						pc.write("'\r\n");
					}
					while(deleteDataQuery.doAfterBody()==2);
				}
				catch(Throwable t) {
					deleteDataQuery.doCatch(t);
				}
				finally {
					if(doStartTag!=1) pc.popBody();
					deleteDataQuery.doFinally();
				}
			}
			if(deleteDataQuery.doEndTag()==5) throw Abort.newInstance(0);
		}
		finally {
			pc.reuse(deleteDataQuery);
		}
	}
	finally {
		pc.outputEnd();
	}
	
	
	pc.write("\t\r\n\r\n\r\n");
	// Includes share this page's variables scope, so anything they set is visible afterwards;
	// getData, getProjects, getTags2 and c2n are read below but never set in this page.
	pc.doInclude("myta_vars.cfm");
	pc.write("\r\n\r\n");
	pc.doInclude("myta_queries.cfm");
	// The html and head markup sit inside an HTML comment, so browsers ignore them.
	pc.write("\r\n\r\n<!--\r\n<html>\r\n<head>\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\r\n</head>\r\n-->\r\n\r\n");
	// A redirect URL parameter sends the user to index.cfm?more=1, and the Abort tag that follows
	// stops the page.
	if (IsDefined.call(pc,"URL.redirect")) {
	pc.write("\r\n    ");
	Location locationTag = (Location) pc.use("railo.runtime.tag.Location");
	try {
		locationTag.setUrl("index.cfm?more=1");
		locationTag.setAddtoken(false);
		locationTag.doStartTag();
		if(locationTag.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(locationTag);
	}
	pc.write("\r\n\t\t");
	railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
	try {
		abortTag.doStartTag();
		if(abortTag.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(abortTag);
	}
	pc.write("\r\n");}
	pc.write("\r\n\r\n<div id=\"turnTextDesignOn\">\t\r\n</div>\r\n\t\t\t\r\n\r\n");
	// Sets OneTimeOnly to 0 only when undefined; a 1 set by the first-visit branch is kept until
	// the reset at the end of the body.
	pc.param("any","session.OneTimeOnly","0");
	pc.write("\r\n\r\n");
	// Stores getData's row count in the session.
	pc.sessionScope().set(DATAROWS_KEY,VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETDATA_KEY)));
	pc.write("\r\n\r\n");
	pc.param("any","topLevel","UoK");
	pc.write("\r\n\r\n\r\n");
	// Everything from here to the end is the body of a whitespace-suppressing directive, run
	// through the same start, after-body and end codes as the queries.
	ProcessingDirective directive = (ProcessingDirective) pc.use("railo.runtime.tag.ProcessingDirective");
	try {
		directive.hasBody(true);
		directive.setSuppresswhitespace(true);
		int doStartTag = directive.doStartTag();
		if(doStartTag!=0) {
			pc.initBody(directive,doStartTag);
			try {
				do {
					pc.write("\r\n\r\n\t");
					// c2n2 becomes 0 only when getData is empty and c2n is 0; otherwise it keeps
					// any earlier value.
					if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETDATA_KEY)),0D)==0
							&& Operator.compare(pc.us().get(C2N_KEY),0D)==0) {
					pc.write("\r\n      \t");
					pc.us().set(C2N2_KEY,Caster.toDouble(0D));
				pc.write("\r\n \t");}
				pc.write("\r\n\t\t\t\r\n\t<!--body-->\t\r\n\t<table>       \t \r\n  \t\t<tr><td width=\"85%\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\t\t\r\n  \t\t");
				pc.doInclude("menu2.cfm");
				pc.write("\t\t\t\t\t\t\r\n  \t\t\t</td>\r\n  \t\t<td width=\"2%\">\r\n  \t\t</tr> \t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t");
				// col 8, and height 150 when height is undefined, are set before interfaceA.cfm is
				// included, which shares the variables scope.
				pc.us().set(COL_KEY,Caster.toDouble(8D));
				pc.write("\r\n\t\t\t\t");
				pc.param("any","height","150");
  	pc.write("\t\t\t\t\t\t\t\t \t\t\t\t\r\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n        <tr>\r\n        <td width=\"1.5%\"></td>\r\n\t\t\t\t<td align=\"left\">\r\n\t\t\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=1 width=\"98%\">\r\n\t\t\t\t\t\t\t\t");
				pc.doInclude("interfaceA.cfm");
				pc.write("\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td width=\"2%\"></td>\r\n        </tr>\r\n      \t</table>\r\n\t\t\t</td></tr>\r\n\t\t\t\r\n    \t<tr><td colspan=\"2\">\t\t\t\t\t\r\n    \t\t\t<table align=\"right\" width=\"98%\">\r\n    \t\t\t<tr><td colspan=\"2\" height=\"5\"></td><td width=\"3%\"></td></tr>\r\n    \t\t\t\t<tr><td colspan=\"3\" height=\"8\"></td></tr>\r\n            <tr>\r\n    \t\t\t\t<td with=\"75%\" nowrap>\r\n\t\t\t\t\t\t");
				// The subject form appears only when the session menuLean is 0 and getProjects has
				// rows.
				if(Operator.compare(pc.sessionScope().get(MENULEAN_KEY),0D)==0
						&& Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETPROJECTS_KEY)),0D)>0) {
    	pc.write("\r\n    \t\t\t\t\t<form name=\"threadform\" id=\"tform\"> \t\t\t\t\r\n    \t\t\t\t\t\tSubject:<select name=\"projectCat\" id=\"projectCat\"><option>");
    	pc.outputStart();
	try {
						// one option per project row
						railo.runtime.type.Query projects;
						// The query is fetched by name and cast to QueryImpl so its row cursor can
						// be moved.
						QueryImpl projectsImpl = (QueryImpl) (projects = pc.getQuery("getProjects"));
						if(projects.getRecordcount()>0) {
							// Walks rows 1 to recordcount; addCollection puts the query on the
							// lookup stack so the unscoped project lookup reads the current row.
							// The select already starts with an empty option, then each row adds
							// one escaped with HTMLEditFormat.
							NumberIterator iterator = NumberIterator.load(1D,projects.getRecordcount());
							pc.us().addCollection(projects);
							try {
								while(iterator.isValid() && projectsImpl.go(iterator.current(),pc.getId())) {
									int current = iterator.current();
									pc.write("<option>");
									pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(PROJECT_KEY))));
									iterator.setCurrent(current+1);
								}
							}
							finally {
								// In finally, so the cursor is reset, the query is popped from the
								// lookup stack and the iterator is released even if writing a row
								// fails.
								projectsImpl.reset(pc.getId());
								pc.us().removeCollection();
								NumberIterator.release(iterator);
							}
						}
    	}
	finally {
		pc.outputEnd();
	}
    	pc.write("</select>&nbsp;<input type=\"checkbox\" name=\"pweek\" id=\"pweek\" value=\"1\" onmouseover=\"document.getElementById('last7').style.display='inline';\"><span id=\"last7\" style=\"display:none\">show last 7 days</span>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br/>            \r\n                <input type=\"button\" name=\"getThread\" value=\"View\" onClick=\"var projY = document.getElementById('projectCat');var projNew = projY.options[projY.selectedIndex].text;if (document.getElementById('pweek').checked){w = document.getElementById('pweek').value}else {w=0};tview('show','p',projNew,w); \" style=\"background-color:#BDD3FF;\">&nbsp; \r\n    \t\t\t\t  </form>\r\n    \t\t\t\t");
				}
				pc.write("\t\t\r\n    \t\t\t\t</td>\t\r\n    \t\t\t\t<td nowrap>\r\n    \t\t\t\t");
				// The tag form appears only when the session conMap is 1 and getTags2 has rows;
				// its loop mirrors the project loop but reads the tag column.
				if(Operator.compare(pc.sessionScope().get(CONMAP_KEY),1D)==0
						&& Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETTAGS2_KEY)),0D)>0) {
    	pc.write("\r\n    \t\t\t\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\r\n    \t\t\t\t\t\tRelated Notes:<select name=\"tagCat\" id=\"tagCat\"><option>");
    	pc.outputStart();
	try {
						// one option per tag row
						railo.runtime.type.Query tags;
						QueryImpl tagsImpl = (QueryImpl) (tags = pc.getQuery("getTags2"));
						if(tags.getRecordcount()>0) {
							NumberIterator iterator = NumberIterator.load(1D,tags.getRecordcount());
							pc.us().addCollection(tags);
							try {
								while(iterator.isValid() && tagsImpl.go(iterator.current(),pc.getId())) {
									int current = iterator.current();
									pc.write("<option>");
									pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(TAG_KEY))));
									iterator.setCurrent(current+1);
								}
							}
							finally {
								tagsImpl.reset(pc.getId());
								pc.us().removeCollection();
								NumberIterator.release(iterator);
							}
						}
    	}
	finally {
		pc.outputEnd();
	}
    	pc.write("</select>&nbsp;<input type=\"checkbox\" name=\"tweek\" id=\"tweek\" value=\"1\" onmouseover=\"document.getElementById('last7b').style.display='inline';\"><span id=\"last7b\" style=\"display:none\">show last 7 days</span>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br/>            \r\n                <input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById('tagCat');var tg = tagX.options[tagX.selectedIndex].text;if (document.getElementById('tweek').checked){t = document.getElementById('tweek').value}else {t=0};window.open('noteAssociation.cfm?tag='+tg+'&d='+t,'conmap','width='+screen.width+',height='+screen.height+',resizable=yes,scrollbars=yes');\" style=\"background-color:#BDD3FF;\">&nbsp; \r\n    \t\t\t\t  </form>\r\n    \t\t\t\t\t");
				}
				pc.write("\r\n    \t\t\t\t</td>\t\t\r\n      \t\t\t<td align=\"right\"></td>\r\n    \t\t\t\t<td width=\"3%\"></td>  \t\t\t\r\n    \t\t\t\t</tr>\t\t\r\n\t\t\t\t\t\r\n      \t\t</table> \r\n    \t\t\t</td>\r\n    \t\t</tr> \r\n\t\t\t\t\t\t\t\r\n        ");
				// Clears the session project after both forms are drawn.
				pc.sessionScope().set(PROJECT_KEY,"");
				pc.write("\r\n\t\t\t  \r\n\t\t\t  </td></tr>\r\n     \r\n\t\t \r\n\t\t\t\t<tr>\r\n\t\t\t\t<td colspan=\"2\" align=\"right\" style=\"height:10; valign:bottom; font-size:-2;\">\r\n\t\t\t\t&copy Copyright 2008/2009/2010/2011/2012 Example Jotter Co. &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t</td></tr>\r\n\r\n\t\t\t</TABLE>\r\n\t\t\t<!--/body></html-->\t\r\n\t");
				// reset the per-page session flags
				pc.sessionScope().set(ONETIMEONLY_KEY,Caster.toDouble(0D));
				pc.write("\r\n\t\r\n\t");
				pc.sessionScope().set(VISUAL_KEY,Caster.toDouble(0D));
				pc.write("\t\r\n\t");
				pc.sessionScope().set(SORT_KEY,Caster.toDouble(0D));
				pc.write("\r\n\t");
				pc.sessionScope().set(FILEOR_KEY,Caster.toDouble(0D));
				pc.write("\r\n\t");
				pc.sessionScope().set(NEWLYCREATED_KEY,Caster.toDouble(0D));
				pc.write("\r\n\t");
				pc.sessionScope().set(DRAWME_KEY,Caster.toDouble(0D));
				pc.write("\r\n  ");
				pc.sessionScope().set(DRAWFILE_KEY,"");
				pc.write("\r\n\t");
				// These resets come after every include in the body, so those includes still see
				// the values left from earlier requests.
				pc.sessionScope().set(EFFORTSVISUAL_KEY,Caster.toDouble(0D));
				pc.write("\r\n\t\t\t \t\t\t\r\n");
				}
				while(directive.doAfterBody()==2);
			}
			catch(Throwable t) {
				directive.doCatch(t);
			}
			finally {
				if(doStartTag!=1) pc.popBody();
				directive.doFinally();
			}
		}
		// An Abort thrown here ends the page once the body has run.
		if(directive.doEndTag()==5) throw Abort.newInstance(0);
	}
	finally {
		pc.reuse(directive);
	}
	pc.write("\r\n\r\n");
}
 
}
