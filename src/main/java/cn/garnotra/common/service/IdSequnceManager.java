package cn.garnotra.common.service;

/**
 * IdSequnce管理
 */
public interface IdSequnceManager {
	
	/**
	 * 返回当天的自增序列值
	 * @param separator
	 * @return
	 */
	public int nextDailySequnceValue(String separator);
	
	/**
	 * 自增不重复年月日序列，上限为2100*12*31，该序列由数据库表idsequnce维护。
	 * @param separator
	 * @return
	 */
	public String nextWorkSheetNum(String separator,String date,String suffix);
	
	
	/**
	 * 按类别获取自5位自增序列(yxtxjvuyo)
	 * @return
	 */
	public String nextCode(String separator);
	
	/**
	 * 如length=3，则生成ABC
	 * 按类别获取自定制字符长度自增序列,若length>5,则4-length的位数补0,即用小写字符+数字格式
	 * @param separator
	 * @return
	 */
	public String nextCode(String separator,int length);
	/**
	 * 如length=3，则生成001
	 * 按类别获取自定制数字长度自增序列
	 * @return
	 */
	public String nextNum(String separator,int length);
	
	/**
	 * 按类别与分隔符获取自增序列(5位字符数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorCode(String separator,String length);
	/**
	 * 按类别与分隔符获取自增序列(5位数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorNum(String separator,String length);
	/**
	 * 按类别与分隔符自定制长度获取自增序列(字符+数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorCode(String separator,String prefix,int length);
	/**
	 * 按类别与分隔符自定制长度获取自增序列(数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorNum(String separator,String prefix,int length);
	
	/**
	 * 每天清零，返回自增5位yxtxjvuyo字符串序列(字符+数字)
	 * @return
	 */
	public String nextDailyCode(String separator);
	/**
	 * 每天清零，返回自增5位数字序列
	 * @return
	 */
	public String nextDailyNum(String separator);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列
	 * @param separator
	 * @return
	 */
	public String nextSeparatorDailyCode(String separator,String length);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列(数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorDailyNum(String separator,String length);

	/**
	 * 每天清零，返回自增n位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextDailyCode(String separator,int n);
	
	/**
	 * 每天清零，返回自增n位数字序列
	 * @return
	 */
	public String nextDailyNum(String separator,int n);
	
	/**
	 * 按类别自定于分隔符，获取每天自增序列(字符数字)
	 * @param separator
	 * @return
	 */
	public String nextSeparatorDailyCode(String separator,String length,int n);
	
	
	/**
	 * 每年清零，返回自增5位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextSeparatorYearlyCode(String separator,String length);
	
	
	/**
	 * 返回年度的自增5位数
	 * @return
	 */
	public int nextYearlySequnceValue(String separatror);
	
	
	/**
	 * 每年清零，返回自增5位yxtxjvuyo字符串序列
	 * @return
	 */
	public String nextYearlyCode(String separator,int length);
	
	/**
	 * Several nextYearlyCode overloads differ only in the type of the third argument (boolean,
	 * String or int), so the literal passed decides which one runs.
	 */
	public String nextYearlyCode(String separator,int length,boolean isPre);	// isPre trure为前补0,false为后补0
	
	public String nextYearlyCode(String separator,int length,String prefix);
	
	public String nextYearlyCode(String separator,String prefix,boolean isPre);	// isPre trure为前补0,false为后补0
	
	public String nextYearlyCode(String separator,String prefix,String suffix);
	
	/**
	 * Follows the interface's naming: Code variants mix letters and digits, Num variants are
	 * digits only.
	 */
	public String nextYearlyNum(String separator,int length,String prefix);	
	
	/**
	 * 自定于分隔符，返回自增指定位的yxtxjvuyo字符串序列(字符+数字)
	 * @return
	 */
	public String nextSeparatorYearlyCode(String separator,String prefix,int length);
	
	/**
	 * 自定于分隔符，返回自增指定位的yxtxjvuyo字符串序列(数字)
	 * @return
	 */
	public String nextSeparatorYearlyCode(String separator,String prefix,int length,boolean isPre);	// isPre trure为前补0,false为后补0
	
	/**
	 * 获取按照年份无限制周期值增长,如2016XXXXXX , 2017XXXXXX
	 * @param separator
	 * @param prefix
	 * @param length
	 * @return
	 */
	public String nextSeparatorYearlyCode(String separator,String prefix,int length,String suffix);
	/**
	 * 获取按照年份无限制周期值增长,如2016XXXX01 , 2017XXXX01
	 * @param separator
	 * @param prefix
	 * @param length
	 * @return
	 */
	public String nextSeparatorYearlyNum(String separator,String prefix,int length,String suffix);
	
	/**
	 * 直接返回AK1K2这样的周期值
	 * @param separator
	 * @return
	 */
	public String nextYearlyCode(String separator);
	/**
	 * 直接返回20160001这样的周期值
	 * @param separator
	 * @return
	 */
	public String nextYearlyCode(String separator,boolean isPre);	// isPre trure为前补0,false为后补0
	/**
	 * 获取按照年份无限制周期值增长,如2016XXX01 , 2017XXX01
	 * @param separator
	 * @return
	 */
	public String nextYearlyCode(String separator,String prefix);
	
	/**
	 * 获取按照年份无限制周期值增长,如2016XXX01 , 2017XXX01
	 * @param separator
	 * @param prefix
	 * @return
	 */
	public String nextYearlyNum(String separator,String prefix);
	
	public String customYearlyCode(String separator,String prefix);
	
	public String customDailyCode(String separator,String prefix);
	
	public String nextLoginIdSuffix(String prefix);
	
	public void increaseLoginIdSuffixNum(String prefix);
}
