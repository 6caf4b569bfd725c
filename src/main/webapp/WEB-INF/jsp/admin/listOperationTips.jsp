<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>操作指导</h2>
<p><a href="${ctx}/operationtip/edit.do">新增</a></p>
<table border="1">
	<tr><th>ID</th><th>模块</th><th>内容</th><th></th></tr>
	<c:forEach var="tip" items="${allOperationTips}">
		<tr><td>${tip.id}</td><td>${tip.module}</td><td>${tip.content}</td>
			<td><a href="${ctx}/operationtip/edit.do?id=${tip.id}">修改</a>
				<a href="${ctx}/operationtip/delete.do?id=${tip.id}">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
