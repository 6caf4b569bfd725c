/*
 * Command object binding a date and a decimal amount from request parameters for
 * TestController.save, with a toString that becomes that handler's output.
 */
package cn.garnotra.common.web;

import cn.garnotra.common.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * TestCommand
 * 
 * @Description:测试的 Command
 */
public class TestCommand extends BaseModel {
	private Date myTime;
	private BigDecimal myMoney;

	public Date getMyTime() {
		return myTime;
	}

	public void setMyTime(Date myTime) {
		this.myTime = myTime;
	}

	public BigDecimal getMyMoney() {
		return myMoney;
	}

	public void setMyMoney(BigDecimal myMoney) {
		this.myMoney = myMoney;
	}

	@Override
	public String toString() {
		// Null fields print as "null", for example "myTime : null-myMoney : 12.50".
		StringBuffer buffer = new StringBuffer();
		buffer.append("myTime : " + myTime);
		buffer.append("-myMoney : " + myMoney);
		return buffer.toString();
	}

}
