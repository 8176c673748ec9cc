/*
 * Reads the state and message keys of the getvid reply. Both are "" when absent, so a failed
 * request leaves state unequal to "1".
 */
package cq.Cysaren.Dual.net.api.client;

import java.util.HashMap;

import cq.Cysaren.Dual.data.net.protocol.HttpClient;

/**
 * 重新获取副号应答：state为"1"时message为新副号
 */
public class ResponseParser {

	public String state;
	public String message;

	public ResponseParser(String text) {
		HashMap<String, String> map = HttpClient.parse(text);
		state = map.get("state");
		message = map.get("message");
	}
}
