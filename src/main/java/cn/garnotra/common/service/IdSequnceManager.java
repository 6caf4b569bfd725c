package cn.garnotra.common.service;

/**
 * IdSequnce管理
 */
public interface IdSequnceManager {
	
	/**
	 * 返回当天的自增序列值
	 * @param name
	 * @return
	 */
	public int nextDailySequnceValue(String name);
	
	/**
	 * 自增不重复年月日序列，上限为2100*12*31，该序列由数据库表idsequnce维护。
	 * @param workSheetType
	 * @return
	 */
	public String nextWorkSheetNum(String workSheetType,String systemName,String cityCode);
	
	
	/**
	 * 按类别获取自5位自增序列(yxtxjvuyo)
	 * @return
	 */
	public String nextCode(String codeKey);
	
	/**
	 * 如padLen=3，则生成ABC
	 * 按类别获取自定制字符长度自增序列,若padLen>5,则4-padLen的位数补0,即用小写字符+数字格式
	 * @param codeKey
	 * @return
	 */
	public String nextCode(String codeKey,int padLen);
	/**
	 * 如padLen=3，则生成001
	 * 按类别获取自定制数字长度自增序列
	 * @return
	 */
	public String nextNum(String codeKey,int padLen);
	
	/**
	 * 按类别与分隔符获取自增序列(5位字符数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorCode(String codeKey,String separator);
	/**
	 * 按类别与分隔符获取自增序列(5位数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorNum(String codeKey,String separator);
	/**
	 * 按类别与分隔符自定制长度获取自增序列(字符+数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorCode(String codeKey,String separator,int padLen);
	/**
	 * 按类别与分隔符自定制长度获取自增序列(数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorNum(String codeKey,String separator,int padLen);
	
	/**
	 * 每天清零，返回自增5位yxtxjvuyo字符串序列(字符+数字)
	 * @return
	 */
	public String nextDailyCode(String codeKey);
	/**
	 * 每天清零，返回自增5位数字序列
	 * @return
	 */
	public String nextDailyNum(String codeKey);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorDailyCode(String codeKey,String separator);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列(数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorDailyNum(String codeKey,String separator);

	/**
	 * 每天清零，返回自增n位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextDailyCode(String codeKey,int padLen);
	
	/**
	 * 每天清零，返回自增n位数字序列
	 * @return
	 */
	public String nextDailyNum(String codeKey,int padLen);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列(字符数字)
	 * @param codeKey
	 * @return
	 */
	public String nextSeparatorDailyCode(String codeKey,String separator,int padLen);
	
	
	/**
	 * 每年清零，返回自增5位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextSeparatorYearlyCode(String codeKey,String separator);
	
	
	/**
	 * 返回年度的自增5位数
	 * @return
	 */
	public int nextYearlySequnceValue(String name);
	
	
	/**
	 * 每年清零，返回自增5位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextYearlyCode(String codeKey,int padLen);
	
	/**
	 * Several nextYearlyCode overloads differ only in the type of the third argument (boolean,
	 * String or int), so the literal passed decides which one runs.
	 */
	public String nextYearlyCode(String codeKey,int padLen,boolean withFullYear);	// withFullYear 为true时日期为yyyyMMdd,false时为yyMMdd
	
	public String nextYearlyCode(String codeKey,int padLen,String dateFormat);
	
	public String nextYearlyCode(String codeKey,String separator,boolean withFullYear);	// withFullYear 为true时日期为yyyyMMdd,false时为yyMMdd
	
	public String nextYearlyCode(String codeKey,String separator,String dateFormat);
	
	/**
	 * Follows the interface's naming: Code variants mix letters and digits, Num variants are
	 * digits only.
	 */
	public String nextYearlyNum(String codeKey,int padLen,String dateFormat);	
	
	/**
	 * 自定于分隔符，返回自增指定位的yxtxjvuyo字符串序列(字符+数字)
	 * @return
	 */
	public String nextSeparatorYearlyCode(String codeKey,String separator,int padLen);
	
	/**
	 * 自定于分隔符，返回自增指定位的yxtxjvuyo字符串序列(数字)
	 * @return
	 */
	public String nextSeparatorYearlyCode(String codeKey,String separator,int padLen,boolean withFullYear);	// withFullYear 为true时日期为yyyyMMdd,false时为yyMMdd
	
	/**
	 * 获取按照年份无限制周期值增长,如2016XXXXXX , 2017XXXXXX
	 * @param codeKey
	 * @param separator
	 * @param padLen
	 * @return
	 */
	public String nextSeparatorYearlyCode(String codeKey,String separator,int padLen,String dateFormat);
	/**
	 * 获取按照年份无限制周期值增长,如2016XXXX01 , 2017XXXX01
	 * @param codeKey
	 * @param separator
	 * @param padLen
	 * @return
	 */
	public String nextSeparatorYearlyNum(String codeKey,String separator,int padLen,String dateFormat);
	
	/**
	 * 直接返回AK1K2这样的周期值
	 * @param codeKey
	 * @return
	 */
	public String nextYearlyCode(String codeKey);
	/**
	 * 直接返回20160001这样的周期值
	 * @param codeKey
	 * @return
	 */
	public String nextYearlyCode(String codeKey,boolean withFullYear);	// withFullYear 为true时日期为yyyyMMdd,false时为yyMMdd
	/**
	 * 获取按照年份无限制周期值增长,如2016XXX01 , 2017XXX01
	 * @param codeKey
	 * @return
	 */
	public String nextYearlyCode(String codeKey,String dateFormat);
	
	/**
	 * 获取按照年份无限制周期值增长,如2016XXX01 , 2017XXX01
	 * @param codeKey
	 * @param dateFormat
	 * @return
	 */
	public String nextYearlyNum(String codeKey,String dateFormat);
	
	public String customYearlyCode(String seqName,String format);
	
	public String customDailyCode(String seqName,String format);
	
	public String nextLoginIdSuffix(String cityCode);
	
	public void increaseLoginIdSuffixNum(String cityCode);
}
