/*
 * Builds string identifiers from named counters kept as rows behind IdSequnceDAO, one row per
 * name. The id methods end in one of four counter readers: getCurrentSequnce for plain counters,
 * nextDailySequnceValue and nextYearlySequnceValue for counters that go back to zero when a new
 * day or year starts, and getSeqOrderNum for the ORDERTEXT1 key. The first three look the row up
 * by name, insert it at zero if absent, and call increaseSequnce before the value is read back
 * from the object. The caller then joins the key, a date code and the zero-padded value, or fills
 * a % template in customCode; most entry points are synchronized on this instance.
 */
package cn.garnotra.common.service.impl;

import cn.garnotra.common.dao.IdSequnceDAO;
import cn.garnotra.common.model.IdSequnce;
import cn.garnotra.common.service.IdSequnceManager;
import cn.garnotra.common.util.DateFormatUtil;
import cn.garnotra.common.util.DateUtil;
import cn.garnotra.common.util.DevLog;
import cn.garnotra.common.util.StringUtil;

import java.security.InvalidParameterException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 通过循环表实现 SEQUNCE， 这也是多数据库通用的方式
 * 
 * 生成唯一编号的方法考虑了重启、多种显式生成前缀方式等。
 * 在不方便使用数据库自动增长的情况下，可以使用本类。
 */
public class IdSequnceManagerImpl implements IdSequnceManager { 
	/**
	 * Digit counts for login-id suffixes: LEN7 for city code "10", LEN6 for every other code.
	 */
	private static final int LEN6 = 6;
	private static final int LEN7 = 7;

	public static final String SEPARATOR = "-";
	public static final int PAD3 = 3;
	public static final int PAD4 = 4;
	public static final int PAD5 = 5;
	
	/**
	 * Joined with SEPARATOR and the city code to name the login-id counter, e.g. city 21 gives
	 * UserName-21.
	 */
	public static final String USERNAME_PREIFX = "UserName" ;

	/**
	 * Every counter read and write in this class goes through this field, so it must be set before
	 * any id method runs.
	 */
	public IdSequnceDAO idSequnceDAO;

	public IdSequnceDAO getIdSequnceDAO() {
		return idSequnceDAO;
	}

	public void setIdSequnceDAO(IdSequnceDAO idSequnceDAO) {
		this.idSequnceDAO = idSequnceDAO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextCode(java.lang.String)
	 */
	public synchronized String nextCode(String codeKey) {
		// Defaults are no separator and three digits, so key INV with counter 7 gives INV007.
		return nextSeparatorCode(codeKey, "", PAD3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextSeparatorCode(java.lang.String
	 * , java.lang.String)
	 */
	public synchronized String nextSeparatorCode(String codeKey, String separator) {
		return nextSeparatorCode(codeKey, separator, PAD3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextCode(java.lang.String,
	 * int)
	 */
	public synchronized String nextCode(String codeKey, int padLen) {
		return nextSeparatorCode(codeKey, "", padLen);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextSeparatorCode(java.lang.String
	 * , java.lang.String, int)
	 */
	public synchronized String nextSeparatorCode(String codeKey, String separator, int padLen) {
		IdSequnce seq = this.getCurrentSequnce(codeKey);

		// leftPadWithZero never cuts, so a value of 1234 at width 3 stays 1234 and the code simply
		// grows longer.
		return new StringBuilder(String.valueOf(codeKey)).append(separator).append(leftPadWithZero(seq.getCurVal(), padLen)).toString();
	}

	/* (non-Javadoc)
	 * @see cn.garnotra.common.service.IdSequnceManager#nextSeparatorNum(java.lang.String, java.lang.String, int)
	 */
	public synchronized String nextSeparatorNum(String codeKey, String separator, int padLen) {
		IdSequnce seq = new IdSequnce() ;
		// ORDERTEXT1 takes its value from getSeqOrderNum instead of a named counter row; other
		// keys go through getCurrentSequnce, which advances their row. Only the padded value is
		// returned, without the key.
		if(codeKey.equals("ORDERTEXT1")){
			seq.setCurVal(this.getSeqOrderNum());
		}else{
			seq = this.getCurrentSequnce(codeKey);
		}
		return leftPadWithZero(seq.getCurVal(), padLen);
	}
	
	/**
	 * 获取ORDERTEXT1编号
	 */
	public synchronized Integer getSeqOrderNum(){
		// Falls back to 0 when the DAO finds no row, so the caller pads 0, e.g. 000 at width 3.
		Integer seqNum = 0 ;
		IdSequnce seq = this.idSequnceDAO.getSequnceOrderText();
		if(seq!=null){
			seqNum = seq.getCurVal() ;
		}
		return seqNum ;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextDailyCode(java.lang.String)
	 */
	public synchronized String nextDailyCode(String codeKey) {
		// Four-digit default: key PO with value 12 gives PO, the yyMMdd date and 0012 run
		// together.
		return nextSeparatorDailyCode(codeKey, "", PAD4);
	}
	
	/*
	 * (non-Javadoc) 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextDailyNum(java.lang.String)
	 */
	public synchronized String nextDailyNum(String codeKey) {
		return nextSeparatorDailyNum(codeKey, "", PAD4);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextSeparatorDailyCode(java.lang
	 * .String, java.lang.String)
	 */
	public synchronized String nextSeparatorDailyCode(String codeKey, String separator) {
		return nextSeparatorDailyCode(codeKey, separator, PAD4);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextDailyCode(java.lang.String,
	 * int)
	 */
	public synchronized String nextDailyCode(String codeKey, int padLen) {
		return nextSeparatorDailyCode(codeKey, "", padLen);
	}
	
	/*
	 * (non-Javadoc)
	 *  @see
	 * cn.garnotra.common.service.IdSequnceManager#nextDailyNum(java.lang.String, int)
	 */
	public synchronized String nextDailyNum(String codeKey, int padLen) {
		return nextSeparatorDailyNum(codeKey, "", padLen);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextSeparatorDailyCode(java.lang
	 * .String, java.lang.String, int)
	 */
	public synchronized String nextSeparatorDailyCode(String codeKey, String separator, int padLen) {
		int nextSequnceValue = this.nextDailySequnceValue(codeKey);

		// Layout is key, separator, yyMMdd date, separator, padded value; with "-" and width 4,
		// key PO and value 12 give PO-yyMMdd-0012 with the date filled in.
		return new StringBuilder(String.valueOf(codeKey)).append(separator).append(todayStr()).append(separator).append(leftPadWithZero(nextSequnceValue, padLen))
				.toString();
	}
	
	/*
	 * (non-Javadoc)
	 * @see cn.garnotra.common.service.IdSequnceManager#nextSeparatorDailyNum(java.lang.String, java.lang.String, int)
	 */
	public synchronized String nextSeparatorDailyNum(String codeKey, String separator, int padLen) {
		int nextSequnceValue = this.nextDailySequnceValue(codeKey);
		
		// Same as the daily code but without the key: date, separator, padded value.
		return new StringBuilder(todayStr()).append(separator).append(leftPadWithZero(nextSequnceValue, padLen)).toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextNum(java.lang.String,
	 * int)
	 */
	public String nextNum(String codeKey, int padLen) {
		// Not synchronized itself; the lock is taken inside nextSeparatorNum.
		return nextSeparatorNum(codeKey, "", padLen);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextSeparatorYearlyNum(java.
	 * lang.String, java.lang.String, int, java.lang.String)
	 */
	@Override
	public synchronized String nextSeparatorYearlyNum(String codeKey, String separator, int padLen, String dateFormat) {
		// The counter restarts by year, but the date text follows the caller's dateFormat, so with
		// yyyyMMdd the date part changes daily while the value keeps rising all year.
		int nextSequnceValue = this.nextYearlySequnceValue(codeKey);

		String todayStr = DateFormatUtil.format(new Date(), dateFormat);
		return new StringBuilder(todayStr).append(separator).append(leftPadWithZero(nextSequnceValue, padLen)).toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextYearlyNum(java.lang.String,
	 * int, java.lang.String)
	 */
	@Override
	public String nextYearlyNum(String codeKey, int padLen, String dateFormat) {
		return nextSeparatorYearlyNum(codeKey, "", padLen, dateFormat);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlyNum(java.lang.String, java.lang.String)
	 */
	@Override
	public String nextYearlyNum(String codeKey, String dateFormat) {
		// Three-digit default, shorter than the five-digit default of the yearly code methods.
		return nextYearlyNum(codeKey, PAD3, dateFormat);
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextLoginIdSuffix(java.lang. String)
	 */
	@Override
	public synchronized String nextLoginIdSuffix(String cityCode) {
		String result = null;
		String seqName = new StringBuilder(USERNAME_PREIFX).append(SEPARATOR).append(cityCode).toString();
		// One is added to the value seq holds after getCurrentSequnce has already called
		// increaseSequnce, so if seq holds 41 the suffix is built from 42.
		int nextSequnceValue = this.getCurrentSequnce(seqName).getCurVal() + 1 ;
		// City code "10" gets seven digits and others six: 42 becomes 0000042 or 000042.
		if ("10".equals(cityCode)) {
			result = StringUtils.leftPad(String.valueOf(nextSequnceValue), LEN7, '0');
		} else {
			result = StringUtils.leftPad(String.valueOf(nextSequnceValue), LEN6, '0');
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#increaseLoginIdSuffixNum(java.lang.String)
	 */
	@Override
	public synchronized void increaseLoginIdSuffixNum(String cityCode) {
		String seqName = new StringBuilder(USERNAME_PREIFX).append(SEPARATOR).append(cityCode).toString();
		// getCurrentSequnce already calls increaseSequnce once on this row; the call below is a
		// second call with the same object.
		IdSequnce seq = this.getCurrentSequnce(seqName);
		seq.setCurVal(seq.getCurVal());
		seq.setUpdatedAt(new Date());
		this.idSequnceDAO.increaseSequnce(seq);
	}
 
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextWorkSheetNum(java.lang.String
	 * , java.lang.String, java.lang.String)
	 */
	@Override
	public synchronized String nextWorkSheetNum(String workSheetType, String systemName, String cityCode) {

		// Counter name is type, system and city joined by -, e.g. REP-CRM-21; that counter
		// restarts daily, and the id is the name, the yyMMdd date and a four-digit value joined by
		// -.
		String seqName = new StringBuilder(String.valueOf(workSheetType)).append(SEPARATOR).append(systemName).append(SEPARATOR).append(cityCode)
				.toString();
		int nextSequnceValue = this.nextDailySequnceValue(seqName);
		return new StringBuilder(seqName).append(SEPARATOR).append(todayStr()).append(SEPARATOR)
				.append(leftPadWithZero(nextSequnceValue, PAD4)).toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextDailySequnceValue(java.
	 * lang.String)
	 */
	@Override
	public int nextDailySequnceValue(String name) {

		// Not synchronized itself; callers in this class hold the instance lock, but a direct call
		// to this method does not.
		IdSequnce seq = this.idSequnceDAO.getSequnceByName(name);

		if (seq == null) {
			seq = new IdSequnce();
			seq.setName(name);
			// A new row starts at zero stamped with the current time, so the reset check below
			// leaves it alone.
			seq.setCurVal(0);
			seq.setUpdatedAt(new Date());
			try {
				this.idSequnceDAO.insert(seq);
			} catch (Exception e) {
				// 解决并发有可能出现的主键错误插入问题，多方面保证。
				seq = this.idSequnceDAO.getSequnceByName(name);
			}
		}

		// The reset is made in memory before increaseSequnce, so the first call on a new day
		// writes from zero; a null updatedAt skips the reset.
		if (seq.getUpdatedAt() != null && DateUtil.isBeforeToday(seq.getUpdatedAt())) {
			DevLog.debug("initial seq value");
			seq.setCurVal(0);
		}

		seq.setUpdatedAt(new Date());
		this.idSequnceDAO.increaseSequnce(seq);

		// The result is whatever seq holds after increaseSequnce; this method adds nothing to it.
		return seq.getCurVal();
	}

	/*
	 * 跟数据库操作的封装
	 */
	public synchronized IdSequnce getCurrentSequnce(String seqName) {
		// Unlike the daily and yearly readers it never resets, and it returns the row object
		// itself so callers can read it or pass it back to the DAO.
		IdSequnce seq = this.idSequnceDAO.getSequnceByName(seqName);

		if (seq == null) {
			seq = new IdSequnce();
			seq.setName(seqName);
			seq.setCurVal(0);
			seq.setUpdatedAt(new Date());
			try {
				this.idSequnceDAO.insert(seq);
			} catch (Exception e) {
				// 解决并发有可能出现的主键错误插入问题，多方面保证。
				seq = this.idSequnceDAO.getSequnceByName(seqName);
			}
		}

		// 增加一次游标
		seq.setUpdatedAt(new Date());
		// Runs on every lookup, so reading a plain counter through this method always advances it.
		this.idSequnceDAO.increaseSequnce(seq);
		return seq;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String)
	 */
	@Override
	public String nextYearlyCode(String codeKey) {
		// Yearly codes default to five digits and a yyyyMMdd date from fullTodayStr.
		return nextSeparatorYearlyCode(codeKey, "", PAD5,true);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String, boolean)
	 */
	@Override
	public String nextYearlyCode(String codeKey, boolean withFullYear) {
		return nextSeparatorYearlyCode(codeKey, "", PAD5, withFullYear);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public String nextYearlyCode(String codeKey, String dateFormat) {
		return nextSeparatorYearlyCode(codeKey, "", PAD5, dateFormat);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextSeparatorYearlyCode(java
	 * .lang.String, java.lang.String)
	 */
	@Override
	public String nextSeparatorYearlyCode(String codeKey, String separator) {
		return nextSeparatorYearlyCode(codeKey, separator, PAD5,true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String, java.lang.String, boolean)
	 */
	@Override
	public String nextYearlyCode(String codeKey, String separator, boolean withFullYear) {
		return nextSeparatorYearlyCode(codeKey, separator, PAD5, withFullYear);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String nextYearlyCode(String codeKey, String separator, String dateFormat) {
		return nextSeparatorYearlyCode(codeKey, separator, PAD5, dateFormat);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String,
	 * int)
	 */
	@Override
	public String nextYearlyCode(String codeKey, int padLen) {
		return nextSeparatorYearlyCode(codeKey, "", padLen,true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String,
	 * int, boolean)
	 */
	@Override
	public String nextYearlyCode(String codeKey, int padLen, boolean withFullYear) {
		return nextSeparatorYearlyCode(codeKey, "", padLen, withFullYear);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlyCode(java.lang.String, int, java.lang.String)
	 */
	@Override
	public String nextYearlyCode(String codeKey, int padLen, String dateFormat) {
		return nextSeparatorYearlyCode(codeKey, "", padLen, dateFormat);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.garnotra.common.service.IdSequnceManager#nextSeparatorYearlyCode(java.lang
	 * .String, java.lang.String, int)
	 */
	@Override
	public String nextSeparatorYearlyCode(String codeKey, String separator, int padLen) {
		return nextSeparatorYearlyCode(codeKey, separator, padLen,true);
	}

	/**
	 * withFullYear picks yyyyMMdd or yyMMdd; either way the counter is yearly, so the date part
	 * changes daily while the value keeps rising through the year.
	 */
	@Override
	public synchronized String nextSeparatorYearlyCode(String codeKey, String separator, int padLen, boolean withFullYear) {
		int nextSequnceValue = this.nextYearlySequnceValue(codeKey);

		String todayStr = withFullYear ? fullTodayStr() : todayStr();
		return new StringBuilder(String.valueOf(codeKey)).append(separator).append(todayStr).append(separator).append(leftPadWithZero(nextSequnceValue, padLen))
				.toString();
	}
	
	/**
	 * Same layout as the boolean variant, with a caller-supplied date pattern in place of the two
	 * fixed ones.
	 */
	@Override
	public synchronized String nextSeparatorYearlyCode(String codeKey, String separator, int padLen, String dateFormat) {
		int nextSequnceValue = this.nextYearlySequnceValue(codeKey);

		String todayStr = DateFormatUtil.format(new Date(), dateFormat);
		return new StringBuilder(String.valueOf(codeKey)).append(separator).append(todayStr).append(separator).append(leftPadWithZero(nextSequnceValue, padLen))
				.toString();
	}


	/**
	 * A daily-restarting counter value filled into the % template by customCode.
	 */
	@Override
	public synchronized String customDailyCode(String seqName, String format) {
		int nextSequnceValue = this.nextDailySequnceValue(seqName);
		return customCode(seqName, format, nextSequnceValue);
	}

	@Override
	public synchronized String customYearlyCode(String seqName, String format) {
		int nextSequnceValue = this.nextYearlySequnceValue(seqName);
		return customCode(seqName, format, nextSequnceValue);
	}

	public String customCode(String seqName, String format, int nextSequnceValue) {
		// A format with no % has no markers to fill and is rejected with
		// InvalidParameterException.
		if (!format.contains("%")) {
			throw new InvalidParameterException();
		}

		// Example: "%k-%dyyMM-%v4" with name INV and value 7 splits into "", "k-", "dyyMM-", "v4";
		// the markers become INV, the yyMM date and 0007, giving INV-yyMM-0007 with the date
		// filled in.
		String[] formatSegments = format.split("%");

		String result = format;

		for (String fmtSegment : formatSegments) {
			// The empty piece before a leading % is skipped.
			if(StringUtil.isEmpty(fmtSegment)){
				continue;
			}
			// The trailing - is dropped from the marker only, so it stays in result as literal
			// text between fields.
			if (fmtSegment.endsWith(SEPARATOR)) {
				// clear the separator
				fmtSegment = fmtSegment.substring(0, fmtSegment.length() - 1);
			}

			if (fmtSegment.startsWith("d")) {
				// dateFormat
				String dateFormat = "yy";
				// A bare %d uses the two-digit year yy.
				if (fmtSegment.length() >= 2) {
					dateFormat = fmtSegment.substring(1);
				}
				// Only this segment's marker, "%" included, is replaced, so the text already
				// substituted is left alone.
				result = StringUtils.replaceOnce(result, "%" + fmtSegment, DateFormatUtil.format(new Date(), dateFormat));
			}

			if (fmtSegment.startsWith("k")) {
				// sequence name
				result = StringUtils.replaceOnce(result, "%" + fmtSegment, seqName);
			}

			if (fmtSegment.startsWith("v")) {
				// sequence value
				int padLen = 2;
				// A bare %v pads to two digits; text after v must parse as an int or
				// Integer.parseInt throws NumberFormatException, and leftPad never cuts, so 123
				// under %v2 stays 123.
				if (fmtSegment.length() >= 2) {
					String padLenStr = fmtSegment.substring(1);
					padLen = Integer.parseInt(padLenStr);
				}
				result = StringUtils.replaceOnce(result, "%" + fmtSegment, StringUtils.leftPad(String.valueOf(nextSequnceValue), padLen, '0'));
			}

			// %cABC puts ABC into the result as literal text.
			if (fmtSegment.startsWith("c")) {
				// constant
				result = StringUtils.replaceOnce(result, "%" + fmtSegment, fmtSegment.substring(1));
			}
		}

		// Strips the % left by markers with an unknown first letter, so %x- ends up as x-; any %
		// inside the name or a constant is removed too.
		result = result.replaceAll("%","");
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garnotra.common.service.IdSequnceManager#nextYearlySequnceValue(java.lang.String)
	 */
	@Override
	public int nextYearlySequnceValue(String name) {
		// Same flow as nextDailySequnceValue, except that a new row gets no updatedAt here and the
		// reset test uses DateUtil.isBeforeThisYear.
		IdSequnce seq = this.idSequnceDAO.getSequnceByName(name);

		if (seq == null) {
			seq = new IdSequnce();
			seq.setName(name);
			seq.setCurVal(0);
			try {
				this.idSequnceDAO.insert(seq);
			} catch (Exception e) {
				// 解决并发有可能出现的主键错误插入问题，多方面保证。
				seq = this.idSequnceDAO.getSequnceByName(name);
			}
		}

		// A row last updated before this year is set to zero before increaseSequnce, so numbering
		// starts again on the first call of the year.
		if (seq.getUpdatedAt() != null && DateUtil.isBeforeThisYear(seq.getUpdatedAt())) {
			DevLog.debug("initial seq value");
			seq.setCurVal(0);
		}

		seq.setUpdatedAt(new Date());
		this.idSequnceDAO.increaseSequnce(seq);

		return seq.getCurVal();
	}

	

	@Override
	public String nextSeparatorDailyNum(String codeKey, String separator) {
		return nextSeparatorDailyNum(codeKey, separator, PAD4);
	}

	/* (non-Javadoc)
	 * @see cn.garnotra.common.service.IdSequnceManager#nextSeparatorNum(java.lang.String, java.lang.String)
	 */
	@Override
	public String nextSeparatorNum(String codeKey, String separator) {
		// Defaults to four digits, unlike the three-digit default of nextCode.
		return nextSeparatorNum(codeKey, separator, PAD4);
	}

	/**
	 * @return 当天日期码
	 */
	protected String todayStr() {
		// Two-digit year, month and day, used by the daily codes and the short yearly codes.
		return DateFormatUtil.format(new Date(), "yyMMdd");
	}

	/**
	 * @return 带世纪的当天日期码
	 */
	protected String fullTodayStr() {
		return DateFormatUtil.format(new Date(), "yyyyMMdd");
	}

	/**
	 * @param num
	 * @param padWith
	 *            补齐后的长度，位数不够时左边用0补充
	 * @return
	 */
	protected String leftPadWithZero(int num, int padWith) {
		// Pads only: a number already at least padWith digits long comes back unchanged; 5 at
		// width 4 gives 0005.
		return StringUtils.leftPad(String.valueOf(num), padWith, '0');
	}

}
