<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>审计操作</h2>
<p><a href="${ctx}/auditoperation/edit.do">新增</a></p>
<table border="1">
	<tr><th>ID</th><th>URL</th><th></th></tr>
	<c:forEach var="operation" items="${allAuditOperations}">
		<tr><td>${operation.id}</td><td>${operation.url}</td>
			<td><a href="${ctx}/auditoperation/edit.do?id=${operation.id}">修改</a>
				<a href="${ctx}/auditoperation/delete.do?id=${operation.id}">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
