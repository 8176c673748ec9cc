/*
 * Copies the fields of the validate reply into public strings. Any key the reply lacks comes out
 * as "" and never null, and all of them do when the reply is empty.
 */
package cq.Cysaren.Dual.data.net.protocol;

import java.util.HashMap;

/**
 * 验证查询应答
 */
public class RegisterResponseParser {

	public String status, message, telno, userType, regTime, vid;

	public RegisterResponseParser(String text) {
		HashMap<String, String> map = HttpClient.parse(text);
		status = map.get("status");
		message = map.get("message");
		telno = map.get("telno");
		userType = map.get("userType");
		regTime = map.get("regTime");
		vid = map.get("vid");
	}
}
