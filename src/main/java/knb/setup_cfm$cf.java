/*
 * Checks a visitor's 30-day trial window on each request. It looks up the session user's row in
 * uidTEMPX, turns its iknbd code into a start date, and stores days elapsed and days left in
 * session scope as RUNNINGDATE and REMAINGDATE. A missing row or an unusable date prints an error
 * and aborts. While days remain and neither kaConv3IP nor kaConv3License exists, it sets a pair of
 * cookies and redirects. On days left 27 or 26, and again on 1, it shows an access code and mails
 * a notice, and client-scope flags stop repeats. Values pass between steps through unscoped
 * variables such as getD, Y, D, M and mailed.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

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
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Location;
import railo.runtime.tag.Mail;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class setup_cfm$cf extends Page {

	/**
	 * TADS is read from unscoped variables and never set on this page, so it must already be in
	 * scope when call runs. Every query below uses it.
	 */
	private static final Collection.Key DATASOURCE_KEY=KeyImpl.getInstance("TADS");
	private static final Collection.Key USER_ID_KEY=KeyImpl.getInstance("USERID");
	private static final Collection.Key GET_D_KEY=KeyImpl.getInstance("GETD");
	private static final Collection.Key YEAR_KEY=KeyImpl.getInstance("Y");
	private static final Collection.Key IKNBD_KEY=KeyImpl.getInstance("IKNBD");
	private static final Collection.Key DAY_KEY=KeyImpl.getInstance("D");
	private static final Collection.Key MONTH_KEY=KeyImpl.getInstance("M");
	/**
	 * IUD holds the CreateDate result. DMY is set only when building that date throws, and later
	 * code tests DMY alone.
	 */
	private static final Collection.Key DATE_KEY=KeyImpl.getInstance("IUD");
	private static final Collection.Key DMY_KEY=KeyImpl.getInstance("DMY");
	/**
	 * Both keys are written to session scope. The cookie and notice branches compare REMAINGDATE
	 * against fixed day counts.
	 */
	private static final Collection.Key RUNNING_DATE_KEY=KeyImpl.getInstance("RUNNINGDATE");
	private static final Collection.Key REMAINING_DATE_KEY=KeyImpl.getInstance("REMAINGDATE");
	private static final Collection.Key RAN5_KEY=KeyImpl.getInstance("RAN5");
	private static final Collection.Key KY_KEY=KeyImpl.getInstance("KY");
	private static final Collection.Key TRAN_KEY=KeyImpl.getInstance("TRAN");
	private static final Collection.Key REM_KEY=KeyImpl.getInstance("REM");
	private static final Collection.Key GET_C_KEY=KeyImpl.getInstance("GETC");
	private static final Collection.Key ITRI_KEY=KeyImpl.getInstance("ITRI");
	/**
	 * mailed defaults to 1 through param and drops to 0 only in a mail catch block, which decides
	 * whether a client-scope flag is written.
	 */
	private static final Collection.Key MAILED_KEY=KeyImpl.getInstance("MAILED");
	private static final Collection.Key THIRD_DAY_KEY=KeyImpl.getInstance("THIRDDAY");
	private static final Collection.Key LAST_DAY_SENT_KEY=KeyImpl.getInstance("LASTDAYSENT");

	public final int getVersion() { return 3010201; }
	public final long getCompileTime() { return 1369664344338L; }
	
	public final long getSourceLastModified(){ return 1369491078000L; }
	
	/**
	 * Renders the page top to bottom. The date block must run first, because every later branch
	 * reads REMAINGDATE from session scope.
	 */
	public final void call(PageContext pageContext ) throws Throwable {
		pageContext.write("\r\n\r\n");
		pageContext.outputStart(); 
		try {
			// cfquery
			Query __query=(Query) pageContext.use("railo.runtime.tag.Query");
			try {
				__query.setName("getD");
				__query.setDatasource(Caster.toString(pageContext.us().get(DATASOURCE_KEY)));
				// CreateTimeSpan(0, 3, 0, 0) is three hours. A cached result for the same SQL and
				// parameter is reused for that long, so an iknbd change in the table can stay
				// unseen for up to three hours.
				__query.setCachedwithin(CreateTimeSpan.call(pageContext,0D, 3D, 0D, 0D));
				int __doStart_ = __query.doStartTag();
				if(__doStart_!=Tag.SKIP_BODY){
					pageContext.initBody(__query,__doStart_);
					try {
						do {
							// The SQL text is written into the query tag's body. It is run in
							// doEndTag with the session USERID bound as a parameter.
							pageContext.write("\r\n\tselect top 1 itri, iknbd \r\n\tfrom uidTEMPX\r\n\twhere iknbd > 0\r\n\t\t\t\tand tmpUid = \r\n\t\t\t\t");
							// cfqueryparam
							QueryParam __queryparam =(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
							try {
								// The bound value is the session USERID sent as a VARCHAR of at
								// most 128 characters. This page never creates USERID from
								// scratch.
								__queryparam.setValue(pageContext.sessionScope().get(USER_ID_KEY));
								__queryparam.setCfsqltype("CF_SQL_VARCHAR");
								__queryparam.setMaxlength(128D);
								__queryparam.doStartTag();
								if(__queryparam.doEndTag()==Tag.SKIP_PAGE)
									throw Abort.newInstance(Abort.SCOPE_PAGE);
							}
							finally {
								pageContext.reuse(__queryparam);
							}
							pageContext.write("\r\n");
						} while (__query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable __t){
						// Errors raised while the body is built go to the query tag's doCatch
						// instead of straight out of call.
						__query.doCatch(__t);
					}
					finally {
						// popBody is needed only when initBody pushed a buffered body, that is,
						// when doStartTag did not return EVAL_BODY_INCLUDE.
						if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
							pageContext.popBody();
						__query.doFinally();
					}
				}
				if(__query.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pageContext.reuse(__query);
			}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\r\n");
	// The record count is cast to a boolean. Zero rows falls through to the error text at the
	// outer else branch, which then aborts.
	if(  Caster.toBooleanValue(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GET_D_KEY)))) {
	pageContext.write("\t\r\n  ");
	// Y takes the last four characters of iknbd and then has 1963 taken off. For example, a
	// trailing "3976" gives 3976 - 1963 = 2013.
	pageContext.us().set(YEAR_KEY, Right.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),4D));
	pageContext.write("\r\n\t");
	pageContext.us().set(YEAR_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(YEAR_KEY))-1963D));
	pageContext.write("\t\t\r\n\t\r\n\t");
	// Only lengths 6, 7 and 8 set D and M; any other length leaves them untouched. For a length of
	// 6, "863976" gives D = 8 - 5 = 3, M = 6 - 4 = 2 and Y = 2013.
	if (Operator.compare( Len.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY))),6D)==0)   {
	pageContext.write("\t\t\t\t\r\n  \t\t\t");
	pageContext.us().set(DAY_KEY, Caster.toDouble(Caster.toDoubleValue(Left.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),1D))-5D));
	pageContext.write("\r\n\t \t\t\t");
	pageContext.us().set(MONTH_KEY, Caster.toDouble(Caster.toDoubleValue(Mid.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)), 2D, 1D))-4D));
	pageContext.write("\t\r\n  ");
	} 
	pageContext.write("\r\n\t");
	if (Operator.compare( Len.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY))),7D)==0)   {
	pageContext.write("\t\t\t\t\r\n  \t\t\t");
	// A length of 7 is split by the first digit. If that digit minus 5 is above 0, the day is one
	// digit and the month two: "8103976" gives D = 3 and M = 10 - 4 = 6. Otherwise the day is two
	// digits: "2073976" gives D = 20 - 5 = 15 and M = 7 - 4 = 3.
	if (Operator.compare(Caster.toDoubleValue( Left.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),1D))-5D,0D)>0)   {
	pageContext.write("\r\n\t\t\t\t\t\t");
	pageContext.us().set(DAY_KEY, Caster.toDouble(Caster.toDoubleValue(Left.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),1D))-5D));
	pageContext.write("\r\n\t\t\t\t\t\t");
	pageContext.us().set(MONTH_KEY, Caster.toDouble(Caster.toDoubleValue(Mid.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)), 2D, 2D))-4D));
	pageContext.write("\r\n\t\t\t\t");
	}
	else   {
	pageContext.write("\r\n\t\t\t\t\t\t");
	pageContext.us().set(DAY_KEY, Caster.toDouble(Caster.toDoubleValue(Left.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),2D))-5D));
	pageContext.write("\t\r\n\t \t\t\t    ");
	pageContext.us().set(MONTH_KEY, Caster.toDouble(Caster.toDoubleValue(Mid.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)), 3D, 1D))-4D));
	pageContext.write("\t\r\n\t\t\t\t");
	}
	pageContext.write("\r\n  ");
	} 
	pageContext.write("\r\n\t");
	// A length of 8 has a two-digit day and a two-digit month. "20103976" gives D = 15, M = 6 and
	// Y = 2013.
	if (Operator.compare( Len.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY))),8D)==0)   {
	pageContext.write("\t\t\t\t\r\n  \t\t\t");
	pageContext.us().set(DAY_KEY, Caster.toDouble(Caster.toDoubleValue(Left.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)),2D))-5D));
	pageContext.write("\r\n\t \t\t\t");
	pageContext.us().set(MONTH_KEY, Caster.toDouble(Caster.toDoubleValue(Mid.call(pageContext,Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)), 3D, 2D))-4D));
	pageContext.write("\t\r\n  ");
	} 
	pageContext.write("\r\n\t \r\n  ");
	try {
	pageContext.write("\r\n    ");
	// CreateDate(Y, M, D) throws for out-of-range parts, such as a month of 0 or -1, and so routes
	// bad codes into the catch below.
	pageContext.us().set(DATE_KEY,  CreateDate.call(pageContext,Caster.toDoubleValue(pageContext.us().get(YEAR_KEY)),Caster.toDoubleValue(pageContext.us().get(MONTH_KEY)),Caster.toDoubleValue(pageContext.us().get(DAY_KEY))));
	pageContext.write("\r\n\t\t\r\n\t");
	} catch(Throwable __cfcatch) {
		// Aborts are rethrown so that a cfabort or redirect inside the try is not swallowed as an
		// error.
		if(Abort.isAbort(__cfcatch))throw __cfcatch;
		// The previous cfcatch value is saved, the new error is exposed while the handler runs,
		// and the old value is then restored.
		PageException __oldCatch=((PageContextImpl)pageContext).getCatch();
		PageException __newCatch=Caster.toPageException(__cfcatch);
		((PageContextImpl)pageContext).setCatch(__newCatch,true,true);
		// an invalid date marks the registration code as broken
		pageContext.us().set(DMY_KEY, Caster.toDouble(0D));
		((PageContextImpl)pageContext).setCatch(__oldCatch);
	}
	pageContext.write("\t\r\n\t");
	// DMY is defined only after the date failed. The raw iknbd is printed so the code can be
	// reported, and the page aborts.
	if (IsDefined.call(pageContext,"dmy"))   {
	pageContext.write("\t\t\r\n\t\t\t\t\tBug found. Code:");
	pageContext.outputStart(); 
		try {
		pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), IKNBD_KEY)));
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write(". Please contact info@vendor.example.  Thank you.\r\n\t\t\t\t\t");
	// cfabort
		{
			// cfabort ends processing of the request, so no cookie or notice logic runs for a
			// broken code.
			railo.runtime.tag.Abort __abort =(railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				__abort.doStartTag();
				if(__abort.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__abort);
			}
		}
	pageContext.write("\r\n\t");
	}
	else   {
	pageContext.write("\t\r\n    ");
	// DateDiff "d" counts the whole days from the derived start date to now, read in the server
	// config's time zone.
	pageContext.sessionScope().set(RUNNING_DATE_KEY, Caster.toRef( DateDiff.call(pageContext,"d",Caster.toDate(pageContext.us().get(DATE_KEY),pageContext.getConfig().getTimeZone()),Now.call(pageContext))));
	pageContext.write("\r\n    ");
	// Days left is 30 minus days elapsed. For example, 15 days elapsed gives 15 left, and a start
	// date in the future gives more than 30.
	pageContext.sessionScope().set(REMAINING_DATE_KEY, Caster.toDouble(30D-Caster.toDoubleValue(pageContext.sessionScope().get(RUNNING_DATE_KEY))));
	pageContext.write("\r\n  ");
	}
	pageContext.write("\r\n\r\n");
	}
	else  {
	// There is no uidTEMPX row with a positive iknbd for this user. The page shows an error with
	// today's date in mm/dd/yyyy form and aborts.
	pageContext.write("\r\n\t\t \t <p>Error code: 4444 reg.  Please contact us at support@vendor.example.</p>\r\n       <p align=\"right\">");
	pageContext.outputStart(); 
		try {
		pageContext.write(DateFormat.call(pageContext,Now.call(pageContext),"mm/dd/yyyy"));
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("</p>  \r\n       <p align=\"right\">Example Notes, LLC</p>\r\n       ");
	// cfabort
		{
			railo.runtime.tag.Abort __abort =(railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				__abort.doStartTag();
				if(__abort.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__abort);
			}
		}
	pageContext.write("\r\n");
	}  
	pageContext.write("\t\t\r\n\r\n \r\n");
	// All three tests must pass: no kaConv3IP cookie, days left above 0, and no kaConv3License
	// cookie. Once kaConv3IP exists, this block is skipped on later requests.
	if (  !StructKeyExists.call(pageContext,Caster.toStruct(pageContext.cookieScope()),"kaConv3IP") &&  Operator.compare(pageContext.sessionScope().get(REMAINING_DATE_KEY),0D)>0 &&  !StructKeyExists.call(pageContext,Caster.toStruct(pageContext.cookieScope()),"kaConv3License"))   {
	pageContext.write("\r\n  \t\t");
	// Rand gives a decimal between 0 and 1. Right keeps the last five characters of its string
	// form, so "0.123456789" becomes "56789".
	pageContext.us().set(RAN5_KEY,  Right.call(pageContext,Caster.toString(Caster.toRef( Rand.call(pageContext))),5D));
	pageContext.write("\r\n  \t  ");
	pageContext.us().set(KY_KEY,  "ENCRYPT_KEY_PLACEHOLDER");
	pageContext.write("\r\n  \t\t");
	// TRAN is RAN5 encrypted with the KY string, and it becomes the value of kaConv3IP.
	pageContext.us().set(TRAN_KEY, Encrypt.call(pageContext, Caster.toString(pageContext.us().get(RAN5_KEY)), Caster.toString(pageContext.us().get(KY_KEY))));
	pageContext.write("\r\n  \t\t");
	// cfcookie
		{
			Cookie __cookie =(Cookie) pageContext.use("railo.runtime.tag.Cookie");
			try {
			__cookie.setName("kaConv3IP");
			__cookie.setValue(Caster.toString(pageContext.us().get(TRAN_KEY)));
		// A numeric expires value counts in days, so both cookies last as many days as the trial
		// has left. For example, 15 days left gives a 15-day cookie.
		__cookie.setExpires( pageContext.sessionScope().get(REMAINING_DATE_KEY));
				__cookie.doStartTag();
				if(__cookie.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__cookie);
			}
		}
	pageContext.write("\r\n\t\t");
	// cfcookie
		{
			Cookie __cookie =(Cookie) pageContext.use("railo.runtime.tag.Cookie");
			try {
			// kasrc carries the plain RAN5 from which kaConv3IP's value was encrypted, and it has
			// the same expiry.
			__cookie.setName("kasrc");
			__cookie.setValue(Caster.toString(pageContext.us().get(RAN5_KEY)));	
		__cookie.setExpires( pageContext.sessionScope().get(REMAINING_DATE_KEY));
				__cookie.doStartTag();
				if(__cookie.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__cookie);
			}
		}
	pageContext.write("\r\n\t\t");
	pageContext.sessionScope().set(USER_ID_KEY,pageContext.sessionScope().get(USER_ID_KEY));
	pageContext.write("\t\t\t\r\n\t\t");
	// cflocation
		{
			Location __location =(Location) pageContext.use("railo.runtime.tag.Location");
			try {
			// addtoken false keeps session tokens off the URL. The redirect ends this request, so
			// the notice blocks below run only on later requests.
			__location.setUrl("http://127.0.0.1:8888/knb/index.cfm");
			__location.setAddtoken(false);
				__location.doStartTag();
				if(__location.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__location);
			}
		}
	pageContext.write("\r\n");
	} 
	pageContext.write("\r\n\r\n<!-- day 4 and 5 -->\r\n");
	// rem is set to 0 only if nothing has defined it yet.
	pageContext.param("any","rem","0");
	pageContext.write("\r\n");
	// Days left of exactly 27 or 26 raises rem to 1. Any other count leaves it at 0, so the day-3
	// notice below is skipped.
	if (  Operator.compare(pageContext.sessionScope().get(REMAINING_DATE_KEY),27D)==0 ||  Operator.compare(pageContext.sessionScope().get(REMAINING_DATE_KEY),26D)==0)   {
	pageContext.write("\r\n\t");
	pageContext.us().set(REM_KEY, Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(REM_KEY))+1D));
	pageContext.write("\r\n");
	} 
	pageContext.write("\r\n");
	// The client-scope thirdday flag stops the day-3 notice once its mails went out. Because
	// client scope can outlive the session, this holds across visits.
	if (  Operator.compare(pageContext.us().get(REM_KEY),1D)==0 &&  !StructKeyExists.call(pageContext,Caster.toStruct(pageContext.clientScope()),"thirdday"))   {
	pageContext.write("\r\n\t\t\t");
	pageContext.outputStart(); 
		try {
		// cfquery
		Query __query=(Query) pageContext.use("railo.runtime.tag.Query");
		try {
		// getC has no cache setting, so it always reads the current itri for the session USERID.
		__query.setName("getC");
		__query.setDatasource(Caster.toString(pageContext.us().get(DATASOURCE_KEY)));
			int __doStart_ = __query.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__query,__doStart_);
				try {
					do {
						pageContext.write("\r\n      \tselect top 1 itri\r\n      \tfrom uidTEMPX\r\n    \t\twhere itri > 0\r\n    \t\t\t\t\tand tmpUid = ");
						// cfqueryparam
						QueryParam __queryparam =(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
						try {
							__queryparam.setValue(pageContext.sessionScope().get(USER_ID_KEY));
							__queryparam.setCfsqltype("CF_SQL_VARCHAR");
							__queryparam.setMaxlength(128D);
							__queryparam.doStartTag();
							if(__queryparam.doEndTag()==Tag.SKIP_PAGE)
								throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pageContext.reuse(__queryparam);
						}
						pageContext.write("\r\n     \t");
					} while (__query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				catch(Throwable __t){
					__query.doCatch(__t);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
					__query.doFinally();
				}
			}
			if(__query.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__query);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	// The access code shown on the page comes from getC.itri.
	pageContext.write("\r\n\t\t\t<p style=\"color:red\">Thank you for using Example Notes.   Please send your access code of <b>");
	pageContext.outputStart(); 
		try {
		pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_C_KEY), ITRI_KEY)));
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("</b> to billing@vendor.example in the Subject line to obtain a complimentary license.</p> <br/>\r\n\t\t\t\r\n\t\t\t");
	// mailed starts at 1 and stays 1 unless a mail in the try below throws.
	pageContext.param("any","mailed","1");
	pageContext.write("\r\n\t\t\t");
	// Both mails share one try. If the first one throws, the second is skipped and mailed becomes
	// 0 for the pair.
	try {
	pageContext.write("\r\n      ");
	pageContext.outputStart(); 
		try {
		// cfmail
		Mail __mail =(Mail) pageContext.use("railo.runtime.tag.Mail");
		try {
		__mail.setServer("mail.vendor.example");
		__mail.setFrom("sender@vendor.example");
		__mail.setTo("info@vendor.example");
		__mail.setUsername("sender@vendor.example");
		__mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
		// This mail goes out on port 587. The next one sends the same message through port 25.
		__mail.setPort(587D);
		__mail.setType("text");
		// The subject and body use getD.itri, from the cached first query, not getC.itri.
		__mail.setSubject("KN Mac (v5b) - Day 3: ".concat(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY))));
			int __doStart_ = __mail.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__mail,__doStart_);
				try {
					do {
						pageContext.write("\r\n\t\t\t\t\t\t\t\t");
						pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY)));
						pageContext.write("\r\n      ");
					} while (__mail.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
				}
			}
			if(__mail.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__mail);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\r\n\t\t\t");
	pageContext.outputStart(); 
		try {
		// cfmail
		Mail __mail =(Mail) pageContext.use("railo.runtime.tag.Mail");
		try {
		__mail.setServer("mail.vendor.example");
		__mail.setFrom("sender@vendor.example");
		__mail.setTo("info@vendor.example");
		__mail.setUsername("sender@vendor.example");
		__mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
		__mail.setPort(25D);
		__mail.setType("text");
		__mail.setSubject("KN Mac (v5b) - Day 3: ".concat(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY))));
			int __doStart_ = __mail.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__mail,__doStart_);
				try {
					do {
						pageContext.write("\r\n\t\t\t\t\t\t\t\t");
						pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY)));
						pageContext.write("\r\n      ");
					} while (__mail.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
				}
			}
			if(__mail.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__mail);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\r\n      \r\n      ");
	} catch(Throwable __cfcatch) {
		if(Abort.isAbort(__cfcatch))throw __cfcatch;
		PageException __oldCatch=((PageContextImpl)pageContext).getCatch();
		PageException __newCatch=Caster.toPageException(__cfcatch);
		((PageContextImpl)pageContext).setCatch(__newCatch,true,true);
		// With mailed at 0, thirdday is not written, so the notice and mails are tried again on a
		// later request while days left is still 27 or 26.
		pageContext.us().set(MAILED_KEY, Caster.toDouble(0D));
		((PageContextImpl)pageContext).setCatch(__oldCatch);
	}
	pageContext.write("\t\t\t\r\n\t\t\t");
	if (Operator.compare(pageContext.us().get(MAILED_KEY),1D)==0)   {
	pageContext.write("\r\n\t\t\t\t\t\t");
	// Setting thirdday to "1" makes the StructKeyExists test above false from now on.
	pageContext.clientScope().set(THIRD_DAY_KEY, "1");
	pageContext.write("\t\t\r\n\t\t\t");
	}  
	pageContext.write("\t\r\n\t\t\t\r\n");
	}  
	pageContext.write("\r\n\r\n<!-- 30 expiration notice -->\r\n");
	// This runs only when exactly one day is left and the client-scope lastdaysent flag is
	// missing.
	if (  Operator.compare(pageContext.sessionScope().get(REMAINING_DATE_KEY),1D)==0 &&  !StructKeyExists.call(pageContext,Caster.toStruct(pageContext.clientScope()),"lastdaysent"))   {
	pageContext.write("\r\n\t\t\t<!-- add last day alert note, 12/13/2010 -->\r\n\t\t\t");
	pageContext.outputStart(); 
		try {
		// cfquery
		Query __query=(Query) pageContext.use("railo.runtime.tag.Query");
		try {
		// The same uncached lookup as the day-3 block reloads getC for the access code shown
		// below.
		__query.setName("getC");
		__query.setDatasource(Caster.toString(pageContext.us().get(DATASOURCE_KEY)));
			int __doStart_ = __query.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__query,__doStart_);
				try {
					do {
						pageContext.write("\r\n      \tselect top 1 itri\r\n      \tfrom uidTEMPX\r\n    \t\twhere itri > 0\r\n    \t\t\t\t\tand tmpUid = ");
						// cfqueryparam
						QueryParam __queryparam =(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
						try {
							__queryparam.setValue(pageContext.sessionScope().get(USER_ID_KEY));
							__queryparam.setCfsqltype("CF_SQL_VARCHAR");
							__queryparam.setMaxlength(128D);
							__queryparam.doStartTag();
							if(__queryparam.doEndTag()==Tag.SKIP_PAGE)
								throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pageContext.reuse(__queryparam);
						}
						pageContext.write("\r\n     \t");
					} while (__query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				catch(Throwable __t){
					__query.doCatch(__t);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
					__query.doFinally();
				}
			}
			if(__query.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__query);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\r\n\t\t\t<p>The 30 free trial will expire tomorrow.   Please send your access code of <b>");
	pageContext.outputStart(); 
		try {
		pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_C_KEY), ITRI_KEY)));
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("</b> to info@vendor.example with Subject of License Request for assistance. </p>\r\n\t\t\t\r\n\t\t\t");
	// As in the day-3 block, mailed defaults to 1 and is cleared only when a mail throws.
	pageContext.param("any","mailed","1");
	pageContext.write("\r\n\t\t\t");
	try {
	pageContext.write("\r\n      ");
	pageContext.outputStart(); 
		try {
		// cfmail
		Mail __mail =(Mail) pageContext.use("railo.runtime.tag.Mail");
		try {
		__mail.setServer("mail.vendor.example");
		__mail.setFrom("sender@vendor.example");
		__mail.setTo("info@vendor.example");
		__mail.setUsername("sender@vendor.example");
		__mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
		// The pair is sent on ports 587 and 25 again, this time with a Day 29 subject built from
		// getD.itri.
		__mail.setPort(587D);
		__mail.setType("text");
		__mail.setSubject("KN Mac (v5b) - Day 29: ".concat(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY))));
			int __doStart_ = __mail.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__mail,__doStart_);
				try {
					do {
						pageContext.write("\r\n\t\t\t\t\t\t\t\t");
						pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY)));
						pageContext.write("\r\n      ");
					} while (__mail.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
				}
			}
			if(__mail.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__mail);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\t\t\t\r\n\t\t\t");
	pageContext.outputStart(); 
		try {
		// cfmail
		Mail __mail =(Mail) pageContext.use("railo.runtime.tag.Mail");
		try {
		__mail.setServer("mail.vendor.example");
		__mail.setFrom("sender@vendor.example");
		__mail.setTo("info@vendor.example");
		__mail.setUsername("sender@vendor.example");
		__mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
		__mail.setPort(25D);
		__mail.setType("text");
		__mail.setSubject("KN Mac (v5b) - Day 29: ".concat(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY))));
			int __doStart_ = __mail.doStartTag();
			if(__doStart_!=Tag.SKIP_BODY){
				pageContext.initBody(__mail,__doStart_);
				try {
					do {
						pageContext.write("\r\n\t\t\t\t\t\t\t\t");
						pageContext.write(Caster.toString(pageContext.get(pageContext.us().getCollection(GET_D_KEY), ITRI_KEY)));
						pageContext.write("\r\n      ");
					} while (__mail.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
				}
				finally {
					if(__doStart_!=Tag.EVAL_BODY_INCLUDE) 
						pageContext.popBody();
				}
			}
			if(__mail.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);
		}
		finally {
				pageContext.reuse(__mail);
		}
		} finally {
			pageContext.outputEnd(); 
		}
	pageContext.write("\r\n      \r\n      ");
	} catch(Throwable __cfcatch) {
		if(Abort.isAbort(__cfcatch))throw __cfcatch;
		PageException __oldCatch=((PageContextImpl)pageContext).getCatch();
		PageException __newCatch=Caster.toPageException(__cfcatch);
		((PageContextImpl)pageContext).setCatch(__newCatch,true,true);
		// A failed send leaves lastdaysent unset, so the last-day notice can be repeated while
		// exactly one day is left.
		pageContext.us().set(MAILED_KEY, Caster.toDouble(0D));
		((PageContextImpl)pageContext).setCatch(__oldCatch);
	}
	pageContext.write("\r\n\t\t\t");
	if (Operator.compare(pageContext.us().get(MAILED_KEY),1D)==0)   {
	pageContext.write("\r\n\t\t\t\t\t\t");
	// lastdaysent makes the one-day notice fire only once per client.
	pageContext.clientScope().set(LAST_DAY_SENT_KEY, "1");
	pageContext.write("\t\t\r\n\t\t\t");
	}  
	pageContext.write("\t\r\n\t\r\n\t ");
	// cfabort
		{
			// The page stops right after the last-day notice, whether or not the mails succeeded.
			railo.runtime.tag.Abort __abort =(railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
			try {
				__abort.doStartTag();
				if(__abort.doEndTag()==Tag.SKIP_PAGE)
					throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
					pageContext.reuse(__abort);
			}
		}
	pageContext.write("\t\r\n\t\t\r\n");
	}  
	}
}
