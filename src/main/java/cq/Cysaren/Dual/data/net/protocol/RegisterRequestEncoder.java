/*
 * Builds the body of the validate command from the uuid and phone number. A null argument is
 * encoded as an empty value.
 */
package cq.Cysaren.Dual.data.net.protocol;

/**
 * 验证查询请求
 */
public class RegisterRequestEncoder {

	private final String uuid;
	private final String phone;

	public RegisterRequestEncoder(String uuid, String phone) {
		this.uuid = uuid;
		this.phone = phone;
	}

	public String encode() {
		return HttpClient.encode("cmd", "validate", "uuid", uuid, "phone", phone);
	}
}
