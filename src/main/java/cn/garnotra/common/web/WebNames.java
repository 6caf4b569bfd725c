/*
 * String keys shared across the web layer: request and context attribute names, the login-name
 * key, the upload-progress session key, Spring bean names looked up by name, and session keys for
 * the current user. Code finds these objects only by matching strings, so each value must equal
 * the name used in views, the Spring configuration or the session.
 */
package cn.garnotra.common.web;

/**
 * 设置一些常量
 * 
 * 
 */
public class WebNames {
	/**
	 * 局部范围常量
	 */
	public static final String OPERATION_TIPS = "operationTips"; // 操作指导
	/**
	 * 全局范围常量
	 */
	public static final String COMPANIES = "companies"; // 公司列表
	/**
	 * StartupListener stores these two maps, together with COMPANIES, in the ServletContext at
	 * startup.
	 */
	public static final String BIZ_CODE_CATEGORIES = "bizCodeCategories"; // 码表项目分类
	public static final String BIZ_CODES = "bizCodes"; // 码表
	// 当前登录用户名
	public static final String USER_LOGIN_NAME = "SPRING_SECURITY_LAST_USERNAME";

	/**
	 * 文件上传状态
	 */
	public static final String FILE_UPLOAD_STATUS = "fileUploadStatus";

	/**
	 * 服务类名称
	 */
	public static final String PAGE_INSTANCE_MANAGER = "pageInstanceManager";
	/**
	 * Passed to ApplicationContext.getBean by StartupListener and OperationTipFilter, so renaming
	 * a bean means changing the constant here too.
	 */
	public static final String COMPANY_MANAGER = "companyManager";
	public static final String WORKGROUP_MANAGER = "workgroupManager";
	public static final String AUDIT_LOG_MANAGER = "auditLogManager";
	public static final String AUDIT_OPERATION_MANAGER = "auditOperationManager";
	public static final String USER_MANAGER = "userManager";
	/**
	 * OperationTipFilter looks the manager up under this name on its first request.
	 */
	public static final String OPERATION_TIP_MANAGER = "operationTipManager";
	public static final String BIZ_CODE_MANAGER = "bizCodeManager";
	public static final String BIZ_CODE_CATEGORY_MANAGER = "bizCodeCategoryManager";

	/**
	 * Session变量，保存当前用户基本信息
	 */
	public static final String SESSION_CURRENT_USER_NAME = "SESSION_CURRENT_USER_NAME";
	public static final String SESSION_CURRENT_USER_ID = "SESSION_CURRENT_USER_ID";
	public static final String SESSION_CURRENT_PROVINCE_CODE = "SESSION_CURRENT_PROVINCE_CODE";
	public static final String SESSION_CURRENT_USER_COMPANY_ID = "SESSION_CURRENT_USER_COMPANY_ID";
	public static final String SESSION_CURRENT_USER_COMPANY_IDS = "SESSION_CURRENT_USER_COMPANY_IDS";

}
