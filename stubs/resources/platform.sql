-- Stand-in for the platform's own tables: the bd_*, sm_*, pub_* and fi_* tables the cc module reads or
-- updates, with only the columns the module (and the platform stand-in services) use, plus small stand-in
-- tables for platform registries (bill types, bill codes, user rights, system parameters).
-- Run by PersistenceManager on the first connection, before the module's cc.sql. No data rows.

-- settlement units, their user assignment and settlement centres
create table bd_settleunit (pk_settleunit varchar(20) primary key, pk_corp1 varchar(20), pk_settlecent varchar(20), dr int);
create table bd_settleunit_b (pk_settleunit_b varchar(20) primary key, pk_settleunit varchar(20), pk_user varchar(20), dr int);
create table bd_settlecenter (pk_settlecenter varchar(20) primary key, pk_corp varchar(20));

-- customer, bank, corp and currency documents
create table bd_cubasdoc (pk_cubasdoc varchar(20) primary key, custname varchar(200), custprop int, pk_areacl varchar(20), pk_corp1 varchar(20), dr int);
create table bd_bankdoc (pk_bankdoc varchar(20) primary key, bankdocname varchar(200), pk_settlecenter varchar(20));
create table bd_corp (pk_corp varchar(20) primary key, unitname varchar(200));
create table bd_currtype (pk_currtype varchar(20) primary key, currtypename varchar(50));

-- system parameters per corp (BD211/BD212/BD213, BD301/BD302/BD303)
create table pub_sysinit (pk_corp varchar(20), initcode varchar(20), value varchar(100));

-- pledges and loan bills of the loan module
create table fi_impawn (pk_id varchar(20) primary key, impawncode varchar(50), impawnname varchar(200), impawnstatus char(1), impawnablevalue decimal(28,8), impawnedvalue decimal(28,8), pk_othersys varchar(20), dr int, ts char(19));
create table fi_cont_app (pk_id varchar(20) primary key, code varchar(50));
create table fi_cont_main (pk_id varchar(20) primary key, code varchar(50));
create table fi_contract (pk_id varchar(20) primary key, pk_parent varchar(20), versionno int, autoenddate char(10));
-- bills of the bill module pledged for a source bill (stand-in nc.bs.fbm.m17.FbmPjBO)
create table fbm_pjdy (pk_pjzb varchar(20), pk_ly varchar(20), reclaimed char(1));

-- products installed per corp, other modules' hooks
create table sm_createcorp (funccode varchar(40));
create table sm_codetocode (pk_codetocode varchar(20), funccode varchar(40));
create table pub_busitrans (syscode varchar(20), actname varchar(50), usesyscode varchar(20), classname varchar(200));

-- credit records the loan (CDM) and bill (FBM) modules hold, read by their credit-control init classes
create table cdm_ccdata (buspk varchar(20), busrefpk varchar(20), action varchar(10), actiontype varchar(10), cctype int default 0, ccsubtype varchar(20), bustype varchar(20), bussubtype varchar(20), busdetailtype varchar(50), ccamount decimal(28,8), startdate char(10), busdate char(10), pk_curr varchar(20), debitunit varchar(20), debitunitflag int default 0, loanbank varchar(20));
create table fbm_ccdata (buspk varchar(20), busrefpk varchar(20), action varchar(10), actiontype varchar(10), cctype int default 0, ccsubtype varchar(20), bustype varchar(20), bussubtype varchar(20), busdetailtype varchar(50), ccamount decimal(28,8), startdate char(10), busdate char(10), pk_curr varchar(20), debitunit varchar(20), debitunitflag int default 0, loanbank varchar(20));

-- function, button, hot-key, template and print registrations (touched by the upgrade steps)
create table sm_funcregister (cfunid varchar(20) primary key, fun_code varchar(40), fun_name varchar(200), disp_code varchar(40), help_name varchar(100), parent_id varchar(20));
create table sm_butnregister (fun_code varchar(40));
create table pub_hotkeyregister (fun_code varchar(40));
create table pub_systemplate (funnode varchar(40), nodekey varchar(50), templateid varchar(20), tempstyle int);
create table pub_query_templet (id varchar(20) primary key, node_code varchar(40));
create table pub_print_template (ctemplateid varchar(20) primary key);
create table pub_print_datasource (ctemplateid varchar(20));
create table pub_print_cell (ctemplateid varchar(20));
create table pub_print_dataitem (vnodecode varchar(40));

-- stand-in registries: check-flow and business-check class per bill type (rows come from the module's cc.sql),
-- bill numbers per bill type and corp, numbers given back, function rights per user and corp
create table bd_billtype (pk_billtypecode varchar(20) primary key, checkflowclass varchar(200), busicheckclass varchar(200));
create table pub_billcode (billtype varchar(20), pk_corp varchar(20), lastno int);
create table pub_billcode_back (billtype varchar(20), pk_corp varchar(20), billcode varchar(50));
create table sm_userright (cuserid varchar(20), funcode varchar(40), pk_corp varchar(20));
