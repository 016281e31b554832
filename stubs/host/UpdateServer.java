// Stand-in of the notebook maker's update server, which can't be had: the web service /kn/getVer.cfc that
// update_m.cfm calls (method getTheVer) answers, as JSON, the version of the update package it holds (the
// updatever setting, default 9.5) and need2updateYN 1 only when that package, dev/updates_4mac.zip, lies in
// the web root, from where the host serves it. The pages reach it when the remotehost setting names this host.
package host;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class UpdateServer {
	private UpdateServer() {}

	/** Answers a getTheVer call; false for any other request. */
	static boolean answer(HttpServletRequest req, File webRoot, HttpServletResponse rsp) throws IOException {
		if (!req.getRequestURI().equalsIgnoreCase("/kn/getVer.cfc") || !"getTheVer".equalsIgnoreCase(req.getParameter("method"))) return false;
		rsp.setContentType("application/json;charset=UTF-8");
		rsp.getWriter().write("{\"VER\":\"" + System.getProperty("updatever", "9.5") + "\",\"NEED2UPDATEYN\":"
				+ (new File(webRoot, "dev/updates_4mac.zip").isFile() ? 1 : 0) + "}");
		return true;
	}
}
