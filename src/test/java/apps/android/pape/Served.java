/*
 * Fetches StandInServer's base URL plus "/standin/" and a kind, and parses the whole response body
 * as one JSON array of what the server kept.
 */
package apps.android.pape;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

import standin.StandInServer;

/** What the app sent to the stand-in server. */
final class Served {
	private Served() {
	}

	static JSONArray kept(String kind) throws Exception {
		InputStream in = new URL(StandInServer.start() + "/standin/" + kind).openStream();
		try {
			// The "\\A" delimiter makes the Scanner return the entire stream as a single token.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			in.close();
		}
	}
}
