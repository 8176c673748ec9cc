package cq.Cysaren.Dual.data.net.protocol;

import java.util.HashMap;

/**
 * 意见反馈应答
 */
public class ResponseParser2 {

	public String status;
	public String message;

	public ResponseParser2(String text) {
		HashMap<String, String> map = HttpClient.parse(text);
		status = map.get("status");
		message = map.get("message");
	}
}
