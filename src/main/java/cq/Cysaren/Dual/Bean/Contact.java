/*
 * A plain holder for one address-book contact. It is Serializable so it can travel in an Intent,
 * which needs every phone entry to be Serializable too.
 */
package cq.Cysaren.Dual.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人，经Intent传递
 */
public class Contact implements Serializable {

	public String id = "";
	public String key = "";
	public String name = "";
	public String displayName = "";
	public String pinyin = "";
	public String photoPath = "";
	public ArrayList<ContactPhone> phones = new ArrayList<ContactPhone>();
}
