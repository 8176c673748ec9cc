/*
 * Prepends cmd=suggest to the payload. The caller must already have form-encoded the payload,
 * because it is appended as-is after an "&".
 */
package cq.Cysaren.Dual.data.net.protocol;

/**
 * 意见反馈请求，payload为已编码的反馈内容
 */
public class RequestEncoder {

	private final String payload;

	public RequestEncoder(String payload) {
		this.payload = payload;
	}

	public String encode() {
		return HttpClient.encode("cmd", "suggest") + "&" + payload;
	}
}
