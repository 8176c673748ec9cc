/*
 * Holds one phone number of a Contact. It is Serializable because Contact carries a list of these.
 */
package cq.Cysaren.Dual.Bean;

import java.io.Serializable;

/**
 * 联系人电话号码
 */
public class ContactPhone implements Serializable {

	public String number = "";
}
