/*
 * Enforces a 30-day trial for the session user: it loads one uidTEMPX row keyed by the session
 * USERID, turns its iknbd digits into a date, and stores the days elapsed and 30 minus that count
 * in session scope. A missing row or a value that does not form a date prints a notice and aborts,
 * so every later section can rely on the remaining-days value set earlier in the same request.
 * While days remain and the trial cookies are absent, it sets a cookie holding an encrypted random
 * token, a second cookie holding the plain token, and redirects. On the days with 27 or 26
 * remaining and again at 1 or fewer, it mails a notice and records success in a client-scope flag
 * so it is not resent. Once the count drops below zero without the license cookie, it shows a
 * message with the row's itri value and stops the request.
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

/**
 * Coldfusion Servlet
 */
public final class setup_cfm$cf extends Page {

	
/**
 * Keys are built once per class and reused for every scope and query-column lookup below, so each
 * get or set does not rebuild them.
 */
private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
private static final Collection.Key getdKey = KeyImpl.getInstance("GETD");
private static final Collection.Key yKey = KeyImpl.getInstance("Y");
private static final Collection.Key iknbdKey = KeyImpl.getInstance("IKNBD");
private static final Collection.Key dKey = KeyImpl.getInstance("D");
private static final Collection.Key mKey = KeyImpl.getInstance("M");
private static final Collection.Key iudKey = KeyImpl.getInstance("IUD");
private static final Collection.Key dmyKey = KeyImpl.getInstance("DMY");
private static final Collection.Key runningDateKey = KeyImpl.getInstance("RUNNINGDATE");
/**
 * The session key is spelled REMAINGDATE as shown; every remaining-days read and write in this
 * page goes through this constant, so changing the string changes which session variable is used.
 */
private static final Collection.Key remainingDateKey = KeyImpl.getInstance("REMAINGDATE");
private static final Collection.Key ran5Key = KeyImpl.getInstance("RAN5");
private static final Collection.Key kyKey = KeyImpl.getInstance("KY");
private static final Collection.Key tranKey = KeyImpl.getInstance("TRAN");
private static final Collection.Key remKey = KeyImpl.getInstance("REM");
private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
private static final Collection.Key mailedKey = KeyImpl.getInstance("MAILED");
private static final Collection.Key thirdDayKey = KeyImpl.getInstance("THIRDDAY");
private static final Collection.Key lastDaySentKey = KeyImpl.getInstance("LASTDAYSENT");

	
public final int getVersion() { return 3010201; }
public final long getSourceLastModified() { return 1401238536000l; }
public final long getCompileTime() { return 1401846888981l; }

	/**
	 * Runs the page top to bottom in one pass; the first section must finish before the others
	 * because each later check reads the session remaining-days value it sets, and an abort or
	 * redirect anywhere ends the request at that point.
	 */
	public final void call(PageContext context) throws Throwable 
	{
		context.write("\n");
		context.write("\n");
		// outputStart and outputEnd bracket each evaluated output block and are paired in finally
		// so the output state is restored even when a tag throws.
		context.outputStart();
		try {
		
			// Fetches one row with the itri and iknbd columns for the session user;
			// CreateTimeSpan(0,3,0,0) caches the result for three hours, so a changed row may not
			// show until the cached result expires.
			Query getD=(Query) context.use("railo.runtime.tag.Query");
			try {
				getD.setName("getD");
				getD.setCachedwithin(CreateTimeSpan.call(context,new Double(0.0D), new Double(3.0D), new Double(0.0D), new Double(0.0D)));
				// Tag return codes follow the JSP convention: 0 skips the body, 1 writes it
				// straight through, other values buffer it; the body written here is the SQL text
				// the Query tag executes.
				int returnCode = getD.doStartTag();
				if (returnCode != 0) {
					context.initBody(getD,returnCode); 
					try {
						do {
							context.write("\n");
							context.write("\tselect top 1 itri, iknbd \n");
							context.write("\tfrom uidTEMPX");
							context.write("\n");
							context.write("\twhere iknbd > 0\n");
							context.write("\t\t\t\tand tmpUid = ");
							context.write("\n");
							context.write("\t\t\t\t");
							QueryParam cfqueryparam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
							try {
								// Binds the session USERID as a VARCHAR parameter of at most 128
								// characters rather than writing it into the SQL text.
								cfqueryparam.setValue(context.sessionScope().get(userIdKey));
								cfqueryparam.setCfsqltype("CF_SQL_VARCHAR");
								cfqueryparam.setMaxlength(new Double(128.0D));
								cfqueryparam.doStartTag();
								// An end code of 5 (skip page) becomes an Abort so the rest of the
								// page stops.
								if(cfqueryparam.doEndTag()==5)throw Abort.newInstance(0);
							} finally {
								context.reuse(cfqueryparam);
							}
							context.write("\n");
						} while(getD.doAfterBody()==2);
					}catch(Throwable t){getD.doCatch(t);}
					finally {
						// initBody pushed a buffer only for a buffered body, so the pop is skipped
						// for code 1 to keep the writer stack balanced.
						if(returnCode!=1) context.popBody();
						getD.doFinally();
					}
				}
				if(getD.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				// Hands the tag back to the context's pool even when the query throws.
				context.reuse(getD);
			}
		} finally {
		     context.outputEnd();
		}
		context.write("\n");
		// A zero record count casts to false and takes the else branch, which prints an error
		// notice and aborts; any positive count continues with the first row.
		if ((Caster.toBooleanValue(VariableUtilImpl.recordcount(context,context.us().getCollection(getdKey))))) {
			context.write("\t\n");
			context.write("  ");
			// Year comes from the last four characters minus 1963; an iknbd ending in 3977 gives Y
			// = 3977 - 1963 = 2014.
			context.us().set(yKey,Right.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),new Double(4.0D)));
			context.write("\n");
			context.write("\t");
			// Converting the text to a number turns Y into a numeric year; non-numeric text throws
			// here, outside the try further down.
			context.us().set(yKey,Caster.toDouble(Caster.toDoubleValue(context.us().get(yKey))-1963.0D));
			context.write("\t\t\n");
			context.write("\t\n");
			context.write("\t");
			// Six characters hold a one-digit day and month: 953977 gives D = 9 - 5 = 4, M = 5 - 4
			// = 1, Y = 2014.
			if ((Operator.compare(railo.runtime.functions.string.Len.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey))),6.0D)==0)) {
				context.write("\t\t\t\t\n");
				context.write("  \t\t\t");
				context.us().set(dKey,Caster.toDouble(Caster.toDoubleValue(Left.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),1.0D))-5.0D));
				context.write("\n");
				context.write("\t \t\t\t");
				// Mid(2,1) reads the single character at position 2; a month or day that
				// CreateDate cannot accept lands in the catch further down.
				context.us().set(mKey,Caster.toDouble(Caster.toDoubleValue(Mid.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),2.0D,1.0D))-4.0D));
				context.write("\t\n");
				context.write("  ");
			}
			context.write("\n");
			context.write("\t");
			if ((Operator.compare(railo.runtime.functions.string.Len.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey))),7.0D)==0)) {
				context.write("\t\t\t\t\n");
				context.write("  \t\t\t");
				// a single leading digit above 5 encodes a one-digit day, otherwise the day takes two digits
				if ((Operator.compare(Caster.toDoubleValue(Left.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),1.0D))-5.0D,0.0D)>0)) {
					context.write("\n");
					context.write("\t\t\t\t\t\t");
					// Example 7143977: the leading 7 gives D = 2 and Mid(2,2) = 14 gives M = 10,
					// with Y = 2014.
					context.us().set(dKey,Caster.toDouble(Caster.toDoubleValue(Left.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),1.0D))-5.0D));
					context.write("\n");
					context.write("\t\t\t\t\t\t");
					context.us().set(mKey,Caster.toDouble(Caster.toDoubleValue(Mid.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),2.0D,2.0D))-4.0D));
					context.write("\n");
					context.write("\t\t\t\t");
				} else {
					context.write("\n");
					context.write("\t\t\t\t\t\t");
					// Example 1543977: the leading 1 fails the test, so D = 15 - 5 = 10 and
					// Mid(3,1) = 5 gives M = 1; a leading 5 also lands here because 5 - 5 is not
					// above 0.
					context.us().set(dKey,Caster.toDouble(Caster.toDoubleValue(Left.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),2.0D))-5.0D));
					context.write("\t\n");
					context.write("\t \t\t\t    ");
					context.us().set(mKey,Caster.toDouble(Caster.toDoubleValue(Mid.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),3.0D,1.0D))-4.0D));
					context.write("\t\n");
					context.write("\t\t\t\t");
				}
				context.write("\n  ");
			}
			context.write("\n");
			context.write("\t");
			// Eight characters hold a two-digit day and month: 20163977 gives D = 20 - 5 = 15, M =
			// 16 - 4 = 12, Y = 2014.
			if ((Operator.compare(railo.runtime.functions.string.Len.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey))),8.0D)==0)) {
				context.write("\t\t\t\t\n");
				context.write("  \t\t\t");
				context.us().set(dKey,Caster.toDouble(Caster.toDoubleValue(Left.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),2.0D))-5.0D));
				context.write("\n");
				context.write("\t \t\t\t");
				context.us().set(mKey,Caster.toDouble(Caster.toDoubleValue(Mid.call(context,Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)),3.0D,2.0D))-4.0D));
				context.write("\t\n");
				context.write("  ");
			}
			context.write("\n");
			context.write("\t \n");
			context.write("  ");
			{
				try {
					{
						context.write("\n");
						context.write("    ");
						// When iknbd has any other length, D and M are never set in this request,
						// so reading them here throws just as an impossible date does, and the
						// catch below sets DMY.
						context.us().set(iudKey,CreateDate.call(context,Caster.toDoubleValue(context.us().get(yKey)),Caster.toDoubleValue(context.us().get(mKey)),Caster.toDoubleValue(context.us().get(dKey))));
						context.write("\n");
						context.write("\t\t\n");
						context.write("\t");
					}
				} catch(Throwable t) {
					// Aborts are rethrown so a stop request is not swallowed; any other error is
					// exposed as the current catch while DMY is set to 0, then the previous catch
					// is restored.
					if(Abort.isAbort(t))
						throw t;
					PageException oldCt=((PageContextImpl) context).getCatch();
					PageException ct=Caster.toPageException(t);
					((PageContextImpl) context).setCatch(ct,true,true);
					context.us().set(dmyKey,Caster.toDouble(0.0D));
					((PageContextImpl) context).setCatch(oldCt);
				}
			}
			context.write("\t\n");
			context.write("\t");
			// DMY is set by the catch above when no date could be built; when it is defined the
			// page prints the raw code and aborts before any remaining-days value is stored.
			if (IsDefined.call(context,"dmy")) {
				context.write("\t\t\n");
				context.write("\t\t\t\t\tBug found. Code:");
				context.outputStart();
				try {
					// Prints the raw iknbd value as the code shown in the notice.
					context.write(Caster.toString(context.get(context.us().getCollection(getdKey),iknbdKey)));
				} finally {
				     context.outputEnd();
				}
				context.write(". Please contact info@acme-jotter.example.  Thank you.\n");
				context.write("\t\t\t\t\t");
			    railo.runtime.tag.Abort abort_abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					abort_abort.doStartTag();
					if(abort_abort.doEndTag()==5)throw Abort.newInstance(0);
				} finally {
					context.reuse(abort_abort);
				}
				context.write("\n\t");
			} else {
				context.write("\t\n");
				context.write("    ");
				// Days elapsed from the decoded date to now, e.g. a date three days back gives 3;
				// kept in session so later sections can read it.
				context.sessionScope().set(runningDateKey, Caster.toRef(DateDiff.call(context,"d",Caster.toDate(context.us().get(iudKey),context.getConfig().getTimeZone()),Now.call(context))));
				context.write("\n");
				context.write("    ");
				// Remaining trial days are 30 minus elapsed: 3 elapsed gives 27, 31 elapsed gives
				// -1; every check below compares against this value.
				context.sessionScope().set(remainingDateKey, Caster.toDouble(30.0D-Caster.toDoubleValue(context.sessionScope().get(runningDateKey))));
				context.write("\n");
				context.write("  ");
			}
			context.write("\n\n");
		} else {
			// No row for the user: a fixed notice with today's date is printed and the request
			// aborts, so reaching the code after this if/else means REMAINGDATE was set in this
			// request.
			context.write("\n");
			context.write("\t\t \t <p>Error code: 4444 reg.  Please contact us at support@acme-jotter.example.</p>\n");
			context.write("       <p align=\"right\">");
			context.outputStart();
			try {
				// Today's date as month/day/year; in this format mask mm means month.
				context.write(DateFormat.call(context,Now.call(context),"mm/dd/yyyy") );
			} finally {
			     context.outputEnd();
			}
			context.write("</p>  \n");
			context.write("       <p align=\"right\">Acme Jotter, LLC</p>\n");
			context.write("       ");
		    railo.runtime.tag.Abort abort_abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
			try {
				abort_abort.doStartTag();
				if(abort_abort.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				context.reuse(abort_abort);
			}
			context.write("\n");
		}
		context.write("\t\t\n");
		context.write("\n");
		context.write(" \n");
		// Runs while days remain and neither the kaConv3IP nor the kaConv3License cookie is
		// present; a remaining value of 0 or less skips it.
		if (((((!StructKeyExists.call(context,Caster.toStruct(context.cookieScope()),"kaConv3IP")))&&(!(Operator.compare(context.sessionScope().get(remainingDateKey),0.0D)<=0))))&&(!StructKeyExists.call(context,Caster.toStruct(context.cookieScope()),"kaConv3License"))) {
			context.write("\n");
			context.write("  \t\t");
			// Keeps the last five characters of the string form of a random number in [0,1) as a
			// short token.
			context.us().set(ran5Key,Right.call(context,Caster.toString(Caster.toRef(Rand.call(context))),new Double(5.0D)));
			context.write("\n");
			context.write("  \t  ");
			context.us().set(kyKey,"ENCRYPTION_KEY_PLACEHOLDER");
			context.write("\n");
			context.write("  \t\t");
			// The token is encrypted with the KY value for the kaConv3IP cookie, while the plain
			// token goes into the kasrc cookie below.
			context.us().set(tranKey,Encrypt.call(context,Caster.toString(context.us().get(ran5Key)),Caster.toString(context.us().get(kyKey))));
			context.write("\n");
			context.write("  \t\t");
		    Cookie cookie=(Cookie) context.use("railo.runtime.tag.Cookie");
			try {
				cookie.setName("kaConv3IP");
				cookie.setValue(Caster.toString(context.us().get(tranKey)));
				// A numeric expires value is taken by the Cookie tag as days, so both cookies
				// lapse about when the trial ends, e.g. 27 remaining days gives a 27-day cookie.
				cookie.setExpires(context.sessionScope().get(remainingDateKey));
				cookie.doStartTag();
				if(cookie.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				context.reuse(cookie);
			}
			context.write("\n");
			context.write("\t\t");
		    Cookie cookie2=(Cookie) context.use("railo.runtime.tag.Cookie");
			try {
				cookie2.setName("kasrc");
				cookie2.setValue(Caster.toString(context.us().get(ran5Key)));
				cookie2.setExpires(context.sessionScope().get(remainingDateKey));
				cookie2.doStartTag();
				if(cookie2.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				context.reuse(cookie2);
			}
			context.write("\n");
			context.write("\t\t");
			context.sessionScope().set(userIdKey, context.sessionScope().get(userIdKey));
			context.write("\t\t\t\n");
			context.write("\t\t");
		    Location location=(Location) context.use("railo.runtime.tag.Location");
			try {
				// The redirect ends this request; once the browser returns kaConv3IP, this block
				// is skipped on later requests.
				location.setUrl("http://127.0.0.1:8600/kn/index.cfm");
				location.setAddtoken(false);
				location.doStartTag();
				if(location.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				context.reuse(location);
			}
			context.write("\n");
		}
		context.write("\n\n");
		context.write("<!-- day 4 and 5 -->\n");
		// REM defaults to 0; the two tests below cannot both match, so with that default REM
		// becomes 1 exactly when remaining days are 27 or 26.
		context.param("any","rem","0");
		context.write("\n");
		// Elapsed day 3, since 30 - 3 = 27.
		if ((Operator.compare(context.sessionScope().get(remainingDateKey),27.0D)==0)) {
			context.write("\n\t\t\t");
			context.us().set(remKey,Caster.toDouble(Caster.toDoubleValue(context.us().get(remKey))+1.0D));
			context.write("\n");
		}
		context.write("\n");
		// Elapsed day 4, since 30 - 4 = 26.
		if ((Operator.compare(context.sessionScope().get(remainingDateKey),26.0D)==0)) {
			context.write("\n\t\t\t");
			context.us().set(remKey,Caster.toDouble(Caster.toDoubleValue(context.us().get(remKey))+1.0D));
			context.write("\n");
		}
		context.write("\n");
		// The notice goes out once per client: the client-scope THIRDDAY flag set at the end of
		// this block stops repeats on later requests.
		if ((((Operator.compare(context.us().get(remKey),1.0D)==0))&&(!StructKeyExists.call(context,Caster.toStruct(context.clientScope()),"thirdday")))) {
			context.write("\n\t\t\t");
			context.outputStart();
			try {
			
				// getC runs the same user lookup filtered on itri > 0; the mail subject and body
				// below read itri from the getD row.
				Query getC=(Query) context.use("railo.runtime.tag.Query");
				try {
					getC.setName("getC");
					int returnCode = getC.doStartTag();
					if (returnCode != 0) {
						context.initBody(getC,returnCode); 
						try {
							do {
								context.write("\n");
								context.write("      \tselect top 1 itri\n");
								context.write("      \tfrom uidTEMPX");
								context.write("\n");
								context.write("    \t\twhere itri > 0\n");
								context.write("    \t\t\t\t\tand tmpUid = ");
								QueryParam cfqueryparam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									cfqueryparam.setValue(context.sessionScope().get(userIdKey));
									cfqueryparam.setCfsqltype("CF_SQL_VARCHAR");
									cfqueryparam.setMaxlength(new Double(128.0D));
									cfqueryparam.doStartTag();
									if(cfqueryparam.doEndTag()==5)throw Abort.newInstance(0);
								} finally {
									context.reuse(cfqueryparam);
								}
								context.write("\n");
								context.write("     \t");
							} while(getC.doAfterBody()==2);
						}catch(Throwable t){getC.doCatch(t);}
						finally {
							if(returnCode!=1) context.popBody();
							getC.doFinally();
						}
					}
					if(getC.doEndTag()==5)throw Abort.newInstance(0);
				} finally {
					context.reuse(getC);
				}
			} finally {
			     context.outputEnd();
			}
			context.write("\n\t\t\t\n");
			context.write("\t\t\t");
			// MAILED starts at 1 and drops to 0 only in the catch, so it records whether both
			// sends finished without error.
			context.param("any","mailed","1");
			context.write("\n");
			context.write("\t\t\t");
			{
				try {
					{
						context.write("\n");
						context.write("      ");
						context.outputStart();
						try {
						
							// Two sends to the same recipient, first on port 587 then on port 25;
							// if the first throws, control leaves the block and the second is not
							// attempted.
							Mail mail=(Mail) context.use("railo.runtime.tag.Mail");
							try {
								mail.setServer("mail.acme-jotter.example");
								mail.setFrom("sender@acme-jotter.example");
								mail.setTo("info@acme-jotter.example");
								mail.setUsername("sender@acme-jotter.example");
								mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
								mail.setPort(new Double(587.0D));
								mail.setType("text");
								// The subject wraps the itri value in fixed text; the body written
								// in the loop below is that value alone.
								mail.setSubject(("Day 3: "+Caster.toString(context.get(context.us().getCollection(getdKey),itriKey))+" g2v66 buyD"));
								int returnCode = mail.doStartTag();
								if (returnCode != 0) {
									context.initBody(mail,returnCode); 
									try {
										do {
											context.write("\n");
											context.write("\t\t\t\t\t\t\t\t");
											context.write(Caster.toString(context.get(context.us().getCollection(getdKey),itriKey)));
											context.write("\n");
											context.write("      ");
										} while(mail.doAfterBody()==2);
									} finally {
										if(returnCode!=1) context.popBody();
									}
								}
								if(mail.doEndTag()==5)throw Abort.newInstance(0);
							} finally {
								context.reuse(mail);
							}
						} finally {
						     context.outputEnd();
						}
						context.write("\n");
						context.write("\t\t\t");
						context.outputStart();
						try {
						
							Mail mail=(Mail) context.use("railo.runtime.tag.Mail");
							try {
								mail.setServer("mail.acme-jotter.example");
								mail.setFrom("sender@acme-jotter.example");
								mail.setTo("info@acme-jotter.example");
								mail.setUsername("sender@acme-jotter.example");
								mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
								mail.setPort(new Double(25.0D));
								mail.setType("text");
								mail.setSubject(("Day 3: "+Caster.toString(context.get(context.us().getCollection(getdKey),itriKey))+" g2v66 buyD"));
								int returnCode = mail.doStartTag();
								if (returnCode != 0) {
									context.initBody(mail,returnCode); 
									try {
										do {
											context.write("\n");
											context.write("\t\t\t\t\t\t\t\t");
											context.write(Caster.toString(context.get(context.us().getCollection(getdKey),itriKey)));
											context.write("\n");
											context.write("      ");
										} while(mail.doAfterBody()==2);
									} finally {
										if(returnCode!=1) context.popBody();
									}
								}
								if(mail.doEndTag()==5)throw Abort.newInstance(0);
							} finally {
								context.reuse(mail);
							}
						} finally {
						     context.outputEnd();
						}
						context.write("\n");
						context.write("      \n");
						context.write("      ");
					}
				} catch(Throwable t) {
					if(Abort.isAbort(t))
						throw t;
					PageException oldCt=((PageContextImpl) context).getCatch();
					PageException ct=Caster.toPageException(t);
					((PageContextImpl) context).setCatch(ct,true,true);
					// A failed send leaves THIRDDAY unset, so the notice is tried again on the
					// next request that qualifies.
					context.us().set(mailedKey,Caster.toDouble(0.0D));
					((PageContextImpl) context).setCatch(oldCt);
				}
			}
			context.write("\t\t\t\n");
			context.write("\t\t\t");
			if ((Operator.compare(context.us().get(mailedKey),1.0D)==0)) {
				context.write("\n\t\t\t\t\t\t");
				// Set only after both sends succeed, which keeps this block from running again for
				// the same client.
				context.clientScope().set(thirdDayKey, "1");
				context.write("\t\t\n");
				context.write("\t\t\t");
			}
			context.write("\t\n");
			context.write("\t\t\t\n");
		}
		context.write("\n\n");
		context.write("<!-- 30 expiration kn internal notice -->\n");
		// Fires once remaining days reach 1 or less (29 elapsed gives 1), and only until the
		// client-scope LASTDAYSENT flag is set below.
		if (((((Operator.compare(context.sessionScope().get(remainingDateKey),1.0D)<=0)))&&(!StructKeyExists.call(context,Caster.toStruct(context.clientScope()),"lastdaysent")))) {
			context.write("\n\t\t\t<!-- add last day alert note, 12/13/2010 -->\n");
			context.write("\t\t\t");
			context.outputStart();
			try {
			
				Query getC=(Query) context.use("railo.runtime.tag.Query");
				try {
					getC.setName("getC");
					int returnCode = getC.doStartTag();
					if (returnCode != 0) {
						context.initBody(getC,returnCode); 
						try {
							do {
								context.write("\n");
								context.write("      \tselect top 1 itri\n");
								context.write("      \tfrom uidTEMPX");
								context.write("\n");
								context.write("    \t\twhere itri > 0\n");
								context.write("    \t\t\t\t\tand tmpUid = ");
								QueryParam cfqueryparam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									cfqueryparam.setValue(context.sessionScope().get(userIdKey));
									cfqueryparam.setCfsqltype("CF_SQL_VARCHAR");
									cfqueryparam.setMaxlength(new Double(128.0D));
									cfqueryparam.doStartTag();
									if(cfqueryparam.doEndTag()==5)throw Abort.newInstance(0);
								} finally {
									context.reuse(cfqueryparam);
								}
								context.write("\n");
								context.write("     \t");
							} while(getC.doAfterBody()==2);
						}catch(Throwable t){getC.doCatch(t);}
						finally {
							if(returnCode!=1) context.popBody();
							getC.doFinally();
						}
					}
					if(getC.doEndTag()==5)throw Abort.newInstance(0);
				} finally {
					context.reuse(getC);
				}
			} finally {
			     context.outputEnd();
			}
			context.write("\n\n");
			context.write("\t\t\t");
			// Same two-port send as the day-3 block with a different subject; MAILED again tracks
			// whether both sends succeeded.
			context.param("any","mailed","1");
			context.write("\n");
			context.write("\t\t\t");
			{
				try {
					{
						context.write("\n");
						context.write("      ");
						context.outputStart();
						try {
						
							Mail mail=(Mail) context.use("railo.runtime.tag.Mail");
							try {
								mail.setServer("mail.acme-jotter.example");
								mail.setFrom("sender@acme-jotter.example");
								mail.setTo("info@acme-jotter.example");
								mail.setUsername("sender@acme-jotter.example");
								mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
								mail.setPort(new Double(587.0D));
								mail.setType("text");
								mail.setSubject(("Day 29: "+Caster.toString(context.get(context.us().getCollection(getdKey),itriKey))+" g2v66 buyD"));
								int returnCode = mail.doStartTag();
								if (returnCode != 0) {
									context.initBody(mail,returnCode); 
									try {
										do {
											context.write("\n");
											context.write("\t\t\t\t\t\t\t\t");
											context.write(Caster.toString(context.get(context.us().getCollection(getdKey),itriKey)));
											context.write("\n");
											context.write("      ");
										} while(mail.doAfterBody()==2);
									} finally {
										if(returnCode!=1) context.popBody();
									}
								}
								if(mail.doEndTag()==5)throw Abort.newInstance(0);
							} finally {
								context.reuse(mail);
							}
						} finally {
						     context.outputEnd();
						}
						context.write("\t\t\t\n");
						context.write("\t\t\t");
						context.outputStart();
						try {
						
							Mail mail=(Mail) context.use("railo.runtime.tag.Mail");
							try {
								mail.setServer("mail.acme-jotter.example");
								mail.setFrom("sender@acme-jotter.example");
								mail.setTo("info@acme-jotter.example");
								mail.setUsername("sender@acme-jotter.example");
								mail.setPassword("MAIL_PASSWORD_PLACEHOLDER");
								mail.setPort(new Double(25.0D));
								mail.setType("text");
								mail.setSubject(("Day 29: "+Caster.toString(context.get(context.us().getCollection(getdKey),itriKey))+" g2v66 buyD"));
								int returnCode = mail.doStartTag();
								if (returnCode != 0) {
									context.initBody(mail,returnCode); 
									try {
										do {
											context.write("\n");
											context.write("\t\t\t\t\t\t\t\t");
											context.write(Caster.toString(context.get(context.us().getCollection(getdKey),itriKey)));
											context.write("\n");
											context.write("      ");
										} while(mail.doAfterBody()==2);
									} finally {
										if(returnCode!=1) context.popBody();
									}
								}
								if(mail.doEndTag()==5)throw Abort.newInstance(0);
							} finally {
								context.reuse(mail);
							}
						} finally {
						     context.outputEnd();
						}
						context.write("\n");
						context.write("      \n");
						context.write("      ");
					}
				} catch(Throwable t) {
					if(Abort.isAbort(t))
						throw t;
					PageException oldCt=((PageContextImpl) context).getCatch();
					PageException ct=Caster.toPageException(t);
					((PageContextImpl) context).setCatch(ct,true,true);
					// On failure LASTDAYSENT stays unset, so the notice is retried on a later
					// request.
					context.us().set(mailedKey,Caster.toDouble(0.0D));
					((PageContextImpl) context).setCatch(oldCt);
				}
			}
			context.write("\n\t\t\t");
			if ((Operator.compare(context.us().get(mailedKey),1.0D)==0)) {
				context.write("\n\t\t\t\t\t\t");
				// Recorded only after both sends succeed, so the last-day notice is not repeated
				// for this client.
				context.clientScope().set(lastDaySentKey, "1");
				context.write("\t\t\n");
				context.write("\t\t\t");
			}
			context.write("\t\n");
			context.write("\t\t\t\t\n");
		}
		context.write("\n\n\n");
		// Any URL parameter named debug prints the remaining-days value into the page.
		if (IsDefined.call(context,"URL.debug")) {
			context.write("\n\t");
			context.outputStart();
			try {
				context.write(Caster.toString(context.sessionScope().get(remainingDateKey)));
			} finally {
			     context.outputEnd();
			}
			context.write("\n");
		}
		context.write("\n\n\n");
		// Blocks the page once remaining days go below 0 without the kaConv3License cookie; at
		// exactly 0 the page still runs to the end.
		if ((((Operator.compare(context.sessionScope().get(remainingDateKey),0.0D)<0))&&(!StructKeyExists.call(context,Caster.toStruct(context.cookieScope()),"kaConv3License")))) {
			context.write("\n\n");
			context.write("\t");
			context.outputStart();
			try {
			
				// Repeats the first lookup with the same three-hour cache setting so the message
				// can show the itri value.
				Query getD=(Query) context.use("railo.runtime.tag.Query");
				try {
					getD.setName("getD");
					getD.setCachedwithin(CreateTimeSpan.call(context,new Double(0.0D), new Double(3.0D), new Double(0.0D), new Double(0.0D)));
					int returnCode = getD.doStartTag();
					if (returnCode != 0) {
						context.initBody(getD,returnCode); 
						try {
							do {
								context.write("\n");
								context.write("\t\tselect top 1 itri, iknbd \n");
								context.write("\t\tfrom uidTEMPX");
								context.write("\n");
								context.write("\t\twhere iknbd > 0\n");
								context.write("\t\t\t\t\tand tmpUid = ");
								context.write("\n");
								context.write("\t\t\t\t\t");
								QueryParam cfqueryparam=(QueryParam) context.use("railo.runtime.tag.QueryParam");
								try {
									cfqueryparam.setValue(context.sessionScope().get(userIdKey));
									cfqueryparam.setCfsqltype("CF_SQL_VARCHAR");
									cfqueryparam.setMaxlength(new Double(128.0D));
									cfqueryparam.doStartTag();
									if(cfqueryparam.doEndTag()==5)throw Abort.newInstance(0);
								} finally {
									context.reuse(cfqueryparam);
								}
								context.write("\n");
								context.write("\t");
							} while(getD.doAfterBody()==2);
						}catch(Throwable t){getD.doCatch(t);}
						finally {
							if(returnCode!=1) context.popBody();
							getD.doFinally();
						}
					}
					if(getD.doEndTag()==5)throw Abort.newInstance(0);
				} finally {
					context.reuse(getD);
				}
			} finally {
			     context.outputEnd();
			}
			context.write("\n\n");
			context.write("\t<p>Sorry, you haven't applied a license to your copy of Acme Jotter yet.  Please contact info@acme-jotter.example including the id (<b>");
			context.outputStart();
			try {
				context.write(Caster.toString(context.get(context.us().getCollection(getdKey),itriKey)));
			} finally {
			     context.outputEnd();
			}
			context.write("</b>) info for support.<p>\n");
			context.write("\t");
		    // The abort stops the request right after the message, so nothing after this point is
		    // rendered.
		    railo.runtime.tag.Abort abort_abort=(railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
			try {
				abort_abort.doStartTag();
				if(abort_abort.doEndTag()==5)throw Abort.newInstance(0);
			} finally {
				context.reuse(abort_abort);
			}
			context.write("\n");
		}
		}
}
