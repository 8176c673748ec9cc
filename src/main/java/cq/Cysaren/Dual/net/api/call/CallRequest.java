/*
 * Holds the parameters of a call command and encodes them. messageId defaults to "" and can be set
 * before build.
 */
package cq.Cysaren.Dual.net.api.call;

import cq.Cysaren.Dual.data.net.protocol.HttpClient;

/**
 * 副号呼叫请求
 */
public class CallRequest {

	private final String userId, type, phone, dualNo, clientNo;
	private String messageId = "";

	public CallRequest(String userId, String type, String phone, String dualNo, String clientNo) {
		this.userId = userId;
		this.type = type;
		this.phone = phone;
		this.dualNo = dualNo;
		this.clientNo = clientNo;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * @return 编码后的请求，被叫为空时为空串
	 */
	public String build() {
		// Without a callee number nothing is encoded and "" is returned. Other null fields are
		// encoded as empty values.
		if (clientNo == null || clientNo.length() <= 0) {
			return "";
		}
		return HttpClient.encode("cmd", "call", "userId", userId, "type", type, "phone", phone, "dualNo", dualNo,
				"clientNo", clientNo, "messageId", messageId);
	}
}
