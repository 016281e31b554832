/*
 * Serves a PowerPoint import page for one note: a plain request shows an upload form, a post of
 * that form stores the uploaded file, and any request whose pptFile names an existing file in the
 * upload folder turns its text into part of the note. call writes an Ext window page whose body
 * div holds the form or the messages, copies the note id from the URL into the session, and runs
 * file, query, directory and savecontent tags one after another. The upload step sets pptFile, and
 * the later import step reads it to find the file. The import reads the note's current notes,
 * loads the POI jars through a JavaLoader component, appends the extracted text in an update,
 * deletes the upload and redirects to index.cfm.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayAppend;
import railo.runtime.functions.arrays.JsonArray;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.list.ListLast;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Directory;
import railo.runtime.tag.FileTag;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.SaveContent;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.VariableUtilImpl;

public final class importppt_cfm$cf extends Page {

	/**
	 * Each key is built once when the class loads and is reused on every request. Each one names a
	 * variable, column or struct member that is read or written below, so renaming a variable in
	 * the logic means changing its key here too.
	 */
	private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
	private static final Collection.Key uploadStatusKey = KeyImpl.getInstance("UPLOADSTATUS");
	private static final Collection.Key cffileKey = KeyImpl.getInstance("CFFILE");
	private static final Collection.Key serverFileExtKey = KeyImpl.getInstance("SERVERFILEEXT");
	private static final Collection.Key serverFileKey = KeyImpl.getInstance("SERVERFILE");
	private static final Collection.Key pptFileKey = KeyImpl.getInstance("PPTFILE");
	private static final Collection.Key uploadedKey = KeyImpl.getInstance("UPLOADED");
	private static final Collection.Key scriptNameKey = KeyImpl.getInstance("SCRIPT_NAME");
	private static final Collection.Key getNoteKey = KeyImpl.getInstance("GETNOTE");
	private static final Collection.Key jarPathKey = KeyImpl.getInstance("JARPATH");
	private static final Collection.Key pathsKey = KeyImpl.getInstance("PATHS");
	private static final Collection.Key directoryKey = KeyImpl.getInstance("DIRECTORY");
	private static final Collection.Key nameKey = KeyImpl.getInstance("NAME");
	private static final Collection.Key loaderKey = KeyImpl.getInstance("LOADER");
	private static final Collection.Key initKey = KeyImpl.getInstance("INIT");
	private static final Collection.Key myFileKey = KeyImpl.getInstance("MYFILE");
	private static final Collection.Key filePathKey = KeyImpl.getInstance("FILEPATH");
	private static final Collection.Key pptKey = KeyImpl.getInstance("PPT");
	private static final Collection.Key createKey = KeyImpl.getInstance("CREATE");
	private static final Collection.Key pptextKey = KeyImpl.getInstance("PPTEXT");
	private static final Collection.Key theFileKey = KeyImpl.getInstance("THEFILE");
	private static final Collection.Key getTextKey = KeyImpl.getInstance("GETTEXT");
	private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
	private static final Collection.Key extractKey = KeyImpl.getInstance("EXTRACT");
	private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");

	public int getVersion() {
		return 3010201;
	}

	public long getSourceLastModified() {
		return 1408987880000L;
	}

	public long getCompileTime() {
		return 1409192611092L;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character
	 * unchanged, so a value can sit inside a double-quoted attribute. For example, a"b<c becomes
	 * a&quot;b&lt;c. A null argument throws NullPointerException, because length is called on it
	 * straight away.
	 */
	private static String escapeHtml(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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

	/**
	 * Writes the page in document order. The branch on the fileUpload form field chooses between
	 * storing an upload and showing the form. The import block after the body then runs on any
	 * request where the pptFile variable resolves to an existing file in the upload folder.
	 * Several steps stop the page early through an Abort, and that Abort is always rethrown rather
	 * than caught.
	 */
	public void call(PageContext context) throws Throwable {

		context.write("\n");
		context.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
		context.write("<html>\n");
		context.write("<head>\n");
		context.write("<title>Knowledge NoteBook Settings</title>\n");
		context.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n");
		context.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n");
		context.write("\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n");
		context.write("\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n");
		context.write("  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n");
		context.write("  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n");
		context.write("  \n");
		context.write("  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n");
		context.write("  \n");
		context.write("<script type=\"text/javascript\">\n");
		context.write("Ext.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\n");
		context.write("Ext.ns(\"Ext.ux\");\n");
		// The window subclass inserts a stack of thin rounded top strips before its element.
		// getFrameHeight adds that corner's height to the base frame height, so the window body is
		// sized below the strips.
		context.write("Ext.ux.BlueWindow = Ext.extend(Ext.Window, {\n");
		context.write("    frame: false,\n");
		context.write("\n");
		context.write("    shadowOffset: 7,\n");
		context.write("\n");
		context.write("    baseCls: 'x-window-blue',\n");
		context.write("\n");
		context.write("    onRender: function() {\n");
		context.write("        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n");
		context.write("        this.corner = this.el.insertFirst({\n");
		context.write("            cls: 'x-window-blue-header-corner',\n");
		context.write("            cn: [{\n");
		context.write("                cls: 'x-window-blue-top',\n");
		context.write("                style: 'margin: 0 5px'\n");
		context.write("            }, {\n");
		context.write("                cls: 'x-window-blue-top',\n");
		context.write("                style: 'margin: 0 3px'\n");
		context.write("            }, {\n");
		context.write("                cls: 'x-window-blue-top',\n");
		context.write("                style: 'margin: 0 2px'\n");
		context.write("            }, {\n");
		context.write("                cls: 'x-window-blue-top',\n");
		context.write("                style: 'margin: 0 1px;height:2px'\n");
		context.write("            }]\n");
		context.write("        });\n");
		context.write("    },\n");
		context.write("\n");
		context.write("    makeFloating: function() {\n");
		context.write("        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n");
		context.write("        this.el.shadow.adjusts.t = 3;\n");
		context.write("        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n");
		context.write("    },\n");
		context.write("\n");
		context.write("    getFrameHeight: function() {\n");
		context.write("        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n");
		context.write("    }\n");
		context.write("});\n");
		context.write("\n");
		// The window is sized to the viewport minus 50 pixels in each direction. contentEl 'ppt'
		// moves the div#ppt written below into the window body, so everything the server writes
		// into that div appears inside the window.
		context.write("Ext.onReady(function() {\n");
		context.write("\t\tvar wid,heit;\n");
		context.write("\t\tif (navigator.appName == \"Netscape\") {\n");
		context.write("        wid = window.innerWidth - 50 ;\n");
		context.write("\t\t\t\theit = window.innerHeight - 50; \n");
		context.write("\t\t\t }\t\n");
		context.write("\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n");
		context.write("\t\t\t\twid = document.body.offsetWidth - 50;\n");
		context.write("\t\t\t\theit = document.body.offsetHeight - 50;\n");
		context.write("\t\t\t}\t \n");
		context.write("    w = new Ext.ux.BlueWindow({\n");
		context.write("        title: 'Knowledge NoteBook',\n");
		context.write("        x: 22, y: 20,\n");
		context.write("        height:heit,\n");
		context.write("\t\t\t\twidth:wid,\n");
		context.write("        autoScroll: true,\n");
		context.write("\t\t\t\tclosable:false,\n");
		context.write("\t\t\t\tcontentEl:'ppt',\n");
		context.write("        bodyStyle: {\n");
		context.write("            padding: '10px'\n");
		context.write("        }\t\t\t\t\t\t\t\n");
		context.write("    });\n");
		context.write("    w.show();\n");
		context.write("});\n");
		context.write("\t\n");
		context.write("");
		context.write("</script>\n");
		context.write("\n");
		context.write("</head>\n");
		context.write("\n");
		context.write("<body>\n");
		context.write("<div id=\"ppt\">\n");
		context.write("\n");
		context.write("\t");
		// These defaults keep the later reads from failing on a first visit. session.uploaded
		// starts at 0, session.taid starts empty, and pptFile starts empty until an upload sets
		// it.
		context.param("any", "session.uploaded", "0");
		context.write("\n");
		context.write("\t");
		context.param("any", "session.taid", "");
		context.write("\n");
		context.write("\t");
		context.param("any", "pptFile", "");
		context.write("\n");
		context.write("\n");
		context.write("\t");
		// Copying the id from the URL into the session lets the form post, and the queries further
		// down, read session.taid even when the id is absent from the request.
		if (IsDefined.call(context, "URL.taid")) {
			context.write("\n");
			context.write("\t\t");
			context.sessionScope().set(taidKey, context.urlScope().get(taidKey));
			context.write("\n");
			context.write("\t");
		}
		context.write("\n");
		context.write("\t\t\n");
		context.write("\t");
		// The submit button's name is fileUpload, so it reaches the form scope only when the
		// upload form was posted. Any other request takes the else branch and shows the form.
		if (StructKeyExists.call(context, Caster.toStruct(context.formScope()), "fileUpload")) {
			context.write("\n");
			context.write("\t  ");
			// uploadStatus starts at 1 and is set to 0 only if the upload tag throws. The test
			// after the try reads this flag.
			context.param("any", "uploadStatus", "1");
			context.write("\n");
			context.write("\t\t ");
			try {
				try {
					context.write("\t\n");
					context.write("\t\t\t");
					FileTag tag = (FileTag) context.use("railo.runtime.tag.FileTag");
					try {
						tag.setAction("upload");
						// MakeUnique makes the tag pick a new name when one already exists in the
						// folder. The name actually used ends up in cffile.serverFile, which is
						// why every later step reads serverFile rather than the client's file
						// name.
						tag.setDestination(ExpandPath.call(context, "../poi/pptDoc/"));
						tag.setFilefield("pptFile");
						tag.setNameconflict("MakeUnique");
						tag.doStartTag();
						if (tag.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
					} finally {
						context.reuse(tag);
					}
					context.write("\n");
					context.write("\t\t\t\n");
					context.write("\t\t ");
				} catch (Throwable e) {
					// Abort is rethrown before anything else, so an abort or redirect raised
					// inside the tag still ends the page instead of being taken as a failed
					// upload.
					if (Abort.isAbort(e)) {
						throw e;
					}
					// The error is made the current catch value only while the handler runs, and
					// the earlier one is put back afterwards. The sole effect of a failure is that
					// uploadStatus becomes 0.
					PageException previousCatch = ((PageContextImpl) (Object) context).getCatch();
					PageException caught = Caster.toPageException(e);
					((PageContextImpl) (Object) context).setCatch(caught, true, true);
					context.us().set(uploadStatusKey, Caster.toDouble(0.0));
					((PageContextImpl) (Object) context).setCatch(previousCatch);
				}
			} catch (Throwable e) {
				throw e;
			}
			context.write("\t\n");
			context.write("\t\t");
			// Each comparison of the form compare(...) != 0 ? 0 : 1 yields 1 on equality. With
			// uploadStatus 1, compare returns 0, the expression gives 1, and the branch runs.
			// After a failed upload, the value 0 skips it.
			if ((Operator.compare(context.us().get(uploadStatusKey), 1.0) != 0 ? 0 : 1) != 0) {
				context.write("\n");
				context.write("\t\t\t");
				// Only a defined serverFileExt that differs from ppt takes the delete path. For
				// example, deck.pptx has extension pptx, so the stored file is removed, the
				// message is written and the page aborts. An extension of ppt goes to the copy
				// branch.
				if ((IsDefined.call(context, "cffile.serverFileExt") && (Operator.compare((Object) context.get(context.us().getCollection(cffileKey), serverFileExtKey), "ppt") == 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
					context.write("\n");
					context.write("\t\t\t\t\t");
					FileTag tag = (FileTag) context.use("railo.runtime.tag.FileTag");
					try {
						tag.setAction("delete");
						// The path is the expanded ..\poi\pptDoc followed by a backslash and
						// serverFile. This is the same folder the upload wrote to, given with
						// backslash separators.
						tag.setFile(ExpandPath.call(context, "..\\poi\\pptDoc").concat("\\").concat(Caster.toString(context.get(context.us().getCollection(cffileKey), serverFileKey))));
						tag.doStartTag();
						if (tag.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
					} finally {
						context.reuse(tag);
					}
					context.write("\n");
					context.write("\t\t\t\t\t<p>Sorry, PowerPoint Import supports PowerPoint Presentation file with extension of .ppt only.\n");
					context.write("\t\t\t\t\t</p>\n");
					context.write("\t\t\t\t\t<p>Use your browser's <b>Back</b> button to return to previous screen to upload a PowerPoint file with an extension of .ppt.</p>\n");
					context.write("\t\t\t\t\t");
					// The abort stops the page here, so the closing tags and the import block are
					// not written for a rejected file.
					railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
					try {
						abort.doStartTag();
						if (abort.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
					} finally {
						context.reuse(abort);
					}
					context.write("\n");
					context.write("\t\t\t\t");
				} else {
					context.write("\t\t\t\n");
					context.write("\t\t\t\t\t");
					FileTag tag = (FileTag) context.use("railo.runtime.tag.FileTag");
					try {
						tag.setAction("copy");
						// The accepted upload is copied into ..\draw and the original is left in
						// pptDoc. The import step further down looks for the file in pptDoc.
						tag.setSource(ExpandPath.call(context, "..\\poi\\pptDoc").concat("\\").concat(Caster.toString(context.get(context.us().getCollection(cffileKey), serverFileKey))));
						tag.setDestination(ExpandPath.call(context, "..\\draw"));
						tag.doStartTag();
						if (tag.doEndTag() == Tag.SKIP_PAGE) {
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
					} finally {
						context.reuse(tag);
					}
					context.write("\n");
					context.write("\t\t\t\t\t");
					// pptFile now holds the stored file name. That lets the FileExists check after
					// the body find the file on this same request.
					context.us().set(pptFileKey, context.get(context.us().getCollection(cffileKey), serverFileKey));
					context.write("\n");
					context.write("\t\t\t\t\t");
					context.sessionScope().set(uploadedKey, Caster.toDouble(1.0));
					context.write("\n");
					context.write("\t\t\t\t");
				}
				context.write("\n");
				context.write("\t\t");
			}
			context.write("\n");
			context.write("\t\t\t\n");
			context.write("\t");
		} else {
			context.write("\n");
			context.write("\n");
			context.write("\t\t<div id=\"uploadStatus\"></div>\n");
			context.write("\t\t<div id=\"uploadFile\">\n");
			context.write("\t\t\t<br>\n");
			// The form posts back to the script that served it and carries taid in the query
			// string. Both values go through escapeHtml because they are written inside the
			// double-quoted action attribute.
			context.write("\t\t\t<form action=\"");
			context.outputStart();
			try {
				context.write(escapeHtml(Caster.toString(context.cgiScope().get(scriptNameKey))));
				context.write("?taid=");
				context.write(escapeHtml(Caster.toString(context.us().get(taidKey))));
			} finally {
				context.outputEnd();
			}
			context.write("\" enctype=\"multipart/form-data\" method=\"post\">\n");
			context.write("\t\t\t<b>Upload PowerPoint File:</b>\n");
			context.write("\t\t\t<input type=\"file\" name=\"pptFile\">\n");
			context.write("\t\t\t<input type=\"submit\" name=\"fileUpload\" value=\"Upload\">\n");
			context.write("\t\t\t</form>\n");
			context.write("\t\t</div>\n");
			context.write("\t\t\n");
			context.write("\t");
		}
		context.write("\n");
		context.write("\n");
		context.write("</div>\n");
		context.write("</body>\n");
		context.write("\n");
		context.write("\t\t\n");
		// The file is looked for at ..\poi\pptDoc plus a backslash plus pptFile. After the default
		// empty pptFile, the tested path is the folder path followed by a trailing backslash.
		if (FileExists.call(context, ExpandPath.call(context, "..\\poi\\pptDoc").concat("\\").concat(Caster.toString(context.us().get(pptFileKey))))) {
			context.write("\n");
			context.write("\n");
			context.write("\t\n");
			context.write("\t");
			context.outputStart();
			try {
				// The result lands in a query named getNote. The update below reads its notes
				// column and keeps that text in front of the new text.
				Query queryTag = (Query) context.use("railo.runtime.tag.Query");
				try {
					queryTag.setName("getNote");
					int doStartTag = queryTag.doStartTag();
					if (doStartTag != Tag.SKIP_BODY) {
						context.initBody(queryTag, doStartTag);
						try {
							do {
								context.write("\n");
								context.write("\t  select notes\n");
								context.write("\t\tfrom myTAmain\n");
								context.write("\t\twhere taID = ");
								// the id is written unquoted into the SQL, so only a number may go in
								context.writePSQ(Caster.toDouble(context.sessionScope().get(taidKey)));
								context.write("\n");
								context.write("\t");
							} while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable e) {
							queryTag.doCatch(e);
						} finally {
							if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
								context.popBody();
							}
							queryTag.doFinally();
						}
					}
					if (queryTag.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				} finally {
					context.reuse(queryTag);
				}
			} finally {
				context.outputEnd();
			}
			context.write("\n");
			context.write("\t");
			// A record count of 0 means no row matches session.taid. The message is written and
			// the page aborts, so nothing is imported and the upload stays on disk.
			if ((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(getNoteKey)), 0.0) != 0 ? 0 : 1) != 0) {
				context.write("\n");
				context.write("\t\t");
				context.write("The note no longer exists.\n");
				context.write("\t\t");
				railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
				try {
					abort.doStartTag();
					if (abort.doEndTag() == Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
				} finally {
					context.reuse(abort);
				}
				context.write("\n");
				context.write("\t");
			}
			context.write("\n");
			context.write("\n");
			context.write("\t\n");
			context.write("\t");
			// paths starts as an empty array and collects the full path of every jar under
			// ../poi/jars, at any depth. That list is what the loader component is built from.
			context.us().set(jarPathKey, ExpandPath.call(context, "../poi/jars"));
			context.write("\n");
			context.write("\t");
			context.us().set(pathsKey, JsonArray.call(context, new Object[] {}));
			context.write("\n");
			context.write("\t");
			// The listing is stored in a query named files, with a DIRECTORY and a NAME column per
			// row. The recurse setting includes jars in subfolders.
			Directory jarDirTag = (Directory) context.use("railo.runtime.tag.Directory");
			try {
				jarDirTag.setAction("list");
				jarDirTag.setName("files");
				jarDirTag.setDirectory(Caster.toString(context.us().get(jarPathKey)));
				jarDirTag.setFilter("*.jar");
				jarDirTag.setRecurse(true);
				jarDirTag.doStartTag();
				if (jarDirTag.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				context.reuse(jarDirTag);
			}
			context.write("\n");
			context.write("\n");
			context.write("\t");
			railo.runtime.type.Query filesQuery;
			QueryImpl filesImpl = (QueryImpl) (filesQuery = context.getQuery("files"));
			int currentRow = filesImpl.getCurrentrow(context.getId());
			int startRow = 1;
			// Pushing the query lets the loop read DIRECTORY and NAME as plain variables for the
			// current row. go returns false past the last row, which ends the loop. The finally
			// pops the query and restores its row pointer. For example, directory /x/poi/jars/lib
			// and name a.jar append /x/poi/jars/lib/a.jar.
			context.us().addCollection(filesQuery);
			try {
				for (int row = startRow; filesImpl.go(row, context.getId()); row++) {
					context.write("\n");
					context.write("\t\t");
					ArrayAppend.call(context, Caster.toArray(context.us().get(pathsKey)), Caster.toString(context.us().get(directoryKey)).concat("/").concat(Caster.toString(context.us().get(nameKey))));
					context.write("\n");
					context.write("\t");
				}
			} finally {
				context.us().removeCollection();
				filesImpl.go(currentRow, context.getId());
			}
			context.write("\n");
			context.write("\n");
			context.write("\t\n");
			context.write("\t");
			// The component's init receives the jar list, and the result is kept as loader. Each
			// create call below asks loader for a class from those jars.
			context.variablesScope().set(loaderKey, context.getFunction(CreateObject.call(context, "component", "javaloader.JavaLoader"), initKey, new Object[] { context.us().get(pathsKey) }));
			context.write("\n");
			context.write("\n");
			context.write("\t\n");
			context.write("\t");
			// This holds the FileInputStream class without a constructor call. init is run on it
			// for each listed file further down, and the init of ppt is then handed myFile itself.
			context.us().set(myFileKey, CreateObject.call(context, "java", "java.io.FileInputStream"));
			context.write("\n");
			context.write("\t\t\n");
			context.write("\t\n");
			context.write("\t\n");
			context.write("\n");
			context.write("\t\n");
			context.write("\t");
			context.us().set(filePathKey, ExpandPath.call(context, "../poi/pptDoc"));
			context.write("\n");
			context.write("\t");
			// The second listing reuses the name files and replaces the jar list. It is not
			// recursive and has no filter, so every entry in pptDoc is visited, including files
			// that are not the current upload.
			Directory pptDirTag = (Directory) context.use("railo.runtime.tag.Directory");
			try {
				pptDirTag.setAction("list");
				pptDirTag.setName("files");
				pptDirTag.setDirectory(Caster.toString(context.us().get(filePathKey)));
				pptDirTag.doStartTag();
				if (pptDirTag.doEndTag() == Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			} finally {
				context.reuse(pptDirTag);
			}
			context.write("\n");
			context.write("\n");
			context.write("\t");
			railo.runtime.type.Query pptFilesQuery;
			QueryImpl pptFilesImpl = (QueryImpl) (pptFilesQuery = context.getQuery("files"));
			int pptCurrentRow = pptFilesImpl.getCurrentrow(context.getId());
			int pptStartRow = 1;
			context.us().addCollection(pptFilesQuery);
			try {
				for (int pptRow = pptStartRow; pptFilesImpl.go(pptRow, context.getId()); pptRow++) {
					context.write("\n");
					context.write("\t\t\n");
					context.write("\t\t");
					// Both class handles are fetched again for every listed file, before the name
					// check. Only the matching file gets them initialised.
					context.us().set(pptKey, context.getFunction(context.us().getCollection(loaderKey), createKey, new Object[] { "org.apache.poi.hslf.HSLFSlideShow" }));
					context.write("\n");
					context.write("\t\t");
					context.us().set(pptextKey, context.getFunction(context.us().getCollection(loaderKey), createKey, new Object[] { "org.apache.poi.hslf.extractor.PowerPointExtractor" }));
					context.write("\t\n");
					context.write("\n");
					context.write("\t\t");
					// Each entry's path is built from filePath and the row's NAME. init is called
					// on myFile with that path for every entry, and its return value is dropped.
					context.us().set(theFileKey, (Caster.toString(context.us().get(filePathKey)).concat("/").concat(Caster.toString(context.us().get(nameKey)))));
					context.write("\n");
					context.write("\t\t");
					context.getFunction(context.us().getCollection(myFileKey), initKey, new Object[] { context.us().get(theFileKey) });
					context.write("\n");
					context.write("\n");
					context.write("\t\t\n");
					context.write("\t\t\n");
					context.write("\t\t");
					// Only one entry qualifies: its last dot-separated segment must match ppt, and
					// its name must equal pptFile exactly. For example, with pptFile deck.ppt, the
					// entry deck.ppt is imported and deck1.ppt is passed over.
					if ((List.listFindForSwitch("ppt", ListLast.call(context, Caster.toString(context.us().get(nameKey)), "."), ",") == -1 ? 0 : 1) != 0
							&& Caster.toString(context.us().get(nameKey)).equals(Caster.toString(context.us().get(pptFileKey)))) {
						context.write("\t\n");
						context.write("\t\t\t\t");
						// The slide show is opened over the stream in myFile, and the extractor is
						// built from that slide show. The extractor replaces the class handle held
						// in pptext.
						context.us().set(pptKey, context.getFunction(context.us().getCollection(pptKey), initKey, new Object[] { context.us().get(myFileKey) }));
						context.write("\n");
						context.write("\t\t\t\t");
						context.us().set(pptextKey, context.getFunction(context.us().getCollection(pptextKey), initKey, new Object[] { context.us().get(pptKey) }));
						context.write("\n");
						context.write("\t\t\t\t");
						SaveContent content = (SaveContent) context.use("railo.runtime.tag.SaveContent");
						try {
							content.setVariable("extract");
							int doStartTag = content.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								context.initBody(content, doStartTag);
								try {
									do {
										context.write("\n");
										context.outputStart();
										try {
											context.write("\t\t\t\t\n");
											context.write("<pre>\n");
											// getText(true, true) asks the POI extractor for both
											// slide text and notes text. Ampersand is replaced
											// first, so the entities made by the next two
											// replacements are not escaped again. For example,
											// a<b&c becomes a&lt;b&amp;c. Everything written in
											// this body is captured into extract rather than sent
											// to the page.
											context.write(Caster.toString(context.getFunction(context.us().getCollection(pptextKey), getTextKey, new Object[] { Caster.toBoolean(true), Caster.toBoolean(true) })).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
											context.write("\t\t\t\t\t\n");
											context.write("</pre>\t\n");
										} finally {
											context.outputEnd();
										}
										context.write("\t\t\t\n");
										context.write("\t\t\t\t");
									} while (content.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable e) {
									content.doCatch(e);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
										context.popBody();
									}
									content.doFinally();
								}
							}
							if (content.doEndTag() == Tag.SKIP_PAGE) {
								throw Abort.newInstance(Abort.SCOPE_PAGE);
							}
						} finally {
							context.reuse(content);
						}
						context.write("\n");
						context.write("\t\t\t\t\n");
						context.write("\t\t\t\t\n");
						context.write("\t\t\t<!-- (1) append the Content text as well as Notes text to current note; and set the flag -->\t\n");
						context.write("\t\t\t\t");
						// success starts at 1 and drops to 0 only if the update throws. That
						// decides below whether the upload is deleted or the page stops with an
						// alert.
						context.param("any", "success", "1");
						context.write("\t\n");
						context.write("\t\t\t\t");
						try {
							try {
								context.write("\n");
								context.write("\t\t\t\t\t");
								context.outputStart();
								try {
									Query updateQuery = (Query) context.use("railo.runtime.tag.Query");
									try {
										updateQuery.setDatasource("myTA917DSx");
										int doStartTag = updateQuery.doStartTag();
										if (doStartTag != Tag.SKIP_BODY) {
											context.initBody(updateQuery, doStartTag);
											try {
												do {
													context.write("\n");
													context.write("\t\t\t\t\t\tupdate myTAmain\n");
													context.write("\t\t\t\t\t\tset notes = '");
													// The new notes are the current notes, two line
													// breaks, then the captured block. pptImport is set
													// to 1 for the same row that the note id selects.
													context.writePSQ(context.get(context.us().getCollection(getNoteKey), notesKey));
													context.write(" <br/><br/> ");
													context.writePSQ(context.us().get(extractKey));
													context.write("', pptImport = 1\n");
													context.write("\t\t\t\t\t\twhere taid = ");
													context.writePSQ(Caster.toDouble(context.sessionScope().get(taidKey)));
													context.write("\n");
													context.write("\t\t\t\t\t");
												} while (updateQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
											} catch (Throwable e) {
												updateQuery.doCatch(e);
											} finally {
												if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
													context.popBody();
												}
												updateQuery.doFinally();
											}
										}
										if (updateQuery.doEndTag() == Tag.SKIP_PAGE) {
											throw Abort.newInstance(Abort.SCOPE_PAGE);
										}
									} finally {
										context.reuse(updateQuery);
									}
								} finally {
									context.outputEnd();
								}
								context.write("\n");
								context.write("\t\t\t\t\t\n");
								context.write("\t\t\t\t");
							} catch (Throwable e) {
								// As with the upload, an abort passes straight through. Any other
								// error leaves the note unchanged and sets success to 0.
								if (Abort.isAbort(e)) {
									throw e;
								}
								PageException previousCatch = ((PageContextImpl) (Object) context).getCatch();
								PageException caught = Caster.toPageException(e);
								((PageContextImpl) (Object) context).setCatch(caught, true, true);
								context.write(" ");
								context.us().set(successKey, Caster.toDouble(0.0));
								context.write(" ");
								((PageContextImpl) (Object) context).setCatch(previousCatch);
							}
						} catch (Throwable e) {
							throw e;
						}
						context.write("\n");
						context.write("\t\t\t\t\n");
						context.write("\t\t\t<!-- (2) if the above (1) is successful then delete this PPT file -->\n");
						context.write("\t\t\t\t");
						// With success 1, the upload in pptDoc is deleted, so a later request no
						// longer finds it at the FileExists check. The copy in ..\draw is not
						// removed.
						if ((Operator.compare(context.us().get(successKey), 1.0) != 0 ? 0 : 1) != 0) {
							context.write("\n");
							context.write("\t\t\t\t\t");
							FileTag tag = (FileTag) context.use("railo.runtime.tag.FileTag");
							try {
								tag.setAction("delete");
								tag.setFile(ExpandPath.call(context, "..\\poi\\pptDoc").concat("\\").concat(Caster.toString(context.us().get(pptFileKey))));
								tag.doStartTag();
								if (tag.doEndTag() == Tag.SKIP_PAGE) {
									throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
							} finally {
								context.reuse(tag);
							}
							context.write("\n");
							context.write("\t\t\t\t");
						} else {
							// On failure, the alert is written and the page aborts, so neither the
							// redirect nor the rest of the loop runs, and the upload stays in
							// pptDoc.
							context.write("<script type=\"text/javascript\">alert('Sorry, the PowerPoint text could not be added to the note.');</script>\n");
							throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						context.write("\n");
						context.write("\t\t\t\t\n");
						context.write("\t\t\t\t");
						// The redirect ends the request inside the loop, so entries listed after
						// the imported file are not visited. Turning addtoken off keeps session
						// tokens out of the index.cfm URL.
						Location location = (Location) context.use("railo.runtime.tag.Location");
						try {
							location.setUrl("index.cfm");
							location.setAddtoken(false);
							location.doStartTag();
							if (location.doEndTag() == Tag.SKIP_PAGE) {
								throw Abort.newInstance(Abort.SCOPE_PAGE);
							}
						} finally {
							context.reuse(location);
						}
						context.write("\n");
						context.write("\t\t\t");
					}
					context.write("\n");
					context.write("\t\t\t\n");
					context.write("\t");
				}
			} finally {
				// Popping the query and restoring its row pointer matches the push above. This
				// runs whether the loop ends normally or is cut short by an abort or a redirect.
				context.us().removeCollection();
				pptFilesImpl.go(pptCurrentRow, context.getId());
			}
			context.write("\n");
			context.write("\n");
		}
		context.write("\n");
		context.write("\t");
	}
}
