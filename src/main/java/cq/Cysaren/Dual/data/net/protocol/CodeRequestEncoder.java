/*
 * Builds the form-encoded body of the login command for one phone number. A null phone is sent as
 * an empty value.
 */
package cq.Cysaren.Dual.data.net.protocol;

/**
 * 登录请求
 */
public class CodeRequestEncoder {

	private final String phone;

	public CodeRequestEncoder(String phone) {
		this.phone = phone;
	}

	public String encode() {
		return HttpClient.encode("cmd", "login", "phone", phone);
	}
}
