<%@ include file="/WEB-INF/jsp/include/header.jsp"%>
<h2>服务器文件</h2>
<p>当前目录: /${currentDir}
	<c:if test="${not empty currentDir}"> <a href="${ctx}/serverfile/list.do?curDir=${parentDir}">上级目录</a></c:if>
	下载地址: ${downloadUrl}</p>
<table border="1">
	<tr><th>名称</th><th>大小</th><th></th></tr>
	<c:forEach var="file" items="${files}">
		<tr><c:choose>
			<c:when test="${file.directory}"><td><a href="${ctx}/serverfile/list.do?curDir=${currentDir}/${file.name}">${file.name}/</a></td><td></td></c:when>
			<c:otherwise><td><a href="${downloadUrl}/${file.name}">${file.name}</a></td><td>${file.length()}</td></c:otherwise>
		</c:choose>
		<td><a href="${ctx}/serverfile/delete.do?curDir=${currentDir}&amp;file=${file.name}">删除</a></td></tr>
	</c:forEach>
</table>
<form method="post" action="${ctx}/serverfile/createDir.do">
	<input type="hidden" name="curDir" value="${currentDir}"/>
	新目录: <input type="text" name="dirName"/> <input type="submit" value="创建"/>
</form>
<form method="post" action="${ctx}/serverfile/upload.do?curDir=${currentDir}" enctype="multipart/form-data" target="uploadFrame" onsubmit="poll()">
	上传文件 (最大 ${maxFileSize} MB): <input type="file" name="file"/> <input type="submit" value="上传"/> <span id="progress"></span>
</form>
<iframe name="uploadFrame" style="display:none" onload="if (window.polling) location.reload()"></iframe>
<script>
function poll() {
	window.polling = true;
	var xhr = new XMLHttpRequest();
	xhr.open("GET", "${ctx}/serverfile/queryStatus.do");
	xhr.onload = function() {
		var s = JSON.parse(xhr.responseText);
		if (s && s.contentLength) document.getElementById("progress").innerHTML = s.bytesRead + " / " + s.contentLength;
		setTimeout(poll, 500);
	};
	xhr.send();
}
</script>
<%@ include file="/WEB-INF/jsp/include/footer.jsp"%>
