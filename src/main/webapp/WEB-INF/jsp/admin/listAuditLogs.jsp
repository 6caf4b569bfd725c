<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>操作日志</h2>
<table border="1">
	<tr><th>ID</th><th>操作</th><th>时间</th><th>用户</th><th>IP</th></tr>
	<c:forEach var="log" items="${allAuditLogs}">
		<tr><td>${log.id}</td><td>${log.operationId}</td><td><fmt:formatDate value="${log.operationDate}" pattern="yyyy-MM-dd HH:mm:ss"/></td>
			<td>${log.operationUserId}</td><td>${log.userIp}</td></tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
