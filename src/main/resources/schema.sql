-- Schema and seed, run by H2 (INIT=RUNSCRIPT) whenever a connection opens: every statement may run again.
-- Column names follow the model's property names, so the SQL maps need no aliases.
CREATE SEQUENCE IF NOT EXISTS id_seq START WITH 1000;

CREATE TABLE IF NOT EXISTS audit_log (id INT PRIMARY KEY, operationId INT, operationDate TIMESTAMP, operationUserId INT, userIp VARCHAR(64));
CREATE TABLE IF NOT EXISTS audit_operation (id INT PRIMARY KEY, url VARCHAR(200));
CREATE TABLE IF NOT EXISTS biz_code_category (name VARCHAR(50) PRIMARY KEY, description VARCHAR(200));
CREATE TABLE IF NOT EXISTS biz_code (id INT PRIMARY KEY, category VARCHAR(50), code VARCHAR(50), name VARCHAR(200));
CREATE TABLE IF NOT EXISTS config_property (name VARCHAR(100) PRIMARY KEY, value VARCHAR(1000));
CREATE TABLE IF NOT EXISTS file_upload (id INT PRIMARY KEY, fileName VARCHAR(500));
CREATE TABLE IF NOT EXISTS idsequnce (name VARCHAR(100) PRIMARY KEY, curVal INT NOT NULL, updatedAt TIMESTAMP);
CREATE TABLE IF NOT EXISTS news (id INT PRIMARY KEY, category VARCHAR(50), title VARCHAR(200), content VARCHAR(4000), createdBy INT, createdAt TIMESTAMP);
CREATE TABLE IF NOT EXISTS operation_tip (id INT PRIMARY KEY, module VARCHAR(200), content VARCHAR(2000));

CREATE TABLE IF NOT EXISTS um_company (id INT PRIMARY KEY, parentId INT, name VARCHAR(200), provinceCode VARCHAR(20));
CREATE TABLE IF NOT EXISTS um_workgroup (id INT PRIMARY KEY, parentId INT, name VARCHAR(200), office BOOLEAN DEFAULT FALSE NOT NULL);
CREATE TABLE IF NOT EXISTS um_user (id INT PRIMARY KEY, loginId VARCHAR(50) UNIQUE NOT NULL, password VARCHAR(100), name VARCHAR(100), companyId INT);
CREATE TABLE IF NOT EXISTS um_role (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE IF NOT EXISTS um_authority (id INT PRIMARY KEY, authUrl VARCHAR(200), displayName VARCHAR(100));
CREATE TABLE IF NOT EXISTS um_role_authority (roleId INT, authorityId INT, PRIMARY KEY (roleId, authorityId));
CREATE TABLE IF NOT EXISTS um_user_role (userId INT, roleId INT, PRIMARY KEY (userId, roleId));
CREATE TABLE IF NOT EXISTS um_user_workgroup (userId INT, workgroupId INT, PRIMARY KEY (userId, workgroupId));
CREATE TABLE IF NOT EXISTS um_workgroup_role (workgroupId INT, roleId INT, PRIMARY KEY (workgroupId, roleId));

CREATE TABLE IF NOT EXISTS vd_page_field (id INT PRIMARY KEY, fieldName VARCHAR(100), tagType VARCHAR(20), type VARCHAR(20));
CREATE TABLE IF NOT EXISTS vd_page_instance (id INT PRIMARY KEY, viewName VARCHAR(200), workflowName VARCHAR(200), nodeName VARCHAR(200));
CREATE TABLE IF NOT EXISTS vd_page_instance_item (id INT PRIMARY KEY, pageInstanceId INT, pageFieldId INT, hidden BOOLEAN DEFAULT FALSE NOT NULL, readOnly BOOLEAN DEFAULT FALSE NOT NULL);
CREATE TABLE IF NOT EXISTS vd_page_field_instance_validate (id INT PRIMARY KEY, pageInstanceItemId INT, validateType VARCHAR(50), validateParam VARCHAR(200));

-- the administrator (password admin) and the authorities of every admin screen
MERGE INTO um_user KEY (id) VALUES (1, 'admin', 'admin', '系统管理员', NULL);
MERGE INTO um_role KEY (id) VALUES (1, 'ADMIN');
MERGE INTO um_user_role KEY (userId, roleId) VALUES (1, 1);
MERGE INTO um_authority KEY (id) VALUES (1, '/auditlog/**', 'ROLE_AUDITLOG'), (2, '/auditoperation/**', 'ROLE_AUDITOPERATION'),
  (3, '/bizcodecategory/**', 'ROLE_BIZCODECATEGORY'), (4, '/news/**', 'ROLE_NEWS'), (5, '/operationtip/**', 'ROLE_OPERATIONTIP'),
  (6, '/serverfile/**', 'ROLE_SERVERFILE'), (7, '/test/**', 'ROLE_TEST');
MERGE INTO um_role_authority KEY (roleId, authorityId) VALUES (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7);
