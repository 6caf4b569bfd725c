<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>代码类别</h2>
<p><a href="${ctx}/bizcodecategory/edit.do">新增</a></p>
<table border="1">
	<tr><th>名称</th><th>描述</th><th></th></tr>
	<c:forEach var="category" items="${bizCodeCategories}">
		<tr><td>${category.name}</td><td>${category.description}</td>
			<td><a href="${ctx}/bizcodecategory/edit.do?name=${category.name}">修改</a>
				<a href="${ctx}/bizcodecategory/delete.do?name=${category.name}">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
