<%-- Included by every screen: tag libraries, the menu, this page's operation tips and the session's messages. --%>
<%@ page contentType="text/html; charset=UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"><title>CRM</title></head>
<body>
<p>
	<a href="${ctx}/news/list.do">最新消息</a> | <a href="${ctx}/bizcodecategory/list.do">代码类别</a> |
	<a href="${ctx}/operationtip/list.do">操作指导</a> | <a href="${ctx}/auditoperation/list.do">审计操作</a> |
	<a href="${ctx}/auditlog/list.do">操作日志</a> | <a href="${ctx}/serverfile/list.do">服务器文件</a> |
	<a href="${ctx}/j_spring_security_logout">退出</a>
</p>
<c:forEach var="tip" items="${operationTips}"><p class="tip">${tip.content}</p></c:forEach>
<c:forEach var="message" items="${sessionScope.messages}"><p class="message">${message}</p></c:forEach>
<c:remove var="messages" scope="session"/>
