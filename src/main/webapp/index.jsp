<% response.sendRedirect(request.getContextPath() + "/news/list.do"); %>
