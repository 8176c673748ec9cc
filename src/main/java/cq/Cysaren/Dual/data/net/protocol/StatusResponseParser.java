/*
 * Reads the status and message keys of a reply, each "" when absent. CallSession uses it to decide
 * whether a call was accepted.
 */
package cq.Cysaren.Dual.data.net.protocol;

import java.util.HashMap;

/**
 * 意见反馈应答
 */
public class StatusResponseParser {

	public String status;
	public String message;

	public StatusResponseParser(String text) {
		HashMap<String, String> map = HttpClient.parse(text);
		status = map.get("status");
		message = map.get("message");
	}
}
