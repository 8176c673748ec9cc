/*
 * Turns the login reply into public string fields, one per reply key. Because parse's map returns
 * "" for missing keys, every field is non-null even when the reply is empty after a failed
 * request.
 */
package cq.Cysaren.Dual.data.net.protocol;

import java.util.HashMap;

/**
 * 登录应答：接入号及区域号码
 */
public class LoginResponseParser {

	public String status, message, accessNo, callIn, msgOut, msgIn, vidOut, vidIn, areaName, areaCode;

	public LoginResponseParser(String text) {
		HashMap<String, String> map = HttpClient.parse(text);
		status = map.get("status");
		message = map.get("message");
		accessNo = map.get("accessNo");
		callIn = map.get("callIn");
		msgOut = map.get("msgOut");
		msgIn = map.get("msgIn");
		vidOut = map.get("vidOut");
		vidIn = map.get("vidIn");
		areaName = map.get("areaName");
		areaCode = map.get("areaCode");
	}
}
