<%@ page contentType="text/html; charset=UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"><title>登录</title></head>
<body>
<h2>登录</h2>
<c:if test="${not empty param.error}"><p>用户名或密码错误</p></c:if>
<form method="post" action="${pageContext.request.contextPath}/j_spring_security_check">
	用户名: <input type="text" name="j_username" value="${sessionScope.SPRING_SECURITY_LAST_USERNAME}"/>
	密码: <input type="password" name="j_password"/>
	<input type="submit" value="登录"/>
</form>
</body>
</html>
