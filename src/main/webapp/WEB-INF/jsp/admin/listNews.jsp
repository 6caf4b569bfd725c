<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>最新消息</h2>
<form action="${ctx}/news/listByCategory.do">类别: <input type="text" name="category"/> <input type="submit" value="查询"/></form>
<p><a href="${ctx}/news/edit.do">新增</a> <a href="${ctx}/news/newsColumn.do">消息栏</a></p>
<table border="1">
	<tr><th>ID</th><th>类别</th><th>标题</th><th>内容</th><th>发布人</th><th>发布时间</th><th></th></tr>
	<c:forEach var="news" items="${allNews}">
		<tr><td>${news.id}</td><td>${news.category}</td><td>${news.title}</td><td>${news.content}</td><td>${news.createdBy}</td>
			<td><fmt:formatDate value="${news.createdAt}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><a href="${ctx}/news/edit.do?id=${news.id}">修改</a> <a href="${ctx}/news/delete.do?id=${news.id}">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
