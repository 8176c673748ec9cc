/*
 * A plain holder for one communication entry. Every field is a string that defaults to empty, so
 * readers must parse numeric values such as times and durations. AppUtil.toLong does this and
 * turns unparsable text into 0.
 */
package cq.Cysaren.Dual.Bean;

/**
 * 通信记录（短信、通话、网络短信）
 *
 * type/format: "1" 短信, "2" 通话, "3" 网络短信; direction: "1" 来, "2" 去, "3" 未接;
 * smsType: "1" 接收, "2" 发送; time/createTime: 毫秒时间戳
 */
public class Record {

	public String id = "";
	public String number = "";
	public String name = "";
	public String content = "";
	public String time = "";
	public String createTime = "";
	public String type = "";
	public String format = "";
	public String direction = "";
	public String smsType = "";
	public String duration = "";
	public String read = "";
	public String show = "";
	public String ownNumber = "";
	public String smsStatus = "";
}
